/*
 * One carousel news item with read-only getters: thumbnail is the picture address for the carousel
 * and url the detail address.
 */
package cn.com.solvovex.mhsc.models_weihai.news.bean;

import java.io.Serializable;

/**
 * 轮播新闻：标题 title、缩略图 thumbnail、详情地址 url
 */
public class NewsBean implements Serializable {
    private String title;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
