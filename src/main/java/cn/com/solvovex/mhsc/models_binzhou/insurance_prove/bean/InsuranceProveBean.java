/*
 * Plain data holder for the proof reply, with a getter and setter for each of five fields that all
 * start null. The proof screen shown here reads intent extras named content, title, sfzhm and url.
 */
package cn.com.solvovex.mhsc.models_binzhou.insurance_prove.bean;

/**
 * 参保证明：校验通过后服务器返回的说明文字、标题、身份证号、用户编号和证明地址。
 */
public class InsuranceProveBean {
    private String content;
    private String title;
    private String sfzhm;
    private String userid;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
