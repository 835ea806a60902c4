/*
 * Bean for one bookable doctor, filled by setters and read by the doctor screens. dateStr and
 * dateWeek are StringBuffers so a builder can append one half-day at a time. Their getters return
 * the buffer itself, so appending through a getter changes this model. workTime and dayType are
 * independent strings, and setting one does not update the other.
 */
package cn.com.solvovex.mhsc.nymph.reservation.models;

/**
 * 可预约的一位医生。dateStr 是列表里显示的出诊时间（"周一 上午、"…），
 * dateWeek 是出诊半天的 JSON 串（{"type":1,"week":..,"date":..};…），带到选时间页解析。
 * workTime 为 am / pm，dayType 为 "-1" 时表示这一行是下午的第一个医生。
 */
public class DoctorModel {
    private String doctorId;
    private String doctorName;
    private String post;
    private String info;
    private String photoUrl;
    private String schDate;
    private String cost;
    private String rsrctype;
    private String rsrctypeid;
    private String workTime;
    private String dayType;
    /**
     * The remaining-slot count is kept as text.
     */
    private String leftNum;
    private String regFree;
    private String pbylb;
    /**
     * Both buffers start as null, so a builder must assign them with setDateStr or setDateWeek
     * before appending through the getters.
     */
    private StringBuffer dateStr;
    private StringBuffer dateWeek;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRsrctype() {
        return rsrctype;
    }

    public void setRsrctype(String rsrctype) {
        this.rsrctype = rsrctype;
    }

    public String getRsrctypeid() {
        return rsrctypeid;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public String getRegFree() {
        return regFree;
    }

    public String getPbylb() {
        return pbylb;
    }

    public StringBuffer getDateStr() {
        return dateStr;
    }

    public void setDateStr(StringBuffer dateStr) {
        this.dateStr = dateStr;
    }

    public StringBuffer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(StringBuffer dateWeek) {
        this.dateWeek = dateWeek;
    }
}
