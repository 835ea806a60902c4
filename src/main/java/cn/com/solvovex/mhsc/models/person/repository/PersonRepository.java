/*
 * Wraps the person-verification server calls. Most methods build a parameter map and pass it with
 * a path to post. post prefixes BaseApplication.mhssUrl, sends the request through
 * HttpClient.request and parses the reply into a DataObject for PersonCallback. getIdentifyResult
 * instead routes through HttpCallbacks to a ResponseCallback. updateAreaData downloads a file on
 * its own thread and reports back on the main thread.
 */
package cn.com.solvovex.mhsc.models.person.repository;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;

import com.solvovex.framework.util.DataObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 认证人员数据：人员列表的查询、添加、删除，认证状态检查、资料保存、照片提交、投诉和认证结果查询。
 * <p>
 * 成功时 PersonCallback.onSuccess 收到整个应答解析成的 DataObject；失败时 onFailure 收到错误提示文字。
 */
public class PersonRepository {
    /**
     * Passed to HttpClient.getInstance and HttpCallbacks for every request.
     */
    private Context context;

    public PersonRepository(Context context) {
        this.context = context;
    }

    /**
     * 已添加的认证人员列表（ds），以及提示信息 tsxx
     */
    public void getPersons(PersonCallback callback) {
        // No parameters are sent, but an empty map is still passed to post.
        post("secure/businessQuery/getRzryList", new HashMap<String, String>(), callback);
    }

    /**
     * 添加认证人员
     */
    public void addPerson(String name, String idCard, PersonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", name);
        params.put("sfzhm", idCard);
        post("secure/businessHandle/addRzry", params, callback);
    }

    /**
     * 删除认证人员
     */
    public void deletePerson(String personId, PersonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ryid", personId);
        post("secure/businessHandle/deleteRzry", params, callback);
    }

    /**
     * 检查人员的认证状态；同时带上本机行政区划数据的版本，由服务器判断是否需要更新
     */
    public void checkIdentifyState(String personId, String personName, String areaVersion, PersonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ryid", personId);
        params.put("xm", personName);
        params.put("version", areaVersion);
        post("secure/businessQuery/checkRzzt", params, callback);
    }

    /**
     * 保存认证人员填写的资料
     */
    public void saveInfo(Map<String, String> info, PersonCallback callback) {
        // The map is copied into a HashMap because post takes that type. Because it is a copy,
        // later changes to info do not reach this request.
        post("secure/businessHandle/saveRzryInfo", new HashMap<>(info), callback);
    }

    /**
     * 提交认证照片（本人照片与身份证照片，Base64）
     */
    public void submitPhotos(String flowId, String piid, String photoBase64, String idCardPhotoBase64, PersonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ywlx", flowId);
        params.put("piid", piid);
        params.put("photo", photoBase64);
        params.put("idcardphoto", idCardPhotoBase64);
        post("secure/businessHandle/submitRzPhotos", params, callback);
    }

    /**
     * 对认证结果提出投诉，附本人照片与全部照片（Base64）
     */
    public void submitComplaint(String complaintId, String personPhotoBase64, String allPhotoBase64, PersonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", complaintId);
        params.put("photo", personPhotoBase64);
        params.put("allphoto", allPhotoBase64);
        post("secure/businessHandle/saveRzComplaint", params, callback);
    }

    /**
     * 认证结果记录
     */
    public void getIdentifyResult(final HttpCallbacks.ResponseCallback callback) {
        // Unlike the other queries, the raw reply goes to HttpCallbacks.handleResponse instead of
        // being parsed into a DataObject here.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryRzResult";
        HttpClient.getInstance(context).post(url, new HashMap<String, String>(), new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onCancel() {
                // Cancel passes straight to the callback, and onFinish has no work.
                callback.onCancel();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(context, result, callback);
            }
        });
    }

    /**
     * 下载行政区划数据，存为外部存储根目录下的 area.xml；无论成功与否，结束后都通知 callback
     */
    public void updateAreaData(final String areaXmlUrl, final FinishedCallback callback) {
        // Created on the calling thread but bound to the main looper, so the finish callback
        // always runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A plain thread is used because OkHttp's execute blocks until the reply arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(areaXmlUrl).build();
                    okhttp3.Response response = new OkHttpClient().newCall(request).execute();
                    // Only a successful reply with a body touches the file. Any other status
                    // leaves an existing area.xml as it was.
                    if (response.isSuccessful() && response.body() != null) {
                        // FileOutputStream truncates the file, so each successful download
                        // replaces it whole.
                        File file = new File(Environment.getExternalStorageDirectory(), "area.xml");
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies in 8 KiB chunks until read returns -1 at end of stream,
                            // writing only the n bytes read each time.
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted outside the try, so the callback runs alike after success, a failed
                // status or any thrown exception.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished();
                    }
                });
            }
        }).start();
    }

    private void post(String path, HashMap<String, String> params, final PersonCallback callback) {
        String url = BaseApplication.mhssUrl + path;
        HttpClient.getInstance(context).request(url, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                DataObject data;
                try {
                    // Only parsing sits in the try, so a reply that is not valid JSON reports the
                    // data-error text instead of success.
                    data = DataObject.parseJSON(response);
                } catch (Exception e) {
                    callback.onFailure("服务器数据错误");
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not turned
                // into a data-error failure.
                callback.onSuccess(data);
            }

            @Override
            public void onError(String message) {
                // HttpClient's error text is passed through unchanged.
                callback.onFailure(message);
            }
        });
    }

    /**
     * 一项工作结束
     */
    public interface FinishedCallback {
        void onFinished();
    }
}
