/*
 * Reuses the employment-policy laws list screen; only the column code returned by getColumns
 * differs.
 */
package cn.com.solvovex.mhsc.models.social_security.child_models.activitys;

import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 社保政策的法律法规栏目（6）的信息
 */
public class SocicalLawsRegActivity extends LawsRegulationsListActivity {

    @Override
    protected String getColumns() {
        return "6";
    }
}
