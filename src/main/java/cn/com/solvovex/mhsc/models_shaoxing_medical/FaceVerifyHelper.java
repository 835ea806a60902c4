/*
 * Verifies a user's face and reports the result to a FaceVerifyListener. startFaceVerify opens a
 * recognition activity under request code 666, and its result goes to handleResult. handleResult
 * continues only when the result code is 1, and then takes one of two paths chosen by
 * Flavor.jining. On the jining path, a photo is fetched for the stored idCard, decoded into a
 * cache file, and checked by a liveness activity. On the other path, the captured image file is
 * read, Base64-encoded and uploaded for comparison. A single shared instance comes from
 * getInstance, so its idCard field is shared by every caller.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class FaceVerifyHelper {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static FaceVerifyHelper instance;
    /**
     * Sent as "sfzhm" when the photo is queried, and read again to report success after liveness
     * detection passes.
     */
    String idCard;

    private FaceVerifyHelper() {
    }

    /**
     * 将Base64编码字符转化为文件, 指定cacheDir
     */
    public static File decodeBase64ToFile(Context context, String base64) {
        File file = null;
        FileOutputStream output = null;
        try {
            // The random UUID prefix gives each call its own file, for example "<uuid>tmp.png", so
            // two decodes never write into the same file.
            file = new File(context.getCacheDir() + File.separator + UUID.randomUUID() + "tmp.png");
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            output = new FileOutputStream(file);
            // Copies the decoded bytes in chunks of up to 1024 bytes until read returns -1. An
            // empty input string therefore produces an empty file.
            byte[] datas = new byte[1024];
            int len = 0;
            while ((len = input.read(datas)) != -1) {
                output.write(datas, 0, len);
            }
        } catch (IOException e) {
            // An IOException is only printed, so the caller still gets the File object and must
            // not assume its content is complete.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not the copy failed.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Queries the ID photo for idCard and writes it to a cache file. It then starts liveness
     * detection against that file. Query errors are passed to listener.onError, and only a
     * liveness result code of 1 reaches onSuccess.
     */
    private void verifyByIdCard(final BaseActivity activity, Intent data, final FaceVerifyListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", idCard);
        BusinessRequests.queryPhotoBySfzhm(activity, false, params, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(String json) {
                QueryPhotoResult result = JsonUtils.fromJson(json, QueryPhotoResult.class);
                String base64 = result.getZpbase64();
                // The photo arrives Base64-encoded in zpbase64, and its absolute file path is
                // handed to the liveness activity as "id_img_path".
                File file = decodeBase64ToFile(activity, base64);

                // Starts liveness detection against the downloaded photo. A code of 1 reports
                // success to the listener with the stored idCard.
                ActivityResultProxy.create(activity)
                        .target("com.arcsoft.arcfacedemo.activity.AliveDetectActivity")
                        .putExtra("id_img_path", file.getAbsolutePath())
                        .startForResult(666, (requestCode, resultCode, data) -> {
                            // Both checks are needed because the proxy callback receives the
                            // request code back; 666 matches the code used in startForResult just
                            // above.
                            if (resultCode == Activity.RESULT_OK && requestCode == 666) {
                                int code = data.getIntExtra("code", -1);
                                if (code == 1) {
                                    listener.onSuccess(idCard);
                                }
                            }

                        });
            }
        });
    }

    /**
     * Sizes the buffer with available() and fills it with a single read, then encodes only the
     * length actually read. Returns null if the file cannot be opened or read.
     */
    private String encodeFileToBase64(File file) {
        String base64 = null;

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] bytes = new byte[is.available()];
            int length = is.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }

    /**
     * Synchronized so that two threads making the first call at the same time still end up with
     * one instance.
     */
    public static synchronized FaceVerifyHelper getInstance() {
        if (instance == null) {
            instance = new FaceVerifyHelper();
        }
        return instance;
    }

    /**
     * 人脸识别结果
     */
    private void handleResult(BaseActivity activity, int code, Intent data, FaceVerifyListener listener) {
        String msg = data.getStringExtra("msg");
        if (code == 1) {
            if (Flavor.jining.match()) {
                verifyByIdCard(activity, data, listener);
            } else {
                // Non-jining flavors compare the captured image on the server instead of running
                // liveness detection.
                uploadFaceImage(activity, data, listener);
            }
        }
    }

    private void uploadFaceImage(BaseActivity activity, Intent data, FaceVerifyListener listener) {
        // The recognition activity returns the captured image as a file path in the "url" extra.
        String path = data.getStringExtra("url");
        File file = new File(path);
        String base64 = encodeFileToBase64(file);
        String logMessage = "uploadFaceData: " + base64;

        HashMap<String, String> params = new HashMap<>();
        params.put("base64", base64);

        BusinessRequests.uploadFaceData(activity, true, params, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(String json) {
                FaceData result = JsonUtils.fromJson(json, FaceData.class);
                // A bdjg of "0" counts as a match, and the ID number the server returns is
                // reported. Any other value, including null, becomes the fixed "face comparison
                // failed" error.
                if ("0".equals(result.getBdjg())) {
                    listener.onSuccess(result.getSfzhm());
                } else {
                    listener.onError("人脸比对失败");
                }
            }
        });
    }

    public void startFaceVerify(BaseActivity activity, FaceVerifyListener listener) {
        // Request code 666 must stay equal to the value checked in the callback, or every result
        // is ignored.
        ActivityResultProxy.create(activity).target("com.arcsoft.arcfacedemo.activity.RegisterAndRecognizeActivity").startForResult(666, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && requestCode == 666) {
                    int code = data.getIntExtra("code", -1);
                    handleResult(activity, code, data, listener);
                }
            }
        });
    }

    /**
     * onSuccess receives the verified ID number, and onError receives a message to show.
     */
    public interface FaceVerifyListener {
        void onSuccess(String idCard);

        void onError(String msg);

    }
}
