/*
 * Builds the request for recent locations in a session. It sends the session token's value, the
 * filter through addDate, and a simpleDateTime list made from window. The date-time list has the
 * same layout as in the ride requests and likewise reads the shared GlobalState.pickupCode.
 */
package app.selnonor.state;

import org.joda.time.ReadableDateTime;
import org.joda.time.DateTime;
import app.model.IntTriple;
import app.lorrenia.StringToken;
import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.GlobalState;
import app.value.Symbol;

public final class GetRecentLocationsRequest extends BaseRequest {
    public final StringToken session;
    public final IntTriple filter;
    public final DateTime window;

    public GetRecentLocationsRequest(StringToken session, IntTriple filter, DateTime window) {
        this.session = session;
        this.filter = filter;
        this.window = window;
    }

    @Override
    public String getServiceName() {
        return "SelnoNorGetRecentLocations";
    }

    @Override
    public Message2 parseResponse() {
        SexpList r = buildRequest();
        r.addString(session.value);
        r.addDate(filter);
        // window must be non-null, since all five date and time fields are read from it.
        ReadableDateTime date = window;
        int year = date.getYear();
        int month = date.getMonthOfYear();
        int day = date.getDayOfMonth();
        int hour = date.getHourOfDay();
        int minute = date.getMinuteOfHour();
        String pickupCode = GlobalState.pickupCode;
        SexpList timeRequest = new SexpList(Symbol.simpleDateTime);
        // Packed as yyyymmdd: month 12, day 31 add 1231 to year*10000. The next integer is minutes
        // since midnight, so 23:59 gives 1439.
        timeRequest.addInteger(month * 100 + year * 10000 + day);
        timeRequest.addInteger(hour * 60 + minute);
        // A null pickup code is sent as an empty string.
        timeRequest.addString(pickupCode == null ? "" : pickupCode);
        r.addSexp(timeRequest.getSexp());
        return r.getSexp();
    }

    @Override
    public Symbol getOpcode() {
        return Symbol.selnoNorGetRecentLocations;
    }
}
