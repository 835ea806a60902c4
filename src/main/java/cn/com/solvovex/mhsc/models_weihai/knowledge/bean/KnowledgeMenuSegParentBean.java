/*
 * Top node, bound to one row by KnowledgeParentSegAdapter; a null ds shows the title with no
 * elements below it.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

import java.util.ArrayList;

/**
 * 知识库父分类：标题 segtitle 及其子分类 ds。
 */
public class KnowledgeMenuSegParentBean {
    private String segtitle;
    private ArrayList<KnowledgeMenuSegChildBean> ds;

    public String getSegtitle() {
        return segtitle;
    }

    public void setSegtitle(String segtitle) {
        this.segtitle = segtitle;
    }

    public ArrayList<KnowledgeMenuSegChildBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<KnowledgeMenuSegChildBean> ds) {
        this.ds = ds;
    }
}
