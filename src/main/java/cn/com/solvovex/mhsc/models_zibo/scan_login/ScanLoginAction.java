/*
 * Starts a scan-to-login: it asks the server whether QR login is allowed, requests the camera
 * permission, opens a QR capture screen, then stores the scanned URL, extended with channel, sign
 * number and city parameters, in the task's intent and calls startTarget. Each step runs inside
 * the previous step's success callback, so a server error, a denied permission or a failed scan
 * ends the chain there. context is cast to both BaseActivity and FragmentActivity, so it must be
 * an activity of both types.
 */
package cn.com.solvovex.mhsc.models_zibo.scan_login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ScanLoginAction extends BaseTask {
    public ScanLoginAction(Context context) {
        super(context);
    }

    @Override
    protected void startCameraScan() {

        // The validity check runs first; its result supplies the sign number appended to the
        // scanned URL, so the camera is never opened when the check fails.
        BusinessRequests.checkQrcodeValid(
                (BaseActivity) context,
                true,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {

                        final SignNo signNo = JsonUtils.fromJson(result, SignNo.class);

                        // The permission result arrives asynchronously; only a granted camera
                        // permission opens the scanner, otherwise a toast sends the user to
                        // settings.
                        new RxPermissions((FragmentActivity) context).request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // 用户已经同意该权限
                                if (granted) {
                                    // The capture screen is started by class name with request
                                    // code 100, and the callback checks that same code; a null
                                    // result intent or null extras end the flow silently.
                                    ActivityResultProxy.create((FragmentActivity) context)
                                            .target("com.uuzuche.lib_zxing.activity.CaptureActivity")
                                            .startForResult(100, new ActivityResultCallback() {
                                                @Override
                                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                                    if (requestCode == 100 && data != null) {
                                                        Bundle bundle = data.getExtras( );
                                                        if (bundle == null) {
                                                            return;
                                                        }
                                                        // result_type 1 means a decoded code and 2 a failed
                                                        // decode; any other value is ignored.
                                                        if (bundle.getInt("result_type") == 1) {
                                                            String qrCodeUrl = bundle.getString("result_string");

                                                            String message = "onActivityResult: " + qrCodeUrl;

                                                            // For a scanned "…?t=abc" the result is
                                                            // "…?t=abc&channelno=<appId>&signo=<signno>&dbid=<cityId>";
                                                            // the parameters are joined with "&", so the scanned
                                                            // string is expected to already carry a query part.
                                                            qrCodeUrl = qrCodeUrl + "&channelno=" + ECardConfig.appId
                                                                    + "&signo=" + signNo.getSignno()
                                                                    +"&dbid="+ Flavor.current().getCityId( );


                                                            // intent is inherited from BaseTask; the URL extra
                                                            // is set before startTarget is called.
                                                            intent.putExtra("url", qrCodeUrl);

                                                            startTarget( );


                                                        } else if (bundle.getInt("result_type") == 2) {
                                                            Toast.makeText(context, "解析二维码失败", Toast.LENGTH_LONG).show();
                                                        }

                                                    }

                                                }
                                            });


                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                    }

                    // A failed validity check is shown as a dialog on the calling activity, and no
                    // camera request follows.
                    @Override
                    public void onError(String errorMsg) {
                        ((BaseActivity) context).dialogAlert(errorMsg);
                    }
                }
        );

    }

    /**
     * Supplies BaseTask with the web login screen class for this task.
     */
    @Override
    protected Class getTargetActivity() {
        return ScanLoginWebActivity.class;
    }

    @Override
    protected boolean isAutoFinish() {
        return true;
    }
}
