/*
 * Turns an s-expression node into one of several value kinds and stores it in the untyped ride
 * field. The constructor's int argument picks the parse mode: 1 reads a current-ride status chosen
 * by header symbol, 3 reads a time of day, and any other value reads an integer geocode. In mode
 * 1, some header branches catch their own failures and leave ride null, while others let
 * exceptions leave the constructor. parseGeocode wraps the geocode mode and turns a false value or
 * any failure into null. The no-argument constructor leaves ride null so a caller can fill it
 * directly, as RideStatusInfo does with a TimeStamp.
 */
package app.rider.model;

import app.model.GeoPoint;
import app.model.TimeOfDay;

import app.odt.trip.AlightingInfo;
import app.odt.trip.AllDoneInfo;
import app.odt.trip.RideApprovedInfo;
import app.odt.trip.BoardingInfo;
import app.odt.trip.RideMissedInfo;
import app.odt.trip.OtherEventInfo;
import app.odt.trip.PlainEventInfo;
import app.odt.trip.RideStatusOnlyInfo;
import app.odt.trip.NoRideTrip;
import app.odt.trip.NotScheduledTrip;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.TripTime;
import app.odt.trip.ScheduledRide;
import app.odt.trip.ScheduledTrip;
import app.odt.trip.WaitingState;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import app.barcode.BarcodeEncoder;

import logging.Log2;

public final class CurrentRideInfo extends BarcodeEncoder {
    /**
     * Its runtime type depends on the branch taken, so readers cast it: parseGeocode casts to
     * GeoPoint and RideStatusTrip.getSummary casts to TimeStamp.
     */
    public Object ride;

