/*
 * Holds one stop on a bus line: an id, a display name and a Baidu map LatLng coordinate, each with
 * a plain getter and setter. BusPointAdapter shows only the name; the other fields travel with the
 * bean to the click listener.
 */
package cn.com.solvovex.mhsc.models.bus_query.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 公交线路上的一个站点：编号、站名和坐标
 */
public class PointBean {
    private String pointId;
    private String pointName;
    private LatLng latLng;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
