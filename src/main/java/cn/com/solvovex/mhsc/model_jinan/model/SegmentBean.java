package cn.com.solvovex.mhsc.model_jinan.model;

/**
 * 一个栏目分段：显示其名称 className。
 */
public class SegmentBean {

    /** 栏目名称 */
    private String className;

    public String getClassName() {
        return className;
    }
}
