// Stand-in for com.alipay.mobile.android.verify.sdk.interfaces.IService (Alipay identity check SDK).
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * The identity check service.
 */
public interface IService {

    /** The kind of check this device can run. */
    String getBizCode(Context context);

    /** Runs the check described by params (url, certifyId, bizCode). */
    void startService(Context context, Map<String, Object> params, ICallback callback);
}
