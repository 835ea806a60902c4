/*
 * Launch task for the laws-and-regulations list screen, carrying a column id, a multi-column flag
 * and a set of types into the intent it opens.
 */
package cn.com.solvovex.mhsc.models.info.list.launcher;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 信息栏目列表：一个栏目（lmid），或多个栏目（isMulti 为 true 时的 types）
 */
public class InfoListLauncher extends BaseTask {
    private String lmid;
    private boolean isMulti;
    private String[] types;

    public InfoListLauncher(Context context, String lmid, boolean isMulti, String... types) {
        super(context);
        this.lmid = lmid;
        this.isMulti = isMulti;
        this.types = types;
    }

    @Override
    protected Class getTargetClass() {
        return LawsRegulationsListActivity.class;
    }

    @Override
    protected void fillIntentExtras(Intent intent) {
        // These keys must match the ones the list screen reads; when the constructor gets no
        // trailing arguments, types arrives as an empty array rather than null.
        intent.putExtra("lmid", lmid);
        intent.putExtra("isMulti", isMulti);
        intent.putExtra("types", types);
    }
}
