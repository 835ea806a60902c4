/*
 * One row of the laws list. Unlike DataListBean.DataBean, it has a setter for every field, so a
 * row can be built in code one field at a time. Each field stays null until it is set or filled.
 */
package cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean;

/**
 * 法规列表条目：标题、摘要和地址，以及文章编号、更新时间和附件
 */
public class LawsListBean {
    private String title;
    private String desc;
    private String url;
    private String articleid;
    private String updatetime;
    private String uploadfiles;

    public String getArticleid() {
        return articleid;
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

    public String getUploadfiles() {
        return uploadfiles;
    }

    public void setUploadfiles(String uploadfiles) {
        this.uploadfiles = uploadfiles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
