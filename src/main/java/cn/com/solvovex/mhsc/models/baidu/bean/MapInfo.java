/*
 * Parcelable record for one map outlet: nine strings and two doubles that can travel through an
 * Intent. writeToParcel writes id, name, address, tel, distance, type, qybh, ffbz, dzsbk, latitude
 * and longitude in that order. The Parcel constructor reads them back in exactly the same order,
 * so the two must always be changed together.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图网点信息：名称、地址、电话、距离、坐标等；可放入 Intent 传给投诉页
 */
public class MapInfo implements Parcelable {
    private String id;
    private String name;
    private String address;
    private String tel;
    private String distance;
    private String type;
    private String qybh;
    private String ffbz;
    private String dzsbk;
    private double latitude;
    private double longitude;

    /**
     * Used for building an instance field by field through setters; strings start as null and
     * coordinates as 0.0.
     */
    public MapInfo() {
    }

    /**
     * Reads must match writeToParcel field for field. A swapped pair would silently put values
     * into the wrong fields, for example a phone number shown as the address.
     */
    protected MapInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        tel = in.readString();
        distance = in.readString();
        type = in.readString();
        qybh = in.readString();
        ffbz = in.readString();
        dzsbk = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android looks this field up by name to rebuild MapInfo on the receiving side, so it must
     * stay public, static and final.
     */
    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel in) {
            return new MapInfo(in);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQybh() {
        return qybh;
    }

    public void setQybh(String qybh) {
        this.qybh = qybh;
    }

    public String getFfbz() {
        return ffbz;
    }

    public void setFfbz(String ffbz) {
        this.ffbz = ffbz;
    }

    public String getDzsbk() {
        return dzsbk;
    }

    public void setDzsbk(String dzsbk) {
        this.dzsbk = dzsbk;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records them and readString returns null again.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(distance);
        dest.writeString(type);
        dest.writeString(qybh);
        dest.writeString(ffbz);
        dest.writeString(dzsbk);
        // The doubles go last, after the nine strings, matching the order in the constructor.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
