/*
 * Overrides startCameraScan of BaseTask to chain three asynchronous steps: a camera permission
 * request through RxPermissions, a scan screen started for a result through ActivityResultProxy,
 * and then startTarget once a code is decoded. The decoded text goes onto the inherited intent
 * under "result" before startTarget opens ScanResultActivity. A denied permission ends with one
 * toast, and a failed decode ends with a different one.
 */
package cn.com.solvovex.mhsc.feature.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.ScanResultActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 首页扫一扫：需要登录。取得相机权限后打开扫码界面，扫到自助服务终端的二维码后，
 * 把二维码内容（"result"）交给扫描结果页确认登录终端。
 */
public class HomeScanAction extends BaseTask {

    /**
     * Checked in onActivityResult, so results that arrive for any other request code are ignored.
     */
    private static final int REQUEST_SCAN = 100;

    public HomeScanAction(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return ScanResultActivity.class;
    }

    @Override
    protected void startCameraScan() {
        // The cast requires this task to have been built with a FragmentActivity; any other
        // Context throws ClassCastException here.
        final FragmentActivity fragmentActivity = (FragmentActivity) context;
        new RxPermissions(fragmentActivity).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.showToast("请在设置中开启相机权限");
                            return;
                        }
                        // The scan screen is addressed by its class name as a string and started
                        // for a result with REQUEST_SCAN.
                        ActivityResultProxy.create(fragmentActivity)
                                .target("com.uuzuche.lib_zxing.activity.CaptureActivity")
                                .startForResult(REQUEST_SCAN, new ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // A null data intent, or a null extras bundle just below,
                                        // ends the flow with no toast and no navigation.
                                        if (requestCode != REQUEST_SCAN || data == null) {
                                            return;
                                        }
                                        Bundle bundle = data.getExtras();
                                        if (bundle == null) {
                                            return;
                                        }
                                        // result_type 1 为扫码成功，2 为解析失败
                                        if (bundle.getInt("result_type") == 1) {
                                            // Only result_type 1 goes on: the scanned text is put
                                            // on the intent before startTarget, so the target
                                            // receives it. A result_type other than 1 or 2 is
                                            // ignored with no message.
                                            intent.putExtra("result", bundle.getString("result_string"));
                                            startTarget();
                                        } else if (bundle.getInt("result_type") == 2) {
                                            Toast.makeText(context, "解析二维码失败", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                });
    }
}
