/*
 * Read-only record of one institution; the coordinates are primitive doubles, so an unset value
 * reads as 0.0 rather than null.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一家定点医疗机构：名称、地址和经纬度（地图上定位用）。
 */
public class MedicalOrgItemBean extends JsonUtils {
    private String name;
    private String address;
    private double latitude;
    /**
     * Uses the same longtitude spelling as MechanismBean.
     */
    private double longtitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }
}
