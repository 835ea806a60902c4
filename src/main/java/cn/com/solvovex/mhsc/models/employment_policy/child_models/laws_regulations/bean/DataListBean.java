/*
 * Holds the article list answer. The articles arrive as an array under the key data, and each
 * element fills one DataBean.
 */
package cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean;

import java.util.List;

/**
 * 文章列表应答 {data:[...]}，每条为一篇法规/协议文章
 */
public class DataListBean {

    /**
     * Stays null if never filled, so callers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One article. It has no setters, so nothing in this class changes a field once it is filled.
     */
    public static class DataBean {
        private String articleid;
        private String title;
        /** 摘要 */
        private String prefixion;
        private String updatetime;
        private String url;
        private String uploadfiles;

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getPrefixion() {
            return prefixion;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getUrl() {
            return url;
        }

        public String getUploadfiles() {
            return uploadfiles;
        }
    }
}
