/*
 * Loads a list of regions and opens MedicalOrgSearchActivity with it, and it overrides BaseTask so
 * that login is required. loadData sends the region request. On success, the parsed list goes onto
 * the inherited intent under "area" and startTargetActivity runs; on error, the message is shown
 * as a toast.
 */
package cn.com.solvovex.mhsc.medicalorgsearch;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.activity.MedicalOrgSearchActivity;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean.AreaListBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 定点医院查询
 */
public class MedicalOrgSearchTask extends BaseTask {
    public MedicalOrgSearchTask(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void loadData() {
        // context is cast to BaseActivity, so this task must be built with an activity of that
        // type, or the cast throws.
        BusinessRequests.queryDdyljgXzqh((BaseActivity) context, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                ToastUtils.show(context, errMsg);
            }

            @Override
            public void onSuccess(String result) {
                AreaListBean areaListBean = JsonUtils.fromJson(result, AreaListBean.class);
                // A null or empty region list opens nothing and shows no message to the user.
                if (areaListBean.getDs() != null && !areaListBean.getDs().isEmpty()) {
                    intent.putParcelableArrayListExtra("area", areaListBean.getDs());
                    startTargetActivity();
                }
            }
        });
    }

    @Override
    protected Class getTargetClass() {
        return MedicalOrgSearchActivity.class;
    }
}
