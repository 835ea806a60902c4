/*
 * A response holder exposing a single url string, which is read-only here.
 */
package cn.com.solvovex.mhsc.models.reservation.model;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 医院预约页面地址的应答：url 为该医院的预约网页。
 */
public class HospitalUrlBean extends JsonUtils {

    private String url;

    public String getUrl() {
        return url;
    }
}
