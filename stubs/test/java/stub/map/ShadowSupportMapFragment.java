/*
 * Stand-in map host. Google Play services is absent here, so the real SupportMapFragment never
 * calls onMapReady. This Robolectric shadow of getMapAsync hands the callback a stand-in GoogleMap
 * (a Mockito mock) that keeps the markers, polygons and camera moves the app's code makes, for
 * tests to read through ShadowSupportMapFragment.map(). The nested shadows stand in for the Play services
 * factories of camera updates and marker icons. Registered in src/test/resources/robolectric.properties.
 */
package stub.map;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.mockito.Answers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    /** The last stand-in map handed out, or null. */
    private static StandInMap last;

    public static StandInMap map() {
        return last;
    }

    @Implementation
    public void getMapAsync(OnMapReadyCallback callback) {
        // Each call builds a fresh map, unlike the real fragment, which hands every callback the
        // same GoogleMap. last keeps only the newest, across all fragments.
        StandInMap standIn = new StandInMap();
        last = standIn;
        // The real fragment answers later, on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(standIn.googleMap));
    }

    /**
     * What the app did to one map. Marker mocks answer getPosition/getTitle/getTag from their
     * MarkerOptions (setPosition, setTitle and setTag change them; remove drops the marker).
     */
    public static final class StandInMap {
        public final GoogleMap googleMap = mock(GoogleMap.class, withSettings().defaultAnswer(Answers.RETURNS_MOCKS));
        public final List<Marker> markers = new ArrayList<>();
        public final Map<Marker, MarkerOptions> markerOptions = new IdentityHashMap<>();
        public final List<PolygonOptions> polygons = new ArrayList<>();
        /** Each camera move or animation, as the factory call that made it, e.g. "newLatLngZoom(lat/lng: (1.0,2.0), 15.0)". */
        public final List<String> cameraMoves = new ArrayList<>();
        public LatLng cameraTarget;
        public float zoom = 10f;

        StandInMap() {
            doAnswer(a -> addMarker(a.getArgument(0))).when(googleMap).addMarker(any());
            doAnswer(a -> {
                polygons.add(a.getArgument(0));
                return mock(Polygon.class);
            }).when(googleMap).addPolygon(any());
            doAnswer(a -> {
                markers.clear();
                polygons.clear();
                return null;
            }).when(googleMap).clear();
            doAnswer(a -> move(a.getArgument(0))).when(googleMap).moveCamera(any());
            doAnswer(a -> move(a.getArgument(0))).when(googleMap).animateCamera(any());
            doAnswer(a -> move(a.getArgument(0))).when(googleMap).animateCamera(any(), any());
            doAnswer(a -> move(a.getArgument(0))).when(googleMap).animateCamera(any(), org.mockito.ArgumentMatchers.anyInt(), any());
            doAnswer(a -> new CameraPosition(cameraTarget == null ? new LatLng(0, 0) : cameraTarget, zoom, 0, 0))
                    .when(googleMap).getCameraPosition();
            // The stand-in has no tiles to render: it is loaded as soon as the app asks.
            doAnswer(a -> new Handler(Looper.getMainLooper()).post(() -> ((GoogleMap.OnMapLoadedCallback) a.getArgument(0)).onMapLoaded()))
                    .when(googleMap).setOnMapLoadedCallback(any());
        }

        private Marker addMarker(MarkerOptions options) {
            Marker marker = mock(Marker.class);
            Object[] tag = {null};
            when(marker.getPosition()).thenAnswer(a -> options.getPosition());
            when(marker.getTitle()).thenAnswer(a -> options.getTitle());
            when(marker.getSnippet()).thenAnswer(a -> options.getSnippet());
            when(marker.getTag()).thenAnswer(a -> tag[0]);
            doAnswer(a -> tag[0] = a.getArgument(0)).when(marker).setTag(any());
            doAnswer(a -> options.position(a.getArgument(0))).when(marker).setPosition(any());
            doAnswer(a -> options.title(a.getArgument(0))).when(marker).setTitle(any());
            doAnswer(a -> markers.remove(marker)).when(marker).remove();
            markers.add(marker);
            markerOptions.put(marker, options);
            return marker;
        }

        /**
         * Never throws, unlike the real moveCamera given newLatLngBounds before the map is laid
         * out.
         */
        private Object move(CameraUpdate update) {
            cameraMoves.add(String.valueOf(update));
            Object[] to = CameraFactory.made.get(update);
            if (to != null) {
                if (to[0] != null) cameraTarget = (LatLng) to[0];
                if (to[1] != null) zoom = (Float) to[1];
            }
            return null;
        }

        /** The markers' titles, in the order they were added. */
        public List<String> markerTitles() {
            List<String> titles = new ArrayList<>();
            for (Marker m : markers) titles.add(m.getTitle());
            return titles;
        }
    }

    /** Stand-in camera updates: mocks that name the call that made them. */
    @Implements(com.google.android.gms.maps.CameraUpdateFactory.class)
    public static class CameraFactory {
        static final Map<CameraUpdate, Object[]> made = new IdentityHashMap<>();

        private static CameraUpdate make(String text, LatLng target, Float zoom) {
            CameraUpdate update = mock(CameraUpdate.class);
            when(update.toString()).thenReturn(text);
            made.put(update, new Object[] {target, zoom});
            return update;
        }

        @Implementation
        public static CameraUpdate newLatLng(LatLng latLng) {
            return make("newLatLng(" + latLng + ")", latLng, null);
        }

        @Implementation
        public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
            return make("newLatLngZoom(" + latLng + ", " + zoom + ")", latLng, zoom);
        }

        @Implementation
        public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return make("newLatLngBounds(" + bounds + ", " + padding + ")", bounds.getCenter(), null);
        }

        @Implementation
        public static CameraUpdate newCameraPosition(CameraPosition position) {
            return make("newCameraPosition(" + position + ")", position.target, position.zoom);
        }

        @Implementation
        public static CameraUpdate zoomTo(float zoom) {
            return make("zoomTo(" + zoom + ")", null, zoom);
        }
    }

    /** Stand-in marker icons. */
    @Implements(com.google.android.gms.maps.model.BitmapDescriptorFactory.class)
    public static class IconFactory {
        /**
         * Icons are empty mocks whatever the argument. The real factory throws unless the maps
         * library was initialised.
         */
        @Implementation
        public static BitmapDescriptor fromBitmap(android.graphics.Bitmap bitmap) {
            return mock(BitmapDescriptor.class);
        }

        @Implementation
        public static BitmapDescriptor fromResource(int resourceId) {
            return mock(BitmapDescriptor.class);
        }

        @Implementation
        public static BitmapDescriptor defaultMarker() {
            return mock(BitmapDescriptor.class);
        }

        @Implementation
        public static BitmapDescriptor defaultMarker(float hue) {
            return mock(BitmapDescriptor.class);
        }
    }
}
