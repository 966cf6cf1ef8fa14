/*
 * Filter that never narrows: for any non-null text it reports the adapter's whole list, and the
 * redraw then depends only on whether that list is empty.
 */
package app.map;

import android.widget.Filter;

public final class SuggestionFilter extends Filter
{

   @Override
   public final FilterResults performFiltering(CharSequence constraint)
   {
      final FilterResults result = new FilterResults();
      // A null constraint leaves the count at 0, so the list is invalidated.
      if (constraint != null)
      {
         result.values = adapter.items;
         result.count = adapter.items.size();
      }
      return result;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results)
   {
      if (results != null && results.count > 0)
      {
         adapter.notifyDataSetChanged();
      }
      else {
         adapter.notifyDataSetInvalidated();
      }
   }

   public final SuggestionAdapter adapter;

   public SuggestionFilter(SuggestionAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }
}
