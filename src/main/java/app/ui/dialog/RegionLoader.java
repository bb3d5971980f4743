/*
 * Loads region data for the address picker from the raw resource city, a JSON array of provinces.
 * Each province object has a name and a city array, and each city object has a name and an area
 * array of plain strings. The parse methods wrap every entry as a NamedJson of its name and its
 * source object, so the caller can pass a chosen entry's object back in to get the next level.
 * Areas carry null because they are the last level. Any read or parse failure is printed and
 * returned as a null list.
 */
package app.ui.dialog;

import android.content.Context;

import com.daldebex.usergochoose.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegionLoader {

    public static List getProvinces(Context context) {
        return parseProvinces(context);
    }

    public static List getCities(JSONObject province) {
        return parseCities(province);
    }

    public static List getAreas(JSONObject city) {
        return parseAreas(city);
    }

    public static JSONArray readJsonArray(Context context) {
        try {
            // The whole resource is read in 512-byte chunks before parsing, and it is read again
            // on every call.
            InputStream is = context.getResources().openRawResource(R.raw.city);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int readBytes = 0;
            while ((readBytes = is.read(buffer)) != -1) {
                baos.write(buffer, 0, readBytes);
            }
            baos.close();
            is.close();
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            return new JSONArray(baos.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<NamedJson> parseProvinces(Context context) {
        try {
            JSONArray jsonArray = readJsonArray(context);
            if (jsonArray != null) {
                int length = jsonArray.length();
                List<NamedJson> result = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    NamedJson model = new NamedJson(item.getString("name"), item);
                    result.add(model);
                }
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the read failed or any province lacks a name; one bad entry drops the whole
        // list.
        return null;
    }


    public static List<NamedJson> parseAreas(JSONObject cityItem) {
        try {
            JSONArray jsonArray = cityItem.getJSONArray("area");
            int length = jsonArray.length();
            List<NamedJson> result = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                String areaName = jsonArray.getString(i);
                NamedJson model = new NamedJson(areaName, null);
                result.add(model);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<NamedJson> parseCities(JSONObject province) {
        try {
            JSONArray jsonArray = province.getJSONArray("city");
            int length = jsonArray.length();
            List<NamedJson> result = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // getString throws if a city has no name, and the whole city list is then returned
                // as null.
                NamedJson model = new NamedJson(jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i));
                result.add(model);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
