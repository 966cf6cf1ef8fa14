/*
 * Finishes setting up a Google map once it is ready, with callbackType choosing the owning
 * fragment: 0 MapFragment, 1 AddressMapFragment, 2 TransferMapFragment, 3 PoiMapFragment, 4
 * RecentMapFragment, anything else TransitStopMapFragment. Each branch casts fragment to that
 * type, stores the map in it, applies the raw map style and sets padding. It then works from the
 * shared GlobalState. The first two branches request the service area's data, and the transfer and
 * recent maps centre on the user or the selected place. The POI map places a marker per stop and
 * frames them, and the transit stop map draws stops and restores the stored pickup or dropoff.
 */
package app.map;

import androidx.fragment.app.Fragment;

import app.addressmap.AddressMapFragment;
import app.addressmap.MapResultCallback;
import app.model.GeoPoint;
import app.odt.trip.ServiceAreaInfo;
import app.odt.ui.ResultHandler;
import app.lorrenia.StringToken;
import app.poi.PoiMapFragment;
import app.recent.RecentMapFragment;
import app.ride.model.RideStopBase;
import app.rider.model.ServiceAreaPoi;
import app.rider.model.TransitStopInfoRecord;
import app.session.GlobalState;
import transfer.TransferMapFragment;
import app.quaratra.TransitStopMapFragment;
import app.trip.LocationTokenSource;
import app.trip.RideTimeOptions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.store.TripDataStore;

import a2.MapEventListener;

import images.ImageUtils;

