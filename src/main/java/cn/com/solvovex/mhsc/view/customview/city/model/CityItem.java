/*
 * Data holder for one city row, filled through setters. getCityCode and setCityHeaders are
 * alternate ways to read cityId and to set header.
 */
package cn.com.solvovex.mhsc.view.customview.city.model;

/**
 * 城市选择列表的一项：城市编号、名称和排序/索引用的首字母。
 */
public class CityItem {

    private String cityId;
    private String cityName;
    /** 首字母，列表按它排序，侧边索引按它定位 */
    private String header;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** 城市编号，即 cityId */
    public String getCityCode() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setCityHeaders(String header) {
        setHeader(header);
    }

    @Override
    public String toString() {
        // Joins the fields with "|" in id, name, header order; a null field appears as "null".
        return cityId + "|" + cityName + "|" + header;
    }
}
