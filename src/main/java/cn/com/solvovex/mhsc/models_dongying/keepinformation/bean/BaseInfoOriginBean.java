/*
 * Two-level payload. The details arrive as a JSON string inside data and must be parsed a second
 * time. data is null if the response lacks it.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.bean;

/**
 * 个人信息查询应答：提示信息 tsxx，data 里是 BaseInfoDataBean 的 JSON 串。
 */
public class BaseInfoOriginBean {
    private String tsxx;
    private String data;

    public String getTsxx() {
        return tsxx;
    }

    public void setTsxx(String tsxx) {
        this.tsxx = tsxx;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