import logging.Log2;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapReadyCallback implements OnMapReadyCallback
{
   /**
    * Selects both the branch and the type fragment is cast to; a mismatched pair throws
    * ClassCastException.
    */
   public final int callbackType;
   public final Fragment fragment;

   public MapReadyCallback(Fragment f, int callbackType)
   {
      this.callbackType = callbackType;
      this.fragment = f;
   }

   @Override
   public final void onMapReady(GoogleMap clientCallback)
   {
      switch (callbackType)
      {
         case 0:
         {
            MapFragment mapFragment = (MapFragment)fragment;
            Log2.debug("NewN3Map", "Map is ready");
            // The map is stored before setPadding, which is then called through the fragment's
            // field.
            mapFragment.map = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));


            // A 300 pixel top padding moves the map's centre point and controls down by that much.
            mapFragment.map.setPadding(0, 300, 0, 0);
            String routeServiceId = GlobalState.getTimeSettings().serviceArea.value;
            // The request carries code 5 and the service area's value; the reply goes to a
            // ResultHandler built with code 1 and this fragment.
            SelnoNorActivity.instance.sendRequestWithCallback(new app.selnonor.state.SimpleRequest(5, routeServiceId), new ResultHandler(1, mapFragment));
            break;
         }
         case 1:
         {
            AddressMapFragment addressMapFragment = (AddressMapFragment)fragment;
            Log2.debug("NewN3Map", "Map is ready");
            addressMapFragment.map = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));

            addressMapFragment.map.setPadding(0, 300, 0, 0);
            String routeServiceId = GlobalState.getTimeSettings().serviceArea.value;
            // Same request as case 0, answered through a MapResultCallback with code 1.
            SelnoNorActivity.instance.sendRequestWithCallback(new app.selnonor.state.SimpleRequest(5, routeServiceId), new MapResultCallback(addressMapFragment, 1));
            break;
         }
         case 2:
         {
            TransferMapFragment transferMapFragment = (TransferMapFragment)fragment;
            Log2.debug("New_N2_Transfer", "Map is ready");
            transferMapFragment.map = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));

            // Top padding here is 600 pixels.
            transferMapFragment.map.setPadding(0, 600, 0, 0);
            GeoPoint userLocation = GlobalState.currentLocation;
            if (userLocation != null)
            {
               LatLng pos = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
               CameraUpdate centreCallback = CameraUpdateFactory.newLatLng(pos);
               LatLngBounds.Builder locations = new LatLngBounds.Builder();
               locations.include(pos);
               LatLngBounds userLocationBounds = locations.build();
               // Three camera moves run in turn: fit a one-point bounds with 16 pixel padding,
               // centre on the point, then zoom to 16. Only the last two shape the final view.
               transferMapFragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(userLocationBounds, 16));
               transferMapFragment.map.moveCamera(centreCallback);
               transferMapFragment.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
               // Marker values are built here but no marker is added
               new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
               SelnoNorActivity.instance.getString(R.string.addressString);
               SelnoNorActivity.instance.getString(R.string.locationChosenString);
               ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
            }
            break;
         }
         case 3:
         {
            PoiMapFragment poiMapFragment = (PoiMapFragment)fragment;
            Log2.debug("NewN5Map", "Map is ready");
            poiMapFragment.map = clientCallback;
            // Passed as the bottom padding, so the POI map has 300 pixels on top and none at the
            // bottom.
            int minMapZoom = 0;
            clientCallback.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
            poiMapFragment.map.setPadding(0, 300, 0, minMapZoom);
            RideTimeOptions timeSettings = GlobalState.getTimeSettings();
            StringToken token = timeSettings.serviceArea;
            boolean firstTimeSetup = GlobalState.isFirstTimeSetup();     // Skips calculations on the centre of search area
            boolean listItemsUsed = timeSettings.hasPendingRides;
            // Markers and framing happen only outside first-time setup; the stored POI is
            // reselected in both cases.
            if (!firstTimeSetup)
            {
               TripDataStore tripDataStore = GlobalState.dataStore.snapshot;
               StringBuilder sb = new StringBuilder();
               ServiceAreaInfo sai = tripDataStore.areaInfo;
               // The raw POI count is only logged; markers come from getPois, called with the
               // pending-rides and medical flags.
               HashMap pois2 = tripDataStore.pois;
               if (sai != null)
               {
                  String log = "The count for service area [" + sai.serviceArea + "] is [" + pois2.size() + "]";
                  Log2.debug("MAP_DIALOG", log);
               }
               sb.append("There are [");
               sb.append(pois2.size());
               sb.append("] STOPS in [");
               sb.append(token);
               sb.append("]");
               Log2.debug("NewN5Map", sb.toString());

               LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

               // count first serves only as the empty test. The loop resets it to 1 at the first
               // included stop and then counts included stops.
               int count = tripDataStore.getPois(listItemsUsed, GlobalState.getTimeSettings().isMedical).size();
               Double lat = null;
               Double lng = null;
               if (count > 0)
               {
                  for (ServiceAreaPoi stop : tripDataStore.getPois(listItemsUsed, GlobalState.getTimeSettings().isMedical))
                  {
                     // Disabled stops are skipped only when rides are pending; otherwise every
                     // stop returned gets a marker.
                     if (!stop.enabled && listItemsUsed)
                        continue;
                     GeoPoint latLng = stop.payload;
                     if (lat == null || lng == null)
                     {
                        lat = latLng.getLatitude();
                        lng = latLng.getLongitude();
                        count = 1;
                     }
                     else
                     {
                        // Running average of the stop positions
                        ++count;
                        // Each step weighs the old mean by count − 1. For example, with a mean of
                        // 15 after latitudes 10 and 20, a third stop at 30 gives (15 × 2 + 30) / 3
                        // = 20.
                        lat = (lat * (count - 1) + latLng.getLatitude()) / (double)count;
                        lng = (lng * (count - 1) + latLng.getLongitude()) / (double)count;
                     }
                     boundsBuilder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                     MarkerOptions marker = new MarkerOptions();
                     marker.position(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                     marker.title(SelnoNorActivity.instance.getString(R.string.poiString));
                     marker.snippet(stop.label);
                     marker.icon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                     Marker m = poiMapFragment.map.addMarker(marker);
                     // The tag ties each marker back to its stop, and markers is keyed by the
                     // stop's token.
                     m.setTag(stop);
                     poiMapFragment.markers.put(stop.token, m);
                  }
                  Log2.debug("NewN5Map", "The centre is [lat:" + lat + ", lng:" + lng + "]");
                  // lat stays null when every stop was skipped, and then the camera is left where
                  // it was.
                  if (lat != null && lng != null)
                  {
                     CameraUpdate centreCallback = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
                     LatLngBounds stopBounds = boundsBuilder.build();
                     poiMapFragment.map.moveCamera(centreCallback);
                     // The bounds move with 120 pixel padding runs last, so it sets the final view
                     // over the centre move before it.
                     poiMapFragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(stopBounds, 120));
                  }
                  // The marker listener is registered only when there are stops.
                  poiMapFragment.map.setOnMarkerClickListener(new MapEventListener(13, poiMapFragment));
               }
               else
               {
                  // With no stops, the fallback order is the user's current location, then the
                  // payload of one record from firstTimeSetup.target. HashMap values have no
                  // defined order, so which record is used is not fixed.
                  GeoPoint userLocation = GlobalState.currentLocation;
                  if (userLocation != null)
                  {
                     poiMapFragment.centerOnLocation(userLocation);
                  }
                  else
                  {
                     HashMap<String, TransitStopInfoRecord> records = (HashMap<String, TransitStopInfoRecord>) GlobalState.firstTimeSetup.target;
                     // An empty record map or a null payload leaves the camera untouched.
                     if (records.size() != 0)
                     {
                        GeoPoint location = (new ArrayList<TransitStopInfoRecord>(records.values())).get(0).payload;
                        if (location != null)
                        {
                           poiMapFragment.centerOnLocation(location);
                        }
                     }
                  }
               }

            }
            // The stored pickup or dropoff POI is selected again.
            if ((GlobalState.getTimeSettings().pickupMode == true) && (GlobalState.getTimeSettings().fromLocation instanceof ServiceAreaPoi))
            {
               // In pickup mode the from location is reselected, otherwise the to location, each
               // only when it is a ServiceAreaPoi; a null location fails instanceof and is
               // skipped.
               poiMapFragment.selectSuggestion((ServiceAreaPoi) GlobalState.getTimeSettings().fromLocation, poiMapFragment.searchField);
            }
            else if ((GlobalState.getTimeSettings().pickupMode == false) && (GlobalState.getTimeSettings().toLocation instanceof ServiceAreaPoi))
            {
               poiMapFragment.selectSuggestion((ServiceAreaPoi) GlobalState.getTimeSettings().toLocation, poiMapFragment.searchField);
            }
            break;
         }
      case 4:
      {
         RecentMapFragment recentMapFragment = (RecentMapFragment)fragment;
         String log = "Map is ready. Selected location [";
         LocationTokenSource selLocation = recentMapFragment.selectedLocation;
         // selectedLocation may be null, and is then logged as NULL.
         log = log + ((selLocation == null) ? "NULL" : selLocation.getName());
         log = log + "]";
         Log2.debug("New_N4_Recent_Map_XXX", log);
         recentMapFragment.map = clientCallback;

         clientCallback.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));
         // This map pads the bottom by 500 pixels instead of the top.
         recentMapFragment.map.setPadding(0, 0, 0, 500);
         final RideStopBase location = recentMapFragment.selectedLocation;
         // A selected location takes priority. Without one the camera moves to the user's
         // location, and with neither it keeps its default position.
         if (location != null)
         {
            recentMapFragment.showLocation(location.location, location);
         }
         else
         {
            GeoPoint userLocation = GlobalState.currentLocation;
            if (userLocation != null)
            {
               recentMapFragment.moveCameraTo(userLocation);
               // Marker values are built here but no marker is added
               new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
               SelnoNorActivity.instance.getString(R.string.addressString);
               SelnoNorActivity.instance.getString(R.string.locationChosenString);
               ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
            }
         }
         break;
      }
      default:
      {
         TransitStopMapFragment transitStopMapFragment = (TransitStopMapFragment)fragment;
         Log2.debug("NewN1Map", "Map is ready");
         transitStopMapFragment.map = clientCallback;
         final int padding = 500;
         final int minimumMapZoom = 0;
         // Top padding of 500 pixels, bottom 0.
         transitStopMapFragment.map.setPadding(0, padding, 0, minimumMapZoom);
         transitStopMapFragment.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(SelnoNorActivity.instance, R.raw.map_style));

         // Stops are drawn first, then the stored selection is restored.
         {
            transitStopMapFragment.showStopsOnMap(transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            if ((GlobalState.getTimeSettings().pickupMode == true) && (GlobalState.getTimeSettings().fromLocation instanceof TransitStopInfoRecord))
            {
               // Same pickup and dropoff rule as the POI map, applied to TransitStopInfoRecord
               // locations.
               transitStopMapFragment.selectStop((TransitStopInfoRecord) GlobalState.getTimeSettings().fromLocation, transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            }
            else if ((GlobalState.getTimeSettings().pickupMode == false) && (GlobalState.getTimeSettings().toLocation instanceof TransitStopInfoRecord))
            {
               transitStopMapFragment.selectStop((TransitStopInfoRecord) GlobalState.getTimeSettings().toLocation, transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            }
         }

         break;
      }
      }
   }
}
