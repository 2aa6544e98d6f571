/*
 * Every write goes through the shared Gson, so the settings from init apply to all later calls.
 */
package com.cyvirel.quick.base_library.utils.java;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's one Gson, built by init from the application's GsonBuilder.
 */
public final class JsonUtils {

    /**
     * Until init runs this is a default Gson, so calls made earlier use Gson's defaults.
     */
    private static Gson mGson = new Gson();

    private JsonUtils() {
    }

    public static void init(GsonBuilder builder) {
        mGson = builder.create();
    }

    public static Gson getGson() {
        return mGson;
    }

    public static String write(Object obj) {
        return mGson.toJson(obj);
    }

    public static JSONObject getJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
