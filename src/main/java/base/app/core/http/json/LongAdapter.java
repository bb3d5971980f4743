/*
 * Gson adapter that reads longs from numbers or numeric strings and gives 0 instead of failing on
 * anything else.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : Long 类型解析适配器：数字、数字字符串与 null 都能解析，无法解析时为 0L
 */
public class LongAdapter extends TypeAdapter<Long> {

    @Override
    public Long read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER) {
            // The number is taken as its literal text and parsed by BigDecimal rather than through
            // a double, so 9007199254740993 keeps every digit; a fraction such as 12.7 is
            // truncated to 12.
            return new java.math.BigDecimal(in.nextString()).longValue();
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString();
            try {
                // Strings are trimmed and take the same BigDecimal path, so "42" and 42 read
                // alike, while "abc" gives 0.
                return new java.math.BigDecimal(value.trim()).longValue();
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else {
            // Objects and arrays are skipped whole and, like null, read as 0.
            in.skipValue();
        }
        return 0L;
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }
}
