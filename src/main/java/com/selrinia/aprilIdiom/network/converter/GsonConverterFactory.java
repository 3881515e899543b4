package com.selrinia.aprilIdiom.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory built on Gson. Request bodies use the Gson passed to create. Response
 * bodies pair this Gson's reader with a type adapter taken from GsonProvider's shared Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejects a null Gson at creation, so the converters never receive one.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit calls this once per method signature, so the adapter lookup is not repeated for
        // each request.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // The response adapter comes from the shared Gson of GsonProvider, not from this factory's instance
        TypeAdapter<?> adapter = GsonProvider.getGson().getAdapter(TypeToken.get(type));
        // The JsonReader settings come from this factory's gson, even though the adapter came from
        // the shared instance.
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
