package com.selrinia.aprilIdiom.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrinia.aprilIdiom.network.converter.GsonProvider;
import com.selrinia.aprilIdiom.network.converter.MapRequestBody;

import java.util.Map;

/**
 * Turns a request model into a signed-JSON body: its non-null fields become the body's parameters.
 */
public class RequestBodyBuilder {

    public static MapRequestBody build(Object model) {
        Gson gson = GsonProvider.getGson();
        // By default Gson drops null fields, so they are absent from the map. Numbers come back as
        // Long or Double per GsonProvider.
        Map<String, Object> params = gson.fromJson(gson.toJsonTree(model), new TypeToken<Map<String, Object>>() {
        }.getType());
        return new MapRequestBody(params);
    }
}
