/*
 * Groups the three lists of the Weihai news home data behind read-only getters. Any list is null
 * when the source data lacks it, and Serializable lets the whole set be passed as one object.
 */
package cn.com.solvovex.mhsc.models_weihai.news.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 威海新闻首页数据：分类 classds、文章 articleds、轮播新闻 newsds
 */
public class AllDataListBean implements Serializable {
    private ArrayList<ClassBean> classds;
    private ArrayList<ArticleBean> articleds;
    private ArrayList<NewsBean> newsds;

    public ArrayList<ClassBean> getClassds() {
        return classds;
    }

    public ArrayList<ArticleBean> getArticleds() {
        return articleds;
    }

    public ArrayList<NewsBean> getNewsds() {
        return newsds;
    }
}
