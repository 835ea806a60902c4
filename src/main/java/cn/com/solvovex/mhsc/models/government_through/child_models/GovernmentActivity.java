/*
 * Overrides getColumns with a fixed value. The base list query therefore ignores any column extras
 * on the intent and always asks for that one column.
 */
package cn.com.solvovex.mhsc.models.government_through.child_models;

import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 民政政策栏目（15）的信息
 */
public class GovernmentActivity extends LawsRegulationsListActivity {

    @Override
    protected String getColumns() {
        return "15";
    }
}
