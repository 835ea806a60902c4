/*
 * Queries the card record through BusinessRequests.queryDzybk and picks the next screen from its
 * Qfflag value. "0" opens FourElementsActivity, "1" opens MedicalCardActivity with the parsed
 * info, and any other value opens nothing. Request errors are shown as an alert dialog on the
 * activity passed in.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity.FourElementsActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.MedicalCardInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class MedicalCardRouter {
    public void route(BaseActivity activity) {
        BusinessRequests.queryDzybk(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String errorInfo) {
                activity.dialogAlert(errorInfo);
            }

            @Override
            public void onSuccess(String body) {
                MedicalCardInfo info = JsonUtils.fromJson(body, MedicalCardInfo.class);
                // Calling equals on the literal keeps a null Qfflag from throwing; such a record
                // falls through both branches.
                if ("0".equals(info.getQfflag())) {
                    activity.startActivity(new Intent(activity, FourElementsActivity.class));
                } else if ("1".equals(info.getQfflag())) {
                    MedicalCardActivity.start(activity, info);
                }
            }
        });
    }
}
