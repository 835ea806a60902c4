/*
 * Serializable needs every field to be serializable; both fields are String, so a field of a
 * non-serializable type added later would break serializing a Bus.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.io.Serializable;

/**
 * 业务问答条目 (queryZQRobot)：title 为问题，content 为解答。Serializable, because it is passed to
 * BusDetailActivity.
 */
public class Bus implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
