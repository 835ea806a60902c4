/*
 * Holds one service location from the map queries: display strings such as name, address, phone
 * and distance, plus availability, coordinates and an electronic social security card flag. Values
 * are held as received. The only derived value is supportECard, which reads the flag.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.bean;

/**
 * 机构（网点、医院等）。isavailable 为 "0" 时可用；latitude/longtitude 为坐标（longtitude 保留服务器的拼写）；
 * dzsbkbz 为 "1" 时支持电子社保卡。
 */
public class MechanismBean {
    /** 名称 */
    private String name;
    /** 地址 */
    private String address;
    /** 电话 */
    private String tel;
    /** 办公时间 */
    private String worktime;
    /** 银行名称 */
    private String yhmc;
    /** 医院级别 */
    private String yyjb;
    /** 距离 */
    private String distance;
    /** 联系人 */
    private String lxr;
    /** 提供服务 */
    private String tgfw;
    /** 所属银行 */
    private String ssyh;
    /**
     * Kept as the raw text code; no method here interprets it, so callers compare the string
     * themselves.
     */
    private String isavailable;
    /**
     * Primitive doubles default to 0.0, so unset coordinates read as zero rather than null.
     */
    private double latitude;
    private double longtitude;
    private String dzsbkbz;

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

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getYyjb() {
        return yyjb;
    }

    public void setYyjb(String yyjb) {
        this.yyjb = yyjb;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getTgfw() {
        return tgfw;
    }

    public void setTgfw(String tgfw) {
        this.tgfw = tgfw;
    }

    public String getSsyh() {
        return ssyh;
    }

    public void setSsyh(String ssyh) {
        this.ssyh = ssyh;
    }

    public String getIsavailable() {
        return isavailable;
    }

    public void setIsavailable(String isavailable) {
        this.isavailable = isavailable;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public String getDzsbkbz() {
        return dzsbkbz;
    }

    public void setDzsbkbz(String dzsbkbz) {
        this.dzsbkbz = dzsbkbz;
    }

    /**
     * Compares with the constant first, so a null dzsbkbz gives false instead of throwing; only
     * the exact string "1" counts, so "01" or " 1" give false.
     */
    public boolean supportECard() {
        return "1".equals(dzsbkbz);
    }

}
