/*
 * Stores the details of a favourite ride and, in parseResponse, appends them to the list that
 * buildRequest starts. The result is returned as the outgoing message, under the fixed service
 * name and opcode given by the other two overrides. The order of the add calls fixes each value's
 * slot, so inserting, removing or reordering a field shifts every value after it.
 */
package app.selnonor.state;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import org.joda.time.LocalTime;
import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class AddFavouriteRideRequest extends BaseRequest {
    public final String name;
    public final String notes;
    public final SelnoNorLocationToken pickup;
    public final SelnoNorLocationToken dropoff;
    /**
     * Optional; a null time is sent as -1 minutes.
     */
    public final LocalTime time;
    public final int pickupIndex;
    public final int passengers;
    public final int serviceDay;
    public final int dropIndex;
    public final boolean recurring;

    public AddFavouriteRideRequest(String name, String notes, SelnoNorLocationToken pickup, SelnoNorLocationToken dropoff, LocalTime time, int pickupIndex, int passengers, int serviceDay, int dropIndex, boolean recurring) {
        this.name = name;
        this.notes = notes;
        this.pickup = pickup;
        this.dropoff = dropoff;
        this.time = time;
        this.pickupIndex = pickupIndex;
        this.passengers = passengers;
        this.serviceDay = serviceDay;
        this.dropIndex = dropIndex;
        this.recurring = recurring;
    }

    @Override
    public String getServiceName() {
        return "SelnoNorAddFavouriteRideRequest";
    }

    @Override
    public Message2 parseResponse() {
        SexpList r = buildRequest();
        r.addString(name);
        r.addString(notes);
        r.addNamedValue(pickup);
        r.addNamedValue(dropoff);
        // Time of day in minutes since midnight, e.g. 07:45 gives 7*60+45 = 465. A null time sends
        // -1 instead, which no real value from 0 to 1439 can equal.
        int minutes;
        if (time != null) {
            minutes = time.getHourOfDay() * 60 + time.getMinuteOfHour();
        } else {
            minutes = -1;
        }
        r.addInteger(minutes);
        // This slot carries the sum of both indices (pickupIndex 2 and dropIndex 3 send 5).
        // dropIndex alone is sent again two slots later.
        r.addInteger(pickupIndex + dropIndex);
        r.addInteger(passengers);
        // serviceDay goes out as the string from StateUtils.getDirectionCode, not as a number.
        r.addString(StateUtils.getDirectionCode(serviceDay));
        r.addInteger(dropIndex);
        // The recurring flag is sent as a true or false symbol, not as an integer.
        r.addSexp(recurring ? Symbol.trueValue : Symbol.falseValue);
        return r.getSexp();
    }

    @Override
    public Symbol getOpcode() {
        return Symbol.selnoNorAddFavouriteRide;
    }
}
