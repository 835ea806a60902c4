/*
 * Read-only holder: tellnum and tsxx have getters but no setters, so they stay null unless filled
 * when the object is built.
 */
package cn.com.solvovex.mhsc.models_binzhou.hotline.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 服务热线（queryHotLine 应答）：电话号码和提示文字（提示中 &lt;holder/&gt; 为全角空格，&lt;br/&gt; 为换行）。
 */
public class HotLine extends JsonUtils {

    private String tellnum;
    private String tsxx;

    public String getTellnum() {
        return tellnum;
    }

    public String getTsxx() {
        return tsxx;
    }
}
