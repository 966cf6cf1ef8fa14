/*
 * Handles server replies for a MapFragment, by callbackType. Code 0 treats a successful
 * PriceResult as confirmation: its stop and the map's tolerance go into the from or to side of the
 * time settings, and the screen is closed with a back press. Any other reply to code 0 shows the
 * out-of-service-area message and clears the suggestion and text. Other codes handle address
 * lookup: a RouteResult sets the point and refreshes, a StopsResult asks the user to pick one of
 * several points, and other failures show an error.
 */
package app.map;

import androidx.fragment.app.DialogFragment;

import app.common.ClientCallback;
import app.dialogs.ChoiceDialog;
import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.PriceResult;
import app.result.Result;
import app.result.RouteResult;
import app.result.StopsResult;
import app.ride.model.RideStopDetail;
import app.session.GlobalState;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;

import logging.Log2;

public final class SearchResultCallback implements ResponseCallback
{
   public final int callbackType;
   public final SelnoNorActivity activity;
   public final MapFragment owner;

   public SearchResultCallback(MapFragment owner, SelnoNorActivity activity, int callbackType) {
      this.callbackType = callbackType;
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public final void onResult(Result result)
   {
      switch (callbackType)
      {
         case 0:
            MapFragment map = owner;
            SelnoNorActivity s = activity;
            // Both success and the PriceResult type are needed; a successful reply of another type
            // is still handled as outside the service area.
            if ((result.success == true) && (result instanceof PriceResult))
            {
               PriceResult priceResult = (PriceResult)result;
               RideStopDetail stopDetail = priceResult.fare;

               // enabled (choosing the dropoff) decides which stop and tolerance are written. The tolerance may
               // be null.
               if (map.enabled == false)
               {
                  Log2.info("NewN3Map", "Setting the tolerance to " + map.tolerance);
                  GlobalState.getTimeSettings().fromLocation = stopDetail;
                  GlobalState.getTimeSettings().fromTolerance = map.tolerance;
               }
               else
               {
                  Log2.info("NewN3Map", "Setting the tolerance to " + map.tolerance);
                  GlobalState.getTimeSettings().toLocation = stopDetail;
                  GlobalState.getTimeSettings().toTolerance = map.tolerance;
               }
               s.onBackPressed();
            }
            else
            {
               s.showMessageRes(R.string.notInServiceArea);
               map.selectedSuggestion = null;
               map.addressField.setText("");
            }
            break;
         default:
            // map was declared in case 0 but shares the switch's scope, so here it is only
            // reassigned.
            map = owner;
            if (result instanceof RouteResult)
            {
               RouteResult routeResult = (RouteResult)result;
               map.location = routeResult.route;
               // The route point's altitude is kept as the tolerance, as GeocodeCallback does for
               // picked points.
               map.tolerance = map.location.altitude;

               GlobalState.getTimeSettings().geocodeResult = new ClientCallback(map.location, 14, map.selectedSuggestion);

               map.refreshLocation();
            }
            else if (result instanceof StopsResult)
            {
               StopsResult stopsResult = (StopsResult)result;
               ArrayList<app.model.GeoPoint> stops = stopsResult.stops;
               // The dialog cannot be cancelled, so the user must pick a point; GeocodeCallback
               // then applies it to this fragment.
               DialogFragment dlg = new ChoiceDialog(stops, new GeocodeCallback(map));
               dlg.setCancelable(false);
               dlg.show(SelnoNorActivity.instance.getSupportFragmentManager(), null);
            }
            // Handle no resolvable address
            else  if (result.success != true)
            {
               // An ErrorResult shows its own message, and any other failure shows the generic
               // cannot-find-address string; either way the suggestion is cleared. A successful
               // reply of an unhandled type does nothing.
               if (result instanceof ErrorResult)
               {
                  ErrorResult errorResult = (ErrorResult)result;
                  activity.showMessage(errorResult.message);
               }
               else {
                  activity.showMessageRes(R.string.cantFindThisAddressString);

               }
               map.selectedSuggestion = null;
            }
            break;
      }
   }
}
