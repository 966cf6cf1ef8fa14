package maps.wrapper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A {@link LatLngBoundsBuilder} is a class that can construct a {@link LatLngBounds} from a set of {@link
 * LatLng} points.
 */
public final class LatLngBoundsBuilder {
    /**
     * The infinities let the first included latitude replace both bounds; a NaN west longitude
     * marks an empty builder.
     */
    public double minLatitude = Double.POSITIVE_INFINITY;
    public double maxLatitude = Double.NEGATIVE_INFINITY;
    public double westLongitude = Double.NaN;
    public double eastLongitude = Double.NaN;

    /**
     * Constructs a new {@code LatLngBoundsBuilder} with the
     * {@link #minLatitude} set to the {@link Double#POSITIVE_INFINITY}, and
     * {@link #maxLatitude} set to the {@link Double#NEGATIVE_INFINITY}.
     */
    public LatLngBoundsBuilder() {
    }

    /**
     * Extends the current bounds to include the given {@code point}.
     * If this LatLngBoundsBuilder already contains the given point, it will have no effect.
     * If this LatLngBoundsBuilder is empty, it will contain only the given point.
     * @param point A {@link LatLng} point to include; must not be null.
     */
    public void include(LatLng point) {
        Preconditions.checkNotNull(point, "point must not be null");
        minLatitude = Math.min(minLatitude, point.latitude);
        maxLatitude = Math.max(maxLatitude, point.latitude);
        double pointLng = point.longitude;
        if (Double.isNaN(westLongitude)) {
            westLongitude = pointLng;
            eastLongitude = pointLng;
        } else if (westLongitude <= eastLongitude ? !(
                westLongitude <= pointLng && pointLng <= eastLongitude)
                : !(westLongitude <= pointLng
                        || pointLng <= eastLongitude)) {
            // Extends whichever side needs the smaller eastward gap. For west 10, east 20 and
            // point 350, west needs 20 and east needs 330, so west becomes 350.
            if (((westLongitude - pointLng) + 360.0) % 360.0
                    < ((pointLng - eastLongitude) + 360.0) % 360.0) {
                westLongitude = pointLng;
            } else {
                eastLongitude = pointLng;
            }
        }
    }

    /**
     * Builds a new LatLngBounds object with the {@code west} and {@code east} bounds specified.
     * @return A newly created {@link LatLngBounds} instance.
     * @throws IllegalStateException if no included points.
     */
    public LatLngBounds build() {
        if (Double.isNaN(westLongitude)) {
            throw new IllegalStateException("no included points");
        }

        // When west is greater than east, the result is a span that crosses the antimeridian.
        return new LatLngBounds(new LatLng(minLatitude, westLongitude), new LatLng(maxLatitude, eastLongitude));
    }
}
