/*
 * Wraps a set of server endpoints for login, SMS verification codes, registration, password reset
 * and user data as asynchronous calls. Each method builds a string parameter map, resolves a URL
 * and hands both to HttpClient along with an anonymous HttpClient.HttpCallback, then returns at
 * once. Most URLs are paths appended to BaseApplication.mhssUrl, while sendPhoneVerifycode and
 * postDeviceInfo take a full URL instead. Instance methods work against the BaseActivity bound by
 * getInstance, which is passed to HttpClient and to HttpCallbacks.handleResponse/handleError so
 * results reach the caller's ResultCallback. The static methods at the end take the activity as an
 * argument, and getRzfsWithParams and getYlParas report through ResponseDealer listeners instead.
 * Flavor checks choose alternative login URLs, how the password is encoded, and the HttpClient
 * check flag.
 */
package cn.com.solvovex.mhsc.account;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.Md5Util;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Each instance holds one BaseActivity. Every public method fires exactly one request and returns
 * before the server answers. The outcome arrives later through the callback object the method
 * creates.
 */
public class AccountApi {
    /**
     * The bound activity used by every instance-method request and by the HttpCallbacks routing of
     * results. Only the one-argument constructor sets it, so it stays null on an object built with
     * the no-argument constructor.
     */
    private BaseActivity activity;
    /**
     * Evaluates to "Debug_AccountApi". It is static but not final.
     */
    private static String TAG = "Debug_" + AccountApi.class.getSimpleName();
    /**
     * Holds the object most recently made by getInstance. Each call overwrites it, but objects
     * handed out earlier keep their own activity, so their pending callbacks still report to the
     * activity they were created with.
     */
    private static AccountApi instance;


    /**
     * Leaves activity null; getInstance uses the other constructor instead.
     */
    private AccountApi() {
    }

    private AccountApi(BaseActivity activity) {
        this.activity = activity;
    }

    // Always replaces the stored instance with one bound to the given activity
    public static AccountApi getInstance(BaseActivity activity) {
        // A new object is built on every call and nothing is reused, so callers should request it
        // from the activity that is meant to receive the results.
        instance = new AccountApi(activity) ;
        return  instance;
    }

    /**
     * Sends piid, sjhm and fwbh, plus the device id under "uniqueid", to common/sendzcVerifycode.
     * A cancel is forwarded to callback.onCancel. Errors and responses go through HttpCallbacks
     * with the bound activity, and the raw response is logged before it is handled.
     */
    public void sendLoginVerifycode(String piid, String sjhm, String fwbh, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("fwbh", fwbh);
        // Read at call time from NetworkUtils. The other code-sending methods in this class put it
        // under the same "uniqueid" key.
        String deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);

        String url = BaseApplication.mhssUrl + "common/sendzcVerifycode";

