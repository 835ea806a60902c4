/*
 * Wrapper whose vds array holds the Document rows.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 公文推送列表 (queryPushInfo)。
 */
public class DocumentList {
    private List<Document> vds;

    public List<Document> getVds() {
        return vds;
    }
}
