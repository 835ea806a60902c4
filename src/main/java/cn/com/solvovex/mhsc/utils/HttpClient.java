/*
 * Sends form-encoded POST requests through one shared OkHttpClient and delivers the results to an
 * HttpCallback. Each send builds the form from the params and adds the stored short token unless
 * the params already hold a token field. It can show a cancelable ProgressDialog tied to the Call,
 * then enqueues the call. The OkHttp worker reads the body, sends HTTP errors down the failure
 * path and saves tokens from a "0" response into UserManager. It then posts one Runnable to the
 * main looper that dismisses the dialog, calls one outcome method and then onFinish. Instance
 * settings are read at send time, and getInstance shares one instance whose context is replaced on
 * each call.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求客户端。
 * <p>
 * 每个请求都以表单 POST 发往给定地址，在后台线程执行，结果回到主线程交给回调。
 * 已登录时把短令牌作为 token 字段一并提交；应答中带有 longtoken / shorttoken 时保存下来。
 * 开启登录检查（默认开启）时，应答错误码为 8888（请重新登录）会打开登录页，并通知回调
 * onErrorStartLoginActivity 而不是 onResponse。
 * 显示加载框时，用户取消加载框即取消请求，回调收到 onCancel。
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /** 应答错误码：登录已失效，需要重新登录 */
    public static final String CODE_LOGIN_INVALID = "8888";

    /**
     * One client serves every instance, so its dispatcher, which cancel(tag) scans, sees all
     * requests. Connecting may take up to 30 s; reading and writing up to 60 s each.
     */
    private static final OkHttpClient OK_HTTP = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Posts to the main looper; outcome callbacks and onFinish run through it, so UI code can run
     * directly inside them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Source of per-request ids, starting at 1; the ids appear in log lines and are passed to
     * onError.
     */
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    /**
     * Created lazily and guarded by the synchronization on getInstance.
     */
    private static HttpClient instance;

    /**
     * On the shared instance this is replaced by each getInstance call, so a request sent through
     * it uses whichever context was bound last.
     */
    private Context context;
    private boolean showLoading = true;
    /**
     * Copied when a request is sent; changing it later does not affect requests already in flight.
     */
    private boolean checkEnabled = true;
    /**
     * Attached to every request sent after setTag; cancel(Object) matches against it.
     */
    private Object tag;

    private HttpClient(Context context) {
        this.context = context;
    }

    /**
     * 共用的客户端，绑定到给定的界面。设置（加载框、登录检查）留在实例上，对之后的请求都有效。
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        } else {
            // The shared instance keeps its showLoading, checkEnabled and tag across rebindings;
            // only the context changes.
            instance.context = context;
        }
        return instance;
    }

    public static HttpClient with(Context context) {
        return getInstance(context);
    }

    public static HttpClient get(Context context) {
        return getInstance(context);
    }

    public static HttpClient getActivityInstance(Activity activity) {
        return getInstance(activity);
    }

    public static HttpClient getInstanceWithContext(Context context) {
        return getInstance(context);
    }

    public static HttpClient withActivity(Activity activity) {
        return getInstance(activity);
    }

    /**
     * 新建一个客户端，设置只对它自己的请求有效。
     */
    public static HttpClient newInstance(Context context) {
        return new HttpClient(context);
    }

    public static HttpClient forActivity(Activity activity) {
        return new HttpClient(activity);
    }

    public static HttpClient forContext(Context context) {
        return new HttpClient(context);
    }

    public static HttpClient ofActivity(Activity activity) {
        return new HttpClient(activity);
    }

    public static HttpClient ofContext(Context context) {
        return new HttpClient(context);
    }

    /** 请求期间是否显示加载框 */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowDialog(boolean showDialog) {
        this.showLoading = showDialog;
    }

    public void setShowProgress(boolean showProgress) {
        this.showLoading = showProgress;
    }

    public void setLoading(boolean loading) {
        this.showLoading = loading;
    }

    /** 是否检查“请重新登录”应答并转到登录页 */
    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    /** 之后的请求都带上这个标记，可按标记取消 */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 发出请求，应答交给 ResponseDealer 解析后通知 listener。
     */
    public void request(String url, Map<String, String> params, final ResponseDealer.DealResponseListener listener) {
        // Adapts HttpCallback events to the ResponseDealer listener; onStart and onFinish keep
        // their empty defaults.
        send(context, showLoading, url, params, new HttpCallback() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response, listener);
            }

            @Override
            public void onNoData() {
                // An empty body still goes to ResponseDealer as the empty string, so the listener
                // gets ResponseDealer's handling of empty input rather than a separate event.
                ResponseDealer.dealResponse("", listener);
            }

            @Override
            void onLoginInvalidResponse(String response) {
                // With the login check on, the login page is already open by now; the body still
                // goes to ResponseDealer so the listener sees the response as well.
                ResponseDealer.dealResponse(response, listener);
            }
        });
    }

    public void post(String url, Map<String, String> params, ResponseDealer.DealResponseListener listener) {
        request(url, params, listener);
    }

    public void request(String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    public void requestSimple(String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    public void post(String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    /**
     * 以给定界面发出请求，showLoading 只对这一次有效。
     */
    public void request(Context context, boolean showLoading, String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    public void post(Context context, boolean showLoading, String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    /**
     * Accepts values of any type; send converts each one with String.valueOf.
     */
    public void requestWithLoading(Context context, boolean showLoading, String url, Map<String, ?> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    public void requestWithActivity(Context context, boolean showLoading, String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    public void postRequest(Context context, boolean showLoading, String url, Map<String, String> params, HttpCallback callback) {
        send(context, showLoading, url, params, callback);
    }

    /**
     * 丢弃 url 的缓存应答。本客户端不缓存应答，每次请求都发往服务端，所以没有要丢弃的内容。
     */
    public void clearCache(String url, Map<String, String> params) {
    }

    /**
     * 取消带有给定标记、尚未完成的请求。
     */
    public static void cancel(Object tag) {
        // Both queued and running calls are scanned so that a matching request is canceled whether
        // or not the dispatcher has started it. tag must be non-null, because equals is called on
        // it.
        for (Call call : OK_HTTP.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : OK_HTTP.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void send(final Context context, boolean showLoading, final String url, Map<String, ?> params,
                      final HttpCallback callback) {
        final int id = REQUEST_IDS.incrementAndGet();
        FormBody.Builder form = new FormBody.Builder();
        // Records whether the caller supplied its own token field, so the stored one is not added
        // as well.
        boolean hasToken = false;
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or value are dropped. A token entry with a null value
                // therefore does not count as supplied, and the stored token is used instead.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // Example: an Integer value 5 is sent as "5".
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
                hasToken |= "token".equals(entry.getKey());
            }
        }
        // Example: params {id=7} with a stored short token give the form id=7&token=<short token>;
        // with no stored token, or an empty one, the form is just id=7.
        if (!hasToken) {
            String token = UserManager.getInstance().getShortToken();
            if (token != null && !token.isEmpty()) {
                form.add("token", token);
            }
        }
        // All data, the token included, travels in the form body; no extra headers are set.
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (tag != null) {
            builder.tag(tag);
        }
        final Call call = OK_HTTP.newCall(builder.build());
        // Captures the login-check flag now, so the worker thread sees the value in force at send
        // time.
        final boolean check = checkEnabled;
        // The dialog's cancel listener cancels this call, so the Call must exist before the dialog
        // is shown. The value is null when no dialog is shown; dismiss accepts null.
        final ProgressDialog loading = showLoading ? showLoadingDialog(context, call) : null;
        Log.d(TAG, "request " + id + ": " + url);

        // Runs synchronously on the caller's thread before enqueueing, so it always comes before
        // the outcome and onFinish.
        callback.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "request " + id + " failed: " + e);
                // Hops to the main thread for the dialog and the callbacks; the Call and the
                // exception are captured as finals for the Runnable.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(loading);
                        // A call canceled through the dialog or cancel(tag) also fails with an
                        // IOException; isCanceled tells that apart from a real network error.
                        if (call.isCanceled()) {
                            callback.onCancel();
                        } else {
                            callback.onError(call, e, id);
                        }
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response response) {
                final String body;
                // The status code is read up front so it can still be used for the log and the
                // HTTP-error message after the response is closed.
                final int code = response.code();
                try {
                    // A missing body is treated as an empty string, which later leads to onNoData.
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    // A failure while reading the body takes the same path as a network failure,
                    // including the dialog dismissal and the cancel check.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closes the response in every case, including when reading the body fails.
                    response.close();
                }
                Log.d(TAG, "response " + id + " (" + code + "): " + body);
                // A non-2xx status goes to onError with a message such as "HTTP 500 <url>", and
                // tokens in that body are not saved.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + code + " " + url));
                    return;
                }
                // Runs on the worker thread, before any callback, so a success handler that sends
                // a follow-up request already uses the new short token.
                final String errorCode = saveTokens(body);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(loading);
                        // An empty or whitespace-only body is checked first, so it never reaches
                        // the login check or onResponse.
                        if (body.trim().isEmpty()) {
                            callback.onNoData();
                        } else if (check && CODE_LOGIN_INVALID.equals(errorCode)) {
                            startLogin(context);
                            callback.onLoginInvalidResponse(body);
                        } else {
                            callback.onResponse(body);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * 应答带有 longtoken / shorttoken 时保存到 UserManager。返回应答的错误码（读不出时为 null）。
     */
    private static String saveTokens(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // Accepts either spelling of the key, checking the lowercase one first. Returns null
            // when neither key is present.
            String errorCode = object.has("errorcode") ? object.getString("errorcode") : object.optString("errorCode", null);
            // Tokens are saved only from "0" responses, and each token is updated on its own, so a
            // response carrying only shorttoken leaves the long token unchanged.
            if ("0".equals(errorCode)) {
                UserManager userManager = UserManager.getInstance();
                if (object.has("longtoken")) {
                    userManager.setLongtoken(object.getString("longtoken"));
                }
                if (object.has("shorttoken")) {
                    userManager.setShortToken(object.getString("shorttoken"));
                }
            }
            return errorCode;
        } catch (Exception e) {
            // A body that is not a JSON object, such as an HTML page or an empty string, yields
            // null, which never matches the login-invalid code.
            return null;
        }
    }

    private static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs a new task; from an Activity, the
        // login page opens in that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static ProgressDialog showLoadingDialog(Context context, final Call call) {
        // A dialog is shown only on a live Activity; without one the request still goes ahead,
        // just with no dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("数据加载中....");
        // Touching outside does not dismiss the dialog, but the back key still cancels it, which
        // fires the listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        // The isShowing check skips dialogs that are already gone, for example after the user
        // canceled them.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 请求回调，都在主线程调用。顺序：onStart，然后 onResponse / onError / onCancel /
     * onErrorStartLoginActivity / onNoData 之一，最后 onFinish。
     * 同一事件的几个名字互相转接，子类覆写其中任一个即可。
     */
    public abstract static class HttpCallback {

        public void onStart() {
        }

        /** 应答原文（HTTP 200） */
        public void onResponse(String response) {
            // Success chain is onResponse, then onSuccess; overriding onResponse without calling
            // super bypasses onSuccess.
            onSuccess(response);
        }

        public void onSuccess(String response) {
        }

        /** 网络错误或 HTTP 错误 */
        public void onError(Call call, Exception e, int id) {
            // Failure chain is onError, then onFailure(call, e, id), then onFailure(); override
            // the level that needs the details.
            onFailure(call, e, id);
        }

        public void onFailure(Call call, Exception e, int id) {
            onFailure();
        }

        public void onFailure() {
        }

        /** 请求被取消 */
        public void onCancel() {
        }

        /** 应答为空 */
        public void onNoData() {
        }

        /** 登录已失效的应答：已打开登录页 */
        void onLoginInvalidResponse(String response) {
            // Package-private entry point used by HttpClient. It forwards through
            // onErrorStartLoginActivity, onLoginRequired, onLoginExpired and onLoginInvalid, so a
            // subclass may override any of these.
            onErrorStartLoginActivity();
        }

        /** 登录已失效，已打开登录页 */
        public void onErrorStartLoginActivity() {
            onLoginRequired();
        }

        public void onLoginRequired() {
            onLoginExpired();
        }

        public void onLoginExpired() {
            onLoginInvalid();
        }

        public void onLoginInvalid() {
        }

        /** onComplete 正在执行：其中再调 onFinish（界面里的匿名回调常这样写）不再转回 onComplete */
        private boolean finishing;

        /** 请求结束，无论结果如何 */
        public void onFinish() {
            // Re-entry guard: when an onComplete or onAfter override calls onFinish again, the
            // nested call returns at once instead of recursing.
            if (finishing) {
                return;
            }
            finishing = true;
            try {
                onComplete();
            } finally {
                // Cleared in finally, so an exception thrown from onComplete does not block the
                // next onFinish on the same callback.
                finishing = false;
            }
        }

        public void onComplete() {
            onAfter();
        }

        public void onAfter() {
        }
    }

    /**
     * 与 HttpCallback 相同的请求回调。
     */
    public abstract static class RequestCallback extends HttpCallback {
    }
}
