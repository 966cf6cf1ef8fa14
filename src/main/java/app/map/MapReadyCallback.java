package app.map;

import androidx.fragment.app.d0_2;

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
import app.trip.TimeSettings;

import camera.CameraUpdates;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import common.ClientCallback;
import common.TripDataStore;

import handlers.DispatchListener;

import images.ImageUtils;

import logging.Log2;

import mapevents.OnMapReadyListener;

import maps.wrapper.CallbackHolder;
import maps.wrapper.LatLngBoundsBuilder;
import maps.wrapper.RemoteBinderWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class MapReadyCallback implements OnMapReadyListener
{
   public final int callbackType;
   public final d0_2 fragment;

   public MapReadyCallback(d0_2 f, int callbackType)
   {
      this.callbackType = callbackType;
      this.fragment = f;
   }

   @Override
   public final void onMapReady(ClientCallback clientCallback)
   {
      // 0 MapFragment, 1 AddressMapFragment, 2 TransferMapFragment, 3 PoiMapFragment, 4
      // RecentMapFragment, any other TransitStopMapFragment. A mismatch throws ClassCastException.
      switch (callbackType)
      {
         case 0:
         {
            MapFragment mapFragment = (MapFragment)fragment;
            Log2.debug("NewN3Map", "Map is ready");
            // Stored before the request so its result handler can use the map.
            mapFragment.mapClient = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));


            mapFragment.mapClient.setPadding(300, 0);
            String routeServiceId = GlobalState.getTimeSettings().areaToken.id;
            // The result arrives later through ResultHandler type 1, not in this method.
            SelnoNorActivity.instance.sendRequestWithCallback(new app.selnonor.state.SimpleRequest(5, routeServiceId), new ResultHandler(1, mapFragment));
            break;
         }
         case 1:
         {
            AddressMapFragment addressMapFragment = (AddressMapFragment)fragment;
            Log2.debug("NewN3Map", "Map is ready");
            addressMapFragment.mapClient = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));

            addressMapFragment.mapClient.setPadding(300, 0);
            String routeServiceId = GlobalState.getTimeSettings().areaToken.id;
            SelnoNorActivity.instance.sendRequestWithCallback(new app.selnonor.state.SimpleRequest(5, routeServiceId), new MapResultCallback(addressMapFragment, 1));
            break;
         }
         case 2:
         {
            TransferMapFragment transferMapFragment = (TransferMapFragment)fragment;
            Log2.debug("New_N2_Transfer", "Map is ready");
            transferMapFragment.mapClient = clientCallback;

            clientCallback.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));

            transferMapFragment.mapClient.setPadding(600, 0);
            GeoPoint userLocation = GlobalState.currentLocation;
            // Without a current location the camera is left where it is.
            if (userLocation != null)
            {
               LatLng pos = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
               CallbackHolder centreCallback = CameraUpdates.newLatLng(pos);
               LatLngBoundsBuilder locations = new LatLngBoundsBuilder();
               locations.include(pos);
               LatLngBounds userLocationBounds = locations.build();
               // A bounds box built from one point has zero size. The later centre and zoom-16
               // moves override it, so the final zoom is 16.
               transferMapFragment.mapClient.moveCamera(CameraUpdates.newLatLngBounds(userLocationBounds, 16));
               transferMapFragment.mapClient.moveCamera(centreCallback);
               transferMapFragment.mapClient.moveCamera(CameraUpdates.zoomTo(16.0f));
               // Marker values are built here but no marker is added
               new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
               SelnoNorActivity.instance.getString(R.string.addressString);
               SelnoNorActivity.instance.getString(R.string.locationChosenString);
               ImageUtils.markerIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
            }
            break;
         }
         case 3:
         {
            PoiMapFragment poiMapFragment = (PoiMapFragment)fragment;
            Log2.debug("NewN5Map", "Map is ready");
            poiMapFragment.mapClient = clientCallback;
            int minMapZoom = 0;
            clientCallback.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
            poiMapFragment.mapClient.setPadding(300, minMapZoom);
            TimeSettings timeSettings = GlobalState.getTimeSettings();
            StringToken token = timeSettings.areaToken;
            boolean firstTimeSetup = GlobalState.isFirstTimeSetup();     // Skips calculations on the centre of search area
            boolean listItemsUsed = timeSettings.enabledStopsOnly;
            // All stop markers and camera work are skipped during first-time setup. Restoring the
            // pickup or dropoff selection below still runs.
            if (!firstTimeSetup)
            {
               TripDataStore tripDataStore = (TripDataStore) GlobalState.dataStore.poiStore;
               StringBuilder sb = new StringBuilder();
               ServiceAreaInfo sai = tripDataStore.areaInfo;
               // pois2 only feeds the log lines. Markers come from getPois below.
               ArrayList<ServiceAreaPoi> pois2 = tripDataStore.pois;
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

               LatLngBoundsBuilder boundsBuilder = new LatLngBoundsBuilder();

               // This count only decides between the stop branch and the fallback; the loop resets
               // it.
               int count = tripDataStore.getPois(listItemsUsed, GlobalState.getTimeSettings().stopFilter).size();
               Double lat = null;
               Double lng = null;
               if (count > 0)
               {
                  for (ServiceAreaPoi stop : tripDataStore.getPois(listItemsUsed, GlobalState.getTimeSettings().stopFilter))
                  {
                     // With enabledStopsOnly, disabled stops add no marker and count toward
                     // neither the centre nor the bounds.
                     if (!stop.enabled && listItemsUsed)
                        continue;
                     GeoPoint latLng = stop.payload;
                     // The first stop seeds the average and restarts count at 1.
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
                        // Lat 10 then 12 gives (10*1 + 12)/2 = 11; a third at 14 gives (11*2 +
                        // 14)/3 = 12.
                        lat = (lat * (count - 1) + latLng.getLatitude()) / (double)count;
                        lng = (lng * (count - 1) + latLng.getLongitude()) / (double)count;
                     }
                     boundsBuilder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                     MarkerOptions marker = new MarkerOptions();
                     marker.f = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                     marker.g = SelnoNorActivity.instance.getString(R.string.poiString);
                     marker.h = stop.label;
                     marker.i = ImageUtils.markerIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
                     RemoteBinderWrapper m = poiMapFragment.mapClient.addMarker(marker);
                     // The marker carries its stop, and markers are keyed by stop token.
                     m.writeObject(stop);
                     poiMapFragment.markers.put(stop.token, m);
                  }
                  Log2.debug("NewN5Map", "The centre is [lat:" + lat + ", lng:" + lng + "]");
                  CallbackHolder centreCallback = CameraUpdates.newLatLng(new LatLng(lat, lng));
                  LatLngBounds stopBounds = boundsBuilder.build();
                  // The bounds move with 120 padding comes last, so it sets the final view.
                  poiMapFragment.mapClient.moveCamera(centreCallback);
                  poiMapFragment.mapClient.moveCamera(CameraUpdates.newLatLngBounds(stopBounds, 120));
                  // The idle listener is registered only when there are stops.
                  poiMapFragment.mapClient.setIdleListener(new DispatchListener(13, poiMapFragment));
               }
               else
               {
                  // Fallback order: the user's location first, then the position of one stored
                  // stop record.
                  GeoPoint userLocation = GlobalState.currentLocation;
                  if (userLocation != null)
                  {
                     poiMapFragment.centerOnLocation(userLocation);
                  }
                  else
                  {
                     HashMap<String, TransitStopInfoRecord> records = (HashMap<String, TransitStopInfoRecord>) GlobalState.firstTimeSetup.stopRecords;
                     if (records.size() != 0)
                     {
                        // The records are in a HashMap, so which record comes "first" is not
                        // defined.
                        GeoPoint location = (new ArrayList<TransitStopInfoRecord>(records.values())).get(0).position;
                        if (location != null)
                        {
                           poiMapFragment.centerOnLocation(location);
                        }
                     }
                  }
               }

            }
            // Settings are reset only on the pickup path, and only when a pickup POI is stored.
            if ((GlobalState.getTimeSettings().pickupMode == true) && (GlobalState.getTimeSettings().pickupPoi != null))
            {
               clientCallback.getSettings().reset();
               poiMapFragment.selectSuggestion(GlobalState.getTimeSettings().pickupPoi, poiMapFragment.searchField);
            }
            else if ((GlobalState.getTimeSettings().pickupMode == false) && (GlobalState.getTimeSettings().dropoffPoi != null))
            {
               poiMapFragment.selectSuggestion(GlobalState.getTimeSettings().dropoffPoi, poiMapFragment.searchField);
            }
            break;
         }
      case 4:
      {
         RecentMapFragment recentMapFragment = (RecentMapFragment)fragment;
         String log = "Map is ready. Selected location [";
         LocationTokenSource selLocation = recentMapFragment.selection;
         // A missing selection is logged as "NULL".
         log = log + ((selLocation == null) ? "NULL" : selLocation.getName());
         log = log + "]";
         Log2.debug("New_N4_Recent_Map_XXX", log);
         recentMapFragment.mapClient = clientCallback;

         clientCallback.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));
         recentMapFragment.mapClient.setPadding(0, 500);
         final RideStopBase location = recentMapFragment.selection;
         if (location != null)
         {
            recentMapFragment.showLocation(location.location, location);
         }
         else
         {
            GeoPoint userLocation = GlobalState.currentLocation;
            // The camera goes to the user's location only when there is no selection.
            recentMapFragment.moveCameraTo(userLocation);
            // Marker values are built here but no marker is added
            new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            SelnoNorActivity.instance.getString(R.string.addressString);
            SelnoNorActivity.instance.getString(R.string.locationChosenString);
            ImageUtils.markerIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new);
         }
         break;
      }
      default:
      {
         TransitStopMapFragment transitStopMapFragment = (TransitStopMapFragment)fragment;
         Log2.debug("NewN1Map", "Map is ready");
         transitStopMapFragment.mapMarkers = clientCallback;
         final int padding = 500;
         final int minimumMapZoom = 0;
         transitStopMapFragment.mapMarkers.setPadding(padding, minimumMapZoom);
         transitStopMapFragment.mapMarkers.setMapStyle(MapStyleOptions.w(SelnoNorActivity.instance));

         try
         {
            // Stops are drawn first. An IOException there skips restoring the selection.
            transitStopMapFragment.showStopsOnMap(transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            if ((GlobalState.getTimeSettings().pickupMode == true) && (GlobalState.getTimeSettings().pickupTransitStop != null))
            {
               transitStopMapFragment.mapMarkers.getSettings().reset();
               transitStopMapFragment.selectStop(GlobalState.getTimeSettings().pickupTransitStop, transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            }
            else if ((GlobalState.getTimeSettings().pickupMode == false) && (GlobalState.getTimeSettings().dropoffTransitStop != null))
            {
               transitStopMapFragment.selectStop(GlobalState.getTimeSettings().dropoffTransitStop, transitStopMapFragment.mapSearchEdit, transitStopMapFragment.mapCodeEdit);
            }
         }
         catch(IOException ex)
         {
            ex.printStackTrace();
         }

         break;
      }
      }
   }
}
