/*
 * Wraps one Gson instance to turn objects into JSON text and back, including JSON arrays into
 * typed ArrayLists. Callers reach it through the eagerly created shared instance. Failures are
 * logged or printed and come back as null results, not thrown.
 */
package com.common.json;

import com.common.Log.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonSerializer {
    private static final String TAG = JsonSerializer.class.getName();
    /**
     * Created at class load, so the null check in getInstance only matters if this field ever
     * becomes null.
     */
    private static JsonSerializer instance = new JsonSerializer();
    private Gson gson;

    JsonSerializer() {
        try {
            // If construction throws, the exception is only printed and gson stays null, so later
            // calls fail inside their own try blocks and return null.
            gson = new Gson();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JsonSerializer getInstance() {
        if (instance == null) {
            instance = new JsonSerializer();
        }
        return instance;
    }

    public String serialize(Object o) {
        try {
            return gson.toJson(o);
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
        }
        // Reached only when Gson threw, so callers must treat null as a failed serialization.
        return null;
    }

    public <T> T deserialize(String object, Class<T> type) {
        T t = null;
        // Null or empty input skips parsing and yields null, the same result as malformed JSON.
        if (object != null && object.length() != 0) {
            try {
                t = gson.fromJson(object, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return t;
    }

    public <T> ArrayList<T> jsonToList(String jsonString, Class<T> cls) {
        ArrayList<T> list = null;
        try {
            list = new ArrayList<T>();
            // Primitive classes and String are read as an array of JsonPrimitive, anything else as
            // an array of JsonObject, and each element is then converted to cls one at a time.
            if (cls.isPrimitive() || cls.equals(String.class)) {
                ArrayList<JsonPrimitive> jsonElementsList = gson.fromJson(jsonString, new TypeToken<ArrayList<JsonPrimitive>>() {
                }.getType());
                for (JsonPrimitive jsonObj : jsonElementsList) {
                    T t = gson.fromJson(jsonObj, cls);
                    list.add(t);
                }
            } else {
                ArrayList<JsonObject> jsonElementsList = gson.fromJson(jsonString, new TypeToken<ArrayList<JsonObject>>() {
                }.getType());
                for (JsonObject jsonObj : jsonElementsList) {
                    T t = gson.fromJson(jsonObj, cls);
                    list.add(t);
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
            // Any parse or conversion error discards the partly filled list, so the caller gets
            // null, never a partial result.
            list = null;
        }
        return list;
    }
}
