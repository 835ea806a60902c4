/*
 * Top level of the menu tree: parent segments hold child segments, and child segments hold
 * elements. segds is null when absent.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

import java.util.ArrayList;

/**
 * 知识库菜单 (queryZskList)：父分类列表 segds。
 */
public class KnowledgeMenuOriginBean {
    private ArrayList<KnowledgeMenuSegParentBean> segds;

    public ArrayList<KnowledgeMenuSegParentBean> getSegds() {
        return segds;
    }

    public void setSegds(ArrayList<KnowledgeMenuSegParentBean> segds) {
        this.segds = segds;
    }
}
