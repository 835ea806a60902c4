// Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (IndexBar library, not served on Maven Central).
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * An item indexed by the pinyin of its target text (a name, say).
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The text to index. */
    public abstract String getTarget();
}
