/*
 * Mutable holder for one article row. The five-argument constructor fills the basic fields, and
 * status, articleid and xh are set afterwards through setters. prefixion has no setter, so only
 * that constructor can set it.
 */
package cn.com.solvovex.mhsc.model_jinan.model;

/**
 * 文章列表的一行：标题、地址、更新时间和附件；日照新版另有阅读状态 status（"0" 未读、"1" 已读）和文章编号 articleid。
 * 资讯页另按序号 xh 排序（大者在前）。
 */
public class ArticleBean {

    /** 标题前缀 */
    private String prefixion;
    private String title;
    private String url;
    private String updatetime;
    /** 附件 */
    private String uploadfiles;
    /**
     * Stays null until setStatus is called, whichever constructor built the row.
     */
    private String status;
    private String articleid;
    /** 序号 */
    private int xh;

    /**
     * Leaves every String field null and xh at 0, for rows that are filled entirely through
     * setters.
     */
    public ArticleBean() {
    }

    /**
     * Does not touch status or articleid (they stay null) or xh (it stays 0).
     */
    public ArticleBean(String prefixion, String title, String url, String updatetime, String uploadfiles) {
        this.prefixion = prefixion;
        this.title = title;
        this.url = url;
        this.updatetime = updatetime;
        this.uploadfiles = uploadfiles;
    }

    public String getPrefixion() {
        return prefixion;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUploadfiles() {
        return uploadfiles;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUploadfiles(String uploadfiles) {
        this.uploadfiles = uploadfiles;
    }

    /**
     * Defaults to 0 when never set, so under larger-first ordering such a row comes after any row
     * with a positive number.
     */
    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }
}
