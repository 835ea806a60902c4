/*
 * Base for one insured category. Type, title and summary are fixed at construction and only read
 * afterwards, while each subclass decides which detail pages the detail screen shows and in what
 * order.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.BaseSummary;

/**
 * 一个参保险种：险种编号（xzbz，如 101 职工养老、301 职工医疗）、名称、参保概要，
 * 以及打开该险种明细时的明细页配置。
 */
public abstract class BaseCategory {
    /** 明细页所在的包 */
    protected static final String FRAGMENTS = "cn.com.solvovex.mhsc.models.insurance.fragment.";

    private String type;
    private String title;
    private BaseSummary summary;

    public BaseCategory(String type, String title, BaseSummary summary) {
        this.type = type;
        this.title = title;
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public BaseSummary getSummary() {
        return summary;
    }

    /**
     * 是否是该险种
     */
    public boolean match(String type) {
        // equals is called on the stored type, so a null argument just gives false, and matching
        // is exact and case-sensitive.
        return this.type.equals(type);
    }

    /**
     * 明细界面依次展示的明细页
     */
    public abstract DetailConfig provideDetailConfig();
}
