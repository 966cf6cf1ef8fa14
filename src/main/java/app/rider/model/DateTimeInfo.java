/*
 * Reads a dateTime list whose slot 1 is an epoch-milliseconds long and slot 2 a time-zone ID, and
 * builds a Joda DateTime in that zone while keeping the zone ID as text. parse logs any failure
 * and returns null, and the two-argument constructor builds an instance from values already in
 * hand.
 */
package app.rider.model;

import java.util.concurrent.atomic.AtomicReference;
import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.BaseValue;
import app.value.LongValue;
import app.value.Symbol;

import app.barcode.BarcodeEncoder;

import logging.Log2;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimeInfo extends BarcodeEncoder implements Serializable {
    public final DateTime dateTime;
    public final String zone;

    public DateTimeInfo(Node node) {
        super(0);
        SexpList list = BarcodeEncoder.getList(node, Symbol.dateTime);
        Node node2 = list.getNode(1);
        boolean isList = node2 instanceof SexpList;
        DateTime dateFields = null;
        Long l;
        BaseValue baseValue;
        // When slot 1 is a list or a non-long atom, dateTime ends up null while zone is still
        // read, so a half-filled instance is possible.
        if (!isList && (baseValue = ((Atom) node2).value) instanceof LongValue) {
            l = ((LongValue) baseValue).value;
        } else {
            l = null;
        }
        this.zone = Atom.asString(list.getNode(2));
        if (l != null) {
            // Joda's DateTimeZone.forID throws for an unknown ID, which fails the constructor;
            // parse turns that into null.
            dateFields = new DateTime(l.longValue(), DateTimeZone.forID(this.zone));
        }
        this.dateTime = dateFields;
    }

    /**
     * Callers must handle null, since any Throwable during parsing is logged and swallowed.
     */
    public static DateTimeInfo parse(Node node) {
        try {
            return new DateTimeInfo(node);
        } catch (Throwable th) {
            Log2.error("DateTimeInfo", th);
            return null;
        }
    }

    public DateTimeInfo(DateTime dateTime, String zone) {
        super(0);
        this.dateTime = dateTime;
        this.zone = zone;
    }
}
