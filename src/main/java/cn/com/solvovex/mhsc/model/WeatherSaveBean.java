/*
 * Plain Gson model of one day's weather. Every field is a string, so numbers such as temperatures
 * are kept as the server's text.
 */
package cn.com.solvovex.mhsc.model;

/**
 * 一天的天气：温度、天气、风力、日期、天气代码和当前温度。
 */
public class WeatherSaveBean {

    private String temperature;
    private String weather;
    private String wind;
    private String date;
    /**
     * The underscored field names match the JSON keys directly, since no SerializedName annotation
     * maps them.
     */
    private String weather_code;
    private String current_temp;
    /**
     * Has no setter, so it is read from JSON but cannot be changed through this class's methods.
     */
    private String weatherdescription;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getCurrent_temp() {
        return current_temp;
    }

    public void setCurrent_temp(String current_temp) {
        this.current_temp = current_temp;
    }

    public String getWeatherdescription() {
        return weatherdescription;
    }
}
