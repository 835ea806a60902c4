/*
 * Read-only reply row with name, content and time strings; there are no setters, so each getter
 * returns null until the fields are filled from outside the class.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 留言的一条回复：回复人、内容、时间。
 */
public class Reply {
    private String name;
    private String content;
    private String time;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
