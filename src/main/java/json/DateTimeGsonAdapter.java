/*
 * Gson adapter that converts Joda LocalTime values to and from ISO hour-minute-second-millis text,
 * mapping the empty string and null onto each other in both directions.
 */
package json;

import java.util.concurrent.atomic.AtomicReference;
import app.selnonor.state.StateUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Gson adapter that parses and prints date-times with a shared formatter;
 * an empty string stands for null.
 */
public class DateTimeGsonAdapter implements JsonDeserializer, JsonSerializer {

    /**
     * ISO HH:mm:ss.SSS, so text such as 14:05:30.250 parses to that local time and prints back
     * unchanged.
     */
    public static final DateTimeFormatter FORMATTER = ISODateTimeFormat.hourMinuteSecondMillis();

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext ctx) {
        String rawState = json.getAsString();

        // Empty text becomes null here, matching serialize, which writes "" for a null value.
        if(rawState.length() == 0) {
            return null;
        }
        return FORMATTER.parseLocalTime(rawState);
    }

    @Override
    public final JsonElement serialize(final Object o, final Type typeOfT, final JsonSerializationContext context) {
        // The cast throws ClassCastException for anything other than a LocalTime or null.
        final LocalTime src = (LocalTime) o;
        String convertedToText = src == null ? "" : FORMATTER.print(src);
        return new JsonPrimitive(convertedToText);
    }
}
