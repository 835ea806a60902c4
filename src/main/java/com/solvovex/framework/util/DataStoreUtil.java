package com.solvovex.framework.util;

import com.solvovex.framework.exception.AppException;

/**
 * DataStore 的工具方法
 */
public class DataStoreUtil {

    private DataStoreUtil() {
    }

    /**
     * 把 JSON 数组文本解析为 DataStore，同 DataStore.parseJSON
     */
    public static DataStore parseJSON(String json) throws AppException {
        return DataStore.parseJSON(json);
    }
}
