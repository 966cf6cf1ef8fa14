package app.map;

import app.model.GeoPoint;

import camera.CameraUpdates;

import logging.Log2;

import mapevents.MarkerCallback;

import maps.wrapper.RemoteBinderWrapper;

   public final class GeocodeCallback implements AddressChoiceListener, MarkerCallback
   {
      public final MapFragment map;

      public GeocodeCallback(MapFragment map)
      {
         this.map = map;
      }

      /**
       * Zooms to level 16 for any marker event.
       */
      @Override
      public void onMarkerEvent(RemoteBinderWrapper marker)
      {
         // Zoom the map in
         map.mapClient.moveCamera(CameraUpdates.zoomTo(16.0f));
      }

      @Override
      public void onAddressChosen(GeoPoint location, String address)
      {
         map.location = location;
         // The geocode result's altitude carries the tolerance.
         Log2.debug("NewN3Map", "Geocode Tolerance = " + location.altitude);
         map.tolerance = location.altitude;
         // Change address text field
         map.addressField.removeTextChangedListener(map.addressWatcher);
         map.addressField.setText(address);
         map.addressField.addTextChangedListener(map.addressWatcher);

         // selectedSuggestion must be non-null here.
         map.selectedSuggestion.address = address;
         map.refreshLocation();
      }
   }
