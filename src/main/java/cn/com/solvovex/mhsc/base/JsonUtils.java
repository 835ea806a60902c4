package cn.com.solvovex.mhsc.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.Modifier;

/**
 * JSON 工具，也是实体类的父类：实体由 Gson 按字段名从 JSON 解析而来。
 */
public class JsonUtils implements Serializable {

    private static final Gson GSON = new Gson();

    /**
     * 把 JSON 文本解析为指定类型的实体；文本为 null 或空时返回 null。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 新建一个跳过 transient（和 static）字段的 Gson。
     */
    public static Gson newGsonExcludeTransient() {
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).create();
    }
}
