/*
 * Task that requires login, checks the user's card-application eligibility through
 * BusinessRequests.checkQualification, and then opens the card application screen. On success it
 * copies four fields from the reply into the task's intent, each defaulting to an empty string,
 * and starts the target. On a server or request error it shows the message in an alert and does
 * not start the screen.
 */
package cn.com.solvovex.mhsc.area.select;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.apply_card.activity.WHApplyCardActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * 社保卡制卡申请：先检查申领资格，有资格时把检查结果（是否未成年 wcnbz、是否已有照片 sfyzp、
 * 提示信息 tsxx、手机号 sjhm）交给申请页面；没有资格时提示服务器给出的原因。
 */
public class CardApplyLauncher extends BaseTask {

    public CardApplyLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return WHApplyCardActivity.class;
    }

    @Override
    protected void loadData() {
        // The task's activity must be a BaseActivity, which supplies dialogAlert.
        final BaseActivity baseActivity = (BaseActivity) activity;
        BusinessRequests.checkQualification(baseActivity, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                baseActivity.dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    DataObject data = DataObject.parseJSON(response);
                    intent.putExtra("wcnbz", data.getString("wcnbz", ""));
                    intent.putExtra("sfyzp", data.getString("sfyzp", ""));
                    intent.putExtra("tsxx", data.getString("tsxx", ""));
                    intent.putExtra("sjhm", data.getString("sjhm", ""));
                } catch (AppException e) {
                    e.printStackTrace();
                }
                startTargetActivity();
            }
        });
    }
}
