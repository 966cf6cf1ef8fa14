package app.trip;

import android.util.Log;

import java.util.ArrayList;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * A trip list (future, past or cancelled trips); a trip that does not parse is logged and left
 * out.
 */
public final class FutureTripParser extends BarcodeEncoder {
    public final ArrayList<Ride> trips = new ArrayList<>();

    public FutureTripParser(Node node) {
        super(0);
        SexpList list = requireList(node, Symbol.selnoNorTrips);
        // Slot 0 is the header, so trips start at 1. Catching Throwable lets one bad trip drop out
        // without losing the rest.
        for (int i = 1; i < list.items.size(); i++) {
            try {
                trips.add(new Ride(list.getNode(i)));
            } catch (Throwable th) {
                Log.e("SelnoNorTripInfo", "Bad trip", th);
            }
        }
    }
}
