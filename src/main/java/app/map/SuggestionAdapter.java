/*
 * List adapter that keeps suggestions in its own items list instead of ArrayAdapter's storage, so
 * getCount and getItem read that list and SuggestionFilter only triggers redraws.
 */
package app.map;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.trip.TripState;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;

public final class SuggestionAdapter extends ArrayAdapter implements Filterable
{
   public final ArrayList<TripState> items = new ArrayList<TripState>();

   public SuggestionAdapter(SelnoNorActivity activity)
   {
      super(activity, R.layout.v_autocomplete_two_lines_textview, R.id.item);
   }

   @Override
   public final Filter getFilter()
   {
      // A new filter is made on each call.
      return new SuggestionFilter(this);
   }

   @Override
   public final int getCount()
   {
      return items.size();
   }

   @Override
   public final Object getItem(int pos)
   {
      return (TripState) items.get(pos);
   }

}
