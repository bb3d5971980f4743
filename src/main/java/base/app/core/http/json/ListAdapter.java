/*
 * Gson deserializer for List fields that returns an empty list, not an error, when the JSON value
 * is an object, string or number instead of an array.
 */
package base.app.core.http.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : List 类型解析适配器：不是数组时得到空列表
 */
public class ListAdapter implements JsonDeserializer<List<?>> {

    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Each call builds a new ArrayList, so no two fields share a list.
        List<Object> list = new ArrayList<>();
        if (!json.isJsonArray()) {
            return list;
        }
        // For List<Foo> the first type argument drives each item's decoding; a raw List has no
        // argument, so items are decoded as Object.
        Type itemType = typeOfT instanceof ParameterizedType
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
        for (JsonElement element : json.getAsJsonArray()) {
            // Each element goes back through the context, so the other registered adapters also
            // apply inside lists.
            list.add(context.deserialize(element, itemType));
        }
        return list;
    }
}
