/*
 * A read-only data holder with six fields and only getters. Nothing here sets them, so any field
 * the source omits stays null, and picUrls may be null rather than an empty list.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一条新闻摘要：标题、摘要、日期、标签、配图地址和正文地址。哪些字段有值决定了它在列表中的行样式。
 */
public class NewsAbstract extends JsonUtils {

    private String newsTitle;
    private String newsAbstract;
    private String newsDate;
    private String tag;
    private List<String> picUrls;
    private String url;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getUrl() {
        return url;
    }
}
