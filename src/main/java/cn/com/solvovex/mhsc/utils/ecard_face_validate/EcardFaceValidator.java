/*
 * Drives issuing of the electronic social security card. startSign asks the backend for signing
 * parameters and opens the EsscSDK page at Biap's main URL plus those parameters. It hands the SDK
 * result to EsscCallbackHandler, which uploads the issuing result; once the upload succeeds, the
 * handler marks the user as holding the card and calls onComplete. querySignStatus, signByIdCard
 * and startAuth send their own requests and pass the replies to SignStatusCallback,
 * IdCardSignCallback and AuthCallback, each of which is given this validator. All callers share
 * one eagerly created instance.
 */
package cn.com.solvovex.mhsc.utils.ecard_face_validate;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;

/**
 * 参保人电子社保卡人脸识别服务
 */

public class EcardFaceValidator {

    private static EcardFaceValidator instance = new EcardFaceValidator();
    private EcardFaceValidator(){}
    public static EcardFaceValidator getInstance() {
        return instance;
    }

    /**
     * Implementers must provide onComplete and onCancel; onError and onResult default to doing
     * nothing.
     */
    public interface EcardSignListener{
        // Signing reports errors and startAuth reports the authenticated person; each caller
        // overrides the one its flow gives.
        default void onError(String title,String content) {}
        default void onResult(String idNumber, String userName) {}
        void onComplete();
        void onCancel();
    }

    /**
     * 启动电子社保卡签发服务
     * @param activity 调用者Activity对象
     * @param listener 回调对象
     */
    final void startSign(final BaseActivity activity, final String idCard, final String name, String category, final EcardSignListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channelno", ECardConfig.appId);
        // type is "1" when the current ECardConfig enables sign type and "0" otherwise;
        // querySignStatus computes it the same way.
        String type = ECardConfig.currentConfig().isSignTypeEnabled() ? "1":"0";
        param.put("type", type);
        param.put("aac002", idCard);
        param.put("aac003", name);
        param.put("aac067", category);
        BusinessRequests.getEcardSign(activity, param, new SimpleDealListener() {
            @Override
            public void onError(String errorString) {
                // The positive-button listener is empty, so dismissing the alert ends the flow and
                // the listener is not notified.
                activity.dialogAlert(errorString, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onSuccess(final String response) {
                final ECardSign sign = JsonUtils.fromJson(response, ECardSign.class);
                String urlparams = sign.getUrlparams();
                EsscSDK essc = EsscSDK.getInstance();
                // Example: an opaque color 0xFF1E88E5 becomes "#ff1e88e5", with alpha first.
                // Integer.toHexString drops leading zeros, so an alpha below 0x10 gives fewer than
                // eight digits.
                int color = ContextCompat.getColor(activity,R.color.colorPrimary);
                String hex="#"+Integer.toHexString(color);
                essc.setTitleColor(hex);
                // The page URL is Biap's main URL, then "?", then the urlparams string from the
                // backend, appended exactly as received.
                essc.startSdk(activity, Biap.getInstance().getMainUrl()+"?"+urlparams, new EsscCallbackHandler(activity,listener, idCard));

            }
        });
    }

    /**
     * Holds the activity, listener and id card number of one startSign call, so the SDK result is
     * uploaded for that person.
     */
    private class EsscCallbackHandler implements ESSCCallBack{

        private BaseActivity activity;
        private EcardSignListener listener;
        private String idCard;

        public EsscCallbackHandler(BaseActivity activity, EcardSignListener listener, String idCard) {
            this.activity = activity;
            this.listener = listener;
            this.idCard = idCard;
        }

        @Override
        public void onESSCResult(String str) {
            ESSCCallBackResultBean callBack = JsonUtils.fromJson(str, ESSCCallBackResultBean.class);
            boolean needsUpdate = callBack.needUpdateDatabase();
            // A result that does not ask for a database update is ignored: the SDK stays open and
            // the listener is not called.
            if(needsUpdate) {
                //先上传接口
                BusinessRequests.saveSbkqfjgCommon(activity, callBack, idCard, false, new SimpleDealListener() {
                    @Override
                    public void onError(String errorString) {
                        ToastUtils.showToast(activity,"上传社保卡签发结果出错");
                        // The SDK is closed on upload failure as well, but only a toast informs
                        // the user and the listener receives nothing.
                        EsscSDK.getInstance().closeSDK();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.info("ecard","Update ecard info success.");
                        //已签发电子社保卡
                        UserManager.getInstance().setDzsbkbz("1");
                        EsscSDK.getInstance().closeSDK();
                        listener.onComplete();
                    }
                });
            }
        }
    }

    /**
     * 查询电子社保卡签发结果
     * @param activity 调用者Activity对象
     * @param info 社保卡签发信息
     */
    final void querySignStatus(BaseActivity activity,
                               final String idCard,
                               final String name, EcardSignInfo info,
                               String category, EcardSignListener callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channelno", ECardConfig.appId);
        String type = ECardConfig.currentConfig().isSignTypeEnabled() ? "1":"0";
        param.put("type", type);
        param.put("aac002", idCard);
        param.put("aac003", name);
        param.put("aac301", info.getAab301());
        param.put("signNo", info.getSignno());
        // busiSeq is sent empty and isIndep is fixed to "1"; aac301 takes the sign info's aab301
        // value.
        param.put("busiSeq", "");
        param.put("isIndep", "1");
        param.put("aac067", category);
        BusinessRequests.getEcardSign(activity, param, new SignStatusCallback(this, activity, callback));
    }

    public void signByIdCard(final BaseActivity activity, final String idCard, final String name,String project, final EcardSignListener listener){
        HashMap<String,String> param=new HashMap<>();
        param.put("sfzhm", idCard);
        // Only the jining flavor adds a channelNo to the id-card query.
        if(Flavor.jining.match()){
            param.put("channelNo","3708000001");
        }
        BusinessRequests.queryElectronicCardInfo(activity, true, param, new IdCardSignCallback(this, activity, idCard, name, project, listener));
    }

    public void startAuth(final BaseActivity activity, final EcardSignListener listener){
        // Sends the code of the city stored for this activity, together with the fixed argument
        // "1".
        BusinessRequests.getElectronicCardSign(activity, CityStore.get(activity).getCityCode(),
                "1", true, new AuthCallback(this, activity, listener));
    }
}
