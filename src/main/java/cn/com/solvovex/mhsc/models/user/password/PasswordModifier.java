/*
 * Sends password change requests on behalf of a BaseActivity and reports the outcome through
 * PasswordCallback. Both public methods reject null passwords, build form parameters, call
 * activity.onLoading and post to a path under BaseApplication.mhssUrl through HttpClient. Their
 * response handlers are the same: the JSON body is parsed by Gson into a Response. errorCode "0"
 * goes to onSuccess, any other non-empty code shows the server's errorText in a toast and goes to
 * onError, and a null or empty code, a null parse result or an exception becomes an onError
 * Response with code "1". Network failures also reach onError.
 */
package cn.com.solvovex.mhsc.models.user.password;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PasswordModifier {
    /**
     * The activity is used for the loading state, for toasts and as the HttpClient context.
     */
    private BaseActivity activity;
    public static  String logTag="Debug_"+PasswordModifier.class.getSimpleName();

    public PasswordModifier(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts old_password and new_password to secure/user/modUserPassword.
     */
    public void modifyPassword(String oldPassword, final String newPassword, final PasswordCallback callback){
        LogUtils.debug(logTag,"开始修改密码");
        String url=BaseApplication.mhssUrl + "secure/user/modUserPassword";
        Map<String,String> params = new HashMap<>();
        // On null input the method returns after a warning toast without calling either callback
        // method or onLoading. Empty strings are not caught and are sent as they are.
        if(oldPassword==null||newPassword==null){
            Logger.error(logTag,"旧密码和新密码不能为null");
            ToastUtils.getInstance(activity).showWarning("旧密码和新密码都不能为空");
            return;
        }
        params.put("old_password",oldPassword);
        params.put("new_password",newPassword);
        LogUtils.debug(logTag, "修改密码:请求:onLoading");
        // Each response path calls activity.onFinish, paired with this call.
        activity.onLoading("数据加载中....");
        LogUtils.debug(logTag, "url:"+url);
        HttpClient.getInstance(activity).post(activity,true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onResponse(String jsonData) {
                try {
                    // onFinish runs first inside the try, so it has already happened even if
                    // parsing then throws.
                    activity.onFinish();
                    Gson gson = new Gson();
                    Response response = gson.fromJson(jsonData, Response.class);
                    if (response != null) {
                        // A missing or empty errorCode is treated as a malformed reply and not as
                        // success.
                        if(response.getErrorCode() != null && !response.getErrorCode().equals("")){
                            if (response.getErrorCode().equals("0")) {
                                callback.onSuccess(response);
                            } else {
                                ToastUtils.getInstance(activity).showError(response.getErrorText());
                                callback.onError(response);
                            }
                        }else {
                            new Response();
                            // The parsed object is reused: its code is overwritten with "1" and
                            // its text replaced before it is handed to onError.
                            response.setErrorCode("1");
                            response.setErrorText("数据为空");
                            callback.onError(response);
                            ToastUtils.getInstance(activity).showError("数据解析异常");
                        }
                    } else {
                        // Gson returns null for an empty body, which lands here.
                        response = new Response();
                        response.setErrorCode("1");
                        response.setErrorText("数据为空");
                        callback.onError(response);
                        ToastUtils.getInstance(activity).showError("数据解析异常");
                    }

                } catch (Exception e) {
                    // This catches parse exceptions and also anything thrown by the callback
                    // methods called inside the try, which then receive a further onError.
                    e.printStackTrace();
                    Response response = new Response();
                    response.setErrorCode("1");
                    response.setErrorText("数据解析异常");
                    callback.onError(response);
                    ToastUtils.getInstance(activity).showError("数据解析异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (activity != null) {
                    activity.onFinish();
                }
                // The callback receives this object while it still has code "1". The status code
                // and message are set on the same object afterwards and are shown in the toast.
                Response response = new Response();
                response.setErrorCode("1");
                String result = "服务连接异常：";
                callback.onError(response);
                try {
                    // Executes the call again to read the HTTP status. If this throws, including
                    // when networkResponse is null, the code is left out of the message.
                    okhttp3.Response rawResponse = call.execute().networkResponse();
                    response.setErrorCode("" + rawResponse.code());
                    int code = rawResponse.code();//状态码
                    result = result + code + "\r\n";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // For status 500, for example, the toast reads the connection-error prefix, then
                // "500", CRLF and the exception's toString.
                result = result + e;
                response.setErrorText(result);
                ToastUtils.getInstance(activity).showError(result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * Follows the same flow as modifyPassword but posts to secure/user/modifyUserInfo with
     * different parameter names.
     */
    public void modifyUserInfo(String oldPassword, final String newPassword, final PasswordCallback callback){
        LogUtils.debug(logTag,"开始修改密码");
        String url=BaseApplication.mhssUrl + "secure/user/modifyUserInfo";
        Map<String,String> params = new HashMap<>();
        if(oldPassword==null||newPassword==null){
            Logger.error(logTag,"旧密码和新密码不能为null");
            ToastUtils.getInstance(activity).showWarning("旧密码和新密码都不能为空");
            return;
        }
        params.put("oldpassword",oldPassword);
        params.put("password",newPassword);
        // The username comes from the UserManager singleton and the city id from the current
        // Flavor, so both must be set before this call.
        params.put("username", UserManager.getInstance().getUsername());
        params.put("cityid", Flavor.current().getCityId());
        LogUtils.debug(logTag, "修改密码:请求:onLoading");
        activity.onLoading("数据加载中....");
        LogUtils.debug(logTag, "url:"+url);
        HttpClient.getInstance(activity).post(activity,true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onResponse(String jsonData) {
                try {
                    // The parsing and error rules are identical to modifyPassword's onResponse.
                    activity.onFinish();
                    Gson gson = new Gson();
                    Response response = gson.fromJson(jsonData, Response.class);
                    if (response != null) {
                        if(response.getErrorCode() != null && !response.getErrorCode().equals("")){
                            if (response.getErrorCode().equals("0")) {
                                callback.onSuccess(response);
                            } else {
                                ToastUtils.getInstance(activity).showError(response.getErrorText());
                                callback.onError(response);
                            }
                        }else {
                            new Response();
                            response.setErrorCode("1");
                            response.setErrorText("数据为空");
                            callback.onError(response);
                            ToastUtils.getInstance(activity).showError("数据解析异常");
                        }
                    } else {
                        response = new Response();
                        response.setErrorCode("1");
                        response.setErrorText("数据为空");
                        callback.onError(response);
                        ToastUtils.getInstance(activity).showError("数据解析异常");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Response response = new Response();
                    response.setErrorCode("1");
                    response.setErrorText("数据解析异常");
                    callback.onError(response);
                    ToastUtils.getInstance(activity).showError("数据解析异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // This is the same failure handling as in modifyPassword: onError gets code "1"
                // first, then the status and message are set on that object for the toast.
                if (activity != null) {
                    activity.onFinish();
                }
                Response response = new Response();
                response.setErrorCode("1");
                String result = "服务连接异常：";
                callback.onError(response);
                try {
                    okhttp3.Response rawResponse = call.execute().networkResponse();
                    response.setErrorCode("" + rawResponse.code());
                    int code = rawResponse.code();//状态码
                    result = result + code + "\r\n";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                result = result + e;
                response.setErrorText(result);
                ToastUtils.getInstance(activity).showError(result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * onSuccess is called only for errorCode "0". onError receives either the server's own
     * Response or one built here with code "1", or with the HTTP status once it has been read.
     */
    public interface PasswordCallback {
        void onSuccess(Response response);
        void onError(Response response);
    }
}
