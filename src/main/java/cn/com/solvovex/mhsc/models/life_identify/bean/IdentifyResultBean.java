/*
 * Mutable holder for one certification record, with a getter and setter per field.
 * IdentifyQueryAdapter reads all five getters to fill its row, and nothing here validates or
 * formats the values.
 */
package cn.com.solvovex.mhsc.models.life_identify.bean;

/**
 * 一条资格认证记录：title 认证类别，state 认证状态，dyff_state 待遇发放状态，time 认证时间，year 认证年度
 */
public class IdentifyResultBean {
    private String title;
    private String state;
    /**
     * The accessors keep the underscore (getDyff_state, setDyff_state), and IdentifyQueryAdapter
     * calls getDyff_state by that name.
     */
    private String dyff_state;
    private String time;
    private String year;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDyff_state() {
        return dyff_state;
    }

    public void setDyff_state(String dyff_state) {
        this.dyff_state = dyff_state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
