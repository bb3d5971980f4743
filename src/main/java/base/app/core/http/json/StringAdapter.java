/*
 * Gson adapter that accepts numbers and booleans where text is expected. Null and other token
 * types read as null.
 */
package base.app.core.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : String 类型解析适配器：数字与布尔值转为文本，null 保持为 null
 */
public class StringAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case STRING:
            case NUMBER:
                // For a number, nextString returns the literal as written, e.g. 1.50 stays "1.50"
                // rather than becoming "1.5".
                return in.nextString();
            case BOOLEAN:
                // E.g. true becomes the text "true".
                return String.valueOf(in.nextBoolean());
            case NULL:
                in.nextNull();
                return null;
            default:
                in.skipValue();
                // Objects and arrays are skipped whole and read as null, the same as a JSON null.
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }
}
