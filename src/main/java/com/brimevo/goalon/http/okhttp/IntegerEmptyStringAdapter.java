/*
 * Gson deserializer for Integer fields that maps an empty string to 0 and wraps number parse
 * errors as JsonParseException.
 */
package com.brimevo.goalon.http.okhttp;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads "" as 0 for int fields; numbers and numeric strings as usual.
 */
public class IntegerEmptyStringAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Checked first because getAsInt on "" would throw NumberFormatException.
        if ("".equals(json.getAsString())) {
            return 0;
        }
        try {
            return json.getAsInt();
        } catch (NumberFormatException e) {
            // A value such as "12a" then surfaces as a Gson parse error.
            throw new JsonParseException(e);
        }
    }
}