    /**
     * In mode 1 with no matching header, ride stays null and only an info line is logged.
     */
    public CurrentRideInfo(Node node, int i) {
        super(0);
        switch (i) {
            case 1: {
                Log2.info("currentRide", "in constructor of SelnoNorCurrentRideInfo");
                Symbol notComing = Symbol.selnoNorTripNotComing;
                // Headers are tested in a fixed order and the first match wins.
                boolean isNotComing = BarcodeEncoder.hasHeader(node, notComing);
                // Starting at null means the not-coming, unscheduled-past and not-approved
                // branches store null when their guarded parse throws.
                Ride rideState = null;
                if (isNotComing) {
                    try {
                        SexpList list = BarcodeEncoder.getList(node, notComing);
                        TripTime parsedRide = TripTime.parse(list.getNode(1));
                        list.hasValueAt(2);
                        rideState = new RideStatusOnlyInfo(parsedRide);
                    } catch (Throwable th) {
                        Log2.error("OdtNotComing", th);
                    }
                    this.ride = rideState;
                } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripAlightNext)) {
                    // The alight-next header needs no further parsing and maps straight to the
                    // shared NoRideTrip instance.
                    this.ride = NoRideTrip.INSTANCE;
                } else {
                    if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripAlighting)) {
                        this.ride = AlightingInfo.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripAllDone)) {
                        this.ride = AllDoneInfo.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripBoarding)) {
                        this.ride = BoardingInfo.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripNotScheduledForFuture)) {
                        this.ride = NotScheduledTrip.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripMissedRide)) {
                        this.ride = RideMissedInfo.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripCancelled)) {
                        // This branch has no try block, so a failure in getList or TripTime.parse
                        // escapes the constructor; RideStatusTrip.parse logs its own failures and
                        // returns null, which PlainEventInfo then receives.
                        SexpList list = BarcodeEncoder.getList(node, Symbol.selnoNorTripCancelled);
                        this.ride = new PlainEventInfo(TripTime.parse(list.getNode(1)), RideStatusTrip.parse(list.getNode(2)));
                    } else {
                        if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripApproved)) {
                            this.ride = RideApprovedInfo.parse(node);
                        } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripOnJourney)) {
                            this.ride = ScheduledRide.parse(node);
                        } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripOnboard)) {
                            this.ride = WaitingState.parse(node);
                        } else {
                            // Slot 1 is read as the trip time and slot 2 as a selnoNorTripInfo
                            // record, the same layout the not-approved branch below expects.
                            Symbol unscheduledPast = Symbol.selnoNorTripUnscheduledPast;
                            if (BarcodeEncoder.hasHeader(node, unscheduledPast)) {
                                try {
                                    SexpList list = BarcodeEncoder.getList(node, unscheduledPast);
                                    TripTime parsedRide = TripTime.parse(list.getNode(1));
                                    RideStatusTrip trip = RideStatusTrip.parse(list.getNode(2));
                                    rideState = new ScheduledTrip(parsedRide, trip);
                                } catch (Throwable th) {
                                    Log2.error("OdtUnscheduledPast", th);
                                }
                                this.ride = rideState;
                            } else {
                                Symbol notApproved = Symbol.selnoNorTripNotApproved;
                                if (BarcodeEncoder.hasHeader(node, notApproved)) {
                                    try {
                                        SexpList list = BarcodeEncoder.getList(node, notApproved);
                                        TripTime parsedRide = TripTime.parse(list.getNode(1));
                                        RideStatusTrip trip = RideStatusTrip.parse(list.getNode(2));
                                        rideState = new OtherEventInfo(parsedRide, trip);
                                    } catch (Throwable th) {
                                        Log2.error("OdtRideNotApprovedInfo", th);
                                    }
                                    this.ride = rideState;
                                } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorTripNextStop)) {
                                    this.ride = RideDetails.parse(node);
                                } else {
                                    // Reached only when none of the headers above matched; the
                                    // result is just a log line and ride stays null.
                                    StringBuilder builder = new StringBuilder("Unknown header [");
                                    String header;
                                    // The log label is the first element's atom text when that
                                    // element is an atom, and a fixed error string otherwise.
                                    if (node instanceof Atom) {
                                        header = "Error: Not an atom";
                                    } else {
                                        Node first = ((SexpList) node).getNode(0);
                                        header = first instanceof SexpList ? "Error: Header is a list" : ((Atom) first).value.getText();
                                    }
                                    Log2.info("currentRide", builder.append(header).append("]").toString());
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3:
                // Integer slot 1 of the time list goes to TimeOfDay.fromMinuteOfDay; requireList
                // is used here, while the other modes use getList.
                this.ride = TimeOfDay.fromMinuteOfDay(BarcodeEncoder.requireList(node, Symbol.time).getIntegerAt(1));
                return;
            default: {
                // Slots 1 to 3 of the integer geocode list hold latitude, longitude and altitude,
                // in that order.
                SexpList list = BarcodeEncoder.getList(node, Symbol.integerGeocode);
                Integer lat = Atom.asInteger(list.getNode(1));
                Integer lng = Atom.asInteger(list.getNode(2));
                Integer altitude = Atom.asInteger(list.getNode(3));
                // Unboxing here throws if asInteger gave null for latitude or longitude, which
                // parseGeocode turns into a null result; altitude stays boxed and may be null.
                int latValue = lat;
                int lngValue = lng;
                GeoPoint geoPoint = new GeoPoint();
                geoPoint.latMicro = latValue;
                geoPoint.lngMicro = lngValue;
                this.ride = geoPoint;
                geoPoint.altitude = altitude;
                return;
            }
        }
    }

    /**
     * Returns null both for an explicit false value, which marks no location, and for any parse
     * failure, so callers can't tell the two apart.
     */
    public static GeoPoint parseGeocode(Node node) {
        if (node.getSexp().equals(Symbol.falseValue)) {
            return null;
        }
        try {
            return (GeoPoint) new CurrentRideInfo(node, 0).ride;
        } catch (Throwable th) {
            Log2.error("IntegerGeocodeInfo", th);
            return null;
        }
    }

    /**
     * Leaves ride null; the caller must assign it before anything casts it.
     */
    public CurrentRideInfo() {
        super(0);
    }
}
