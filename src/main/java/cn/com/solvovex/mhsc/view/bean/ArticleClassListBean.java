/*
 * Wraps the column list; getDs_class returns null when the field was never filled.
 */
package cn.com.solvovex.mhsc.view.bean;

import java.util.List;

/**
 * 栏目查询应答：栏目列表 ds_class
 */
public class ArticleClassListBean {
    private List<ArticleClassBean> ds_class;

    public List<ArticleClassBean> getDs_class() {
        return ds_class;
    }
}
