// Stand-in for com.alipay.mobile.android.verify.sdk.interfaces.ICallback (Alipay identity check SDK).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

/**
 * Receives the check's result; "resultStatus" is "9000" when verified.
 */
public interface ICallback {

    void onResponse(Map<String, String> result);
}
