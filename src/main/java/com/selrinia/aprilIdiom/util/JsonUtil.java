/*
 * Turns a string into a JSONObject, giving null for null, empty or null-text input and for
 * anything that isn't a valid JSON object, such as an array, so callers must check for null.
 */
package com.selrinia.aprilIdiom.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject parseJsonObject(String str) {
        if (str == null) {
            return null;
        }
        if (str.equals("")) {
            return null;
        }
        if (str.equals("null")) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }


}
