/*
 * Mutable title and date pair. Implementing Serializable lets it be put into an Intent extra or a
 * Bundle as is, as long as both fields stay serializable strings.
 */
package cn.com.solvovex.mhsc.models.business_progress.bean;

import java.io.Serializable;

/**
 * 业务进度的一个环节：环节名称 title、开始时间 date
 */
public class BusinessProgressQueryBean implements Serializable {
    private String title;
    private String date;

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
}
