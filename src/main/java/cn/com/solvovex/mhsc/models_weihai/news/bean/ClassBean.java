/*
 * One news category: classid identifies it and classname is the text a reader sees, both read-only
 * strings.
 */
package cn.com.solvovex.mhsc.models_weihai.news.bean;

import java.io.Serializable;

/**
 * 新闻分类：分类编号 classid、分类名称 classname
 */
public class ClassBean implements Serializable {
    private String classid;
    private String classname;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
