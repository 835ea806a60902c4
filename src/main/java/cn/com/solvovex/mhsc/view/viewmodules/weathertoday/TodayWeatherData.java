package cn.com.solvovex.mhsc.view.viewmodules.weathertoday;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“欢迎和天气”模块的数据：问候取自登录用户，天气取自已查询的天气（WeatherActivity.weatherList），
 * 首页数据中没有本模块的字段。
 */
public class TodayWeatherData extends JsonUtils {
}
