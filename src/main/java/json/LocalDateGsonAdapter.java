package json;

import util.Log2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import l9.g_2;
import l9.n_2;

import q9.c_2;
import q9.d_2;

/**
 * GsonAdapter for LocalDate.
 */
public class LocalDateGsonAdapter implements JsonSerializer, JsonDeserializer {

    public final d_2 formatter = c_2.b("yyyy-MM-dd");

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject params = json.getAsJsonObject();
        // The millis are read from the iLocalMillis field of a JSON object, so a plain string or
        // number here fails in getAsJsonObject.
        String val = params.get("iLocalMillis").toString();
        // The stored millis are taken in the g_2.g zone.
        n_2 localDate = new n_2(Long.valueOf(val), g_2.g);

        Log2.debug("LocalDateSerializer", val);
        return localDate;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final JsonElement serialize(final Object obj, final Type type, final JsonSerializationContext jsonSerializationContext) {
        // Output is a yyyy-MM-dd string while input expects an object, so serialized values do not
        // read back through this adapter.
        final n_2 value = (n_2) obj;

        d_2 formatter = this.formatter;
        Log2.debug("LocalDateSerializer", formatter.c(value));
        String formatted = formatter.c(value);
        return new JsonPrimitive(formatted);
    }
}
