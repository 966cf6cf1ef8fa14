/*
 * Runs one of three actions on a MapFragment, picked by the code given at construction: 0 shows
 * the expanded view, 1 shows the collapsed view, and any other code clears the address and the
 * chosen point.
 */
package app.map;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{
   public final MapFragment map;
   public final int action;

   public ButtonClickListener(MapFragment map, int act)
   {
      action = act;
      this.map = map;
   }

   @Override
   public final void onClick(final View view)
      {
      switch (action)
      {
         case 0:
            map.expandedView.setVisibility(View.VISIBLE);
            map.collapsedView.setVisibility(View.INVISIBLE);
            break;
         case 1:
            map.expandedView.setVisibility(View.INVISIBLE);
            map.collapsedView.setVisibility(View.VISIBLE);
            break;
         default:
            map.addressField.setText("");

            // Location, suggestion and tolerance are cleared and refreshLocation is called only
            // when a marker exists; addressChosen is reset either way.
            if (map.marker != null)
            {
               map.marker.remove();
               map.marker = null;
               map.location = null;
               map.selectedSuggestion = null;
               map.tolerance = null;
               map.refreshLocation();
            }
            map.addressChosen = false;
            break;
      }
         }

}
