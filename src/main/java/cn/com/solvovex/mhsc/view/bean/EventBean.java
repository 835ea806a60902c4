/*
 * Read-only row of the medical home event list, filled only from outside because there are no
 * setters or constructor. function defaults to false, so a row is an event unless marked.
 */
package cn.com.solvovex.mhsc.view.bean;

/**
 * 就医首页事件列表的一行：事件编号、所属医院（编号，标题即医院名）、当前环节、参数；
 * function 为 true 的行是功能入口而不是就医事件。
 */
public class EventBean {
    private String evtId;
    private String hospId;
    private String title;
    private String currentId;
    private String para;
    private boolean function;

    public String getEvtId() {
        return evtId;
    }

    public String getHospId() {
        return hospId;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrentId() {
        return currentId;
    }

    public String getPara() {
        return para;
    }

    public boolean isFunction() {
        return function;
    }
}
