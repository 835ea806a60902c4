/*
 * Handles the sign response for a card that has already been issued. The response is parsed into
 * ECardSign, and the EsscSDK page is opened with its signed query string. The flow is finished
 * only when the SDK result says the database needs updating: this class then closes the SDK itself
 * and calls onComplete. Request errors go to the callback's onError.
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
 * 已签发电子社保卡的签名应答：带签名参数打开电子社保卡 SDK，SDK 回传签发编号即核验完成，
 * 关闭 SDK 后回调 onComplete。请求出错时交给 callback 的 onError。
 */
class SignStatusCallback extends SimpleDealListener {

    private final EcardFaceValidator validator;
    private final BaseActivity activity;
    private final EcardFaceValidator.EcardSignListener callback;

    SignStatusCallback(EcardFaceValidator validator, BaseActivity activity,
                       EcardFaceValidator.EcardSignListener callback) {
        this.validator = validator;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        ECardSign sign = JsonUtils.fromJson(response, ECardSign.class);
        EsscSDK essc = EsscSDK.getInstance();
        // Same header color as the authentication flow: an opaque color such as 0xFF3F51B5 becomes
        // "#ff3f51b5".
        essc.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary)));
        essc.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + sign.getUrlparams(), new ESSCCallBack() {
            @Override
            public void onESSCResult(String result) {
                ESSCCallBackResultBean bean = JsonUtils.fromJson(result, ESSCCallBackResultBean.class);
                // Any other SDK result leaves the page open and does not call back, so the user
                // stays in the SDK.
                if (bean.needUpdateDatabase()) {
                    // The SDK is closed here, before notifying, whereas the authentication flow
                    // leaves closing to its caller.
                    EsscSDK.getInstance().closeSDK();
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        callback.onError("提示", message);
    }
}
