/*
 * Immutable pair of a column id and its display name, both set once in the constructor.
 */
package cn.com.solvovex.mhsc.model_jinan.model;

/**
 * 一个栏目分段：栏目编号 classid，显示其名称 className。
 */
public class SegmentBean {

    /** 栏目编号 */
    private String classid;

    /** 栏目名称 */
    private String className;

    /**
     * Neither argument is checked, so either value may be null.
     */
    public SegmentBean(String classid, String className) {
        this.classid = classid;
        this.className = className;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassName() {
        return className;
    }
}
