/*
 * Handles the server's sign response for electronic social security card authentication. The
 * response is parsed into ECardSign, and the EsscSDK page is opened with the signed query string.
 * When the SDK reports a card holder, that holder's id and name go to the listener. Request errors
 * are shown as a dialog on the activity rather than passed to the listener.
 */
package cn.com.solvovex.mhsc.utils.ecard_face_validate;

import android.support.v4.content.ContextCompat;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * 电子社保卡认证的签名应答：带签名参数打开电子社保卡 SDK，SDK 回传持卡人后以其身份证号和姓名
 * 回调 onResult（SDK 由调用方关闭）。请求出错时弹框提示。
 */
class AuthCallback extends SimpleDealListener {

    private final EcardFaceValidator validator;
    private final BaseActivity activity;
    private final EcardFaceValidator.EcardSignListener listener;

    AuthCallback(EcardFaceValidator validator, BaseActivity activity,
                 EcardFaceValidator.EcardSignListener listener) {
        this.validator = validator;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ECardSign sign = JsonUtils.fromJson(response, ECardSign.class);
        EsscSDK essc = EsscSDK.getInstance();
        // The ARGB int becomes hex text with alpha first, so an opaque color such as 0xFF3F51B5
        // gives "#ff3f51b5".
        essc.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary)));
        // The SDK page address is the Biap main URL with the server-signed parameters appended as
        // its query string.
        essc.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + sign.getUrlparams(), new ESSCCallBack() {
            @Override
            public void onESSCResult(String result) {
                ESSCCallBackResultBean bean = JsonUtils.fromJson(result, ESSCCallBackResultBean.class);
                String userId = bean.getUserID();
                // A missing or empty user id means no holder was returned, so the listener is not
                // called and the SDK page stays open.
                if (userId != null && !userId.isEmpty()) {
                    listener.onResult(userId, bean.getUserName());
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // The message goes to the activity's dialog and not to the listener.
        activity.dialogAlert(message);
    }
}
