/*
 * Reuses LawsRegulationsListActivity's list and click handling. It changes only the column code it
 * reports and adds a default title.
 */
package cn.com.solvovex.mhsc.models_caoxian.query_document.activity;

import android.os.Bundle;

import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 文件查询：政策文件栏目的信息列表，点击一条在网页中打开。
 */
public class QueryDocumentActivity extends LawsRegulationsListActivity {

    /** 政策文件栏目 */
    private static final String COLUMN_DOCUMENTS = "1010";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 功能路由打开时不带标题
        if (!getIntent().hasExtra("title")) {
            // The title is written into the launching intent before super.onCreate runs, so the
            // parent already finds it there. A title that is already present is left unchanged.
            getIntent().putExtra("title", "政策文件");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the parent's column choice with COLUMN_DOCUMENTS.
     */
    @Override
    protected String getColumns() {
        return COLUMN_DOCUMENTS;
    }
}
