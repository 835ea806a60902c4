/*
 * Describes one step of a business progress timeline. It is Serializable, so a list of steps can
 * travel as a serializable extra in an Intent or Bundle.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.entity;

import java.io.Serializable;

/**
 * 绍兴业务进度的一个环节：名称 title、开始时间 date、序号 xh；state 为环节状态（0 未开始，1 办理中，2 已完成），timeState 为时限提醒（0 正常，1 临近期限，2 已超期）
 */
public class SXBusinessProgressQueryBean implements Serializable {
    private String title;
    private String date;
    private String xh;
    /**
     * state and timeState are primitive ints, so a step that never receives a value reads as 0,
     * which the codes above treat as not started and normal.
     */
    private int state;
    private int timeState;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
