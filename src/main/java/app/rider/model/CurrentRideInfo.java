package app.rider.model;

import app.model.GeoPoint;
import app.model.TimeOfDay;

import app.odt.trip.AlightingTrip;
import app.odt.trip.AllDoneTrip;
import app.odt.trip.ApprovedTrip;
import app.odt.trip.BoardingTrip;
import app.odt.trip.MissedRideTrip;
import app.odt.trip.NotApprovedTrip;
import app.odt.trip.NotComingTrip;
import app.odt.trip.Ride;
import app.odt.trip.RideDetails;
import app.odt.trip.RideState;
import app.odt.trip.ScheduledRide;
import app.odt.trip.ScheduledTrip;
import app.odt.trip.UnscheduledPastTrip;
import app.odt.trip.WaitingState;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import base.BarcodeEncoder;

import logging.Log2;

/**
 * Holder whose ride field type depends on the constructor mode: 1 gives a ride state, 3 a
 * TimeOfDay, any other value a GeoPoint.
 */
public final class CurrentRideInfo extends BarcodeEncoder {
    public Object ride;

    public CurrentRideInfo(Node node, int i) {
        super(0);
        switch (i) {
            case 1: {
                Log2.info("currentRide", "in constructor of SelnoNorCurrentRideInfo");
                Symbol notComing = Symbol.odtNotComing;
                // Headers are tested in a fixed order and the first match wins; odtNoRide and
                // odtRideClosed deliberately leave ride null.
                boolean isNotComing = BarcodeEncoder.hasHeader(node, notComing);
                RideState rideState = null;
                if (isNotComing) {
                    // A parse failure here is logged and leaves ride null instead of failing the
                    // whole object.
                    try {
                        SexpList list = BarcodeEncoder.getList(node, notComing);
                        Ride parsedRide = Ride.parse(list.getNode(1));
                        list.hasValueAt(2);
                        rideState = new NotComingTrip(parsedRide);
                    } catch (Throwable th) {
                        Log2.error("OdtNotComing", th);
                    }
                    this.ride = rideState;
                } else if (!BarcodeEncoder.hasHeader(node, Symbol.odtNoRide)) {
                    if (BarcodeEncoder.hasHeader(node, Symbol.odtAlighting)) {
                        this.ride = AlightingTrip.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.odtAllDone)) {
                        this.ride = AllDoneTrip.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.odtBoarding)) {
                        this.ride = BoardingTrip.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.odtScheduled)) {
                        this.ride = ScheduledTrip.parse(node);
                    } else if (BarcodeEncoder.hasHeader(node, Symbol.odtMissedRide)) {
                        this.ride = MissedRideTrip.parse(node);
                    } else if (!BarcodeEncoder.hasHeader(node, Symbol.odtRideClosed)) {
                        if (BarcodeEncoder.hasHeader(node, Symbol.odtApproved)) {
                            this.ride = ApprovedTrip.parse(node);
                        } else if (BarcodeEncoder.hasHeader(node, Symbol.odtScheduledRide)) {
                            this.ride = ScheduledRide.parse(node);
                        } else if (BarcodeEncoder.hasHeader(node, Symbol.odtWaiting)) {
                            this.ride = WaitingState.parse(node);
                        } else {
                            Symbol unscheduledPast = Symbol.odtUnscheduledPast;
                            if (BarcodeEncoder.hasHeader(node, unscheduledPast)) {
                                try {
                                    SexpList list = BarcodeEncoder.getList(node, unscheduledPast);
                                    Ride parsedRide = Ride.parse(list.getNode(1));
                                    RideStatusTrip trip = RideStatusTrip.parse(list.getNode(2));
                                    rideState = new UnscheduledPastTrip(parsedRide, trip);
                                } catch (Throwable th) {
                                    Log2.error("OdtUnscheduledPast", th);
                                }
                                this.ride = rideState;
                            } else {
                                Symbol notApproved = Symbol.odtRideNotApproved;
                                if (BarcodeEncoder.hasHeader(node, notApproved)) {
                                    try {
                                        SexpList list = BarcodeEncoder.getList(node, notApproved);
                                        Ride parsedRide = Ride.parse(list.getNode(1));
                                        RideStatusTrip trip = RideStatusTrip.parse(list.getNode(2));
                                        rideState = new NotApprovedTrip(parsedRide, trip);
                                    } catch (Throwable th) {
                                        Log2.error("OdtRideNotApprovedInfo", th);
                                    }
                                    this.ride = rideState;
                                } else if (BarcodeEncoder.hasHeader(node, Symbol.odtRideDetails)) {
                                    this.ride = RideDetails.parse(node);
                                } else {
                                    // An unmatched header is only logged; ride stays null.
                                    StringBuilder builder = new StringBuilder("Unknown header [");
                                    String header;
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
                this.ride = TimeOfDay.parse(BarcodeEncoder.getList(node, Symbol.timeOfDay).getIntegerAt(1));
                return;
            // Geocode list: nodes 1 and 2 are latitude and longitude in micro-degrees, node 3 an
            // optional altitude.
            default: {
                SexpList list = BarcodeEncoder.getList(node, Symbol.integerGeocode);
                Integer lat = Atom.asInteger(list.getNode(1));
                Integer lng = Atom.asInteger(list.getNode(2));
                Integer altitude = Atom.asInteger(list.getNode(3));
                // Unboxing throws if latitude or longitude is absent, which parseGeocode catches
                // and turns into null.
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

    public static GeoPoint parseGeocode(Node node) {
        // A literal false value means no location and yields null without logging.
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

    public CurrentRideInfo() {
        super(0);
    }
}
