package com.selrinia.aprilIdiom.network.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * The one shared Gson. Untyped numbers stay Long when whole, so ids and amounts keep their int form.
 */
public class GsonProvider {

    /**
     * With LONG_OR_DOUBLE, 42 in an untyped map reads as 42L and 1.5 as 1.5, not 42.0.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static Gson getGson() {
        return gson;
    }
}
