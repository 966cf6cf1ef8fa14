package com.calneto.selnonor.start;

import com.calneto.selnonor.AppTestBase;
import com.calneto.selnonor.R;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.screens.LoggedOnFragment;
import app.screens.LoggedOutFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchShowsTheLoggedOutScreen() {
        launch();
        assertTrue(shown() instanceof LoggedOutFragment);
    }
}
