/*
 * Gson adapter that reads floats from numbers or numeric strings and gives 0 instead of failing on
 * anything else.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : Float 类型解析适配器：数字、数字字符串与 null 都能解析，无法解析时为 0f
 */
public class FloatAdapter extends TypeAdapter<Float> {

    @Override
    public Float read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER) {
            // Read as a double and then narrowed, so the value becomes the nearest float; e.g. 0.1
            // loses digits beyond float precision.
            return (float) in.nextDouble();
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString();
            try {
                // Strings are trimmed and go through BigDecimal, e.g. " 3.25 " gives 3.25f, while
                // "x" gives 0f.
                return new java.math.BigDecimal(value.trim()).floatValue();
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else {
            // Objects and arrays are skipped whole, and like null they give 0f, so the reader
            // stays on the next token.
            in.skipValue();
        }
        return 0f;
    }

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        out.value(value);
    }
}
