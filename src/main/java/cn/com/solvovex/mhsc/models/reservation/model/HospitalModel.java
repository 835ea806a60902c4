/*
 * A plain mutable holder for one hospital row, with a getter and setter per field and no logic;
 * every value, distance included, is kept as a String.
 */
package cn.com.solvovex.mhsc.models.reservation.model;

/**
 * 医院列表中的一家医院：名称、编号、预约平台编号（hosId）、地址、距离、标志图、预约地址，vdo 为整行原始 JSON。
 */
public class HospitalModel {
    private String hospitalName;
    /**
     * hospitalId and hosId are separate fields, and neither is derived from the other.
     */
    private String hospitalId;
    private String hosId;
    private String address;
    /**
     * HospitalAdapter hides the distance when it is empty or the literal text "null".
     */
    private String distance;
    /**
     * HospitalAdapter loads the logo from this address only when it is non-empty.
     */
    private String picUrl;
    private String url;
    private String vdo;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVdo() {
        return vdo;
    }

    public void setVdo(String vdo) {
        this.vdo = vdo;
    }
}
