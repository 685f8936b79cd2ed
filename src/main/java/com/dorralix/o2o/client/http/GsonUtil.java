package com.dorralix.o2o.client.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Shared Gson for passing objects between screens as JSON text.
 */
public class GsonUtil {

    /**
     * Gson instances can be shared across threads, so one serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Gives null when the text is not JSON of that shape.
     */
    public static <T> T parseJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
