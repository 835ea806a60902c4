/*
 * Wraps the result list under the key ds, which is null until setDs is called or the field is
 * filled.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

import java.util.ArrayList;

/**
 * 知识库查询结果 (推荐、搜索、联想)
 */
public class KnowledgeResultOriginBean {
    private ArrayList<KnowledgeResultBean> ds;

    public ArrayList<KnowledgeResultBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<KnowledgeResultBean> ds) {
        this.ds = ds;
    }
}
