package app.odt.trip;

/**
 * The server's answer when the rider has no ride booked; there is only one.
 */
public final class NoRideTrip extends Ride {
    /**
     * Compare against INSTANCE by identity; the private constructor allows no other instance.
     */
    public static final NoRideTrip INSTANCE = new NoRideTrip();

    private NoRideTrip() {
        super(null);
    }
}
