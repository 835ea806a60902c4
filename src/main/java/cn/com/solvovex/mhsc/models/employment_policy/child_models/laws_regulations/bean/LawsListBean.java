package cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean;

/**
 * 法规列表条目：标题、摘要和地址
 */
public class LawsListBean {
    private String title;
    private String desc;
    private String url;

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
