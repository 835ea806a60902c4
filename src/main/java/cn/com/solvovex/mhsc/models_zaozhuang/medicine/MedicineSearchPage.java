/*
 * Supplies MedicineSearchActivity as the target activity that BaseTask obtains through
 * getTargetActivity.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.activity.MedicineSearchActivity;

public class MedicineSearchPage extends BaseTask {
    public MedicineSearchPage(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetActivity() {
        return MedicineSearchActivity.class;
    }
}
