/*
 * Holds the raw answer. Data stays a string, so a caller must parse it a second time, for example
 * with JsonUtils.fromJson.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 参保信息应答：data 为 JSON 文本，内容见 InsuranceDataBean
 */
public class InsuranceOriginBean extends JsonUtils {
    private String data;

    public String getData() {
        return data;
    }
}
