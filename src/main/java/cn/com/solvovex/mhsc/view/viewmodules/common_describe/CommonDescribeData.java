/*
 * Built directly from a string in code; getDescribe returns it unchanged, null included.
 */
package cn.com.solvovex.mhsc.view.viewmodules.common_describe;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 描述性模块的数据：一行固定文字（如“已经到底了”）。
 */
public class CommonDescribeData extends JsonUtils {

    private String describe;

    public CommonDescribeData(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
