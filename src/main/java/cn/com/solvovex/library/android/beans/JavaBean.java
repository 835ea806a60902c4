/*
 * Base class for entity classes: it makes subclasses Serializable and gives them a static Gson
 * parser.
 */
package cn.com.solvovex.library.android.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 实体类的父类，提供从 JSON 解析实体的方法。
 */
public class JavaBean implements Serializable {

    /**
     * 把 JSON 文本解析为指定类型的实体。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // A new Gson is built on each call. Malformed JSON throws JsonSyntaxException, and null or
        // empty text gives null.
        return new Gson().fromJson(json, clazz);
    }
}
