/*
 * One article category row filled from home-page JSON; ArticleCategoryModule shows lbmc and bt in
 * a row and opens url in a web page only when it is non-empty.
 */
package cn.com.solvovex.mhsc.view.viewmodules.articlecategory;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页文章模块的一类文章：类别名称和最新一篇的标题、发布时间及地址。
 */
public class ArticleCategoryBean extends JsonUtils {

    /** 类别名称 */
    private String lbmc;
    /** 最新文章标题 */
    private String bt;
    /** 发布时间 */
    private String fbsj;
    /** 文章地址 */
    private String url;

    public String getLbmc() {
        return lbmc;
    }

    public String getBt() {
        return bt;
    }

    public String getFbsj() {
        return fbsj;
    }

    public String getUrl() {
        return url;
    }
}
