package cn.com.solvovex.mhsc.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;
import cn.com.solvovex.mhsc.nymph.hospital.views.activity.ChoseHospitalActivity;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.register.function.BaseFunctionRegister;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_jinan.ecardidentify.bean.CheckSbk;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models.loss_report.Activity.LossReportActivity;
import cn.com.solvovex.mhsc.models.loss_report.bean.CardInfoResult;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.insurance_prove.activity.InsuranceProveActivity;
import cn.com.solvovex.mhsc.models_binzhou.insurance_prove.bean.InsuranceProveBean;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.activity.SocialPaymentActivity;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.bean.SocialPaymentBean;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.bean.SocialPaymentListBean;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ecard_face_validate.EcardFaceValidator;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.KeepInformationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WebviewActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能导航器（自定义Activity、Weex、Web、Article等）。
 */
public class FunctionRouter {
    public BaseActivity activity;
    public String logTag = "Debug_" + FunctionRouter.class.getSimpleName();
    /**
     * Holds the router from the latest getInstance call and is replaced on each call.
     */
    public static FunctionRouter instance;

    /**
     * Callback invoked on success.
     */
    public interface SuccessCallback {
        void success();
    }

    /**
     * Routers are created only through getInstance.
     */
    private FunctionRouter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens a Weex page with the given configuration parameters.
     * @param pageName the Weex page name to open
     * @param fnid the function ID used to build the Weex URL
     */
    private void openWeexPage(String pageName, String fnid) {
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("pageName", pageName);
        // The page URL comes from FunctionCache for this fnid, and the same fnid is repeated in
        // the options.
        intent.setData(Uri.parse(FunctionCache.buildWeexUrl(fnid)));
        Bundle bundle = new Bundle();
        com.alibaba.fastjson.JSONObject optionsJson = new com.alibaba.fastjson.JSONObject();
        optionsJson.put("serveraddress", BaseApplication.baseUrl);
        optionsJson.put("fnid", fnid);
        // The options travel as a JSON string under "options", not as a JSON object.
        bundle.putSerializable("options", optionsJson.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(activity, intent);
    }

    /**
     * Checks the stored card status and shows its message when the card does not exist or does not match.
     *
     * @return true when the status allows going on; false otherwise
     */
    private boolean checkCardBinding() {
        // Status code and message are read from CityStore as stored; this method makes no request.
        String msgcode = CityStore.getInstance(activity).getMsgcode();
        String msg = CityStore.getInstance(activity).getMsg();
        // "notexist" and "unmatch" each show the stored message and stop. Any other code,
        // including null, lets the caller continue.
        if ("notexist".equals(msgcode)) {
            DialogUtils.showMessage(activity, null, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        if ("unmatch".equals(msgcode)) {
            DialogUtils.showMessage(activity, null, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 检查用户登录状态，未登录时跳转到登录页。
     *
     * @return true 表示已登录，false 表示未登录
     */
    private boolean ensureLoggedIn() {
        UserManager userManager = new UserManager(activity);
        // Starts LoginActivity and returns false, so the caller must stop its own flow when this
        // returns false.
        if (!userManager.isLogin()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 加载社保卡信息并跳转到补卡页面。
     */
    private void loadSocialCardInfo() {
        // Sent with an empty parameter map; the loading indicator is shown while it runs.
        HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getCardUrl, new HashMap<>(), new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                Logger.info(logTag, "获取社保卡信息错误" + e.toString()) ;
                Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try{
                    Gson gson =new  Gson();
                    // Strips every backslash and unquotes embedded JSON so that an object sent as
                    // a string value parses as an object. For example, {"data":"{\"a\":1}"}
                    // becomes {"data":{"a":1}}. Backslashes inside ordinary string values are
                    // removed as well.
                    response = response.replace("\\","");
                    response = response.replace("\"{","{");
                    response = response.replace("}\"","}");
                    Logger.info(logTag,response);
                    // A parse failure or a null result lands in the catch below and shows the
                    // generic "未能获取到社保卡信息" toast.
                    CardInfoResult bsfjgBean = gson.fromJson(response,CardInfoResult.class);
                    Logger.debug(logTag,"社保卡信息获取成功"+ bsfjgBean.toString());
                    // Only error code 0 opens LossReportActivity. Codes 410 and 411 show the
                    // server's own text, and any other code shows the generic message.
                    if (bsfjgBean.getErrorCode()==0){
                        activity.startActivity(new Intent(activity, LossReportActivity.class));

                    }else if (bsfjgBean.getErrorCode()==410){
                        Toast.makeText(activity,bsfjgBean.getErrorText(),Toast.LENGTH_SHORT).show();
                    }else if (bsfjgBean.getErrorCode()==411){
                        Toast.makeText(activity,bsfjgBean.getErrorText(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoginRequired() {
                String tag = logTag;
                Logger.debug(tag, "OnErrorStartLoginActivity");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 按父功能 ID 请求子功能列表。
     */
    private void fetchFunctionList(String parentFnid, final ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/system/getFunctionListByParentFnid";
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_fnid", parentFnid);

        HttpClient.getInstance(activity).request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                // Errors, responses and cancels are handed to the given callback. onLoginRequired
                // is empty, so the callback hears nothing in that case.
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }            @Override
            public void onLoginRequired() {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * 查询社保卡签约状态，已签约时打开返回的页面，否则提示错误信息。
     */
    private void openCheckSbkPage() {
        BusinessRequests.queryIfCanGrybzhjsBySbk(activity, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                CheckSbk checkSbk = JsonUtils.fromJson(data, CheckSbk.class);
                // Only "1" counts as signed. Any other value, including null, shows getErrmsg
                // instead.
                if ("1".equals(checkSbk.getQysbkbz())) {
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("url", checkSbk.getUrl());
                    activity.startActivity(intent);
                } else {
                    activity.dialogAlert(checkSbk.getErrmsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }
        });
    }

    /**
     * 跳转到对应功能模块。
     */
    private void startFunctionModule(String moduleName, int requestCode) {
        PaymentLauncher.startModule(activity, requestCode, moduleName);
    }

    public static FunctionRouter getInstance(BaseActivity activity) {
        // Every call builds a new router and overwrites the static instance, so instance always
        // refers to the activity of the most recent caller.
        instance = new FunctionRouter(activity);
        return instance;
    }

    /**
     * 就医首页功能格的功能："F1"（找医院）打开预约挂号的选医院，其余按功能编号打开（openFunction）。
     */
    public void open(FunctionModel function) {
        if ("F1".equals(function.getFunctionId())) {
            activity.startActivity(new Intent(activity, ChoseHospitalActivity.class));
        } else {
            openFunction(function.getFunctionId(), true);
        }
    }


    /**
     * 根据功能 ID 获取对应的功能名称。
     *
     * @param fnid 功能 ID
     * @return 功能名称，未找到匹配项时返回 null
     */
    private String lookupFunctionName(String fnid) {
        String fnname = null;
        // functionIds and functionNames are read with the same index, so they must stay parallel,
        // with names at least as long as ids. The loop does not stop at a match, so a duplicated
        // id resolves to its last entry. A null fnid throws.
        for (int i = 0; i < Constant.functionIds.length; i++) {
            if (fnid.equals(Constant.functionIds[i])) {
                fnname = Constant.functionNames[i];
            }
        }
        return fnname;
    }

    /**
     * 请求电子社保卡签名参数，成功后启动电子社保卡 SDK。
     */
    final void startEcardSign(final BaseActivity activity, final String aac002, final String aac003, final String sfzhm, final EcardFaceValidator.EcardSignListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelno", ECardConfig.appId);
        // Sends "1" against the test environment and "0" otherwise.
        params.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
        params.put("aac002", aac002);
        params.put("aac003", aac003);
        params.put("aac067", sfzhm);

        BusinessRequests.getEcardSign(activity, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                ECardSign ecardSign = JsonUtils.fromJson(data, ECardSign.class);
                EsscSDK esscSDK = EsscSDK.getInstance();
                // ContextCompat.getColor returns an ARGB int, so the hex string carries alpha
                // first. For example, 0xFF3F51B5 gives "ff3f51b5", which becomes "#ff3f51b5".
                String hexColor = Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary));
                esscSDK.setTitleColor("#"+hexColor);
                // The SDK page is the Biap main URL followed by "?" and the server-signed
                // parameters from getUrlparams. The callback keeps aac002 for the result.
                esscSDK.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + ecardSign.getUrlparams(), new EcardCallback(activity,listener,aac002));
            }

            @Override
            public void onError(String msg) {
                // The message is shown and nothing further runs when the dialog button is pressed.
                activity.dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });
    }

    /**
     * 提交功能使用数据后打开 Pandora 页面，请求失败时同样打开。
     */
    private void openPandoraPage(String fnid, final String pageName) {
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        // The usage record is sent first, and the page opens on both success and error. A failed
        // record delays navigation but never blocks it.
        BusinessRequests.saveAndTsDataBz(activity, fnid, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        BaseFunctionRegister.startPandoraWebActivity(pageName, activity);
                    }

                    @Override
                    public void onError(String msg) {
                        BaseFunctionRegister.startPandoraWebActivity(pageName, activity);
                    }
                });
    }

    /**
     * 提交功能使用数据后打开 H5 页面，请求失败时同样打开。
     */
    private void openWebPage(String fnname, String fnid, String moduleName) {
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        Intent intentWebView = new Intent(activity, WebViewActivity.class);
        intentWebView.putExtra("title", fnname);
        // The value passed as fnid is what the web view loads as its URL.
        intentWebView.putExtra("url", fnid);
        intentWebView.putExtra("needTitle", true);

        // The module name, not fnid, identifies the function in the usage record. The page opens
        // whichever way the request ends.
        BusinessRequests.saveAndTsDataBz(activity, moduleName, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        activity.startActivity(intentWebView);
                    }

                    @Override
                    public void onError(String msg) {
                        activity.startActivity(intentWebView);
                    }
                });
    }

    /**
     * 提交功能使用数据后打开 Weex 页面，请求失败时同样打开。
     */
    private void openWeexWithOptions(String fnname, String fnid, String model, String moduleName) {
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("pageName", fnname);
        // fnid is parsed as the Weex page URI, while model is what the page receives as "fnid" in
        // its options.
        intent.setData(Uri.parse(fnid));
        Bundle bundle = new Bundle();
        com.alibaba.fastjson.JSONObject optionsJson = new com.alibaba.fastjson.JSONObject();
        optionsJson.put("hideback", "false");
        optionsJson.put("showclose", "false");
        optionsJson.put("serveraddress", BaseApplication.baseUrl);
        optionsJson.put("fnid", model);
        optionsJson.put("wxfnname", fnname);
        optionsJson.put("hidenavigationbar", false);
        UserManager currentUser = UserManager.getInstance();
        // sfzhm and xm go into the options only for a logged-in user. The usage record below reads
        // the same fields without this check.
        if (currentUser.isLogin()) {
            optionsJson.put("sfzhm", currentUser.getIdcard());
            optionsJson.put("xm", currentUser.getName());
        }
        bundle.putSerializable("options", optionsJson.toJSONString());
        intent.putExtras(bundle);

        // The Weex page opens after the usage request finishes, on success or error alike.
        BusinessRequests.saveAndTsDataBz(activity, moduleName, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        WeexSupport.startWeexActivity(activity, intent);
                    }

                    @Override
                    public void onError(String msg) {
                        WeexSupport.startWeexActivity(activity, intent);
                    }
                });
    }

    /**
     * 打开文章列表页面。
     */
    private void openArticle(String fnname, String fnid) {
        Intent articleIntent = new Intent(activity, ArticleActivity.class);
        articleIntent.putExtra("title", fnname);
        articleIntent.putExtra("classId", fnid);
        activity.startActivity(articleIntent);
    }

    /**
     * 办理前校验请求。
     */
    public void checkInfo(final ResponseCallback callback) {
        // Sent with no parameters; results go to the given callback through HttpCallbacks.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/checkBeforeCKCbpz101";
        HashMap<String, String> params = new HashMap<>();

        HttpClient.getInstance(activity).request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }            @Override
            public void onLoginRequired() {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * 校验通过后打开参保证明页面。
     */
    public void openInsuranceProve() {
        // Only success leads anywhere. Failure and cancel are ignored here.
        checkInfo(new ResponseCallback() {
            @Override
            public void onSuccess(Response response ,String data) {
                InsuranceProveBean insuranceProveBean = JsonUtils.fromJson(data,InsuranceProveBean.class);
                Intent intent = new Intent(activity, InsuranceProveActivity.class);
                intent.putExtra("content", insuranceProveBean.getContent());
                intent.putExtra("title",insuranceProveBean.getTitle());
                intent.putExtra("sfzhm", insuranceProveBean.getSfzhm());
                intent.putExtra("id", insuranceProveBean.getUserid());
                intent.putExtra("url", insuranceProveBean.getUrl());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Response errorResponse) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 按身份证号查询卡信息，结果由 {@link CardInfoListener} 处理。
     */
    public void queryCardInfo(final BaseActivity baseActivity, String sfzhm, final String fnid, final String mPersionCode, final SuccessCallback action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", sfzhm);
        BusinessRequests.queryElectronicCardInfo(baseActivity, true, params,
                new CardInfoListener(this, baseActivity, sfzhm, fnid, mPersionCode, action));
    }

    /**
     * 请求社保缴费功能列表，按顺序号排序后跳转到 SocialPaymentActivity。
     */
    public void openSocialPaymentList() {
        // The parent id selects which function list the server returns. Failure shows the server's
        // error text as a toast.
        fetchFunctionList("3716F20001", new ResponseCallback() {
            @Override
            public void onFailure(Response errorResponse) {
                Toast.makeText(activity, errorResponse.getErrorText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, String data) {
                SocialPaymentBean socialPaymentBean = JsonUtils.fromJson(data, SocialPaymentBean.class);
                List<SocialPaymentListBean> list = socialPaymentBean.getAllfunlist();
                Collections.sort(list, new Comparator<SocialPaymentListBean>() {
                    @Override
                    public int compare(SocialPaymentListBean first, SocialPaymentListBean second) {
                        // Orders ascending by sxh parsed as an int, so "2" sorts before "10"
                        // (string order would put "10" first). A non-numeric or null sxh throws
                        // from inside this callback.
                        return Integer.parseInt(first.getSxh()) - Integer.parseInt(second.getSxh());
                    }
                });
                // 跳转到 SocialPaymentActivity
                Intent intent = new Intent(activity, SocialPaymentActivity.class);
                // The cast checks at run time only that the list is an ArrayList. The element type
                // is not checked here, so the SocialPaymentListBean items must be Parcelable for
                // the extra to be written.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }});
    }

    public void openKeepInformation(final String function) {
        // Stops before any request when there is no network. The null check guards only the toast
        // text.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (activity != null) {
                String text = activity.getResources().getString(R.string.network_isnot_available);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Logger.debug(logTag + "111", "1111");

        // function must be non-null, because equals is called on it.
        if (function.equals("3716NF01002")) {
            final Map<String, Object> params = new HashMap<>();
            params.put("jftype", "medi");
            String paramsurl = BaseApplication.getPerNatlUrl + params;
            // Sends jftype "medi" and opens KeepInformationActivity only when errorCode is "0".
            HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, params, new HttpClient.HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int errorType) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String response) {

                    Gson gson = new  Gson();
                    GsonUtils tests = gson.fromJson(response, GsonUtils.class);
                    String errorCode = tests.getErrorCode();
                    String errorText = tests.getErrorText();
                    String data = tests.getData();
                    // The response must carry errorCode. Any value other than "0" shows errorText
                    // instead of opening the page.
                    if (errorCode.equals("0")) {
                        Intent intent = new Intent(activity, KeepInformationActivity.class);
                        intent.putExtra("function", function);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                    }
                    Logger.debug(logTag, response);
                }

                @Override
                public void onLoginRequired() {
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            if (function.equals("3716NF01003")) {
                // The card-binding check applies only to this function and runs before the
                // request. A "notexist" or "unmatch" status shows its message without any network
                // call.
                if (!checkCardBinding()) {
                    return;
                }

                final Map<String, Object> params = new HashMap<>();
                // Sends jftype "aged". On errorCode "0", a usage record is sent before the page
                // opens.
                params.put("jftype", "aged");
                String paramsurl = BaseApplication.getPerNatlUrl + params;
                HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, params, new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorType) {
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        Gson gson = new  Gson();
                        GsonUtils tests = gson.fromJson(response, GsonUtils.class);
                        String errorCode = tests.getErrorCode();
                        String errorText = tests.getErrorText();
                        String data = tests.getData();
                        if (errorCode.equals("0")) {
                            final Intent intent = new Intent(activity, KeepInformationActivity.class);
                            intent.putExtra("function", function);
                            UserManager userManager = UserManager.getInstance();
                            String sfzhm = userManager.getIdcard();
                            String xm = userManager.getName();
                            String mobilePhone = userManager.getCellphone();
                            String cityCode = Flavor.current().getCityId();
                            // KeepInformationActivity opens whether or not the usage record
                            // succeeds.
                            BusinessRequests.saveAndTsDataBz(activity, "", sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                                    new SimpleDealListener() {
                                        @Override
                                        public void onSuccess(String data) {
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            activity.startActivity(intent);
                                        }
                                    });
                        } else {
                            Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                        }
                        Logger.debug(logTag, response);
                    }

                    @Override
                    public void onLoginRequired() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            } else {
                // All other functions send no parameters, so no jftype goes with the request.
                HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, null, new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorType) {
                        Toast.makeText(activity,"网络异常",Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(String response) {

                        Gson gson =new  Gson();
                        GsonUtils tests = gson.fromJson(response, GsonUtils.class);
                        String errorCode = tests.getErrorCode();
                        String errorText = tests.getErrorText();
                        String data = tests.getData();
                        if (errorCode.equals("0")){

                            Intent intent = new Intent(activity, KeepInformationActivity.class);
                            intent.putExtra("function",function);
                            activity.startActivity(intent);
                        }else {
                            Toast.makeText(activity,errorText,Toast.LENGTH_LONG).show();
                        }
                        Logger.debug(logTag,response);
                    }

                    @Override
                    public void onLoginRequired() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    public void openFunction(String id, boolean isNotAll){
        Logger.debug(logTag,"onClick:"+id+"|"+isNotAll);
        // A null or empty id is ignored before any login or city check.
        if(null==id||id.equals(""))
            return;
        // Only callers passing true get the login and city checks. startSegment passes false, so a
        // single-function segment skips them.
        if(isNotAll){
            // Not logged in: open the login screen and drop this request. The function is not
            // opened after login.
            if(!new UserManager(activity).isLogin()){
                activity.startActivity(new Intent(activity,LoginActivity.class));
                return;
            }else {
                String status = CityStore.getInstance(activity).getStatus();
                String msg = CityStore.getInstance(activity).getMessage();
                // "notexist" and "unmatch" both show the stored message and stop. Any other
                // status, including null, lets the function open.
                if ("notexist".equals(status)) {
                    DialogUtils.showMessageDialog(activity, null, msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                } else if ("unmatch".equals(status)) {
                    DialogUtils.showMessageDialog(activity, null, msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }else{
                    String curCityCode = CityStore.getInstance(activity).getCityCode();

                    for (int i = 0; i < Constant.cityCodes.length; i++) {
                        if(curCityCode!=null&&curCityCode.equals(Flavor.current().getCityId())){
                            Flavor.current().getCityName();
                        }

                    }
                }
            }
        }
        String title = null;
        String weexurl=null;
        String isweex="isWeex";
        // Scans every segment of every group with no early exit, so when the id appears more than
        // once the last match supplies title, weexurl and isweex. With no match, title and weexurl
        // stay null and isweex keeps "isWeex".
        for(int i=0;i<ConstantRuningFunction.allfunctionList.size();i++){
            for(int j=0;j<ConstantRuningFunction.allfunctionList.get(i).getSegment().size();j++){
                if(id.equals(((Commonfunction)ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j)).getId())){
                    title=((Commonfunction)ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j)).getName();
                    weexurl=((Commonfunction)ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j)).getWeexurl();
                    isweex=((Commonfunction)ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j)).getIsweex();
                }
            }
        }
        Logger.debug(logTag,"title:"+title);

        Intent intent=new Intent();
        // Final copies are needed because the anonymous SuccessCallback below captures them.
        // title, weexurl and isweex are reassigned, so they cannot be captured directly.
        final String isweexValue=isweex;
        final String titleValue=title;
        final String weexurlValue=weexurl;
        // These ids open only after identity verification. launchFunction runs inside the success
        // callback, so when canVerifyIdentity() is false nothing is opened from here.
        if(id.equals("3716NF01004")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF07003")){
            if(canVerifyIdentity())
            {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if( id.equals("3716NF03002")||id.equals("3716NF03008")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF01006")){

            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();

                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF05009")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF05006")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }
        else{

            // All other ids launch at once, without identity verification.
            launchFunction(isweex,id,title,weexurl,intent);

        }
    }

    public void startBuilding(String title){

        startBuildingActivity(activity,title);

    }

    /**
     * context must be able to start an activity.
     */
    public void startBuildingActivity(Context context, String title){
        Intent intent = new Intent(context, BuildingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void attachFragment(BaseFragment fragment) {
    }

    /**
     * Receives the e-card SDK result for one card number. It uploads the issuance result and
     * closes the SDK once the upload finishes.
     */
    private class EcardCallback implements ESSCCallBack {
        private BaseActivity activity;
        private EcardFaceValidator.EcardSignListener callback;
        private String cardNo;

        public EcardCallback(BaseActivity activity, EcardFaceValidator.EcardSignListener callback, String cardNo) {
            this.activity = activity;
            this.callback = callback;
            this.cardNo = cardNo;
        }

        @Override
        public void onESSCResult(String result) {
            ESSCCallBackResultBean bean = JsonUtils.fromJson(result, ESSCCallBackResultBean.class);
            // Results that need no database update are ignored here: nothing is uploaded and the
            // SDK is not closed by this callback.
            if (bean.needUpdateDatabase()) {
                BusinessRequests.saveSbkqfjgCommon(activity, bean, cardNo, false, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        // On upload failure the SDK is closed and the listener is not called.
                        ToastUtils.show(activity, "上传社保卡签发结果出错");
                        EsscSDK.getInstance().closeSDK();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Logger.info("ecard", "Update ecard info success.");

                        // The flag is set to "1" only after the upload succeeds.
                        UserManager.getInstance().setDzsbkbz("1");

                        // The SDK is closed before the listener runs, so the listener sees it
                        // already closed.
                        EsscSDK.getInstance().closeSDK();

                        callback.onCancel();
                    }
                });
            }
        }
    }

    /**
     * 需要核验身份的功能能否核验：须已登录且有身份证号。
     */
    private boolean canVerifyIdentity() {
        UserManager userManager = UserManager.getInstance();
        String idcard = userManager.getIdcard();
        if (!userManager.isLogin() || idcard == null || idcard.length() == 0) {
            ToastUtils.show(activity, "请先登录并完善身份信息");
            return false;
        }
        return true;
    }

    /**
     * 通过电子社保卡核验身份，核验完成后回调 callback；出错时提示错误信息，取消时不回调。
     */
    private void verifyIdentity(final BaseActivity activity, String idcard, String name, String cellphone, final SuccessCallback callback) {
        EcardFaceValidator.getInstance().signByIdCard(activity, idcard, name, "", new EcardFaceValidator.EcardSignListener() {
            @Override
            public void onError(String title, String content) {
                activity.dialogAlert(content);
            }

            @Override
            public void onComplete() {
                callback.success();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 打开功能：isweex 为 "true" 且有地址时打开 weex 页面；否则交给功能注册表中同编号的功能打开；
     * 注册表中没有该功能时打开“建设中”页面。
     */
    private void launchFunction(String isweex, String id, String title, String weexurl, Intent intent) {
        if ("true".equals(isweex) && weexurl != null && weexurl.length() > 0) {
            openWeexWithOptions(title, weexurl, id, id);
            return;
        }
        AbsFunction function = SegmentManager.getInstance().findFunction(id);
        if (function != null) {
            function.onClick(null, activity);
            return;
        }
        startBuilding(title);
    }

    /**
     * 卡信息查询结果：查到时执行 action，查询失败时提示错误信息。
     */
    private static class CardInfoListener extends SimpleDealListener {
        private final FunctionRouter router;
        private final BaseActivity activity;
        private final SuccessCallback action;

        CardInfoListener(FunctionRouter router, BaseActivity activity, String sfzhm, String fnid, String personCode, SuccessCallback action) {
            this.router = router;
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onSuccess(String data) {
            action.success();
        }

        @Override
        public void onError(String msg) {
            activity.dialogAlert(msg);
        }
    }
}
