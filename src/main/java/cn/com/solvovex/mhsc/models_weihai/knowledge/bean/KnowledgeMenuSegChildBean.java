/*
 * Middle level of the menu tree. KnowledgeParentSegAdapter skips a child whose fnds is null and
 * otherwise lists every element in it.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

import java.util.ArrayList;

/**
 * 知识库子分类：标题 segtitle 及其条目 fnds。
 */
public class KnowledgeMenuSegChildBean {
    private String segtitle;
    private ArrayList<KnowledgeMenuElementBean> fnds;

    public String getSegtitle() {
        return segtitle;
    }

    public void setSegtitle(String segtitle) {
        this.segtitle = segtitle;
    }

    public ArrayList<KnowledgeMenuElementBean> getFnds() {
        return fnds;
    }

    public void setFnds(ArrayList<KnowledgeMenuElementBean> fnds) {
        this.fnds = fnds;
    }
}
