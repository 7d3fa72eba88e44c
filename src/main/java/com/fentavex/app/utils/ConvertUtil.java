/*
 * Flattens a Map, or a bean read through fastjson, into a fresh map of string keys and values.
 */
package com.fentavex.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConvertUtil {

    /**
     * A fresh mutable map of the object's entries (a Map, or a bean's properties) with String
     * values; null entries are left out. Null gives null.
     */
    public static Map<String, String> objectToHashMapValueString(Object object) {
        if (object == null) {
            return null;
        }
        // A non-Map object is converted with JSON.toJSON into a JSONObject of its properties;
        // nested values then become their JSON text through String.valueOf, for example a list
        // property [1,2] becomes "[1,2]".
        Map<?, ?> source = object instanceof Map ? (Map<?, ?>) object : (JSONObject) JSON.toJSON(object);
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
