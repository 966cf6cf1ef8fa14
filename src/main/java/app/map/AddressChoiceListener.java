package app.map;

import app.model.GeoPoint;

/** Receives the address the rider picked in the choice dialog. */
public interface AddressChoiceListener {
    /**
     * Called with the chosen point and its address text.
     */
    void onAddressChosen(GeoPoint location, String address);
}
