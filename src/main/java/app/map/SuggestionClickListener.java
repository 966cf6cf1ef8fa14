/*
 * Responds to a tap on a suggestion list, by suggestionType. Type 0 marks the MapFragment's
 * address as chosen and stores the tapped TripState as selectedSuggestion. It then sends a
 * LocationRequest for it in the current service area, answered by SearchResultCallback's lookup
 * branch. Any other type stores the tapped stop as the TransitStopMapFragment's pickupLocation,
 * sets pending and sends request 9 for it to a JourneyEventHandler with code 3.
 */
package app.map;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.listeners.JourneyEventHandler;
import app.lorrenia.StringToken;
import app.selnonor.state.LocationRequest;
import app.selnonor.state.SimpleRequest;
import app.session.GlobalState;
import app.quaratra.TransitStopMapFragment;
import app.trip.RideTimeOptions;

import com.calneto.selnonor.SelnoNorActivity;

public final class SuggestionClickListener implements AdapterView.OnItemClickListener
{
   public final SelnoNorActivity activity;
   public final int suggestionType;
   public final Fragment fragment;

   public SuggestionClickListener(Fragment f, SelnoNorActivity activity, int suggestionType)
   {
      this.suggestionType = suggestionType;
      this.fragment = f;
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int itemIndex, long id)
   {
      switch (suggestionType)
      {
         case 0:
            MapFragment mapFragment = (MapFragment)fragment;
            mapFragment.addressChosen = true;
            RideTimeOptions timeSettings = GlobalState.getTimeSettings();
            StringToken areaToken = timeSettings.serviceArea;
            // itemIndex indexes the adapter's own items list, which getItem and getCount also
            // read.
            mapFragment.selectedSuggestion = mapFragment.suggestionAdapter.items.get(itemIndex);
            activity.hideKeyboard();
            // Code 1 routes the reply to the lookup branch: a route, a choice of points, or an
            // error.
            activity.sendRequestWithCallback(new LocationRequest(areaToken, mapFragment.selectedSuggestion),
                  new SearchResultCallback(mapFragment, activity, 1));
            break;
         default:
            TransitStopMapFragment transitStopMapFragment = (TransitStopMapFragment)fragment;
            transitStopMapFragment.pending = true;
            transitStopMapFragment.pickupLocation = transitStopMapFragment.stopAdapter.items.get(itemIndex);
            activity.hideKeyboard();
            activity.sendRequestWithCallback(new SimpleRequest(9, transitStopMapFragment.pickupLocation), new JourneyEventHandler(transitStopMapFragment, 3, activity));
            break;
      }
   }
}