        // The anonymous callback refers to the outer field activity, so it reads the AccountApi's
        // field when the result arrives rather than a value captured now.
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            // onFinish is empty here and in every other callback in this class, so any completion
            // work has to live in the ResultCallback handlers.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts phone and code to common/accountLogonByPhone and forwards a cancel. Unlike
     * sendLoginVerifycode, it does not log the response.
     */
    public void logonByPhone(String phone, String code, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("phone", phone);
        paras.put("code", code);
        String url = BaseApplication.mhssUrl + "common/accountLogonByPhone";

        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Posts a token and its type to common/accountLogonByZwfww and forwards a cancel to the
     * caller.
     */
    public  void logonByZwfww(String token , String type  ,final HttpCallbacks.ResultCallback callback){
        Map<String, String> paras = new HashMap<>();
        paras.put("token", token);
        paras.put("type" , type);

        String url = BaseApplication.mhssUrl + "common/accountLogonByZwfww";
        HttpClient.getInstance(activity).request(activity,true,url,paras , new HttpClient.HttpCallback() {

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Paged query sent through requestSimple, which receives only url, params and callback. The
     * ints become strings by concatenation, so page 2 and count 10 are sent as "2" and "10".
     */
    public void querySbkwd(int page, int count, String xzqhmc, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/map/querySbkwd";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("page", page + "");
        paras.put("count", count + "");
        paras.put("xzqhmc", xzqhmc);
        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            // Cancellation is not forwarded here, so the callback gets no onCancel for this
            // request.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * Checks code yzm for piid and sjhm against common/commonReg/checkVerifycode. The whole
     * parameter map, including the code, is written to the debug log before sending.
     */
    public void checkRegVerifycode(String piid, String sjhm, String yzm, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/commonReg/checkVerifycode";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        LogUtils.debug(TAG, "reg:CheckVerifycode:"+paras);
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Same shape as sendLoginVerifycode, but it sends no fwbh and targets the commonReg path. A
     * cancel is forwarded.
     */
    public void sendRegVerifycode(String piid, String sjhm,  final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        String deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);

        String url = BaseApplication.mhssUrl + "common/commonReg/sendzcVerifycode";

        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "reg:sendzcVerifycode:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The activity parameter shadows the field and is not read. Both the request and the callbacks
     * use this.activity / AccountApi.this.activity, the one bound by getInstance. The file content
     * travels as a base64 string inside the parameter map.
     */
    public  void acceptFile( final BaseActivity activity , String filename , String filebase64 , final HttpCallbacks.ResultCallback callback){

        Map<String, String> paras = new HashMap<>();
        paras.put("filename", filename);
        paras.put("filebase64" , filebase64);

        String url = BaseApplication.mhssUrl + "common/pub/acceptFile";

        HttpClient.getInstance(this.activity).request(this.activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // AccountApi.this is required to reach the field, because the bare name activity
                // in this method resolves to the parameter.
                HttpCallbacks.handleError(AccountApi.this.activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(AccountApi.this.activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Sends the login name and password exactly as given, with no hashing in this method, to
     * common/commonReg/saveLogonName.
     */
    public void saveLogonName(String piid, String logonname, String password, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("logonname", logonname);
        paras.put("password", password);
        String url = BaseApplication.mhssUrl + "common/commonReg/saveLogonName";

            HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    HttpCallbacks.handleError(activity, call, e, callback);
                }

                @Override
                public void onResponse(String response) {
                    HttpCallbacks.handleResponse(activity, response, callback);
                }

                @Override
                public void onFinish() {

                }
            });
    }


    /**
     * Posts cityid, sfzhm and the new password, as given, to common/savenewpassword. A cancel is
     * not forwarded.
     */
    public void saveNewPasswordByCity(String cityid, String sfzhm, String password, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/savenewpassword";
        Map<String, String> paras = new HashMap<>();
        paras.put("cityid", cityid);
        paras.put("sfzhm", sfzhm);
        paras.put("password", password);
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * Sends the caller's map unchanged; no keys are added here, so the caller must supply every
     * field the endpoint needs. A cancel is forwarded.
     */
    public void saveRegSfzhmXm(HashMap<String, String> paras,final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/commonReg/saveRegSfzhmXm";
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * Posts piid, sfzhm, xm and the city to common/saveSfzhmXm. A cancel is not forwarded.
     */
    public void saveSfzhmXm(String piid, String sfzhm, String xm, String cityid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/saveSfzhmXm";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sfzhm", sfzhm);
        paras.put("cityid", cityid);
        // The same cityid value goes out a second time under the "regcityid" key.
        paras.put("regcityid" , cityid);
        paras.put("xm", xm);
        HttpClient.getInstance(activity).request(activity,true,url, paras,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * The URL ends with a slash, unlike most paths in this class. HashMap does not keep insertion
     * order, so the spacing and order of the puts do not change the map's contents.
     */
    public void saveThirdpartInfo(String piid ,String  thirdpartid , String  thirdpartType , final HttpCallbacks.ResultCallback callback){
        String url = BaseApplication.mhssUrl + "common/saveThirdpartInfo/";
        Map<String,String> paras = new HashMap<>();
        paras.put("thirdpartid" , thirdpartid);
        paras.put("thirdpartType" , thirdpartType);

        paras.put("piid", piid );
        // This method has no activity parameter, so this.activity and activity name the same field
        // here.
        HttpClient.getInstance(this.activity).request(activity,true,url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(AccountApi.this.activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(AccountApi.this.activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * As in acceptFile, the activity parameter is shadowed: the request and the results use the
     * bound field. The int id parameter of onError below is unrelated to the id argument.
     */
    public void doSaveUpdatePhoneInfo(BaseActivity activity, String piid, String id, String yzm, String sjhm, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("id", id);
        paras.put("yzm", yzm);
        paras.put("sjhm", sjhm);
        String url = BaseApplication.mhssUrl + "common/retrievePassword/doSaveUpdatePhoneInfo";

        HttpClient.getInstance(this.activity).request(this.activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(AccountApi.this.activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(AccountApi.this.activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Posts piid and the new password to common/retrievePassword/savenewpassword. A cancel is not
     * forwarded.
     */
    public void saveRetrievePassword(String piid, String password, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/savenewpassword";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("password", password);
        HttpClient.getInstance(activity).request(activity,true,url,paras,new HttpClient.HttpCallback()  {

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 发送验证验
     */
    public void checkBindSms(String piid, String sjhm, String fwbh, final HttpCallbacks.ResultCallback callback) {
        // Builds the same four fields as sendLoginVerifycode but sends them to
        // common/sendBindVerifycode. A cancel is forwarded and the response is logged.
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("fwbh", fwbh);
        String deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);
        String url = BaseApplication.mhssUrl+"common/sendBindVerifycode";
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }






    /**
     * Uses BaseApplication.sendSmsUrl as the complete URL instead of a path under mhssUrl. It
     * takes fwbh from BaseApplication.yzmSmsType rather than from the caller, and it puts the
     * number under "cellphone" where the other senders use "sjhm".
     */
    public void sendPhoneVerifycode(String cellphone , final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        String deviceId = NetworkUtils.getDeviceId();
        paras.put("cellphone", cellphone);
        paras.put("uniqueid", deviceId);
        paras.put("fwbh", BaseApplication.yzmSmsType);

        String url = BaseApplication.sendSmsUrl;

        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shares its endpoint with sendCzmmVerifycodeByPhone. This variant identifies the person by
     * sfzhm, while the other sends piid; both add sjhm and the device id.
     */
    public void sendCzmmVerifycodeBySfzhm(String sfzhm, String sjhm, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("sfzhm", sfzhm);
        paras.put("sjhm", sjhm);
        String deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);

        String url = BaseApplication.mhssUrl + "common/retrievePassword/sendzcVerifycodeCzmm";
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same endpoint and callbacks as sendCzmmVerifycodeBySfzhm, with piid in place of sfzhm.
     */
    public void sendCzmmVerifycodeByPhone(String piid , String sjhm , final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid );
        paras.put("sjhm", sjhm);
        String  deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);

        String url = BaseApplication.mhssUrl + "common/retrievePassword/sendzcVerifycodeCzmm";
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts piid and password to common/verifyAccount. A cancel is not forwarded.
     */
    public void verifyAccount(String piid, String password, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/verifyAccount";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("password", password);
        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Equivalent to updateBizPath(piid, "bsydqsjhm", callback): it uses the same endpoint and the
     * same requestSimple call, with bizpath fixed.
     */
    public void updateBizPathDefault(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/pub/updateBizPath";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("bizpath", "bsydqsjhm");
        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Posts piid and a caller-chosen bizpath through requestSimple to common/pub/updateBizPath.
     */
    public void updateBizPath(String piid, String bizpath, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/pub/updateBizPath";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("bizpath", bizpath);
        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The caller supplies the whole parameter map. The URL starts as common/accountLogonAle and is
     * replaced when the ganSu flavor matches, which sends the same map to common/accountLogonGsJbr
     * instead.
     */
    public void logonAle(Map<String,String> paras, final HttpCallbacks.ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "common/accountLogonAle";
        if (Flavor.ganSu.match()) {
            url = BaseApplication.mhssUrl + "common/accountLogonGsJbr";
        }
        // Logs the URL actually chosen after the flavor check.
        LogUtils.debug(TAG, "url:"+url);

        HttpClient.getInstance(activity).request(activity,true,url,paras , new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shares its endpoint with checkBindSmsWithPassword; this variant sends no password. The map,
     * including the code, is logged before sending.
     */
    public void checkBindVerifycode(String piid, String sjhm, String yzm, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/checkBindVerifycode";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        LogUtils.debug(TAG, "Login:checkSms:"+paras);
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts piid and logonname to common/retrievePassword/checkLogonName. A cancel is not
     * forwarded.
     */
    public void checkLogonName( String piid , String logonname ,final HttpCallbacks.ResultCallback callback) {
        String  url = BaseApplication.mhssUrl + "common/retrievePassword/checkLogonName";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid" , piid);
        paras.put("logonname" , logonname);

        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback()  {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches a single page of articles with fixed parameters: classid "104", page "1" and count
     * "20". The caller cannot change these values.
     */
    public void getRegAgreement(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/articale/getArticleList/";
        Map<String, String> paras = new HashMap<>();
        paras.put("classid", "104");
        paras.put("page", "1");
        paras.put("count", "20");
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends an empty parameter map to secure/user/getUserInfo, so nothing identifying the user is
     * added by this method. A cancel is forwarded and the response is logged.
     */
    public void getUserInfo( final HttpCallbacks.ResultCallback callback) {
        HashMap<String,String> paras = new HashMap<>();
        String url = BaseApplication.mhssUrl + "secure/user/getUserInfo";
        LogUtils.debug(TAG, "url:"+url);
        HttpClient.getInstance(activity).request(activity,true,url,paras , new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }




    /**
     * Posts to the same endpoint as checkBindVerifycode, with a password added.
     */
    public void checkBindSmsWithPassword(String piid, String sjhm, String yzm, String password, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/checkBindVerifycode";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        LogUtils.debug(TAG, "Login:checkSms:"+paras);
        // The password is added after the debug line, so the log shows piid, sjhm and yzm but
        // never the password. Moving this put above the log call would write the password to the
        // log.
        paras.put("password", password);
        HttpClient.getInstance(activity).request(activity, true, url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts to the same endpoint as checkCzmmVerifycodeByPiid. This variant sends yzmid instead of
     * piid, alongside sjhm and yzm.
     */
    public void checkCzmmVerifycodeBySjhm(String sjhm, String yzm, String yzmid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/checkVerifycodeCzmm";
        Map<String, String> paras = new HashMap<>();
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        paras.put("yzmid", yzmid);
        LogUtils.debug(TAG, "Reg:checkVerifycodeCzmm:"+paras);
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Same endpoint as checkCzmmVerifycodeBySjhm, but it identifies the person by piid and sends
     * no yzmid.
     */
    public void checkCzmmVerifycodeByPiid(String piid, String sjhm, String yzm, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/checkVerifycodeCzmm";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        LogUtils.debug(TAG, "Reg:checkVerifycodeCzmm:"+paras);
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Targets common/checkVerifycode, not the common/commonReg/checkVerifycode path used by
     * checkRegVerifycode. As in checkBindSmsWithPassword, the password is added only after the log
     * line.
     */
    public void checkRegSmsWithPassword(String piid, String sjhm, String yzm, String password, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/checkVerifycode";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("yzm", yzm);
        LogUtils.debug(TAG, "Login:checkSms:"+paras);
        paras.put("password", password);
        HttpClient.getInstance(activity).request(activity,true,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Encodes the password and picks the URL by flavor, then posts. A cancel is forwarded and the
     * response is logged.
     */
    public void logon(String logonname, String password, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("logonname", logonname);
        // Under the zaoZhuang flavor, only the MD5 digest from Md5Util is sent, under
        // "passwordmd5". Every other flavor sends the plain password under "password", so the map
        // never holds both keys.
        if (Flavor.zaoZhuang.match()){
            paras.put("passwordmd5", Md5Util.md5(password));
        }else {
            paras.put("password", password);
        }

        // This is the default path. The two flavor checks are separate ifs, so if both matched,
        // the agency URL, assigned last, would win. If neither matches, it stays
        // common/accountLogon.
        String url = BaseApplication.mhssUrl + "common/accountLogon";
        if (Flavor.zhangQiuGovernment.match()){
            url = BaseApplication.mhssUrl + "common/accountLogonGov";
        }
        if (Flavor.zhangQiuAgency.match()){
            url = BaseApplication.mhssUrl + "common/accountLogonJG";
        }

        LogUtils.debug(TAG, "url:"+url);

        HttpClient.getInstance(activity).request(activity,true,url,paras , new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Uses the same URL selection as logon but always sends the password in plain form and adds
     * dsfdlbz. There is no MD5 branch, so under zaoZhuang the parameters differ from those of
     * logon.
     */
    public void logonWithDsfdlbz(String logonname, String password, String dsfdlbz, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("logonname", logonname);
        paras.put("password", password);
        paras.put("dsfdlbz", dsfdlbz);

        String url = BaseApplication.mhssUrl + "common/accountLogon";
        if (Flavor.zhangQiuGovernment.match()){
            url = BaseApplication.mhssUrl + "common/accountLogonGov";
        }
        if (Flavor.zhangQiuAgency.match()){
            url = BaseApplication.mhssUrl + "common/accountLogonJG";
        }

        LogUtils.debug(TAG, "url:"+url);

        HttpClient.getInstance(activity).request(activity,true,url,paras,  new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts piid alone through requestSimple to common/commonReg/fwdLrsjhm. A cancel is not
     * forwarded.
     */
    public void fwdLrsjhm(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/commonReg/fwdLrsjhm";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * This is the only request call in this class that passes false as the second argument to
     * HttpClient.request; every other request call passes true.
     */
    public void getCustomerInfoWhenChecked(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/getCustomerInfoWhenChecked";

        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);

        HttpClient.getInstance(activity).request(activity,false,url,paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * serviceName is used as the complete URL. It sends os fixed to "android", the OS version and
     * model from NetworkUtils, and the application's package name.
     */
    public void postDeviceInfo(String serviceName,final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        String os = "android";
        paras.put("os", os);
        String model =  NetworkUtils.getModel();
        String osversion  = NetworkUtils.getOsVersion();
        String appname = BaseApplication.getInstance().getPackageName();
        paras.put("osversion", osversion);
        paras.put("model", model);
        paras.put("appname", appname);


        String url = serviceName;
        HttpClient httpClient = HttpClient.getInstance(activity);
        // Turns the client's check flag off only under the zaoZhuang flavor. For every other
        // flavor, it is set to true before the request.
        httpClient.setCheckEnabled(!Flavor.zaoZhuang.match());
        httpClient.request(activity,true,url ,paras,new HttpClient.HttpCallback()  {

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
        // Sets the flag back to true right after request returns, through a new getInstance call
        // rather than the httpClient local. The earlier value is not saved, so the flag ends up
        // true even if it was false before this method ran.
        HttpClient.getInstance(activity).setCheckEnabled(true);
    }


    /**
     * Sends an empty parameter map through requestSimple to common/map/querySbkwdXzqh.
     */
    public void querySbkwdXzqh(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/map/querySbkwdXzqh";
        HashMap<String, String> paras = new HashMap<>();

        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Sends the fixed pair mbbh = "zcsm" to common/businessQuery/queryTsxx. The caller passes only
     * the callback.
     */
    public void queryTsxx(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryTsxx";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("mbbh", "zcsm");

        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback()  {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts piid through requestSimple to the path under common/retrievePassword shown below.
     */
    public void getZhmmtWsData(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/geZhmmtWsData";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("piid" , piid);

        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends piid to the retrievePassword variant of getRegisteredCustomerInfo. The two methods
     * differ only in this path prefix.
     */
    public void getRetrieveCustomerInfo(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/getRegisteredCustomerInfo";
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);

        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback()  {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts piid to common/getRegisteredCustomerInfo using request with true, like most methods
     * here.
     */
    public void getRegisteredCustomerInfo(String piid, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/getRegisteredCustomerInfo";

        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);


        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback()  {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Posts piid and logonname through requestSimple. Unlike saveLogonName, it sends no password.
     */
    public void saveLogonNameForBcsmrz(String piid, String logonname, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/retrievePassword/saveLogonNameForBcsmrz";
        HashMap<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("logonname", logonname);
        HttpClient.getInstance(activity).requestSimple(url, paras, new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * Same four fields as sendLoginVerifycode, sent to common/sendzcBindVerifycode. A cancel is
     * forwarded.
     */
    public void sendBcsmrzVerifycode(String piid, String sjhm, String fwbh, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("sjhm", sjhm);
        paras.put("fwbh", fwbh);
        String deviceid = NetworkUtils.getDeviceId();
        paras.put("uniqueid", deviceid);

        String url = BaseApplication.mhssUrl + "common/sendzcBindVerifycode";

        HttpClient.getInstance(activity).request(activity,true,url,paras ,new HttpClient.HttpCallback()  {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The activity parameter is shadowed and unread; the request and the results use the bound
     * field, as in acceptFile.
     */
    public void fwdSmsfzUTC(BaseActivity activity, String piid, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid", piid);

        String url = BaseApplication.mhssUrl + "common/retrievePassword/fwdSmsfzUTC";
        HttpClient.getInstance(this.activity).request(this.activity,true,url,paras ,new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(AccountApi.this.activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(AccountApi.this.activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The caller supplies the whole map for secure/user/getUserInfoAle. A cancel is forwarded and
     * the response is logged.
     */
    public void getUserInfoAle( Map<String,String> paras,final HttpCallbacks.ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "secure/user/getUserInfoAle";
        LogUtils.debug(TAG, "url:"+url);
        HttpClient.getInstance(activity).request(activity,true,url,paras , new HttpClient.HttpCallback() {


            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.debug(TAG, "Login:response:"+response);
                HttpCallbacks.handleResponse(activity, response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Static shortcut that calls getRzfsWithParams with a fresh empty map, so no AccountApi object
     * is needed.
     */
    public static void getRzfs(BaseActivity activity , ResponseDealer.DealResponseListener listener){
        getRzfsWithParams(activity ,new HashMap<String, String>() , listener);

    }

    /**
     * This is static and uses the activity passed in, not a bound field. Results go to a
     * ResponseDealer listener: dealException receives only the exception and dealResponse the raw
     * string, and a cancel is forwarded.
     */
    public static void getRzfsWithParams(BaseActivity activity,Map<String,String>  paras, final ResponseDealer.DealResponseListener listener){

        String url = BaseApplication.mhssUrl +"common/commonReg/getRzfs";
        HttpClient client = HttpClient.getInstance(activity);
        // The check flag is switched off before the request and is not switched back in this
        // method, unlike in postDeviceInfo.
        client.setCheckEnabled(false);
        client.request(activity,true,url,paras ,new HttpClient.HttpCallback()  {

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e ,listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response ,listener);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Static. It posts piid to common/commonReg/getYLparas with the check flag switched off, and
     * reports through ResponseDealer just as getRzfsWithParams does.
     */
    public static void getYlParas(BaseActivity activity,String piid,final ResponseDealer.DealResponseListener listener) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid" , piid);
        String url = BaseApplication.mhssUrl + "common/commonReg/getYLparas";

        HttpClient client = HttpClient.getInstance(activity);
        client.setCheckEnabled(false);
        client.request(activity ,true,  url, paras,new HttpClient.HttpCallback() {

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e ,listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response ,listener);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Static, but it reports through HttpCallbacks. The anonymous class captures the activity
     * parameter, which is effectively final, so results are routed to the activity the caller
     * passed in.
     */
    public static void saveSelectedRzfs(BaseActivity activity,String piid, String rzfsbh, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("piid" , piid);
        paras.put("rzfsbh" , rzfsbh);
        String url = BaseApplication.mhssUrl + "common/commonReg/saveSelectedRzfs";

        HttpClient client = HttpClient.getInstance(activity);
        // Switched off and left that way, as in the other static methods.
        client.setCheckEnabled(false);
        client.request(activity,true,url, paras,new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Static. It posts sjhm, piid and signmsg to common/commonReg/saveSjhm with the check flag
     * off, and routes results to the passed activity.
     */
    public static void saveSjhm(BaseActivity activity,String sjhm, String piid, String signmsg, final HttpCallbacks.ResultCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("sjhm" , sjhm);
        paras.put("piid" , piid);
        paras.put("signmsg" , signmsg);
        String url = BaseApplication.mhssUrl + "common/commonReg/saveSjhm";

        HttpClient client = HttpClient.getInstance(activity);
        client.setCheckEnabled(false);
        client.request(activity,true,url, paras,new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
