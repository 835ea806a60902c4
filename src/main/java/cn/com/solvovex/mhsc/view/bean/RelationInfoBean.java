/*
 * One contact relation dictionary entry: a code and its display text, read-only once filled.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 与联系人关系的字典项：编码与名称
 */
public class RelationInfoBean extends JsonUtils {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
