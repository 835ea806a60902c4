/*
 * Fetches the signed-in user's endowment insurance certificate and opens it in
 * EndownmentInsuranceActivity. requestData sends the user's ID card number and user ID and takes
 * the printhtml value from the JSON response. It puts that value, a title and isBase64=true on the
 * inherited intent, then calls startTargetActivity, which opens the class returned by
 * getTargetActivity. isLoginRequired returns true, marking the task as needing a signed-in user.
 */
package cn.com.solvovex.mhsc.models_zibo.endowment_insurance_certificate;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EndowmentCertificateLoader extends BaseTask {

    public EndowmentCertificateLoader(Context context) {
        super(context);
    }

    @Override

    protected void requestData() {
        HashMap<String,String> map = new HashMap<>();
        String idcard = UserManager.getInstance().getIdcard();
        String userid = UserManager.getInstance().getUserid();
        map.put("sfzhm",idcard);
        map.put("userid",userid);
        // context must be a BaseActivity here, or the cast throws ClassCastException.
        BusinessRequests.printAgedPaymentLicence((BaseActivity) context, map, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject data=new JSONObject(str);
                    String printMetadata = data.getString("printhtml");

                    // isBase64=true tells the viewer to decode printhtml as PDF bytes rather than
                    // render it as HTML. A response without printhtml throws JSONException, which
                    // is only printed, so no screen opens.
                    intent.putExtra("printhtml", printMetadata);
                    intent.putExtra("title", "养老参保凭证");
                    intent.putExtra("isBase64", true);
                    startTargetActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showErrorToast(context, msg);
            }
        });
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected Class getTargetActivity() {
        return EndownmentInsuranceActivity.class;
    }
}
