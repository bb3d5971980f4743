/*
 * Pairs a name with a JSONObject, both set once in the constructor and exposed as public final
 * fields and through getters.
 */
package app.ui.dialog;

import org.json.JSONObject;

public final class NamedJson {

    public final String name;

    public final JSONObject data;


    public NamedJson(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public final String getName() {
        return this.name;
    }

    public final JSONObject getData() {
        return this.data;
    }


}
