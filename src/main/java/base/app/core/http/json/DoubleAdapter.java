/*
 * Gson adapter that reads doubles from numbers or numeric strings and gives 0 instead of failing
 * on anything else.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : Double 类型解析适配器：数字、数字字符串与 null 都能解析，无法解析时为 0d
 */
public class DoubleAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER) {
            return in.nextDouble();
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString();
            try {
                // Trimmed and parsed by BigDecimal, so " 12.50 " gives 12.5 and "1e3" gives
                // 1000.0, while "abc" or "NaN" give 0.
                return new java.math.BigDecimal(value.trim()).doubleValue();
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else {
            // Skipping the whole value keeps the reader aligned when an object or array appears
            // where a number was expected.
            in.skipValue();
        }
        // A JSON null also ends up here, so the field gets 0 and never null.
        return 0d;
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }
}
