/*
 * A list of DataObject rows that mirrors a JSON array. Parsing and serialization delegate each
 * element's conversion to the DataObject helpers.
 */
package com.solvovex.framework.util;

import com.solvovex.framework.exception.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * 数据集：一组 DataObject 记录，对应 JSON 数组。
 */
public class DataStore extends ArrayList<DataObject> {

    public DataStore() {
        super();
    }

    /**
     * 把 JSON 数组文本解析为 DataStore。文本不是 JSON 数组时抛出 AppException。
     */
    public static DataStore parseJSON(String json) throws AppException {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONArray)) {
                // Valid JSON that is not an array, such as an object, ends here with an
                // AppException.
                throw new AppException("不是 JSON 数组: " + json);
            }
            return fromJSONArray((JSONArray) value);
        } catch (JSONException e) {
            throw new AppException("JSON 解析失败: " + e.getMessage(), e);
        }
    }

    static DataStore fromJSONArray(JSONArray array) throws JSONException {
        DataStore store = new DataStore();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            if (item instanceof JSONObject) {
                store.add(DataObject.fromJSONObject((JSONObject) item));
            } else {
                // 非对象元素包成只有 value 一个字段的记录
                DataObject row = new DataObject();
                // For example, [1,"a"] becomes the rows {"value":1} and {"value":"a"}. A nested
                // array becomes a DataStore under "value", and a null element stores null.
                row.put("value", DataObject.convert(item));
                store.add(row);
            }
        }
        return store;
    }

    public DataObject getRow(int index) {
        // Follows ArrayList.get, so an index outside 0..size()-1 throws IndexOutOfBoundsException.
        return get(index);
    }

    public void addRow(DataObject row) {
        add(row);
    }

    /**
     * 转为 JSON 数组文本。
     */
    public String toJSON() {
        return toJSONArray().toString();
    }

    JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        for (DataObject row : this) {
            // Each row is written as a JSON object, so wrapped elements do not round-trip: [1]
            // parses and serializes back as [{"value":1}].
            array.put(DataObject.toJSONValue(row));
        }
        return array;
    }

    @Override
    public String toString() {
        return toJSON();
    }
}
