/*
 * Applies a point the user picked from a geocode choice to its MapFragment, and zooms the map in
 * when a marker is tapped.
 */
package app.map;

import app.model.GeoPoint;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import logging.Log2;

   public final class GeocodeCallback implements AddressChoiceListener, GoogleMap.OnMarkerClickListener
   {
      public final MapFragment map;

      public GeocodeCallback(MapFragment map)
      {
         this.map = map;
      }

      @Override
      public boolean onMarkerClick(Marker marker)
      {
         // Zoom the map in
         map.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
         // Returning false keeps the map's default marker handling running as well.
         return false;
      }

      @Override
      public void onAddressChosen(GeoPoint location, String address)
      {
         map.location = location;
         Log2.debug("NewN3Map", "Geocode Tolerance = " + location.altitude);
         // The point's altitude is kept as the tolerance.
         map.tolerance = location.altitude;
         // Change address text field
         map.addressField.removeTextChangedListener(map.addressWatcher);
         map.addressField.setText(address);
         map.addressField.addTextChangedListener(map.addressWatcher);

         // selectedSuggestion must be set here; the chosen address text is copied into it before
         // the refresh.
         map.selectedSuggestion.address = address;
         map.refreshLocation();
      }
   }
