/*
 * Category whose pages are supplied by the caller. The stored config is returned as the same
 * instance on each call, so edits to its lists reach every later caller. The summary must be
 * non-null because its title is read.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.BaseSummary;

/**
 * 渭南的养老类险种：明细页由 CategoryFactory6105 给出（按年份或关键字查询的 6105 明细页）
 */
public class Category6105 extends BaseCategory {
    private DetailConfig config;

    public Category6105(String type, BaseSummary summary, DetailConfig config) {
        super(type, summary.getTitle(), summary);
        this.config = config;
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return config;
    }
}
