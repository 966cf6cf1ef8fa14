/*
 * Sends requests that carry no arguments beyond what buildRequest supplies, with the single kind
 * field choosing which one. getServiceName and getOpcode map the same number to a matching name
 * and opcode, while every branch of parseResponse builds the same bare list. Any kind outside 0 to
 * 11, including a negative one, falls to the logout case, so an unknown kind produces a logout
 * message rather than an error.
 */
package app.selnonor.state;

import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class SimpleGetRequest extends BaseRequest {
    /**
     * Meaningful values are 0 to 11, and each number must name the same request in getServiceName
     * and getOpcode.
     */
    public final int kind;

    public SimpleGetRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public String getServiceName() {
        switch (kind) {
            case 0: return "SelnoNorGetAbout";
            case 1: return "SelnoNorGetAnnouncement";
            case 2: return "SelnoNorGetCancelledRides";
            // Kinds 3 and 10 use service names without the SelnoNor prefix that the other kinds
            // carry.
            case 3: return "GetCurrentRide";
            case 4: return "SelnoNorGetFavouriteRides";
            case 5: return "SelnoNorGetFutureRides";
            case 6: return "SelnoNorGetHelpLink";
            case 7: return "SelnoNorGetParaAccountInfoRequest";
            case 8: return "SelnoNorGetPastRides";
            case 9: return "SelnoNorGetPaymentTypesRequest";
            case 10: return "GetServiceAreas";
            case 11: return "SelnoNorGetSignupFlag";
            // The default also catches every unlisted kind, so a mistyped number silently becomes
            // a logout request.
            default: return "SelnoNorLogout";
        }
    }

    @Override
    public Message2 parseResponse() {
        // Every case returns the same list with nothing appended. A kind that needs arguments
        // would need its own body here, while the two other switches only need a new name and
        // opcode.
        switch (kind) {
            case 0: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 1: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 2: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 3: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 4: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 5: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 6: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 7: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 8: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 9: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 10: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            case 11: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
            default: {
                SexpList r = buildRequest();
                return r.getSexp();
            }
        }
    }

    @Override
    public Symbol getOpcode() {
        switch (kind) {
            case 0: return Symbol.selnoNorGetAbout;
            case 1: return Symbol.selnoNorGetAnnouncement;
            // The opcodes for kinds 2, 3, 5 and 8 are named with Trips, while their service names
            // say Rides; the pairing is by kind number, not by name.
            case 2: return Symbol.selnoNorGetCancelledTrips;
            case 3: return Symbol.selnoNorGetCurrentTrip;
            case 4: return Symbol.selnoNorGetFavouriteRides;
            case 5: return Symbol.selnoNorGetFutureTrips;
            case 6: return Symbol.selnoNorGetHelpLink;
            case 7: return Symbol.selnoNorGetParaAccountInfo;
            case 8: return Symbol.selnoNorGetPastTrips;
            case 9: return Symbol.selnoNorGetParaPaymentTypes;
            case 10: return Symbol.selnoNorGetServiceAreas;
            case 11: return Symbol.selnoNorGetSignupFlag;
            // Kind 12 and above fall here, matching the logout service name above.
            default: return Symbol.selnoNorLogout;
        }
    }
}
