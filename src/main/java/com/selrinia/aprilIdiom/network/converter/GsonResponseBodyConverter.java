/*
 * Converts a Retrofit response body into T with a Gson TypeAdapter, and retries once if that first
 * read throws JsonParseException. The body is read fully into a string first, so readWithFallback
 * can parse the same text a second time after removing an empty top-level data field.
 */
package com.selrinia.aprilIdiom.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String str = value.string();
        try {
            JsonReader jsonReader = gson.newJsonReader(new StringReader(str));
            return adapter.read(jsonReader);
        } catch (JsonParseException e) {
            return readWithFallback(str, e);
        } finally {
            // Runs on success and on every failure path, so the body is closed even when both
            // parses throw.
            value.close();
        }
    }

    private T readWithFallback(String json, RuntimeException cause) throws IOException {
        // data 字段为空字符串或 "[]" 时，将其置为 null 后重新解析；否则抛出原异常
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing data key yields null and rethrows the first error, while an empty JSON
            // array reads back as "[]", so both {"data":[]} and {"data":""} reach the retry.
            String dataField = jsonObject.optString("data", null);
            if (dataField == null || !("".equals(dataField)
                    || "[]".equals(dataField))) {
                throw cause;
            }
            // Putting null drops the key, so {"code":0,"data":""} is parsed again as {"code":0}.
            jsonObject.put("data", null);
            json = jsonObject.toString();
            JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
            return adapter.read(jsonReader);
        } catch (JSONException e) {
            // Text that is not a JSON object ends here, wrapped unchecked in place of the original
            // Gson error.
            throw new RuntimeException(e);
        }
    }
}
