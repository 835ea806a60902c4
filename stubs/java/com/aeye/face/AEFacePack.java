// Stand-in for the AEye face-recognition SDK: no camera; a recognition ends "capture failed" (-1) unless a test sets the result.
package com.aeye.face;

import android.content.Context;
import android.os.Bundle;

public class AEFacePack {

    private static final AEFacePack INSTANCE = new AEFacePack();

    private static int resultCode = -1;
    private static String resultImage = "";

    private AEFaceInterface listener;
    private Bundle parameter;

    public static AEFacePack getInstance() {
        return INSTANCE;
    }

    /** For tests: the outcome the next recognition reports (0 = recognised). */
    public static void setResult(int errCode, String base64Img) {
        resultCode = errCode;
        resultImage = base64Img;
    }

    public void AEYE_Init(Context context) {
    }

    /** True when the VM may use at least the given number of bytes. */
    public boolean AEYE_EnvCheck(Context context, long minMemory) {
        return Runtime.getRuntime().maxMemory() >= minMemory;
    }

    public void AEYE_SetListener(AEFaceInterface listener) {
        this.listener = listener;
    }

    public void AEYE_SetParameter(Bundle parameter) {
        this.parameter = parameter;
    }

    public void AEYE_BeginRecog(Context context) {
        if (listener != null) {
            listener.onStart(0, "");
            listener.onFinish(resultCode, resultImage);
        }
    }
}
