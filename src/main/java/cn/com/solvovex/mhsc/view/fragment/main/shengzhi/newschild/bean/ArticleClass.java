/*
 * A read-only data holder: className has a getter but no setter, so code cannot change it.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一个新闻分类：className 为分类名称，用作分类页的标签标题。
 */
public class ArticleClass extends JsonUtils {

    private String className;

    public String getClassName() {
        return className;
    }
}
