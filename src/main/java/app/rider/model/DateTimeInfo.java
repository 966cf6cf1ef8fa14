package app.rider.model;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.BaseValue;
import app.value.LongValue;
import app.value.Symbol;

import base.BarcodeEncoder;

import chrono.Chronology;

import convert.ConverterManager;
import convert.ConverterSet;
import convert.InstantConverter;

import logging.Log2;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import time.AsapSchedule;
import time.DateFields;
import time.ZoneCache;

/**
 * Date/time with zone parsed from a dateTime list: node 1 is epoch millis as a long atom, node 2
 * the zone id.
 */
public final class DateTimeInfo extends BarcodeEncoder implements Serializable {
    public final DateFields dateTime;
    public final String zone;

    public DateTimeInfo(Node node) {
        super(0);
        SexpList list = BarcodeEncoder.getList(node, Symbol.dateTime);
        Node node2 = list.getNode(1);
        boolean isList = node2 instanceof SexpList;
        DateFields dateFields = null;
        Long l;
        BaseValue baseValue;
        // If node 1 is a list or not a long atom, dateTime stays null while zone is still read.
        if (!isList && (baseValue = ((Atom) node2).value) instanceof LongValue) {
            l = ((LongValue) baseValue).value;
        } else {
            l = null;
        }
        this.zone = Atom.asString(list.getNode(2));
        if (l != null) {
            AsapSchedule fromZoneId = AsapSchedule.fromZoneId(this.zone);
            dateFields = new DateFields();
            InstantConverter converter = (InstantConverter) ((ConverterSet) ConverterManager.instance.instantConverters).select(l.getClass());
            // A missing converter for Long throws; the constructor leaves it to parse to catch.
            if (converter == null) {
                String message = "No instant converter found for type: ".concat(l.getClass().getName());
                throw new IllegalArgumentException(message);
            }
            Chronology chronology = converter.getChronology(l, fromZoneId);
            AtomicReference zoneReference = ZoneCache.reference;
            dateFields.chronology = chronology;
            dateFields.millis = converter.getInstantMillis(l, chronology);
            dateFields.computeFields();
        }
        this.dateTime = dateFields;
    }

    /**
     * Returns null, after logging, on any parse failure, so callers must handle a missing value.
     */
    public static DateTimeInfo parse(Node node) {
        try {
            return new DateTimeInfo(node);
        } catch (Throwable th) {
            Log2.error("DateTimeInfo", th);
            return null;
        }
    }

    public DateTimeInfo(DateFields dateTime, String zone) {
        super(0);
        this.dateTime = dateTime;
        this.zone = zone;
    }
}
