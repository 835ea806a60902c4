// Stand-in for com.icbc.bas.face.defines.ILiveCheckCallback (ICBC face capture SDK).
package com.icbc.bas.face.defines;

import android.content.Context;

import com.icbc.bas.face.base.Result;

/**
 * Told the capture's result; the app then calls result.success() or result.fail().
 */
public interface ILiveCheckCallback {

    boolean onCaptureSuccess(Context context, Result result);
}
