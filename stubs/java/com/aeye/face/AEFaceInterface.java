// Stand-in for the AEye face-recognition SDK's listener interface.
package com.aeye.face;

public interface AEFaceInterface {
    void onStart(int errCode, String szBase64Img);

    void onPrompt(int errCode, String szBase64Img);

    void onProcess(int errCode, String szBase64Img);

    void onFinish(int errCode, String szBase64Img);
}
