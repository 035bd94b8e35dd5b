package com.sina.wabei.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson helpers. Empty or malformed JSON gives null, never an exception.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.error("fromJson " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a JSON array into a list of clazz.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            Logger.error("fromJsonList " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The top-level fields of a JSON object as strings: a nested object or array keeps its JSON
     * text, a JSON null maps to null.
     */
    public static Map<String, String> toMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return map;
        } catch (Exception e) {
            Logger.error("toMap: " + e.getMessage());
            return null;
        }
    }

    /**
     * 0 for null or a value that is not a whole number.
     */
    public static int parseInt(String value) {
        return NumberParser.parseInt(value);
    }
}
