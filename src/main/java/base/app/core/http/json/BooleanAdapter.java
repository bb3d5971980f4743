/*
 * Gson adapter that reads loosely typed boolean fields from server JSON and returns false rather
 * than failing for values it does not recognise.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : boolean 类型解析适配器：1 或 "true"/"1" 为 true，其余为 false
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Only the number 1 is true; any other whole number, e.g. 0 or 2, gives false.
                return in.nextInt() == 1;
            case STRING:
                String value = in.nextString();
                // Case is ignored only for "true": "TRUE" is true, while "yes" or " 1" with a
                // space give false.
                return "true".equalsIgnoreCase(value) || "1".equals(value);
            case NULL:
                in.nextNull();
                return false;
            default:
                // Objects and arrays are consumed whole, so the reader stays aligned with the
                // surrounding JSON.
                in.skipValue();
                return false;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
