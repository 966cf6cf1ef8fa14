package com.calneto.selnonor.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calneto.selnonor.R;

import org.junit.Test;

public class HomeTest extends RidesTestBase {
    @Test
    public void homeShowsTheBookedRide() {
        signInWithRide();
        assertTrue(waitFor(() -> !text(R.id.home_status).isEmpty()));
        System.out.println("STATUS " + text(R.id.home_status) + " | " + text(R.id.home_ride_locations) + " | "
                + text(R.id.home_ride_date) + " | " + text(R.id.home_bus_code) + " | " + text(R.id.no_ride_message));
        assertEquals(activity.getString(R.string.ride_approved), text(R.id.home_status));
    }
}
