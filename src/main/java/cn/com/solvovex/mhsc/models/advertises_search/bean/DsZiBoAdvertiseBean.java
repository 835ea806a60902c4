/*
 * Read-only filter option holding a label, a code and an integer order.
 */
package cn.com.solvovex.mhsc.models.advertises_search.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 淄博岗位搜索的一个条件选项（行业类别、从业年数、薪酬范围、发布日期）：名称、代码和整数序号。
 */
public class DsZiBoAdvertiseBean extends JsonUtils {

    private String content;
    private String code;
    /**
     * An int, so a missing value reads as 0 and sorts numerically, not as text.
     */
    private int xh;

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public int getXh() {
        return xh;
    }
}
