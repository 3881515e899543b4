/*
 * A JSON request body whose parameter map stays readable through getParams and is serialised with
 * the shared Gson each time writeTo runs.
 */
package com.selrinia.aprilIdiom.network.converter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON request body that keeps its parameters, so SignInterceptor can read and sign them.
 */
public class MapRequestBody extends RequestBody {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private final Map<String, Object> params;

    public MapRequestBody(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The map is stored as given and converted on every write, so changes made to it after
        // construction appear in the body.
        sink.writeString(GsonProvider.getGson().toJson(params), StandardCharsets.UTF_8);
    }
}
