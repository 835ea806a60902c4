/*
 * Reply holder for the column article list. Unlike ArticleList, each Article has only vc_title and
 * blink, both read-only, and the list stays null unless it is filled when the object is built.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.bean;

import java.util.List;

/**
 * 按栏目查询的文章列表（queryArticleListNew 应答）：文章 articlelist
 */
public class ArticleListNew {
    private List<Article> articlelist;

    public List<Article> getArticlelist() {
        return articlelist;
    }

    /**
     * 一篇文章：标题 vc_title、链接 blink
     */
    public static class Article {
        private String vc_title;
        private String blink;

        public String getVc_title() {
            return vc_title;
        }

        public String getBlink() {
            return blink;
        }
    }
}
