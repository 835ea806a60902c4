package cn.com.solvovex.mhsc.models_dongying.keepinformation.bean;

/**
 * 发送短信验证码的应答：错误码、错误信息，data 里是 VerifyCodeDataBean 的 JSON 串。
 */
public class VerifyCodeOriginBean {
    private String errorCode;
    private String errorText;
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
