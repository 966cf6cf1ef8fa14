package com.wireoptional.opt.mobile.screens.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.listeners.TripClickListener;

/**
 * Text field that moves the cursor to the end on each click, then hands the click on to the
 * listener set on it.
 */
public class AuthEditText extends AppCompatEditText {
    public View.OnClickListener clickListener;

    public AuthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super, because the override below only stores the listener and never
        // registers it.
        super.setOnClickListener(new TripClickListener(21, this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stored, not registered; the listener set in the constructor hands clicks on to it.
        this.clickListener = listener;
    }
}
