package app.newride;

import app.odt.trip.ServiceArea;

/** A service area as an entry of the area drop-down; the drop-down shows its name. */
public final class ServiceAreaItem {

    public final String id;
    public final String name;
    public final ServiceArea serviceArea;

    public ServiceAreaItem(String id, String name, ServiceArea serviceArea) {
        this.id = id;
        this.name = name;
        this.serviceArea = serviceArea;
    }

    @Override
    public final String toString() {
        // The drop-down's adapter shows this text, so it must stay the area name.
        return this.name;
    }
}
