/*
 * Parses a fixed-position selnoNorTripInfo list into a trip record. Pickup and dropoff are parsed
 * by whichever location kind their header names, and the trip time with two flags becomes a
 * RideStatusInfo. Several slots are read only so that a malformed value aborts the constructor,
 * and parse turns any such failure into a logged null. getSummary rebuilds a zoned DateTime from
 * the stored TimeStamp to produce display text.
 */
package app.rider.model;

import app.model.TimeStamp;

import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import app.account.AccountSettings;

import app.barcode.BarcodeEncoder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import logging.Log2;

import java.util.Objects;

/**
 * Trip record parsed from a fixed-position selnoNorTripInfo list; equality and hash use only
 * rideId.
 */
public final class RideStatusTrip extends BarcodeEncoder {
    /**
     * Holds a TransitStopInfoRecord, TransitStopInfo or RiderPoiInfo, or null when that parser
     * failed.
     */
    public final BarcodeEncoder dropoff;
    public final boolean priority;
    public final String rideId;
    public final boolean shared;
    public final RideStatusInfo tripInfo;
    public final String label;
    public final StopPair locationToken;
    public final String note;
    public final BarcodeEncoder pickup;
    public final boolean isD2dAllowed;
    public final String ticketCode;
    public final String barcode;

    /**
     * Slot order is fixed: 1 ride id, 3 date-time, 4 pickup, 5 dropoff, 6 and 7 flags, 8 note, 9
     * label, 11 stop pair, 14 door-to-door flag, 15 ticket code and 16 barcode.
     */
    public RideStatusTrip(Node node) {
        super(0);
        SexpList list = BarcodeEncoder.getList(node, Symbol.selnoNorTripInfo);
        this.rideId = list.getStringAt(1);
        AccountSettings.parse(list.getNode(2));
        // parse may return null here; that only surfaces when tripInfo is built below and
        // dereferences it.
        DateTimeInfo parse = DateTimeInfo.parse(list.getNode(3));
        Node node2 = list.getNode(4);
        Symbol symbol = Symbol.selnoNorTransitStop;
        // A transit-stop header picks TransitStopInfoRecord and an address header picks
        // TransitStopInfo; anything else is handed to RiderPoiInfo.parse.
        this.pickup = BarcodeEncoder.hasHeader(node2, symbol) ? TransitStopInfoRecord.tryParse(node2) : BarcodeEncoder.hasHeader(node2, Symbol.selnoNorAddress) ? TransitStopInfo.parse(node2) : RiderPoiInfo.parse(node2);
        Node node3 = list.getNode(5);
        this.dropoff = BarcodeEncoder.hasHeader(node3, symbol) ? TransitStopInfoRecord.tryParse(node3) : BarcodeEncoder.hasHeader(node3, Symbol.selnoNorAddress) ? TransitStopInfo.parse(node3) : RiderPoiInfo.parse(node3);
        // The same flag is kept in shared and passed on to RideStatusInfo as its first flag, which
        // selects the "O" or "D" letter.
        boolean z = this.shared = BarcodeEncoder.matchesSymbol(list.getNode(6), Symbol.isPickup);
        boolean z2 = this.priority = BarcodeEncoder.matchesSymbol(list.getNode(7), Symbol.isBefore);
        this.note = list.getStringAt(8);
        this.label = list.getStringAt(9);
        // Slot 10 must give a non-null integer, or the constructor throws and parse returns null.
        Objects.requireNonNull(list.getIntegerAt(10));
        Node node4 = list.getNode(11);
        this.locationToken = new StopPair(node4);
        // Throws if the date-time slot failed to parse or held no long value, since the trip time
        // is read from it here.
        this.tripInfo = new RideStatusInfo(parse.dateTime, parse.zone, z, z2);
        // Slots 12 and 13 are read only for their validation; the door-to-door flag and the
        // boarding and alighting barcodes follow.
        list.getStringAt(12);
        list.getIntegerAt(13);
        this.isD2dAllowed = list.hasValueAt(14);
        this.ticketCode = list.getStringAt(15);
        this.barcode = list.getStringAt(16);
    }

    /**
     * Works only with the TimeStamp that RideStatusInfo stored; the label doubles as the zone ID,
     * and the output is the locale's long time, a space, then the medium date.
     */
    public final String getSummary() {
        TimeStamp timeStamp = (TimeStamp) this.tripInfo.rideInfo.ride;
        DateTime dateFields = new DateTime(timeStamp.year, timeStamp.month, timeStamp.day, timeStamp.hour, timeStamp.minute, DateTimeZone.forID(timeStamp.label));
        return DateTimeFormat.longTime().print(dateFields) + " " + DateTimeFormat.mediumDate().print(dateFields);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RideStatusTrip.class != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.rideId, ((RideStatusTrip) obj).rideId);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.rideId);
    }

    /**
     * Returns null after logging on any failure, including a missing date-time or an invalid slot
     * 10.
     */
    public static RideStatusTrip parse(Node node) {
        try {
            return new RideStatusTrip(node);
        } catch (Throwable th) {
            Log2.error("OdtRideStatusTrip", th);
            return null;
        }
    }
}
