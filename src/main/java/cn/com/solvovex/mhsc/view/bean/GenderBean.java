/*
 * Holds a code-dictionary reply: an error code and the entry list ds, where each entry pairs a
 * code with display text. Any field stays null when absent from the data.
 */
package cn.com.solvovex.mhsc.view.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 代码字典查询结果（文化程度、户口性质等）：错误码与字典项列表
 */
public class GenderBean extends JsonUtils {
    private String errorcode;
    private List<GenderBeanItem> ds;

    public String getErrorcode() {
        return errorcode;
    }

    public List<GenderBeanItem> getDs() {
        return ds;
    }

    /**
     * 字典项：编码与名称
     */
    public static class GenderBeanItem extends JsonUtils {
        private String code;
        private String content;

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
