package com.calneto.selnonor.start;

import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.AppTestBase;

import app.screens.LoggedOnFragment;

import org.junit.Test;

public class SavedSessionTest extends AppTestBase {
    @Test
    public void savedSessionShowsTheHomeScreen() {
        savedSession("rider", "Secret12");
        launch();
        assertTrue(waitForScreen(LoggedOnFragment.class));
        assertTrue(server.opcodes().toString(), waitFor(() -> server.opcodes().contains("SelnoNorGetCurrentTrip")));
    }
}
