/*
 * Read-only reply holding a flag plus userid and url; the primitive isnullflag is false when never
 * set, which reads as a registered user.
 */
package cn.com.solvovex.mhsc.models_zibo.data_number.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 数字保险箱用户查询（按身份证号）的应答：isnullflag 为 true 时该用户尚未注册数字保险箱；
 * 已注册时给出用户编号和保险箱网页地址。
 */
public class DigitalInsurance extends JsonUtils {

    private boolean isnullflag;
    private String userid;
    private String url;

    public boolean isIsnullflag() {
        return isnullflag;
    }

    public String getUserid() {
        return userid;
    }

    public String getUrl() {
        return url;
    }
}
