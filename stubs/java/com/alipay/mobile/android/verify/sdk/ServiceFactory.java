// Stand-in for com.alipay.mobile.android.verify.sdk.ServiceFactory (Alipay identity check SDK):
// Alipay is not here, so every check answers "9001" (not verified) unless a test sets the status
// to answer.
package com.alipay.mobile.android.verify.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the identity check service.
 */
public class ServiceFactory {

    /** Status of a failed check. */
    public static final String NOT_VERIFIED = "9001";

    private static String answer = NOT_VERIFIED;

    /** The status the next checks answer ("9000" verified, "9001" failed, other: cancelled). */
    public static void setResultStatus(String status) {
        answer = status;
    }

    public static IService build() {
        return new IService() {
            @Override
            public String getBizCode(Context context) {
                return "FACE_SDK";
            }

            @Override
            public void startService(Context context, Map<String, Object> params, final ICallback callback) {
                final Map<String, String> result = new HashMap<>();
                result.put("resultStatus", answer);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        };
    }
}
