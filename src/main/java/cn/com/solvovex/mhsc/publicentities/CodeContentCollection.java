/*
 * Holds the ds list of the getCode response. getDs returns the field as it stands, or null if it
 * was never set.
 */
package cn.com.solvovex.mhsc.publicentities;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 代码表（getCode）的应答：ds 中为各项代码。
 */
public class CodeContentCollection extends JsonUtils {

    private List<CodeContent> ds;

    public List<CodeContent> getDs() {
        return ds;
    }
}
