/*
 * Registers the current user's qualification certification with the server and reports the outcome
 * only as toasts. loadData reads the ID card number and name from the UserManager singleton and
 * passes them to BusinessRequests.checkInsuredPersonQualification with a listener. That listener
 * toasts the server's error message or a fixed success text.
 */
package cn.com.solvovex.mhsc.models_zibo.qualify_certification;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 资格认证：身份核验通过后，以当前用户的身份证号和姓名向服务器登记本次资格认证，
 * 结果以提示告知（发起的界面随即关闭，所以不用对话框）。
 */
public class QualifyCertificationHelper extends BaseTask {

    public QualifyCertificationHelper(Context context) {
        super(context);
    }

    @Override
    protected void loadData() {
        // The application context keeps both toasts independent of the starting screen, which may
        // already be gone when the callback runs.
        final Context appContext = context.getApplicationContext();
        UserManager userManager = UserManager.getInstance();
        BusinessRequests.checkInsuredPersonQualification((BaseActivity) activity,
                userManager.getIdcard(), userManager.getName(), true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showToast(appContext, errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showToast(appContext, "资格认证成功");
                    }
                });
    }
}
