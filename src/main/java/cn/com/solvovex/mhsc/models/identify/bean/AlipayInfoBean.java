/*
 * Holds the two fields read from the certification start response. AlisdkIdentifyFragment fills it
 * with JsonUtils.fromJson and passes on only biz_no.
 */
package cn.com.solvovex.mhsc.models.identify.bean;

/**
 * 支付宝认证初始化应答：认证单号 biz_no 和认证地址 url
 */
public class AlipayInfoBean {
    private String biz_no;
    private String url;

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
