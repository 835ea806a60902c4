/*
 * Holds one policy article for a list: a primitive xh for ordering, plus the title, the update
 * time and the page url, with plain accessors.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.bean;

/**
 * 一篇报销政策文章：xh 为排序号（大的在前），url 为文章页地址。
 */
public class MedicalReimbursePolicyBean {
    /**
     * Being an int, an absent number reads as 0, so it sorts after every positive number when
     * larger numbers come first.
     */
    private int xh;
    private String title;
    private String articleid;
    private String updatetime;
    private String url;
    private String uploadfiles;

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUploadfiles(String uploadfiles) {
        this.uploadfiles = uploadfiles;
    }
}
