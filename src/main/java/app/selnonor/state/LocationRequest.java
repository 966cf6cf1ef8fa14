/*
 * Covers four location messages chosen by kind, which share two loosely typed fields whose real
 * types are fixed by the cases that cast them. Kind 0 geocodes a TripState's text and id, and kind
 * 1 asks for a service day from a string and an IntTriple date. Kind 2 requests transfer routes
 * for a session at a date-time, and any other kind checks a location against a geofence. A subject
 * or context of the wrong type is accepted by the constructor and throws ClassCastException only
 * when parseResponse runs.
 */
package app.selnonor.state;

import java.io.Serializable;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import org.joda.time.ReadableDateTime;
import org.joda.time.DateTime;
import app.model.IntTriple;
import app.lorrenia.StringToken;
import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.GlobalState;
import app.trip.TripState;
import app.value.LongValue;
import app.value.Symbol;

/**
 * Request chosen by kind. Casts of subject and context depend on kind: 0 expects TripState with
 * StringToken, 1 String with IntTriple, 2 DateFields with StringToken, and any other value
 * SelnoNorLocationToken with StringToken.
 */
public final class LocationRequest extends BaseRequest {
    public final int kind;
    public final Object subject;
    public final Serializable context;

    public LocationRequest(Serializable subject, Serializable context, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
    }

    /**
     * Shortcut for kind 0: the trip state becomes subject and the session token becomes context.
     */
    public LocationRequest(StringToken token, TripState state) {
        this.kind = 0;
        this.subject = state;
        this.context = token;
    }

    @Override
    public String getServiceName() {
        switch (kind) {
            case 0: return "SelnoNorGeocode";
            case 1: return "SelnoNorGetServiceDay";
            case 2: return "SelnoNorTransferRoutes";
            default: return "SelnoNorInsideGeofenceCheckRequest";
        }
    }

    @Override
    public Message2 parseResponse() {
        switch (kind) {
            case 0: {
                SexpList r = buildRequest();
                r.addString(((StringToken) context).value);
                TripState state = (TripState) subject;
                r.addString(state.text);
                // The trip's id is sent as a LongValue after its text.
                r.addSexp(new LongValue(state.id));
                return r.getSexp();
            }
            case 1: {
                SexpList r = buildRequest();
                r.addString((String) subject);
                r.addDate((IntTriple) context);
                return r.getSexp();
            }
            case 2: {
                // Kind 2 casts subject to DateTime and reads all five fields before the message
                // list is started.
                ReadableDateTime date = (DateTime) subject;
                int year = date.getYear();
                int month = date.getMonthOfYear();
                int day = date.getDayOfMonth();
                int hour = date.getHourOfDay();
                int minute = date.getMinuteOfHour();
                String pickupCode = GlobalState.pickupCode;
                SexpList r = buildRequest();
                r.addString(((StringToken) context).value);
                SexpList timeRequest = new SexpList(Symbol.simpleDateTime);
                // Uses the same yyyymmdd and minutes-since-midnight packing as the other requests,
                // so 08:15 gives 495.
                timeRequest.addInteger(month * 100 + year * 10000 + day);
                timeRequest.addInteger(hour * 60 + minute);
                timeRequest.addString(pickupCode == null ? "" : pickupCode);
                r.addSexp(timeRequest.getSexp());
                return r.getSexp();
            }
            default: {
                SexpList r = buildRequest();
                if (subject instanceof app.model.GeoPoint) { // the address map's point, checked in the new ride's area
                    // For a point, the list holds the integerGeocode symbol, the latitude and
                    // longitude fields as given, and 0. context is ignored, and the service area
                    // comes from the global time settings instead.
                    r.addSexp(new SexpList(Symbol.integerGeocode, ((app.model.GeoPoint) subject).latMicro, ((app.model.GeoPoint) subject).lngMicro, 0).getSexp());
                    r.addString(GlobalState.getTimeSettings().serviceArea.value);
                    return r.getSexp();
                }
                // Otherwise subject must be a SelnoNorLocationToken and context a StringToken.
                r.addNamedValue((SelnoNorLocationToken) subject);
                r.addString(((StringToken) context).value);
                return r.getSexp();
            }
        }
    }

    @Override
    public Symbol getOpcode() {
        switch (kind) {
            case 0: return Symbol.selnoNorGeocode;
            case 1: return Symbol.selnoNorGetServiceDay;
            case 2: return Symbol.selnoNorGetTransferRoutes;
            default: return Symbol.selnoNorInsideGeofenceCheck;
        }
    }
}
