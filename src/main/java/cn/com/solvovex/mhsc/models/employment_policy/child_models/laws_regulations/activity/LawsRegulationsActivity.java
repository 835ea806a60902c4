/*
 * Fixes the queried columns, so getColumns ignores the intent's 'lmid', 'types' and 'isMulti'
 * extras.
 */
package cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity;

/**
 * 就业政策的法律法规：法律、法规、规章三个栏目（100、101、102）的信息
 */
public class LawsRegulationsActivity extends LawsRegulationsListActivity {

    @Override
    protected String getColumns() {
        return "100,101,102";
    }
}
