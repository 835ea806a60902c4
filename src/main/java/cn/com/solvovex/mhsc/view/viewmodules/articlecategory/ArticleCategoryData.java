/*
 * Wrapper whose only field, wzlbds, may be null when the JSON lacks it; ArticleCategoryModule
 * checks for that.
 */
package cn.com.solvovex.mhsc.view.viewmodules.articlecategory;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“通知公告等文章”模块的数据：首页数据中的文章类别（wzlbds）。
 */
public class ArticleCategoryData extends JsonUtils {

    private List<ArticleCategoryBean> wzlbds;

    public List<ArticleCategoryBean> getWzlbds() {
        return wzlbds;
    }
}
