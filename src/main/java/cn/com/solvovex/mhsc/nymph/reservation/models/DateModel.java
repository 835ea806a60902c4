/*
 * Mutable bean for one schedule-grid cell, with a getter and setter per field and no logic.
 * Nothing ties x and y to the data flag or to the schedule fields, so whoever builds the grid must
 * keep them consistent.
 */
package cn.com.solvovex.mhsc.nymph.reservation.models;

/**
 * 出诊时间表的一格。x 为列（0 日期、1 上午、2 下午），y 为行（0 为表头）；
 * data 为 true 的格子是可点的号源半天，其余是表头或日期文字。
 */
public class DateModel {
    private String txt;
    private boolean data;
    private int x;
    private int y;
    /**
     * schId, schDate, dayType and the start and end times describe the bookable half-day. In
     * header and date-text cells they stay null unless set.
     */
    private String schId;
    private String schDate;
    private String dayType;
    private String startTime;
    private String endTime;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
