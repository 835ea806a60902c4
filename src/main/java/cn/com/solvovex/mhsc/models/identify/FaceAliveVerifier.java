/*
 * Runs a face liveness capture in another activity, then sends the captured image for a
 * server-side comparison and reports the outcome through VerifyCallback. A caller gets an instance
 * from create and calls one of the three public start methods, and each of them ends in
 * startFaceAlive. startFaceAlive launches the target activity for a result and, when an image
 * comes back, picks a request by type. The fields idCard, name, rzdzList and zgrzTestTime are
 * shared state that only startWhzgrzVerify sets, but startFaceAlive always sends rzdzList and
 * zgrzTestTime, so a later start on the same instance reuses what an earlier whzgrz call left, or
 * null and 0 if there was none.
 */
package cn.com.solvovex.mhsc.models.identify;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 人脸活体认证工具类。
 * <p>
 * Example:
 * <p>
 * FaceAliveVerifier.create(activity).startFaceAliveDefault(new FaceAliveVerifier.VerifyCallback() {
 * public void onSuccess() {
 * <p>
 * }
 * <p>
 * public void onFailure(String errorCode, String msg) {
 * <p>
 * }
 * });
 */
public class FaceAliveVerifier {
    /**
     * Host activity: it launches the capture screen and is passed to each comparison request.
     */
    private BaseActivity activity;

    private String idCard;
    private String name;

    /**
     * Sent as the rzdz extra on every launch; null until startWhzgrzVerify supplies it.
     */
    private String[] rzdzList;
    /**
     * Sent as the zgrztesttime extra; stays 0 unless a non-empty testTime has been parsed.
     */
    private int zgrzTestTime;

    private FaceAliveVerifier(BaseActivity activity) {
        this.activity = activity;
    }

    public static FaceAliveVerifier create(BaseActivity activity) {
        return new FaceAliveVerifier(activity);
    }

    /**
     * Launches the capture screen with request code 9999 and routes its result by type. tazcylrz
     * sends the image with datas, and whzgrz sends the stored name and idCard with the image. Any
     * other value, including an empty string, sends the image alone. Failures reach the callback
     * as code 1 for a cancel, or code 2 with the request's message for an error.
     */
    public void startFaceAlive(final String type, final String datas,
                               final FaceAliveVerifier.VerifyCallback callback) {

        ActivityResultProxy.create(activity)
                .target("com.solvovex.bhidentify.activity.BhFaceAliveActivity")
                .param("rzdz", rzdzList)
                .param("zgrztesttime", zgrzTestTime)
                .startForResult(9999, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int arg0, int arg1, Intent arg2) {
                        // Any result code other than RESULT_OK, or no returned Intent, counts as a
                        // user cancel.
                        if (arg1 != Activity.RESULT_OK || arg2 == null) {
                            callback.onFailure("1", "认证被取消");
                            return;
                        }
                        // A RESULT_OK reply without a non-empty base64 extra is treated the same
                        // as a cancel, so no request is sent without an image.
                        String base64 = arg2.getStringExtra("base64");
                        if (base64 == null || base64.isEmpty()) {
                            callback.onFailure("1", "认证被取消");
                            return;
                        }

                        if ("tazcylrz".equals(type)) {
                            BusinessRequests.getIcbcFaceCompareRequest(activity, base64, datas, true, new SimpleDealListener() {
                                @Override
                                public void onCancel() {
                                    callback.onFailure("1", "认证被取消");
                                }

                                @Override
                                public void onError(String msg) {
                                    callback.onFailure("2", msg);
                                }

                                @Override
                                public void onSuccess(String message) {
                                    callback.onSuccess();
                                }
                            });
                            // Each typed branch returns here, so the image-only request below runs
                            // only for types that match neither name.
                            return;
                        }

                        if ("whzgrz".equals(type)) {
                            BusinessRequests.getIcbcFaceCompareRequest(activity, name, idCard, base64, true, new SimpleDealListener() {
                                @Override
                                public void onCancel() {
                                    callback.onFailure("1", "认证被取消");
                                }

                                @Override
                                public void onError(String msg) {
                                    callback.onFailure("2", msg);
                                }

                                @Override
                                public void onSuccess(String message) {
                                    callback.onSuccess();
                                }
                            });
                            return;
                        }

                        BusinessRequests.getIcbcFaceCompareByPhoto(activity, base64, true, new SimpleDealListener() {
                            @Override
                            public void onCancel() {
                                callback.onFailure("1", "认证被取消");
                            }

                            @Override
                            public void onError(String msg) {
                                callback.onFailure("2", msg);
                            }

                            @Override
                            public void onSuccess(String message) {
                                callback.onSuccess();
                            }
                        });

                    }
                });

    }

    /**
     * Passes an empty type, which matches no branch and so takes the image-only comparison.
     */
    public void startFaceAliveDefault(FaceAliveVerifier.VerifyCallback callback) {
        startFaceAlive("", "", callback);
    }

    public void startFaceAliveWith(String type, String datas, final FaceAliveVerifier.VerifyCallback callback) {
        startFaceAlive(type, datas, callback);
    }

    /**
     * 保存认证参数后以 whzgrz 类型发起人脸认证
     */
    public void startWhzgrzVerify(String idCard, String name, String testTime, String[] rzdz, FaceAliveVerifier.VerifyCallback callback) {
        // Stores the identity values read by the whzgrz branch; they stay on the instance and are
        // reused by any later call.
        this.idCard = idCard;
        this.name = name;
        this.rzdzList = rzdz;
        // A null or empty testTime leaves zgrzTestTime unchanged. Otherwise Integer.valueOf parses
        // it, so "30" sends 30, while a non-numeric value throws NumberFormatException before
        // anything launches.
        if (testTime == null || TextUtils.isEmpty(testTime)) {
        } else {
            this.zgrzTestTime = Integer.valueOf(testTime);
        }
        startFaceAlive("whzgrz", "", callback);
    }


    /**
     * Receives the capture outcome: onSuccess when the comparison request succeeds, or onFailure
     * with code 1 for a cancel and 2 for an error.
     */
    public interface VerifyCallback {
        void onSuccess();

        void onFailure(String errorCode, String msg);
    }
}
