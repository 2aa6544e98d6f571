/*
 * Gson deserializer for Double fields that maps an empty string to 0.0 and wraps number parse
 * errors as JsonParseException.
 */
package com.brimevo.goalon.http.okhttp;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads "" as 0 for double fields; numbers and numeric strings as usual.
 */
public class DoubleEmptyStringAdapter implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Checked first because getAsDouble on "" would throw NumberFormatException.
        if ("".equals(json.getAsString())) {
            return 0D;
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // A value such as "abc" then surfaces as a Gson parse error.
            throw new JsonParseException(e);
        }
    }
}
