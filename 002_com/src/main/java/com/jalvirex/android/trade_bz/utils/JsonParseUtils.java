/*
 * Builds beans from JSON objects by reflection. createBean makes an instance, then walks the class
 * and its superclasses and copies the string under each JsonKey into the annotated field.
 * createBeanList applies this to every element of an array.
 */
package com.jalvirex.android.trade_bz.utils;

import com.jalvirex.android.trade_bz.others.JsonKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Fills beans from JSON: each field annotated with JsonKey takes the string under that key.
 */
public class JsonParseUtils {

    public static <T> T createBean(Class<T> clazz, JSONObject json) {
        try {
            T bean = clazz.newInstance();
            // The walk also covers superclass fields, so annotations in a bean's base class are
            // filled too. It stops before Object.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JsonKey key = field.getAnnotation(JsonKey.class);
                    // A key absent from the JSON leaves the field at its default. A key present
                    // with a non-string value is still copied, as its string form.
                    if (key != null && json.has(key.value())) {
                        field.setAccessible(true);
                        // The value is always a String, so every annotated field must be of type
                        // String. Any other field type makes field.set throw
                        // IllegalArgumentException.
                        field.set(bean, json.optString(key.value()));
                    }
                }
            }
            return bean;
        } catch (InstantiationException e) {
            // These exceptions come from newInstance, so a bean class needs an accessible
            // no-argument constructor.
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> ArrayList<T> createBeanList(Class<T> clazz, JSONArray array) throws JSONException {
        ArrayList<T> list = new ArrayList<T>();
        // An empty array yields an empty list. An element that is not a JSON object makes
        // getJSONObject throw JSONException, and no list is returned.
        for (int i = 0; i < array.length(); i++) {
            list.add(createBean(clazz, array.getJSONObject(i)));
        }
        return list;
    }
}
