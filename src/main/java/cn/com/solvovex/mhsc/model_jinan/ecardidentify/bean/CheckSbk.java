/*
 * Plain getter and setter holder for the card signing check: a flag, the page to open and the
 * error text.
 */
package cn.com.solvovex.mhsc.model_jinan.ecardidentify.bean;

/**
 * 社保卡签约状态。qysbkbz 为 "1" 表示已签约，此时 url 为要打开的页面；否则 errmsg 为提示信息。
 */
public class CheckSbk {
    /**
     * Kept as a String, so callers compare it with "1" as text, not as a number.
     */
    private String qysbkbz;
    private String url;
    private String errmsg;

    public String getQysbkbz() {
        return qysbkbz;
    }

    public void setQysbkbz(String qysbkbz) {
        this.qysbkbz = qysbkbz;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
