package com.wireoptional.opt.mobile.screens.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** The drop-down used on the new-ride, calendar and address screens. */
public class NewRideSpinner extends AppCompatSpinner {

    public NewRideSpinner(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor, so the spinner can be declared in XML.
     */
    public NewRideSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
