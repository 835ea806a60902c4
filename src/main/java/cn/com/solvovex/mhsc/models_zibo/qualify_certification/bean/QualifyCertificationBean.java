/*
 * Read-only response holder; no code here assigns the four fields. getTsxx returns the text raw,
 * so each caller must replace the markers before display.
 */
package cn.com.solvovex.mhsc.models_zibo.qualify_certification.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 资格认证信息：认证服务地址 url、系统编码 syscode、提示信息 tsxx（含 &lt;holder/&gt;、&lt;br/&gt; 标记）和身份证号 sfzhm
 */
public class QualifyCertificationBean extends JsonUtils {

    private String url;
    private String syscode;
    private String tsxx;
    private String sfzhm;

    public String getUrl() {
        return url;
    }

    public String getSyscode() {
        return syscode;
    }

    public String getTsxx() {
        return tsxx;
    }

    public String getSfzhm() {
        return sfzhm;
    }
}
