/*
 * Reuses the parent's column list screen for column 13 by overriding getColumns. It supplies a
 * default title before the parent's onCreate runs.
 */
package cn.com.solvovex.mhsc.models_binzhou.recruit_info.activity;

import android.os.Bundle;

import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 招聘信息：招聘信息栏目（13）的信息列表，点击一条在网页中打开。
 */
public class RecruitmentInfoActivity extends LawsRegulationsListActivity {

    /** 招聘信息栏目 */
    private static final String COLUMN_JOB = "13";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 功能路由打开时不带标题
        if (!getIntent().hasExtra("title")) {
            // Writing the extra into the activity's own intent before super.onCreate lets the
            // parent read it as though the caller had passed it.
            getIntent().putExtra("title", "招聘信息");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getColumns() {
        return COLUMN_JOB;
    }
}
