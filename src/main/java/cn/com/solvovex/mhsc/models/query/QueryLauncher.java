package cn.com.solvovex.mhsc.models.query;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.launcher.InsuranceDetailLauncher;

/**
 * 险种查询：打开指定险种的参保明细
 */
public class QueryLauncher extends BaseTask {
    private String insuranceType;

    public QueryLauncher(Context context, String insuranceType) {
        super(context);
        this.insuranceType = insuranceType;
    }

    @Override
    public void start() {
        new InsuranceDetailLauncher(context, insuranceType).launch(title);
    }
}
