/*
 * Read-only result holder: neither ArticleList nor Article has setters, so the values are filled
 * from outside the classes, and any field left unset reads as null.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

/**
 * 按栏目查询文章 (queryArticlesByChannelid) 的结果：vds 为本页文章
 */
public class ArticleList {
    private List<Article> vds;

    public List<Article> getVds() {
        return vds;
    }

    /**
     * 一篇文章：标题 articletitle，正文地址 content_url
     */
    public static class Article {
        private String articletitle;
        private String content_url;

        public String getArticletitle() {
            return articletitle;
        }

        public String getContent_url() {
            return content_url;
        }
    }
}
