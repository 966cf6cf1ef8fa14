/*
 * Parses one list node into items, where kind picks the expected list symbol and how each entry
 * becomes an object. Kinds 1 to 5 and the default run one parser per entry, kind 6 keeps string
 * text, and kind 7 picks one of three location parsers by head symbol. Entries are read in order
 * from index 1 on. Where a parser's failure is caught, it is logged and a null is stored, keeping
 * positions aligned with the source. Kinds 6 and 7 drop entries they do not match, and only kind 3
 * is sorted.
 */
package app.lorrenia;

import app.sexp.Atom;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;
import app.fence.InsideFenceInfo;
import app.gtfs.RecordComparator;
import app.gtfs.ScheduleEntry;
import app.trip.TripState;
import app.ride.model.RideStopDetail;
import app.ride.model.RideStopNamed;
import app.ride.model.RideStopWithFlag;
import app.odt.trip.VehicleInfo;

import logging.Log2;

import app.barcode.BarcodeEncoder;

import java.util.ArrayList;
import java.util.Collections;

public final class ListInfo extends BarcodeEncoder {
    public final ArrayList items;

    public ListInfo(Node node, int kind) {
        super(0);
        // Every branch assigns a new list to the final items field; any kind outside 1 to 7, such
        // as 0, parses favourite rides.
        switch (kind) {
            case 1:
                items = new ArrayList();
                SexpList geocodes = requireList(node, Symbol.selnoNorPossibleGeocodes);
                // Element 0 is skipped and never parsed; a list of size 4 yields entries 1, 2 and
                // 3.
                for (int i1 = 1; i1 < geocodes.items.size(); i1++) {
                    Node node1 = geocodes.getNode(i1);
                    NamedLocationInfo value;
                    try {
                        value = new NamedLocationInfo(node1);
                    } catch (Throwable ex) {
                        // Any Throwable from one entry is caught, so one bad entry neither stops
                        // the loop nor shifts later items; readers of items must allow the null
                        // stored here.
                        Log2.error("SelnoNorPossibleGeocodeInfo", ex);
                        value = null;
                    }
                    items.add(value);
                }
                return;
            case 2:
                items = new ArrayList();
                SexpList list2 = requireList(node, Symbol.selnoNorServiceAreaGeofenceInfo);
                Atom.asString(list2.getNode(1));
                // The fence entries come from the list at element 2 of the geofence list, not from
                // the node itself.
                SexpList fences = requireList(list2.getNode(2), Symbol.selnoNorOutsideFenceList);
                for (int index3 = 1; index3 < fences.items.size(); index3++) {
                    Node node4 = fences.getNode(index3);
                    InsideFenceInfo value;
                    try {
                        value = new InsideFenceInfo(node4);
                    } catch (Throwable ex) {
                        Log2.error("OdtOutsideFenceInfo", ex);
                        value = null;
                    }
                    items.add(value);
                }
                return;
            case 3:
                items = new ArrayList();
                SexpList stopTimes = requireList(node, Symbol.selnoNorGtfsStopTimes);
                for (int index2 = 1; index2 < stopTimes.items.size(); index2++) {
                    Node node3 = stopTimes.getNode(index2);
                    ScheduleEntry value;
                    try {
                        value = new ScheduleEntry(node3);
                    } catch (Throwable ex2) {
                        Log2.error("GtfsStopTimeInfo", ex2);
                        value = null;
                    }
                    items.add(value);
                }
                // Sorting runs once all entries, including the nulls of failed ones, are in the
                // list, ordering them with RecordComparator(0).
                Collections.sort(items, new RecordComparator(0));
                return;
            case 4:
                items = new ArrayList();
                SexpList suggestions = requireList(node, Symbol.selnoNorAddressSuggestions);
                // The count is size minus one because element 0 is not a record; it is taken
                // before parsing, so it also counts entries that later fail.
                Log2.info("AddressSuggestions", "We have [" + (suggestions.items.size() - 1) + "] records coming back");
                for (int index5 = 1; index5 < suggestions.items.size(); index5++) {
                    Node node6 = suggestions.getNode(index5);
                    Log2.info("AddressSuggestions", "Got one cell [" + index5 + "]");
                    TripState value;
                    try {
                        value = new TripState(node6);
                    } catch (Throwable ex3) {
                        Log2.error("OdtAddressSuggestionInfo", ex3);
                        value = null;
                    }
                    // This line is logged even after a caught failure, since the catch only
                    // replaces the value with null.
                    Log2.info("AddressSuggestions", "Parsed one cell [" + index5 + "]");
                    items.add(value);
                }
                return;
            case 5:
                items = new ArrayList();
                SexpList list7 = requireList(node, Symbol.selnoNorPoiSuggestions);
                Log2.info("OdtPoiSuggestionsInfo", "We have [" + (list7.items.size() - 1) + "] records coming back");
                for (int i8 = 1; i8 < list7.items.size(); i8++) {
                    Node node9 = list7.getNode(i8);
                    Log2.info("OdtPoiSuggestionsInfo", "Got one cell [" + i8 + "]");
                    VehicleInfo odtPoiSuggestInfo;
                    try {
                        odtPoiSuggestInfo = new VehicleInfo(node9, 2);
                    } catch (Throwable ex) {
                        Log2.error("OdtPoiSuggestionInfo", ex);
                        odtPoiSuggestInfo = null;
                    }
                    Log2.info("OdtPoiSuggestionsInfo", "Parsed one cell [" + i8 + "]");
                    items.add(odtPoiSuggestInfo);
                }
                return;
            case 6:
                items = new ArrayList();
                SexpList list = requireList(node, Symbol.selnoNorStopStrings);
                for (int index = 1; index < list.items.size(); index++) {
                    Message2 message2 = list.getNode(index).getSexp();
                    // Only string values are kept, as their text; any other entry is skipped
                    // silently, so items can be shorter than the list and its indices need not
                    // match the source.
                    if (message2 instanceof StringValue) {
                        items.add(((StringValue) message2).text);
                    }
                }
                return;
            case 7:
                items = new ArrayList();
                SexpList list3 = requireList(node, Symbol.selnoNorLocations);
                for (int index4 = 1; index4 < list3.items.size(); index4++) {
                    // Entries matching none of the three symbols are dropped, and with no catch
                    // here a constructor that throws aborts the whole ListInfo.
                    Node node8 = list3.getNode(index4);
                    Message2 messageAddr = node8.getSexp();
                    Symbol symbolAddr = Symbol.selnoNorLocationAddress;
                    // Each test means not a literal and headed by the given symbol; tests run in
                    // the order address, transit stop, POI, and the first match wins.
                    if (!(messageAddr.isLiteral() || messageAddr.getSymbol() != symbolAddr)) {
                        items.add(new RideStopDetail(node8));
                    } else {
                        Message2 messageTransit = node8.getSexp();
                        Symbol symbolTransit = Symbol.selnoNorLocationTransitStop;
                        if (!(messageTransit.isLiteral() || messageTransit.getSymbol() != symbolTransit)) {
                            items.add(new RideStopNamed(node8));
                        } else {
                            Message2 messagePoi2 = node8.getSexp();
                            Symbol symbolPoi2 = Symbol.selnoNorLocationPoi;
                            if (!(messagePoi2.isLiteral() || messagePoi2.getSymbol() != symbolPoi2)) {
                                items.add(new RideStopWithFlag(node8));
                            }
                        }
                    }
                }
                return;
            default:
                items = new ArrayList();
                SexpList rides = requireList(node, Symbol.selnoNorFavouriteRides);
                for (int index0 = 1; index0 < rides.items.size(); index0++) {
                    Node node2 = rides.getNode(index0);
                    RideInfo value;
                    try {
                        value = new RideInfo(node2);
                    } catch (Throwable ex4) {
                        Log2.error("SelnoNorFavouriteRideInfo", ex4);
                        value = null;
                    }
                    items.add(value);
                }
                return;
        }
    }
}
