/*
 * Gson model whose data list is null when the reply has no data field.
 */
package cn.com.solvovex.mhsc.model;

import java.util.List;

/**
 * 天气查询结果：data 为逐日的天气列表。
 */
public class WeatherBean {

    private List<WeatherSaveBean> data;

    public List<WeatherSaveBean> getData() {
        return data;
    }
}
