package app.trip;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import org.joda.time.format.DateTimeFormat;

import java.io.Serializable;

import app.account.AccountSettings;
import app.barcode.BarcodeEncoder;
import app.lorrenia.StringToken;
import app.rider.model.DateTimeInfo;
import app.rider.model.RiderPoiInfo;
import app.rider.model.TransitStopInfo;
import app.rider.model.TransitStopInfoRecord;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import booking.TripStatus;

/**
 * A booked ride as the trip lists give it, or a ride put together again to book it anew.
 * direction is the stop code: "O"/"D" for a pickup or dropoff time, then "B"/"A" for before or
 * after it.
 */
public final class Ride implements Serializable {
    public final String rideId;
    public final AccountSettings calendarDate;
    public final DateTimeInfo dateTimeInfo;
    public final LocationTokenSource fromLocation;
    public final LocationTokenSource toLocation;
    public final String direction;
    public final int riderCount;
    public final int wheelchairCount;
    public final int escortCount;
    public final boolean approved;
    public final String serviceAreaToken;
    public final TripStatus status;
    public final String paymentType;
    public final String accountProgram;
    public final String programName;
    public final String boardingBarcode;
    public final String alightingBarcode;

    public Ride(AccountSettings calendarDate, DateTimeInfo dateTimeInfo, LocationTokenSource fromLocation, LocationTokenSource toLocation, String direction, int riderCount, int wheelchairCount, int escortCount, boolean approved, String serviceAreaToken) {
        // A ride put together to book anew has no id, status, payment or barcodes yet; these stay
        // null.
        this.rideId = null;
        this.calendarDate = calendarDate;
        this.dateTimeInfo = dateTimeInfo;
        this.fromLocation = fromLocation;
        this.toLocation = toLocation;
        this.direction = direction;
        this.riderCount = riderCount;
        this.wheelchairCount = wheelchairCount;
        this.escortCount = escortCount;
        this.approved = approved;
        this.serviceAreaToken = serviceAreaToken;
        this.status = null;
        this.paymentType = null;
        this.accountProgram = null;
        this.programName = null;
        this.boardingBarcode = null;
        this.alightingBarcode = null;
    }

    /**
     * Reads a SelnoNorTrip list: id, date, time, pickup, dropoff, stop code, riders, wheelchairs,
     * escorts, approved flag, service area, status, payment type, program and its name, and the
     * boarding and alighting barcodes.
     */
    public Ride(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorTrip);
        this.rideId = list.getStringAt(1);
        this.calendarDate = AccountSettings.parse(list.getNode(2));
        // Slot 3 may be empty. Then dateTimeInfo is null and the display time is empty.
        this.dateTimeInfo = list.hasValueAt(3) ? DateTimeInfo.parse(list.getNode(3)) : null;
        this.fromLocation = parseLocation(list.getNode(4));
        this.toLocation = parseLocation(list.getNode(5));
        this.direction = list.getStringAt(6);
        this.riderCount = list.getIntegerAt(7);
        this.wheelchairCount = list.getIntegerAt(8);
        this.escortCount = list.getIntegerAt(9);
        // Only whether slot 10 holds a value is read, not the value itself.
        this.approved = list.hasValueAt(10);
        this.serviceAreaToken = list.getStringAt(11);
        this.status = new TripStatus(list.getNode(12));
        this.paymentType = list.getStringAt(13);
        this.accountProgram = list.getStringAt(14);
        this.programName = list.getStringAt(15);
        this.boardingBarcode = list.getStringAt(16);
        this.alightingBarcode = list.getStringAt(17);
    }

    // A stop is a transit stop, an address or a POI, told by its header.
    private static LocationTokenSource parseLocation(Node node) {
        // Any node headed by neither the transit stop nor the address symbol is read as a POI.
        return BarcodeEncoder.hasHeader(node, Symbol.selnoNorTransitStop) ? TransitStopInfoRecord.tryParse(node) : BarcodeEncoder.hasHeader(node, Symbol.selnoNorAddress) ? TransitStopInfo.parse(node) : RiderPoiInfo.parse(node);
    }

    /**
     * Gives the rider count alone; wheelchairs and escorts are not added.
     */
    public int getOnFootCount() { return getPassengerCount(); }

    public int getPassengerCount() {
        return riderCount;
    }

    public StringToken getServiceAreaToken() {
        // Makes a new token on each call, or gives null when the ride has no service area.
        return serviceAreaToken == null ? null : new StringToken(serviceAreaToken);
    }

    /**
     * The ride's time with its date, or an empty text when it has none (as soon as possible).
     */
    public String getDisplayTime() {
        // Printed in the default locale's medium date-time style.
        return dateTimeInfo == null || dateTimeInfo.dateTime == null ? "" : DateTimeFormat.mediumDateTime().print(dateTimeInfo.dateTime);
    }

    /**
     * What the time means: pickup or dropoff, before or after it.
     */
    public String getScheduledDate() {
        // Any code other than "OA", "OB" or "DB", null included, shows as dropoff after. Calling
        // equals on the literal keeps a null code from throwing.
        int id = "OA".equals(direction) ? R.string.pickupAfterString : "OB".equals(direction) ? R.string.pickupBeforeString : "DB".equals(direction) ? R.string.dropoffBeforeString : R.string.dropoffAfterString;
        // Needs SelnoNorActivity.instance to be set.
        return SelnoNorActivity.instance.getString(id);
    }
}
