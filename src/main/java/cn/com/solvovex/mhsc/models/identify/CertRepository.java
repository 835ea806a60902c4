/*
 * Keeps the form data for a survival check between screens and talks to two server endpoints. A
 * fill-in screen stores its fields with setFillInfo. A later step reads them back through
 * getParams and passes the full map, with the photo, to submit, which posts it and reports the
 * returned sign. startIdentify first checks with the server and opens ChosePersonActivity only on
 * success. Both requests route their raw results through HttpCallbacks.handleError and
 * handleResponse, which lead to the caller's interface methods.
 */
package cn.com.solvovex.mhsc.models.identify;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.life_identify.activity.ChosePersonActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 生存认证数据：保存填写页的资料，拍照后连同照片一并提交；也负责开始一次生存认证。
 */
public class CertRepository {
    /**
     * Process-wide instance, created on the first getInstance call.
     */
    private static CertRepository instance;

    private Context context;
    /** 填写页保存的资料 */
    private Map<String, String> params = new HashMap<>();

    /**
     * Stores whatever context it is given. getInstance passes the application context, so the
     * shared instance does not hold an Activity.
     */
    public CertRepository(Context context) {
        this.context = context;
    }

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized CertRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CertRepository(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存填写页的资料（替换之前保存的）
     */
    public void setFillInfo(Map<String, String> info) {
        // Copies the map, so later changes to the caller's map do not reach the saved data. Each
        // call discards the previous fields.
        params = new HashMap<>(info);
    }

    /**
     * 填写页保存的资料
     */
    public Map<String, String> getParams() {
        // Returns the stored map itself, not a copy, so a caller that changes it changes the saved
        // data.
        return params;
    }

    /**
     * 提交生存认证信息（资料与照片）；成功时交给回调应答中的签名 sign
     */
    public void submit(final Context activity, Map<String, String> paramMap, final RequestCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveScrzInfo";
        // The passed context, not the stored one, is used for the client and for HttpCallbacks.
        HttpClient.getInstance(activity).post(url, paramMap, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, new HttpCallbacks.ResultCallback() {
                    @Override
                    public void onFailure(Response response) {
                        callback.onFail(response);
                    }
                });
            }

            // Cancel and finish are ignored here, so a cancelled submit calls neither callback
            // method.
            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, new HttpCallbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Response response, String body) {
                        String sign = null;
                        try {
                            // If the body cannot be parsed, the exception is printed and sign
                            // stays null. onSuccess is still called, so callers must allow a null
                            // sign.
                            sign = DataObject.parseJSON(body).getString("sign");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(response, sign);
                    }

                    @Override
                    public void onFailure(Response response) {
                        callback.onFail(response);
                    }
                });
            }
        });
    }

    /**
     * 开始生存认证：向服务器确认可以认证后打开选择认证人员的界面
     */
    public void startIdentify(final LifeIdentifyListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/checkScrz";
        // Posts with no parameters.
        HttpClient.getInstance(context).post(url, new HashMap<String, String>(), new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, new HttpCallbacks.ResultCallback() {
                    @Override
                    public void onFailure(Response response) {
                        listener.onError(response);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Forwarded to the listener here, unlike in submit.
                listener.onCancel();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(context, result, new HttpCallbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Response response, String body) {
                        Intent intent = new Intent(context, ChosePersonActivity.class);
                        intent.putExtra("title", "生存认证");
                        // Needed because the stored context is the application context, and
                        // starting an Activity from a non-Activity context requires this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Called after startActivity, so the listener runs once the navigation has
                        // been requested.
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Response response) {
                        listener.onError(response);
                    }
                });
            }
        });
    }

    /**
     * 提交结果
     */
    public interface RequestCallback {
        void onSuccess(Response response, String sign);

        void onFail(Response response);
    }

    /**
     * 开始生存认证的结果
     */
    public interface LifeIdentifyListener {
        void onSuccess(Response response);

        void onError(Response response);

        void onCancel();
    }
}
