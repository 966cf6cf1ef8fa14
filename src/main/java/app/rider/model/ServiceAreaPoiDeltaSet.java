/*
 * Parses a delta list child by child into one set, choosing the element class by kind and logging
 * each child that fails. Because items is a HashSet, every failed child adds the same null, and
 * entries equal by token and service area are kept once. For example, a head plus three children,
 * two of which fail, leaves one item and one null.
 */
package app.rider.model;

import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.barcode.BarcodeEncoder;

import java.util.HashSet;

public final class ServiceAreaPoiDeltaSet extends BarcodeEncoder {

    public final HashSet items = new HashSet();

    // kind 1 reads transit stop deltas, any other kind reads service area POI deltas;
    // entries that fail to parse are kept as null
    public ServiceAreaPoiDeltaSet(Node node, int kind) {
        super(0);
        switch (kind) {
            case 1: {
                SexpList list = requireList(node, Symbol.selnoNorServiceAreaStopsDelta);
                int size = list.items.size();
                // Index 0 is the list head, so a head-only list gives an empty set.
                for (int i = 1; i < size; i++) {
                    Node child = list.getNode(i);
                    TransitStopInfo2 item = null;
                    try {
                        item = new TransitStopInfo2(child);
                    } catch (Throwable th) {
                        Log2.error("transitStopInfo", th);
                    }
                    this.items.add(item);
                }
                // Returning here stops fall-through into the default branch, which would reread
                // the same node as a POI list.
                return;
            }
            default: {
                SexpList list = requireList(node, Symbol.selnoNorServiceAreaPoisDelta);
                int size = list.items.size();
                for (int i = 1; i < size; i++) {
                    Node child = list.getNode(i);
                    ServiceAreaPoiDelta item = null;
                    try {
                        item = new ServiceAreaPoiDelta(child);
                    } catch (Throwable th) {
                        Log2.error("SelnoNorServiceAreaPoiDeltaInfo", th);
                    }
                    this.items.add(item);
                }
                return;
            }
        }
    }
}
