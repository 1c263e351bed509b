/*
 * Turns JSON text into an instance of the given class through one shared Gson instance, which is
 * safe to use from several threads.
 */
package com.valrezo.lib.utils;

import com.google.gson.Gson;

/**
 * JSON text to a bean, keys matched to field names; null when the text is empty or not JSON of
 * that shape.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T toObj(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
