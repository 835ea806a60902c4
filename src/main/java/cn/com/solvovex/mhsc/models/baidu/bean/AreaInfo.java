/*
 * Mutable data holder used by two kinds of list. Selection lists use xzqhbh, xzqhmc and checked,
 * while search results use name, address, distance and wdlx. Both kinds carry longtitude and
 * latitude. There are only plain getters and setters, and toString prints the codes, the name and
 * the coordinates.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

/**
 * 行政区划或网点条目：选择列表用编号、名称和选中状态，检索结果用名称、地址、距离和网点类型；都带坐标
 */
public class AreaInfo {
    /** 行政区划编号（类型列表里存类型值） */
    private String xzqhbh;
    /** 行政区划名称（类型列表里存类型名称） */
    private String xzqhmc;
    /**
     * Read by the single-choice list adapter to show or hide its check icon; a new instance starts
     * unchecked.
     */
    private boolean checked;
    /**
     * Coordinates default to 0.0 when never set, and 0.0 is a real point, so it gives no sign that
     * a value is missing.
     */
    private double longtitude;
    private double latitude;
    private String name;
    private String address;
    /**
     * Stored as a display string, not a number, so it cannot be compared or sorted numerically as
     * is.
     */
    private String distance;
    /** 网点类型 */
    private String wdlx;

    public String getXzqhbh() {
        return xzqhbh;
    }

    public void setXzqhbh(String xzqhbh) {
        this.xzqhbh = xzqhbh;
    }

    public String getXzqhmc() {
        return xzqhmc;
    }

    public void setXzqhmc(String xzqhmc) {
        this.xzqhmc = xzqhmc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getWdlx() {
        return wdlx;
    }

    public void setWdlx(String wdlx) {
        this.wdlx = wdlx;
    }

    @Override
    public String toString() {
        return "AreaInfo{xzqhbh=" + xzqhbh + ", xzqhmc=" + xzqhmc + ", name=" + name
                + ", latitude=" + latitude + ", longtitude=" + longtitude + "}";
    }
}
