/*
 * Reply holder for the menu article list. articlelist and each Article's title, url and updatetime
 * have getters only, so they keep the values the object was built with and are otherwise null.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.bean;

import java.util.List;

/**
 * 按菜单查询的文章列表（queryArticleList 应答）：本页文章 articlelist
 */
public class ArticleList {
    private List<Article> articlelist;

    public List<Article> getArticlelist() {
        return articlelist;
    }

    /**
     * 一篇文章：标题 title、链接 url、更新时间 updatetime
     */
    public static class Article {
        private String title;
        private String url;
        private String updatetime;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
