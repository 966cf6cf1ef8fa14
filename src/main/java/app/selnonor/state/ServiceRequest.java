/*
 * Builds one of three outgoing messages, chosen by the kind field: service-area points of interest
 * (kind 0), service-area stops (kind 1), or an added location (any other kind; the four-argument
 * constructor sets it to 2). The first constructor stores a date triple, a context token and a
 * date-time for the first two kinds. The second stores trip state, a point and a string. The
 * untyped fields are cast back in the builder method according to kind, so the constructor used
 * must match the kind. The service name and opcode methods switch on the same value.
 */
package app.selnonor.state;

import java.io.Serializable;

import org.joda.time.DateTime;
import app.model.GeoPoint;
import app.model.IntTriple;
import app.lorrenia.StringToken;
import app.request.BaseRequest;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trip.TripState;
import app.value.LongValue;
import app.value.StringValue;
import app.value.Symbol;

public final class ServiceRequest extends BaseRequest {
   /**
    * Selects the message layout, service name and opcode together; 0 and 1 share one layout.
    */
   public final int kind;
   /**
    * Holds a DateTime for kinds 0 and 1 and a String otherwise.
    */
   public final Object extra;
   public final StringToken session;
   /**
    * Holds an IntTriple date for kinds 0 and 1, which may be null, and a GeoPoint otherwise.
    */
   public final Serializable payload;
   /**
    * Holds a StringToken for kinds 0 and 1, which may be null, and a TripState otherwise.
    */
   public final Object context;

   /**
    * The given kind decides which service is asked; the builder method reads these fields as kind
    * 0 or 1 values.
    */
   public ServiceRequest(StringToken session, IntTriple payload, StringToken context, DateTime extra, int kind) {
      this.kind = kind;
      this.extra = extra;
      this.session = session;
      this.payload = payload;
      this.context = context;
   }

   public ServiceRequest(StringToken session, TripState context, GeoPoint payload, String extra) {
      this.kind = 2;
      this.context = context;
      this.session = session;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final Message2 parseResponse() {
      int kind = this.kind;
      String empty = "";
      Object extra = this.extra;
      Serializable payload = this.payload;
      Object context = this.context;
      StringToken session = this.session;
      switch (kind) {
      case 0: {
         StringToken contextToken = (StringToken) context;
         DateTime dateTime = (DateTime) extra;
         SexpList request = this.buildRequest();
         request.addSexp(StringValue.of(session.value));
         IntTriple date = (IntTriple) payload;
         // When either the date or the context token is missing, two false symbols take the place
         // of both so the later elements keep their positions.
         if (date != null && contextToken != null) {
            request.addDate(date);
            request.addSexp(StringValue.of(contextToken.value));
         } else {
            Symbol falseValue = Symbol.falseValue;
            request.addSexp(falseValue);
            request.addSexp(falseValue);
         }

         // Here extra must be a non-null DateTime, and session must be non-null, or the calls
         // above and below throw.
         int year = dateTime.getYear();
         int month = dateTime.getMonthOfYear();
         int day = dateTime.getDayOfMonth();
         int hour = dateTime.getHourOfDay();
         int minute = dateTime.getMinuteOfHour();
         String pickupCode = GlobalState.pickupCode;
         SexpList dateTimeList = new SexpList(Symbol.simpleDateTime);
         // date as yyyymmdd, time as minutes since midnight
         dateTimeList.addInteger(month * 100 + year * 10000 + day);
         // Time example: 14:30 gives 14 * 60 + 30 = 870.
         dateTimeList.addInteger(hour * 60 + minute);
         // The pickup code is read from shared global state when the message is built, and a null
         // code is sent as an empty string.
         dateTimeList.addString(pickupCode != null ? pickupCode : empty);
         request.addSexp(dateTimeList.build());
         return request.build();
      }
      // Kind 1 builds exactly the same list as kind 0; only the service name and opcode differ.
      case 1: {
         StringToken contextToken = (StringToken) context;
         DateTime dateTime = (DateTime) extra;
         SexpList request = this.buildRequest();
         request.addSexp(StringValue.of(session.value));
         IntTriple date = (IntTriple) payload;
         if (date != null && contextToken != null) {
            request.addDate(date);
            request.addSexp(StringValue.of(contextToken.value));
         } else {
            Symbol falseValue = Symbol.falseValue;
            request.addSexp(falseValue);
            request.addSexp(falseValue);
         }

         int year = dateTime.getYear();
         int month = dateTime.getMonthOfYear();
         int day = dateTime.getDayOfMonth();
         int hour = dateTime.getHourOfDay();
         int minute = dateTime.getMinuteOfHour();
         String pickupCode = GlobalState.pickupCode;
         SexpList dateTimeList = new SexpList(Symbol.simpleDateTime);
         // date as yyyymmdd, time as minutes since midnight
         dateTimeList.addInteger(month * 100 + year * 10000 + day);
         dateTimeList.addInteger(hour * 60 + minute);
         dateTimeList.addString(pickupCode != null ? pickupCode : empty);
         request.addSexp(dateTimeList.build());
         return request.build();
      }
      // Any kind other than 0 or 1 lands here, so context must be a TripState and payload a
      // GeoPoint, or the casts throw.
      default: {
         SexpList request = this.buildRequest();
         request.addString(session.value);
         TripState trip = (TripState) context;
         request.addString(trip.text);
         // The trip id is sent as a long value, not through addInteger.
         long timestamp = trip.id;
         request.addSexp(new LongValue(timestamp));
         GeoPoint point = (GeoPoint) payload;
         // Coordinates are sent as the point's integer micro fields, latitude before longitude.
         request.addInteger(point.latMicro);
         request.addInteger(point.lngMicro);
         request.addString((String) extra);
         return request.build();
      }
      }
   }

   @Override
   public final String getServiceName() {
      // Must stay in step with getOpcode and the builder's switch: same kinds, same default.
      switch (this.kind) {
      case 0:
         return "GetServiceAreaPois";
      case 1:
         return "GetServiceAreaStops";
      default:
         return "SelnoNorAddLocation";
      }
   }

   @Override
   public final Symbol getOpcode() {
      switch (this.kind) {
      case 0:
         return Symbol.selnoNorGetServiceAreaPois;
      case 1:
         return Symbol.selnoNorGetServiceAreaStops;
      default:
         return Symbol.selnoNorAddLocation;
      }
   }
}
