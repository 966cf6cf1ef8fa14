/*
 * Gson adapter for Joda LocalDate that writes dates as yyyy-MM-dd text and reads back either that
 * text or an object holding an iLocalMillis field.
 */
package json;

import logging.Log2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * GsonAdapter for LocalDate.
 */
public class LocalDateGsonAdapter implements JsonSerializer, JsonDeserializer {

    /**
     * Pattern yyyy-MM-dd: a four-digit year, then a two-digit month and a two-digit day, joined by
     * hyphens.
     */
    public final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // The yyyy-MM-dd text that serialize writes, or the object plain Gson writes.
        if (!json.isJsonObject()) {
            return formatter.parseLocalDate(json.getAsString());
        }
        final JsonObject params = json.getAsJsonObject();
        // JsonObject.get returns null when the field is absent, so an object without iLocalMillis
        // throws NullPointerException here; for a number element, toString gives its digits, which
        // Long.valueOf then reads.
        String val = params.get("iLocalMillis").toString();
        // The stored millis are taken in the UTC zone.
        LocalDate localDate = new LocalDate(Long.valueOf(val), DateTimeZone.UTC);

        Log2.debug("LocalDateSerializer", val);
        // With iLocalMillis of 86400000, exactly one day of millis, the result is the day after
        // the epoch date.
        return localDate;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final JsonElement serialize(final Object obj, final Type type, final JsonSerializationContext jsonSerializationContext) {
        final LocalDate value = (LocalDate) obj;

        DateTimeFormatter formatter = this.formatter;
        // Logs the same formatted text that is returned.
        Log2.debug("LocalDateSerializer", formatter.print(value));
        String formatted = formatter.print(value);
        return new JsonPrimitive(formatted);
    }
}
