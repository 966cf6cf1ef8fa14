package com.calneto.selnonor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.AppTestBase;

import app.screens.LoggedOnFragment;
import app.odt.trip.BoardingInfo;
import app.session.AppSession;
import app.session.GlobalState;
import app.value.Symbol;

import java.time.ZonedDateTime;

import org.junit.Test;

public class SavedSessionTest extends AppTestBase {
    @Test
    public void savedSessionShowsTheHomeScreen() throws Exception {
        savedSession("rider", "Secret12");
        launch();
        assertTrue(waitForScreen(LoggedOnFragment.class));
        // The first ping asks for the current trip; the stand-in has no session yet and answers
        // "log in again", so the queue logs in in the background and asks again.
        assertTrue(server.opcodes().toString(), waitFor(() -> server.opcodes().lastIndexOf("SelnoNorGetCurrentTrip") > 1));
        assertEquals("SelnoNorGetCurrentTrip", server.opcodes().get(0));
        // Index above 0: the login comes after the first request, not before it.
        assertTrue(server.opcodes().indexOf("SelnoNorLogin") > 0);
        assertTrue(AppSession.isSignedIn);
        assertTrue(shown() instanceof LoggedOnFragment);
        // Signed in, the push channel connects and pings.
        assertTrue(server.awaitPushConnection(10000));
        assertTrue(waitFor(() -> server.pushesReceived.stream().anyMatch(m -> m.contains("WscRiderPing"))));
        // A pushed event reaches its handler: the boarding ride becomes the active trip.
        String ride = server.bookRide("rider", "S1", "P1", ZonedDateTime.now(java.time.ZoneId.systemDefault()).plusMinutes(10));
        server.pushRideState(ride, Symbol.wssRiderBoarding);
        // activeTrip is set by the push, not by a reply, so the test waits for it.
        assertTrue(waitFor(() -> GlobalState.activeTrip != null && GlobalState.activeTrip.ride instanceof BoardingInfo));
    }
}
