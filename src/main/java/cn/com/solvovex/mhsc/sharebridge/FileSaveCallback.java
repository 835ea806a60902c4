/*
 * Handles the response to a file request. onSuccess parses the body as JSON and walks
 * responseTarget split on dots. The string at the last segment is passed to the bridge, which
 * saves and shares it under the stored name and type. Request errors and exceptions show their
 * text in a toast, and cancellation does nothing.
 */
package cn.com.solvovex.mhsc.sharebridge;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 取文件接口的应答：按 responseTarget 指明的字段（可用 "data.file" 这样的点分路径）取出文件的 Base64 内容，
 * 存成文件并分享
 */
public class FileSaveCallback implements ResponseDealer.DealResponseListener {
    private NativeTokenBridge bridge;
    private String responseTarget;
    private Context context;
    private String fileName;
    private String fileType;

    public FileSaveCallback(NativeTokenBridge bridge, String responseTarget, Context context, String fileName, String fileType) {
        this.bridge = bridge;
        this.responseTarget = responseTarget;
        this.context = context;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // For "data.file", the path is [data, file]: the loop enters object data and then file
            // is read as a string. A target without dots reads a top-level field.
            String[] path = responseTarget.split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                json = json.getJSONObject(path[i]);
            }
            String base64 = json.getString(path[path.length - 1]);
            bridge.saveAndShareFile(context, base64, fileName, fileType);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("文件内容获取失败");
        }
    }

    @Override
    public void onError(String errorText, String response) {
        ToastUtils.show(errorText);
    }

    @Override
    public void onException(@Nullable Exception e, String message, @Nullable String detail) {
        ToastUtils.show(message);
    }

    @Override
    public void onCancel() {
    }
}
