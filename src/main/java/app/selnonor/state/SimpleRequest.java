/*
 * Sends single-argument requests picked by kind, with the argument held in payload. Kinds 0 to 8
 * cast payload to String, and any other kind casts it to TripState and sends its text and id. The
 * three switches must stay in step, since one number gives the service name, the opcode and the
 * argument layout.
 */
package app.selnonor.state;

import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trip.TripState;
import app.value.LongValue;
import app.value.StringValue;
import app.value.Symbol;

public final class SimpleRequest extends BaseRequest {
    public final int kind;
    /**
     * Its required type depends on kind, and a mismatch throws ClassCastException only when
     * parseResponse runs.
     */
    public final Object payload;

    public SimpleRequest(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public String getServiceName() {
        switch (kind) {
            case 0: return "SelnoNorCancelTrip";
            case 1: return "DeleteFavouriteRide";
            case 2: return "SelnoNorForgottenPassword";
            // Kinds 3 and 6 share the service name GetStopCount but map to different opcodes,
            // selnoNorGetNextStops and selnoNorGetStopCount.
            case 3: return "GetStopCount";
            case 4: return "SelnoNorGetPickupStopCountRequest";
            case 5: return "GetServiceAreaGeofence";
            case 6: return "GetStopCount";
            case 7: return "SelnoNorHideTrip";
            case 8: return "SelnoNorRemoveAccountRequest";
            // Any kind from 9 upward, or below 0, selects the general geocode request.
            default: return "SelnoNorGetGeneralGeocodeRequest";
        }
    }

    @Override
    public Message2 parseResponse() {
        switch (kind) {
            case 0: {
                SexpList r = buildRequest();
                // Kinds 0, 2 and 7 wrap the string with StringValue.of and addSexp, while kinds 1,
                // 3, 4, 5, 6 and 8 use addString. Keep each kind's call when editing, since the
                // two paths build the value through different methods.
                r.addSexp(StringValue.of((String) payload));
                return r.getSexp();
            }
            case 1: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            case 2: {
                SexpList r = buildRequest();
                r.addSexp(StringValue.of((String) payload));
                return r.getSexp();
            }
            case 3: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            case 4: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            case 5: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            case 6: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            case 7: {
                SexpList r = buildRequest();
                r.addSexp(StringValue.of((String) payload));
                return r.getSexp();
            }
            case 8: {
                SexpList r = buildRequest();
                r.addString((String) payload);
                return r.getSexp();
            }
            default: {
                SexpList r = buildRequest();
                // The default is a general geocode of a trip state: its text, then its id as a
                // LongValue. This is the same layout as LocationRequest kind 0, but without the
                // session token.
                TripState state = (TripState) payload;
                r.addString(state.text);
                r.addSexp(new LongValue(state.id));
                return r.getSexp();
            }
        }
    }

    @Override
    public Symbol getOpcode() {
        switch (kind) {
            case 0: return Symbol.selnoNorCancelTrip;
            case 1: return Symbol.selnoNorDeleteFavouriteRide;
            case 2: return Symbol.selnoNorForgottenPassword;
            case 3: return Symbol.selnoNorGetNextStops;
            case 4: return Symbol.selnoNorGetPickupStopCount;
            case 5: return Symbol.selnoNorGetServiceAreaGeofence;
            case 6: return Symbol.selnoNorGetStopCount;
            case 7: return Symbol.selnoNorHideTrip;
            case 8: return Symbol.selnoNorRemoveAccount;
            default: return Symbol.selnoNorGeneralGeocode;
        }
    }
}
