/*
 * Insertion-ordered map that converts to and from org.json recursively. parseJSON passes through
 * fromJSONObject and convert: nested objects become DataObject, arrays become DataStore through
 * DataStore.fromJSONArray, and JSONObject.NULL becomes null. toJSONObject and toJSONValue reverse
 * this mapping. The typed getters coerce stored values, and getDataStore replaces a text value
 * with its parsed DataStore in place.
 */
package com.solvovex.framework.util;

import com.solvovex.framework.exception.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条数据记录：键值对，值可以是字符串、数字、布尔，或嵌套的 DataObject / DataStore。
 * 由 JSON 对象解析而来，也可以转回 JSON 文本。
 */
public class DataObject extends LinkedHashMap<String, Object> {

    public DataObject() {
        super();
    }

    /**
     * 把 JSON 对象文本解析为 DataObject。文本不是 JSON 对象时抛出 AppException。
     */
    public static DataObject parseJSON(String json) throws AppException {
        if (json == null) {
            throw new AppException("JSON 为空");
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            // Valid JSON that is not an object, such as "[1]" or "5", is rejected here with an
            // AppException.
            if (!(value instanceof JSONObject)) {
                throw new AppException("不是 JSON 对象: " + json);
            }
            return fromJSONObject((JSONObject) value);
        } catch (JSONException e) {
            throw new AppException("JSON 解析失败: " + e.getMessage(), e);
        }
    }

    /**
     * The map keeps keys in the order JSONObject.keys yields them, and toJSONObject writes them
     * back in that order.
     */
    static DataObject fromJSONObject(JSONObject object) throws JSONException {
        DataObject result = new DataObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, convert(object.get(key)));
        }
        return result;
    }

    static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return fromJSONObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return DataStore.fromJSONArray((JSONArray) value);
        }
        // JSON null is stored as Java null, so get returns null for it just as for a missing key;
        // toJSONValue turns it back into JSONObject.NULL.
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * 取字符串值。嵌套的对象和列表返回其 JSON 文本，不存在或为 null 时返回 null。
     */
    public String getString(String key) throws AppException {
        // Nested values come out as JSON text because the toString of DataObject and DataStore
        // returns toJSON.
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * 取字符串值，不存在或为 null 时返回默认值。
     */
    public String getString(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    /**
     * 取整数值，数字或数字文本均可。不存在或不是数字时抛出 AppException。
     */
    public int getInt(String key) throws AppException {
        // A missing key turns into the text "null", which fails to parse and throws. A Number is
        // truncated (3.9 gives 3), and text is trimmed first, so " 42 " gives 42.
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new AppException(key + " 不是整数: " + value, e);
        }
    }

    /**
     * 取整数值，不存在或不是数字时返回默认值。
     */
    public int getInt(String key, int defaultValue) {
        try {
            // Any AppException, whether from a missing key or a non-numeric value, yields the
            // default.
            return getInt(key);
        } catch (AppException e) {
            return defaultValue;
        }
    }

    /**
     * 取浮点值，数字或数字文本均可。不存在或不是数字时抛出 AppException。
     */
    public double getDouble(String key) throws AppException {
        // Works like getInt but parses a double, so text such as "1e3" gives 1000.0. A missing key
        // also throws here.
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new AppException(key + " 不是数字: " + value, e);
        }
    }

    /**
     * 取列表值；不存在时返回 null。值是 JSON 数组文本时先解析。
     */
    public DataStore getDataStore(String key) throws AppException {
        Object value = get(key);
        // A null value passes through the cast, so a missing key returns null.
        if (value == null || value instanceof DataStore) {
            return (DataStore) value;
        }
        // Any other value is parsed as JSON array text, and text that is not an array throws
        // AppException. The parsed store replaces the text, so later calls return this same
        // instance.
        DataStore store = DataStore.parseJSON(value.toString());
        put(key, store);
        return store;
    }

    /**
     * 转为 JSON 对象文本。
     */
    public String toJSON() {
        return toJSONObject().toString();
    }

    /**
     * JSONException is rethrown unchecked so that toJSON needs no throws clause; org.json raises
     * it, for example, for NaN or infinite doubles.
     */
    JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : entrySet()) {
                object.put(entry.getKey(), toJSONValue(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    /**
     * Values other than null, DataObject and DataStore are passed to org.json unchanged.
     */
    static Object toJSONValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof DataObject) {
            return ((DataObject) value).toJSONObject();
        }
        if (value instanceof DataStore) {
            return ((DataStore) value).toJSONArray();
        }
        return value;
    }

    @Override
    public String toString() {
        return toJSON();
    }
}
