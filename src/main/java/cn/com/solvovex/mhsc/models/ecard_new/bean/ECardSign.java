/*
 * Single-field holder for urlparams, with a setter so it can also be filled in code.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 电子社保卡签名应答：拼在 SDK 页面地址后的参数串
 */
public class ECardSign {
    private String urlparams;

    public String getUrlparams() {
        return urlparams;
    }

    public void setUrlparams(String urlparams) {
        this.urlparams = urlparams;
    }
}
