/*
 * Gson adapter that reads ints from numbers or numeric strings and gives 0 instead of failing on
 * anything else.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : Integer 类型解析适配器：数字、数字字符串与 null 都能解析，无法解析时为 0
 */
public class IntegerAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER) {
            // The cast from double truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2;
            // values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) in.nextDouble();
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString();
            try {
                // Strings are trimmed and go through BigDecimal, so "2.9" gives 2, the same
                // truncation as the number path, and "abc" gives 0.
                return new java.math.BigDecimal(value.trim()).intValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else {
            // Objects and arrays are skipped whole and, like null, read as 0.
            in.skipValue();
        }
        return 0;
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }
}
