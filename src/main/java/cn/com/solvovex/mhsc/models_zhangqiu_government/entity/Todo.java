/*
 * One home-page to-do entry. All three fields are strings, so number must be parsed before it is
 * used as a count, and only content can be replaced after filling.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 首页的一条待办：类型 type（5 局长信箱、6 投诉建议、7 在线交流）、说明和待办数。
 */
public class Todo {
    private String type;
    private String content;
    private String number;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }
}
