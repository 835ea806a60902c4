/*
 * One news article entry with read-only getters; fbsj stays the raw string it arrived as, with no
 * date parsing, and url is the detail address.
 */
package cn.com.solvovex.mhsc.models_weihai.news.bean;

import java.io.Serializable;

/**
 * 新闻文章：标题 title、发布时间 fbsj、详情地址 url
 */
public class ArticleBean implements Serializable {
    private String title;
    private String fbsj;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getFbsj() {
        return fbsj;
    }

    public String getUrl() {
        return url;
    }
}
