package json;

import app.selnonor.state.StateUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

import l9.g_2;
import l9.p;

import n9.u_2;

import q9.d_2;
import q9.w_2;
import q9.x_2;
import q9.y_2;

import r9.h;

/**
 * Gson adapter that parses and prints date-times with a shared formatter;
 * an empty string stands for null.
 */
public class DateTimeGsonAdapter implements JsonDeserializer, JsonSerializer {

    public static final d_2 FORMATTER = x_2.B;

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext ctx) {
        String rawState = json.getAsString();

        // An empty string deserializes to null, mirroring serialize writing "" for null.
        if(rawState.length() == 0) {
            return null;
        }
        d_2 formatter = FORMATTER;
        y_2 parser = formatter.b;
        // A formatter without a parser cannot read text, so this is rejected up front.
        if(parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        AtomicReference zoneCacheRef = l9.d_2.a;
        u8.d_2 coreChrono = u_2.r0();
        u8.d_2 chrono = formatter.d;
        if(chrono != null) {
            coreChrono = chrono;
        }

        g_2 zone = formatter.e;
        u8.d_2 finalChronology = (zone != null ? coreChrono.j0(zone) : coreChrono).i0();
        q9.u_2 parseContext = new q9.u_2(finalChronology, formatter.c);
        // A negative result marks a failure; its bitwise complement is the position where parsing
        // stopped.
        int newPos = parser.b(parseContext, rawState, 0);
        if(newPos >= 0) {
            // Parsing must consume the whole string; trailing text falls through to the error
            // below.
            if(newPos >= rawState.length()) {
                long instantMillis = parseContext.b(rawState);
                Integer parsedOffset = parseContext.e;
                // A parsed numeric offset takes precedence over a parsed zone.
                if(parsedOffset != null) {
                    int offsetMillis = parsedOffset;
                    l9.u_2 utcZone = g_2.g;
                    // an offset must stay within one day
                    if(offsetMillis < -86399999 || offsetMillis > 86399999) {
                        throw new IllegalArgumentException(StateUtils.concat("Millis out of range: ", offsetMillis));
                    }
                    String offsetId = g_2.p(offsetMillis);
                    // Offset zero uses the shared g_2.g zone instead of building a fixed one.
                    finalChronology = finalChronology.j0(offsetMillis == 0 ? g_2.g : new h(offsetId, null, offsetMillis, offsetMillis));
                } else {
                    g_2 parsedZone = parseContext.d;
                    if(parsedZone != null) {
                        finalChronology = finalChronology.j0(parsedZone);
                    }
                }

                if(finalChronology == null) {
                    finalChronology = u_2.r0();
                }

                // The instant is converted to local millis in the g_2.g zone before the result is
                // built.
                long ms = finalChronology.D().f(instantMillis, g_2.g);
                u8.d_2 resultChrono = finalChronology.i0();
                return new p(ms, resultChrono);
            }
        } else {
            newPos = ~newPos;
        }

        // Reached on a parse failure or on a partial parse; the message includes the failing
        // position.
        throw new IllegalArgumentException(w_2.c(rawState, newPos));
    }

    @Override
    public final JsonElement serialize(final Object o, final Type typeOfT, final JsonSerializationContext context) {
        final p src = (p) o;
        String convertedToText = src == null ? "" : FORMATTER.c(src);
        return new JsonPrimitive(convertedToText);
    }
}
