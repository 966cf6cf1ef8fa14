/*
 * Builds the message that books a ride, either immediate or scheduled for a date and time, from
 * values fixed at construction. parseResponse appends them in a fixed order to the list from
 * buildRequest. The immediate flag decides what fills the two slots after it: two false
 * placeholders, or a simpleDateTime list plus a direction code. Both branches add two values, so
 * later positions stay aligned. Scheduling also reads the shared GlobalState.pickupCode.
 */
package app.selnonor.state;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import org.joda.time.LocalTime;
import org.joda.time.LocalDate;
import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.GlobalState;
import client.ShortToken;
import app.value.StringValue;
import app.value.Symbol;

public final class AddRideRequest extends BaseRequest {
    public final String name;
    /**
     * Read only when immediate is false. In that case schedule and time must both be non-null, or
     * parseResponse throws a NullPointerException.
     */
    public final LocalDate schedule;
    public final SelnoNorLocationToken pickup;
    public final boolean immediate;
    public final int pickupIndex;
    public final int serviceDay;
    public final int passengers;
    public final LocalTime time;
    public final SelnoNorLocationToken dropoff;
    public final ShortToken fromStop;
    public final ShortToken toStop;
    public final boolean roundTrip;
    public final String note;
    public final String contact;
    public final String email;
    public final int seatCount;

    public AddRideRequest(String name, SelnoNorLocationToken pickup, SelnoNorLocationToken dropoff, boolean immediate, LocalDate schedule, LocalTime time, int pickupIndex, int passengers, int serviceDay, ShortToken fromStop, ShortToken toStop, boolean roundTrip, String note, String contact, String email, int seatCount) {
        this.name = name;
        this.schedule = schedule;
        this.pickup = pickup;
        this.immediate = immediate;
        this.pickupIndex = pickupIndex;
        this.serviceDay = serviceDay;
        this.passengers = passengers;
        this.time = time;
        this.dropoff = dropoff;
        this.fromStop = fromStop;
        this.toStop = toStop;
        this.roundTrip = roundTrip;
        this.note = note;
        this.contact = contact;
        this.email = email;
        this.seatCount = seatCount;
    }

    @Override
    public String getServiceName() {
        return "SelnoNorAddRide";
    }

    @Override
    public Message2 parseResponse() {
        SexpList r = buildRequest();
        r.addString(name);
        r.addNamedValue(pickup);
        r.addNamedValue(dropoff);
        // Sends pickupIndex plus seatCount in one slot. seatCount is also sent on its own as the
        // last value.
        r.addInteger(pickupIndex + seatCount);
        r.addSexp(immediate ? Symbol.trueValue : Symbol.falseValue);
        // An immediate ride has no date, time or direction code, so two false symbols hold those
        // slots.
        if (immediate) {
            Symbol falseValue = Symbol.falseValue;
            r.addSexp(falseValue);
            r.addSexp(falseValue);
        } else {
            int year = schedule.getYear();
            int month = schedule.getMonthOfYear();
            int day = schedule.getDayOfMonth();
            int hour = time.getHourOfDay();
            int minute = time.getMinuteOfHour();
            String pickupCode = GlobalState.pickupCode;
            SexpList timeRequest = new SexpList(Symbol.simpleDateTime);
            // Date packed as a decimal yyyymmdd integer: year Y, month 3, day 7 gives Y*10000 +
            // 300 + 7.
            timeRequest.addInteger(month * 100 + year * 10000 + day);
            // Minutes since midnight, so 14:05 becomes 845.
            timeRequest.addInteger(hour * 60 + minute);
            // A null shared pickup code goes out as an empty string, never as null.
            timeRequest.addString(pickupCode == null ? "" : pickupCode);
            r.addSexp(timeRequest.getSexp());
            r.addString(StateUtils.getDirectionCode(serviceDay));
        }
        r.addInteger(passengers);
        ShortToken fromStop = this.fromStop;
        // A missing stop is sent as a false symbol; a present one is sent as its token's value
        // wrapped with StringValue.of.
        r.addSexp(fromStop == null ? Symbol.falseValue : StringValue.of(fromStop.value));
        ShortToken toStop = this.toStop;
        r.addSexp(toStop == null ? Symbol.falseValue : StringValue.of(toStop.value));
        Symbol falseValue2 = Symbol.falseValue;
        // A fixed false value always occupies this slot, ahead of the round-trip flag.
        r.addSexp(falseValue2);
        r.addSexp(roundTrip ? Symbol.trueValue : falseValue2);
        String note = this.note;
        // A null note and the literal text "null" are both sent as false. Any other text,
        // including an empty string, is sent as given.
        if (note != null) {
            if ("null".equals(note)) {
                r.addSexp(falseValue2);
            } else {
                r.addString(note);
            }
        } else {
            r.addSexp(falseValue2);
        }
        r.addString(contact);
        r.addString(email);
        r.addInteger(seatCount);
        return r.getSexp();
    }

    @Override
    public Symbol getOpcode() {
        return Symbol.selnoNorAddTripV2;
    }
}
