/*
 * Runs the app's login screen: it inflates a layout chosen by the installed package name, wires
 * per-flavor widgets, and turns a successful sign-in into stored user data and a start of
 * MainActivity. Password login in onClick calls AccountApi, then fetchUserInfo fills UserManager
 * and hands off to queryCustomerStateByName, which stores the customer state in CityStore and then
 * calls either enterMain or loadFunctionList. loadFunctionList refills the static
 * ConstantRuningFunction lists before it opens the main screen. Weibo sign-in returns through the
 * ShareSDK callbacks to checkUser, while WeChat, QQ, registration and password-recovery activities
 * return piid and tpid through static fields that onActivityResult reads, loadUserByToken consumes
 * and clearRegCache resets. EventBus and the "reglogin" broadcast receiver are registered in
 * onViewCreated and released in onDestroy, so the two subscriber methods only fire in between.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.utils.sp.FastPref;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader2;
import cn.com.solvovex.mhsc.bo.User;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackBinZhouActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.JinanCertificationActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegSuccessActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.retrieve_password_flow.CheckAccountActivity;
import cn.com.solvovex.mhsc.models.trust.fragment.PrivacyPolicyAgreeFragment;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_alaer.view.AlaerRegisterActivity;
import cn.com.solvovex.mhsc.models_gansu.login.GsLoginActivity;
import cn.com.solvovex.mhsc.models_gansu.login.bean.AgentBean;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.models_zaozhuang.forget_password.ForgetPasswordActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.WXTSActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.ZqRegisterActivity;
import cn.com.solvovex.mhsc.models_zibo_medical.register.ZbRegisterActivity;
import cn.com.solvovex.mhsc.models_zibo_medical.register.entity.RegisterEvent;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.remote.config.AppSwitches;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.remote.data.WeexUrlRegistry;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.ChoiceDialogHelper;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.EsscLoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.bean.LoginNameBean;
import cn.com.solvovex.mhsc.view.bean.LoginNameItem;
import cn.com.solvovex.mhsc.view.bean.UjobEvent;
import cn.com.solvovex.mhsc.view.brocastreceiver.RegBrocastReceiver;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.view.viewmodules.JisLogin.JisLoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.google.gson.Gson;
import com.hanweb.android.weexlib.navigator.WXNavigatorModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    /**
     * Log tag used by every Logger and LogUtils call in this fragment: the prefix Debug_ followed
     * by the simple class name.
     */
    String tag = "Debug_" + LoginFragment.class.getSimpleName();

    /**
     * Account field. onClick reads its trimmed text, and loadCachedLoginNames attaches an adapter
     * of previously used names once that history is non-empty.
     */
    AutoCompleteTextView accountInput;
    /**
     * Password field. Its trimmed text goes to the logon calls, while accountLogon reads it
     * untrimmed. createContentView passes it to bindKeyboard together with keyboardView.
     */
    EditText passwordInput;
    private Button loginButton;

    // 显示隐藏密码
    private ImageView showPasswordIcon;
    /**
     * Records which transformation passwordInput currently uses. It is false (masked) on creation
     * and only togglePasswordVisible flips it. The eye icon that triggers the toggle is shown only
     * for the zaoZhuang flavor.
     */
    private boolean passwordVisible;

    private TextView registerText;
    private TextView getPasswordText;
    View rootView;
    private ImageView backIcon;

    private TextView toolbarRightText;
    private KeyboardView keyboardView;

    /**
     * Set through setFromRegister. onViewCreated checks it once and, when it is true, opens the
     * registration flow at once, so it has to be set before the view is created.
     */
    private boolean fromRegister = false;
    /**
     * Created in onViewCreated with this fragment as its listener, so ShareSDK results for Weibo
     * authorization arrive in onComplete, onError and onCancel. logoutAndFinish also uses it to
     * drop the stored QQ and WeChat authorizations.
     */
    private ShareHelper loginHelper;
    private BaseActivity baseActivity;
    /**
     * Listens for the "reglogin" broadcast. It is registered against the activity in onViewCreated
     * and unregistered in onDestroy when both it and the activity are non-null.
     */
    private RegBrocastReceiver regReceiver;
    /**
     * The same object as the inherited activity, assigned in initContext. Dialogs, WebView intents
     * and the CityStore and FastPref writes in the ganSu agent branch go through it.
     */
    private Context context;
    /**
     * Read from ActivityStack in onCreate. createContentView uses it to decide whether the extra
     * third-party login icon and its privacy-consent flow are shown.
     */
    private boolean thirdPartyEnabled;
    /**
     * Read from AppSwitches in onCreate. When it is true, a registration result (request 1113)
     * with an accepted tpid goes to RegSuccessActivity first instead of straight into
     * loadUserByToken.
     */
    private boolean fastLoginEnabled = false;
    TextView accountLabel;
    /**
     * Role selector for the ganSu flavor only; it stays null for other flavors. onClick refuses to
     * log in while its text is empty.
     */
    private TextView systemText;

    /**
     * Switches passwordInput between plain and masked display and swaps the eye icon to match.
     * Both branches put the cursor back after the last character, so the caret stays at the end
     * while the user toggles.
     */
    private void togglePasswordVisible() {
        if (!passwordVisible) {
            showPasswordIcon.setImageResource(R.mipmap.icon_yanjing);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().toString().length());
            passwordVisible = true;
        } else {
            showPasswordIcon.setImageResource(R.mipmap.icon_biyan);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().toString().length());
            passwordVisible = false;
        }
    }

    /**
     * Completes a Weibo sign-in from ShareSDK by asking the server whether the social account is
     * already linked. The platform name is mapped to a short type code: "QQ" to qq, "SinaWeibo" to
     * wb, "Wechat" to wx, and anything else to an empty string. A null openId or unionId is left
     * out of the request instead of being sent as an empty value.
     */
    private void checkUser(final String openId, String platformName, String unionId) {
        Logger.debug(tag, "checkUser");
        String type;
        switch (platformName) {
            case "QQ":
                type = "qq";
                break;
            case "SinaWeibo":
                type = "wb";
                break;
            case "Wechat":
                type = "wx";
                break;
            default:
                type = "";
                break;
        }
        // Final copies, so the anonymous callback below can store them in BaseApplication when
        // binding is required.
        final String unionid = unionId;
        final String usertype = type;
        Map<String, String> params = new HashMap<>();
        if (openId != null) {
            params.put("openid", openId);
        }
        params.put("type", type);
        if (unionId != null) {
            params.put("unionid", unionId);
        }
        Logger.debug(tag, "checkUser:http:" + BaseApplication.thirdPartyLoginUrl);
        // hideLoading runs on error, on finish and on response, clearing the spinner that onClick
        // showed before the Weibo authorization started.
        HttpClient.getInstance(baseActivity).post(baseActivity, true, BaseApplication.thirdPartyLoginUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onResponse(String result) {
                hideLoading();
                Logger.debug(tag, "result--->" + result);
                // The response is parsed three times: as Response for the error code and text, its
                // data as User, and the whole string as GsonUtils to reach the nested binding ids.
                Response response = new Gson().fromJson(result, Response.class);
                //用户已经绑定
                if ("0".equals(response.getErrorCode())) {
                    Logger.debug(tag, "checkUser:onResponse:" + result);
                    UserManager userManager = new UserManager(getContext());
                    User user = new Gson().fromJson(response.getData(), User.class);
                    GsonUtils gsonUtils = new Gson().fromJson(result, GsonUtils.class);
                    userManager.setCellphone(user.getCellphone());
                    userManager.setIdcard(user.getIdcard());
                    try {
                        userManager.setName(new String(user.getName().getBytes(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    userManager.setUserid(user.getUserid());
                    userManager.setUsername(user.getUsername());
                    userManager.setType(usertype);
                    userManager.setOpenId(openId);

                    // The nested data is parsed again for wxid and qqid. An id counts as bound
                    // only when it is non-null, non-empty and not the literal text "null"; for
                    // example, wxid "null" leaves the WeChat binding untouched. This path only
                    // sets bindings to true and leaves the existing flags unchanged otherwise.
                    String customStr = gsonUtils.getData();
                    if (customStr != null) {
                        GsonUtils custom = new Gson().fromJson(customStr, GsonUtils.class);
                        if (custom != null) {
                            String wxId = custom.getWxid();
                            String qqId = custom.getQqid();
                            if (wxId != null && !wxId.equals("") && !wxId.equals("null"))
                                userManager.setBindWX(true);
                            if (qqId != null && !qqId.equals("") && !qqId.equals("null"))
                                userManager.setBindQQ(true);
                        }
                    }
                    userManager.setLogin(true);
                    new Intent();
                    startMainActivity();
                    activity.finish();
                } else if ("11".equals(response.getErrorCode())) {
                    // Error code "11" means the social account is not linked yet. openId, unionId
                    // and the type code are parked in BaseApplication statics for the binding
                    // flow, and the host is told through BindCallback. A host that does not
                    // implement BindCallback gets no notification, and the screen stays as it is.
                    // Any other code only shows the server's error text.
                    LogUtils.i(tag, "进入绑定流程");
                    BaseApplication.openId = openId;
                    BaseApplication.unionId = unionid;
                    BaseApplication.thirdPartyType = usertype;
                    if(getActivity() instanceof BindCallback)
                        ((BindCallback)getActivity()).onBindRequired();
                } else {
                    Toast.makeText(getContext(), response.getErrorText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Logger.debug(tag, "checkUser:onCancel");
            }
        });
    }

    /**
     * Nulls the static piid and tpid hand-off fields of the registration, third-party and
     * password-recovery activities. onActivityResult reads these fields instead of result extras,
     * so without this reset a later result could pick up ids from an earlier flow.
     */
    private void clearRegCache() {
        RegActivity.piid = null;
        RegActivity.tpid = null;
        RegActivity.regTpid = null;

        ThridLoginActivity.piid = null;
        ThridLoginActivity.tpid = null;
        ThridLoginActivity.thirdTpid = null;

        GetBackActivity.piid = null;
        GetBackActivity.getBackTpid = null;
        GetBackActivity.getBackPiid2 = null;
    }

    /**
     * Removes the stored QQ and WeChat authorizations, so the next social login asks the platform
     * again.
     */
    private void clearLoginRecords() {
        loginHelper.removePlatform(ShareHelper.PLATFORM_QQ);
        loginHelper.removePlatform(ShareHelper.PLATFORM_WECHAT);
    }

    /**
     * Fetches the customer state using the long token, the name stored in UserManager and the city
     * id, records it, and decides where login goes next. type only matters when it is "zcend5" or
     * "dsfdlend10"; in that case cityId is also saved as the current city.
     */
    private void queryCustomerState(final String cityId, final String type) {
        HashMap<String, String> params = new HashMap<>();
        UserManager manager = new UserManager(activity);
        String longToken = manager.getLongtoken();
        Logger.debug(tag, "getCustomerState");
        params.put("longtoken", longToken);
        params.put("xm", manager.getName());
        params.put("cityid", cityId);
        HomeDataService.create(activity).getCustomerState(params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String result) {
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    int errorCode = dataObject.getInt("errorcode");
                    // A response without a data entry ends the chain quietly, with no message to
                    // the user.
                    if (dataObject == null || dataObject.getString("data") == null) {
                        return;
                    }
                    // The payload sits as a JSON string inside data, so it is parsed a second
                    // time.
                    dataObject = DataObject.parseJSON(dataObject.getString("data"));
                    String customerState = dataObject.getString("customerstate");
                    String customerid = dataObject.getString("customerid");
                    String tsxx = dataObject.getString("tsxx", "");
                    Logger.debug(tag, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerState);
                    // customerstate, customerid and tsxx go into CityStore, where loadFunctionList
                    // reads customerstate and customerid back as request parameters.
                    CityStore.getInstance(activity).setCustomerState(customerState);
                    CityStore.getInstance(activity).setCustomerId(customerid);
                    CityStore.getInstance(activity).setTsxx(tsxx);
                    // existcardphoto defaults to "0", and its tsxx text to an empty string, when
                    // the server omits them.
                    String govPhotoBz = dataObject.getString("existcardphoto", "0");
                    String govTSXX = dataObject.getString("existcardphoto_tsxx", "");

                    UserManager userManager = new UserManager(activity);
                    userManager.setPhotoTsxx(govTSXX);
                    userManager.setPhotoState(govPhotoBz);

                    // Only these two type values store cityId as the current city. Any other
                    // value, including the empty string that fetchUserInfo passes, leaves the city
                    // in CityStore as it was.
                    switch (type) {
                        case "zcend5":
                        case "dsfdlend10": {
                            CityStore.getInstance(activity).setCityId(cityId);
                        }
                        default:
                            break;
                    }

                    // Checked before the logged-in test, so a blocked account cannot reach the
                    // main screen. The dialog shows tsxx, and its confirm button logs the user out
                    // and finishes the activity.
                    if ("notallowlogon".equals(customerState)) {
                        DialogUtils.showConfirmDialog(context, null, tsxx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutAndFinish();
                            }
                        });
                        return;
                    }

                    // When BaseApplication reports a logged-in session, enterMain loads functions
                    // through FunctionRequester. Otherwise loadFunctionList fetches the function
                    // lists directly and opens MainActivity itself.
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        enterMain();
                        return;
                    }
                    loadFunctionList(cityId);
                } catch (Exception e) {
                    // Any parsing or storage exception stops the chain with a toast asking the
                    // user to leave the app. onFailure and onCancel below do nothing, so a failed
                    // request leaves the user on the login screen.
                    e.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                    return;
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same flow as queryCustomerState, except that the name to check comes from the caller instead
     * of UserManager. For the ganSu flavor, the CityStore system value is also set to "nosystem"
     * before the state is evaluated. fetchUserInfo calls this with an empty type, so the current
     * city is not overwritten on that path.
     */
    private void queryCustomerStateByName(final String cityId, final String name, final String type) {
        HashMap<String, String> params = new HashMap<>();

        UserManager manager = new UserManager(activity);
        String longToken = manager.getLongtoken();
        Logger.debug(tag, "getCustomerState");
        params.put("longtoken", longToken);
        params.put("xm", name);
        params.put("cityid", cityId);
        HomeDataService.create(activity).getCustomerState(params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String result) {
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    int errorCode = dataObject.getInt("errorcode");
                    if (dataObject == null || dataObject.getString("data") == null) {
                        return;
                    }
                    dataObject = DataObject.parseJSON(dataObject.getString("data"));

                    String customerState = dataObject.getString("customerstate");
                    String customerid = dataObject.getString("customerid");
                    String tsxx = dataObject.getString("tsxx", "");
                    Logger.debug(tag, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerState);
                    CityStore.getInstance(activity).setCustomerState(customerState);
                    CityStore.getInstance(activity).setCustomerId(customerid);
                    CityStore.getInstance(activity).setTsxx(tsxx);
                    // Overwrites any system code that the agent login branch in onClick stored
                    // through CityStore.setSystem.
                    if (Flavor.ganSu.match()) {
                        CityStore.getInstance(activity).setSystem("nosystem");
                    }
                    String govPhotoBz = dataObject.getString("existcardphoto", "0");
                    String govTSXX = dataObject.getString("existcardphoto_tsxx", "");

                    UserManager userManager = new UserManager(activity);
                    userManager.setPhotoTsxx(govTSXX);
                    userManager.setPhotoState(govPhotoBz);

                    switch (type) {
                        case "zcend5":
                        case "dsfdlend10": {
                            CityStore.getInstance(activity).setCityId(cityId);
                        }
                        default:
                            break;
                    }
                    if ("notallowlogon".equals(customerState)) {
                        DialogUtils.showConfirmDialog(context, null, tsxx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutAndFinish();
                            }
                        });
                        return;
                    }
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        enterMain();
                        return;
                    }
                    loadFunctionList(cityId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                    return;
                }
            }


            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });


    }

    private void enterMain() {
        // Asks FunctionRequester to load functions. On success it posts the refresh events, sets
        // the push alias and loads the home module data before opening MainActivity. onFinish
        // finishes the host activity; onError only shows the error object as a toast.
        new FunctionRequester(activity).loadFunctions(true, new RequestCallback() {
            @Override
            public void onError(Object o) {
                ToastUtils.showMessage(activity, "" + o);
            }

            @Override
            public void onSuccess(Object t) {
                // Agent logins on the ganSu flavor (agentType not 0) also get a StickyEvent. Every
                // successful load posts a UjobEvent to subscribers.
                if (Flavor.ganSu.match() && agentType != 0) {
                    EventBus.getDefault().post(new StickyEvent("通知刷新"));
                }
                EventBus.getDefault().post(new UjobEvent());
                setPushAlias();
                // 与启动页相同，先取登录后的首页数据再进主界面；取不到也进主界面
                HomeModuleLoader2.load(activity, true, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        startMainActivity();
                    }

                    @Override
                    public void onFail(Object data) {
                        startMainActivity();
                    }
                });
            }

            @Override
            public void onFinish(Object o) {
                activity.finish();
            }
        });
    }

    private void loadFunctionList(final String cityId) {
        // The request parameters come from what queryCustomerState stored in CityStore just
        // before. usertype, read from the stored system value, is added only for the aLaEr flavor.
        String customerState = CityStore.getInstance(activity).getCustomerState();
        String customerId = CityStore.getInstance(activity).getCustomerId();
        Map<String, String> params = new HashMap<>();
        String usertype = CityStore.getInstance(activity).getSystem();
        params.put("cityid", cityId);
        params.put("customerstate", customerState);
        params.put("customerid", customerId);
        if (Flavor.aLaEr.match()) {
            params.put("usertype", usertype);
        }
        HomeDataService.create(activity).getFunctionList(params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String result) {
                try {
                    Logger.debug(tag, "getFunctionList-response:" + result);
                    DataObject dataObject = DataObject.parseJSON(result);
                    DataStore allfunlist = dataObject.getDataStore("allfunlist");
                    DataStore commonfunlist = dataObject.getDataStore("commonfunlist");
                    // The static common-function list and the Weex URL registry are both emptied
                    // before refilling, so functions missing from this response disappear. If
                    // parsing throws partway through, they stay only partly refilled.
                    ConstantRuningFunction.commonfunctionList.clear();
                    WeexUrlRegistry.clear();
                    if (commonfunlist != null) {
                        for (int i = 0; i < commonfunlist.size(); i++) {
                            DataObject object = commonfunlist.get(i);
                            String fnid = object.getString("fnid");
                            int sxh = object.getInt("sxh");
                            String fnname = object.getString("fnname");
                            String isweex = object.getString("isweex");
                            String weexurl = object.getString("weexurl");
                            // A function whose isweex value is exactly "true" has its weexurl
                            // registered under its fnid. Other values, such as "1" or null, are
                            // not registered.
                            if ("true".equals(isweex)) {
                                WeexUrlRegistry.register(fnid, object.getString("weexurl"));
                            }
                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnid);
                            commonfunction.setName(fnname);
                            commonfunction.setSxh(sxh + "");
                            if (object.containsKey("imageurl")) {
                                commonfunction.setImageurl(object.getString("imageurl"));
                            }
                            commonfunction.setWeexurl(weexurl);
                            commonfunction.setIsweex(isweex);
                            // Visibility filter: a common function is kept only if its fnid
                            // appears in NetworkUtils.getCommonFunctionIds, or for the jiNan and
                            // binZhou flavors, which keep every entry. For example, allowed ids
                            // {"a","b"} and fnid "c" drop the entry in other flavors. A null id
                            // array drops every entry outside those two flavors.
                            boolean canShow = false;
                            String[] childIds = NetworkUtils.getCommonFunctionIds(activity);
                            if (childIds != null) {
                                for (int j = 0; j < childIds.length; j++) {
                                    if (fnid != null && fnid.equals(childIds[j])) {
                                        canShow = true;
                                        break;
                                    }
                                }
                            }
                            if (canShow || Flavor.jiNan.match() || Flavor.binZhou.match()) {
                                ConstantRuningFunction.commonfunctionList.add(commonfunction);
                            }
                        }
                    }

                    // The segmented list is rebuilt the same way: each allfunlist entry becomes an
                    // AllFunction whose children pass the same fnid filter.
                    ConstantRuningFunction.allfunctionList.clear();
                    if (allfunlist != null) {
                        for (int i = 0; i < allfunlist.size(); i++) {
                            DataObject object = allfunlist.get(i);
                            String segid = object.getString("segid");
                            int sxh = object.getInt("sxh");
                            // Each entry is expected to carry a segment array. If it is missing,
                            // segment.size() throws and the outer catch shows the parse-error
                            // toast.
                            DataStore segment = object.getDataStore("segment");
                            String segname = object.getString("segname");
                            String sm = object.getString("sm");

                            AllFunction allFunction = new AllFunction();
                            allFunction.setSegid(segid);
                            allFunction.setSxh(sxh + "");
                            allFunction.setSegname(segname);
                            allFunction.setSm(sm);
                            List<Commonfunction> childList = new LinkedList<>();
                            for (int j = 0; j < segment.size(); j++) {
                                DataObject fnMap = segment.get(j);
                                String fnid = fnMap.getString("fnid");
                                int xxh = fnMap.getInt("sxh");
                                String fnname = fnMap.getString("fnname");
                                String isweex = fnMap.getString("isweex");
                                String weexurl = fnMap.getString("weexurl");
                                if ("true".equals(isweex)) {
                                    WeexUrlRegistry.register(fnid, fnMap.getString("weexurl"));
                                }
                                Commonfunction commonfunction = new Commonfunction();
                                commonfunction.setId(fnid);
                                commonfunction.setName(fnname);
                                commonfunction.setSxh(xxh + "");
                                if (fnMap.containsKey("imageurl")) {
                                    commonfunction.setImageurl(fnMap.getString("imageurl"));
                                }
                                commonfunction.setWeexurl(weexurl);
                                commonfunction.setIsweex(isweex);
                                boolean canShow = false;
                                String[] childIds = NetworkUtils.getCommonFunctionIds(activity);
                                if (childIds != null) {
                                    for (int k = 0; k < childIds.length; k++) {
                                        if (fnid != null && fnid.equals(childIds[k])) {
                                            canShow = true;
                                            break;
                                        }
                                    }
                                }

                                if (canShow || Flavor.jiNan.match() || Flavor.binZhou.match())
                                    childList.add(commonfunction);
                            }

                            allFunction.setSegment(childList);
                            // Segments are filtered separately, by segid against
                            // NetworkUtils.getAllFunctionIds; jiNan and binZhou add every segment.
                            // The loop below does not break, so a segid listed twice among the
                            // allowed ids adds the segment twice.
                            String[] childIds = NetworkUtils.getAllFunctionIds(activity);

                            if (Flavor.jiNan.match() || Flavor.binZhou.match()) {
                                ConstantRuningFunction.allfunctionList.add(allFunction);
                            } else {
                                if (childIds != null) {
                                    for (int k = 0; k < childIds.length; k++) {
                                        if (segid != null && segid.equals(childIds[k])) {
                                            ConstantRuningFunction.allfunctionList.add(allFunction);
                                        }
                                    }
                                }
                            }
                        }

                        //排一下顺序
                        class AllFunctionComparator implements Comparator<AllFunction> {

                            /**
                             * Orders segments by sxh numerically when both values parse as
                             * integers; "2" comes before "10" because 2 - 10 is negative. If
                             * either parse fails, the pair falls back to string comparison, where
                             * "10" sorts before "2". A real sxh of -1 also takes the string path.
                             */
                            @Override
                            public int compare(AllFunction f1, AllFunction f2) {
                                String s1 = f1.getSxh();
                                String s2 = f2.getSxh();
                                int a1 = -1, a2 = -1;
                                try {
                                    a1 = Integer.parseInt(s1);
                                    a2 = Integer.parseInt(s2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (a1 == -1 || a2 == -1) {
                                    return f1.getSxh().compareTo(f2.getSxh());
                                }
                                return a1 - a2;
                            }
                        }
                        // Sorting happens only inside the allfunlist null check, so an absent list
                        // leaves the cleared allfunctionList empty and unsorted.
                        Collections.sort(ConstantRuningFunction.allfunctionList, new AllFunctionComparator());
                    }
                    // The raw response replaces the previous FunctionCache content. jiNan and
                    // binZhou also store both raw lists through FunctionRepository, and a missing
                    // list at that step ends in the catch's toast.
                    FunctionCache.getInstance(activity).clear();
                    FunctionCache.getInstance(activity).save(result);
                    if (Flavor.jiNan.match() || Flavor.binZhou.match()) {
                        FunctionRepository repository = new FunctionRepository();
                        Gson gson = JsonUtils.newGsonExcludeTransient();
                        repository.saveCommonFunctions(gson.fromJson(commonfunlist.toJSON(), List.class));
                        repository.saveAllFunctions(gson.fromJson(allfunlist.toJSON(), List.class));
                    }
                    Logger.debug(tag, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);
                    // Opens MainActivity with type "login" and ecard true, without finishing the
                    // host. The setPushAlias after the try only runs when this block completed
                    // without an exception.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("type", "login");
                    intent.putExtra("ecard", true);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                    return;
                }
                setPushAlias();
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void fetchUserInfo(final String realName, final String cityId) {
        // aLaEr uses a separate user-info request that carries usertype from roleIndex (0 for the
        // first picker option, 1 for the second) and returns early. Every other flavor uses the
        // shared path below.
        if (Flavor.aLaEr.match()) {
            Map<String, String> params = new HashMap<>();
            params.put("usertype", roleIndex + "");
            AccountApi.getInstance(activity).getUserInfoAle(params, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Response response, String s) {
                    Gson gson = new Gson();
                    GsonUtils data = gson.fromJson(s, GsonUtils.class);
                    String errorText = data.errorText;
                    String errorCode = data.errorCode;
                    if (data != null) {
                        UserManager manager = new UserManager(getContext());
                        manager.setName(data.getName());
                        //获取用户信息成功
                        if ("0".equals(data.errorCode)) {
                            manager.setCellphone(data.getCellphone());
                            manager.setIdcard(data.getIdcard());
                            // On success, the data field holds a second JSON document with the
                            // profile fields. These are written to a new UserManager, and the
                            // dzsbk flag and tip are also kept in this fragment's fields.
                            GsonUtils first_data = gson.fromJson(data.data, GsonUtils.class);
                            String username = first_data.username;
                            String cellphone = first_data.cellphone;
                            String name = first_data.name;
                            String userid = first_data.userid;
                            String idcard = first_data.idcard;

                            dzsbkFlag = first_data.dzsbkbz;
                            dzsbkTip = first_data.dzsbktsxx;

                            String wxid = first_data.wxid;
                            // An id that is null, empty or the literal "null" is normalised to
                            // null. The bind flags are then set explicitly to true or false, so a
                            // previous binding is cleared when the server no longer reports it.
                            if (wxid == null || wxid.equals("") || first_data.wxid.equals("null")) {
                                wxid = null;
                            }
                            String qqid = first_data.qqid;
                            if (qqid == null || qqid.equals("") || first_data.qqid.equals("null")) {
                                qqid = null;
                            }
                            UserManager userManager = new UserManager(activity);

                            userManager.setUsername(username);
                            userManager.setCellphone(cellphone);
                            userManager.setName(name);
                            userManager.setUserid(userid);
                            userManager.setIdcard(idcard);
                            userManager.setDzsbkbz(dzsbkFlag);
                            userManager.setLogin(true);

                            if (qqid != null) {
                                userManager.setBindQQ(true);
                            } else {
                                userManager.setBindQQ(false);
                            }
                            userManager.setLogin(true);
                            if (wxid != null) {
                                userManager.setBindWX(true);
                            } else {
                                userManager.setBindWX(false);
                            }
                            // The empty type keeps the current CityStore city. realName comes from
                            // the xm value of the logon response.
                            queryCustomerStateByName(cityId, realName, "");
                        } else {
                            Toast.makeText(getActivity(), errorText + "", Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both success and error codes, so the alias is set to whatever
                        // userid UserManager holds at that point.
                        setPushAlias();
                    }
                }

                @Override
                public void onFailure(Response response) {

                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }
        // Flavors other than aLaEr take this path. The handling matches the block above, plus a
        // plain "firstLogin" string event for liaoCheng once the profile is stored.
        AccountApi.getInstance(activity).getUserInfo(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String s) {
                Gson gson = new Gson();
                GsonUtils data = gson.fromJson(s, GsonUtils.class);
                String errorText = data.errorText;
                String errorCode = data.errorCode;
                if (data != null) {
                    UserManager manager = new UserManager(getContext());
                    manager.setName(data.getName());
                    //获取用户信息成功
                    if ("0".equals(data.errorCode)) {
                        manager.setCellphone(data.getCellphone());
                        manager.setIdcard(data.getIdcard());
                        GsonUtils first_data = gson.fromJson(data.data, GsonUtils.class);
                        String username = first_data.username;
                        String cellphone = first_data.cellphone;
                        String name = first_data.name;
                        String userid = first_data.userid;
                        String idcard = first_data.idcard;

                        dzsbkFlag = first_data.dzsbkbz;
                        dzsbkTip = first_data.dzsbktsxx;

                        String wxid = first_data.wxid;
                        if (wxid == null || wxid.equals("") || first_data.wxid.equals("null")) {
                            wxid = null;
                        }
                        String qqid = first_data.qqid;
                        if (qqid == null || qqid.equals("") || first_data.qqid.equals("null")) {
                            qqid = null;
                        }
                        UserManager userManager = new UserManager(activity);

                        userManager.setUsername(username);
                        userManager.setCellphone(cellphone);
                        userManager.setName(name);
                        userManager.setUserid(userid);
                        userManager.setIdcard(idcard);
                        userManager.setDzsbkbz(dzsbkFlag);
                        userManager.setLogin(true);

                        if (Flavor.liaoCheng.match())
                            EventBus.getDefault().post("firstLogin");

                        if (qqid != null) {
                            userManager.setBindQQ(true);
                        } else {
                            userManager.setBindQQ(false);
                        }
                        userManager.setLogin(true);
                        if (wxid != null) {
                            userManager.setBindWX(true);
                        } else {
                            userManager.setBindWX(false);
                        }
                        queryCustomerStateByName(cityId, realName, "");
                    } else {
                        Toast.makeText(getActivity(), errorText + "", Toast.LENGTH_SHORT).show();
                    }
                    setPushAlias();
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void setPushAlias() {
        // Registers the stored userid as the JPush alias so pushes can be addressed to this user.
        // The callback only logs the result code.
        UserManager userManager = new UserManager(activity);
        String userid = userManager.getUserid();
        JPushInterface.setAlias(activity, userid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Logger.debug(tag, "setAliasAndTags:" + i + "|" + s + "|" + set);
            }
        });
    }

    private void logoutAndFinish() {
        // Clears the login flag first, then the social authorizations, then resets the JPush alias
        // to an empty string before finishing the activity. The alias result is logged only when
        // its code is 0.
        new UserManager(activity).setLogin(false);
        clearLoginRecords();
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    Logger.debug(tag, "清除推送账号成功");
                }
            }
        });
        activity.finish();
    }

    /**
     * Relays ShareSDK's onComplete result (what 10000, with openId, platformName and unionid in
     * the bundle) to checkUser. checkUser then runs on the looper of the thread that created this
     * fragment rather than on the thread that delivered the callback. Other message codes are
     * ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    Bundle data = msg.getData();
                    if (data != null) {
                        String openId = data.getString("openId", null);
                        String platformName = data.getString("platformName", null);
                        String unionId = data.getString("unionid", null);
                        checkUser(openId, platformName, unionId);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Suggestion adapter for accountInput, rebuilt from loginNameBean each time
     * loadCachedLoginNames finds a non-empty history.
     */
    private ArrayAdapter<LoginNameItem> loginNameAdapter;
    /**
     * Saved list of used login names, loaded in onCreate. It stays null if loading threw, and each
     * login branch then skips recording the name.
     */
    private LoginNameBean loginNameBean;

    /**
     * Rebuilds the account dropdown from the cached names. An empty history leaves any existing
     * adapter in place. Threshold 1 shows suggestions after the first typed character. Exceptions,
     * including the one from a null loginNameBean, are printed and ignored.
     */
    private void loadCachedLoginNames() {
        try {
            List<LoginNameItem> loginNameItems = loginNameBean.getCachedLoginNames();
            if (!loginNameItems.isEmpty()) {
                loginNameAdapter = new ArrayAdapter<>(accountInput.getContext(), R.layout.item_chooser, android.R.id.text1, loginNameItems);
                accountInput.setAdapter(loginNameAdapter);
                accountInput.setThreshold(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for the jinan package when the logon response reports smrzbz "0". The positive button
     * opens JinanCertificationActivity with the id number and name as the sfzhm and xm extras. The
     * negative button dismisses the dialog and finishes the activity.
     */
    private void showCertificationDialog(final String idCard, final String name) {
        DialogUtil.showDialog(activity, "认证消息提示", getString(R.string.string_jinan_certification_warn), "去实名认证", "退出", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, JinanCertificationActivity.class);
                intent.putExtra("sfzhm", idCard);
                intent.putExtra("xm", name);
                startActivity(intent);
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    private void startMainActivity() {
        // Starts MainActivity with only the type "login" extra; each caller decides whether to
        // finish the host.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("type","login");
        activity.startActivity(intent);
    }

    private void startRegSuccess(String piid, String tpid) {
        Intent intent = new Intent(activity, RegSuccessActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("tpid", tpid);
        // Request code 2001: onActivityResult reads piid and tpid back from the result extras
        // rather than from static fields.
        startActivityForResult(intent, 2001);
    }

    private void startRegister() {
        // The SharedPreferences file named by regIdentifyAlipayKey is emptied before each
        // registration, so values from an earlier attempt are not reused.
        SharedPreferences sp = activity.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        // The registration screen depends on the flavor. Only the RegActivity routes use request
        // 1113 and come back through onActivityResult. The zhangQiu screen, the aLaEr screen and
        // the second ziBoMedical option are started without a result.
        if (Flavor.zhangQiuMedical.match() || Flavor.zhangQiuGovernment.match()) {
            ZqRegisterActivity.start(getActivity());
        } else if (Flavor.aLaEr.match()) {
            AlaerRegisterActivity.start(getActivity());
        } else if (Flavor.ziBoMedical.match()) {
            ChoiceDialogHelper.buildChoiceDialog(context, new String[]{"已参保", "未参保"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ziBoMedical asks first: option 0 opens the standard RegActivity for a
                    // result, and any other option opens ZbRegisterActivity.
                    if (which == 0) {
                        startActivityForResult(new Intent(activity, RegActivity.class), 1113);
                    } else {
                        ZbRegisterActivity.start(context);
                    }
                    dialog.dismiss();
                }
            }).show();
        } else
            startActivityForResult(new Intent(activity, RegActivity.class), 1113);
    }

    /**
     * Loads the profile for a piid returned by registration or third-party login, stores it, and
     * continues with queryCustomerState. It is called from onActivityResult and is public for
     * other callers. clearRegCache runs on every outcome, so the static hand-off fields are reset
     * whether or not the lookup succeeds.
     */
    public void loadUserByToken(final String piid, final String tpid) {
        UrlConfigHelper.checkAndFetchUrls(activity);
        AccountApi.getInstance(activity).getCustomerInfoWhenChecked(piid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String s) {
                if (s != null) {
                    DataObject d = null;
                    try {
                        d = DataObject.parseJSON(s);
                        String username = d.getString("username");
                        String wxid = d.getString("wxid");
                        String cellphone = d.getString("cellphone");
                        String name = d.getString("name");
                        String userid = d.getString("userid");
                        String idcard = d.getString("idcard");
                        String qqid = d.getString("qqid");

                        UserManager userManager = new UserManager(activity);
                        // Each profile field is written only when it is non-empty, so blank
                        // response values leave what UserManager already holds. Bindings are only
                        // ever set to true here.
                        if (!StringUtils.isEmpty(username)) {
                            userManager.setUsername(username);
                        }
                        if (!StringUtils.isEmpty(wxid)) {
                            userManager.setBindWX(true);
                        }
                        if (!StringUtils.isEmpty(cellphone)) {
                            userManager.setCellphone(cellphone);
                        }
                        if (!StringUtils.isEmpty(name)) {
                            userManager.setName(name);
                        }
                        if (!StringUtils.isEmpty(userid)) {
                            userManager.setUserid(userid);
                        }
                        if (!StringUtils.isEmpty(idcard)) {
                            userManager.setIdcard(idcard);
                        }
                        if (!StringUtils.isEmpty(qqid)) {
                            userManager.setBindQQ(true);
                        }
                        if (Flavor.liaoCheng.match())
                            EventBus.getDefault().post("firstLogin");
                        userManager.setLogin(true);
                        String city = "";
                        // The city comes from the static registration or third-party field that
                        // matches tpid: "zcend5" and "jnzcend7" use RegActivity.regTpid, and
                        // "dsfdlend10" uses ThridLoginActivity.thirdTpid. A null tpid makes the
                        // switch throw, and the catch turns that into a silent clearRegCache.
                        switch (tpid) {
                            case "zcend5":
                                city = RegActivity.regTpid;
                                break;
                            case "dsfdlend10":
                                city = ThridLoginActivity.thirdTpid;
                                break;
                            case "jnzcend7":
                                city = RegActivity.regTpid;
                                break;
                            default:
                                city = null;
                                break;
                        }

                        // Any other tpid, or a null static value, falls back to the city already
                        // stored in CityStore. For example, tpid "zhmmend6" from password recovery
                        // ends up here.
                        if (city == null) {
                            Logger.debug(tag, "特别注意这个地方在注册的和第三方登录注册的时候不应该出现（zcend5）||（dsfdlend10）");
                            city = CityStore.getInstance(activity).getCityId();
                        }
                        // The city must be read before clearRegCache, which nulls the static
                        // fields consulted above.
                        queryCustomerState(city, tpid);
                        clearRegCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearRegCache();
                        return;
                    }
                } else {
                    clearRegCache();
                }
            }

            @Override
            public void onFailure(Response response) {
                clearRegCache();
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstance(activity).show("获取用户信息失败");
                clearRegCache();
            }
        });
    }


    @Override
    protected void initContext() {
        // Sets context to the host activity; the dialog helpers and several intents below use it.
        context = activity;
    }

    @Override
    protected View createContentView() {
        // The layout is picked by the installed package name, not by Flavor. An empty name and any
        // unlisted package both get fragment_login, and the jinan and weinan packages share one
        // layout.
        String liaoChengp = NetworkUtils.getPackageName(activity);
        if (StringUtils.isEmpty(liaoChengp)) {
            rootView = View.inflate(activity, R.layout.fragment_login, null);
        } else {
            switch (liaoChengp) {
                case "cn.com.solvovex.mhsc_jinan":
                case "cn.com.solvovex.mhsc_weinan":
                    rootView = View.inflate(activity, R.layout.fragment_login6105, null);
                    break;
                case "cn.com.solvovex.mhsc_alaer":
                    rootView = View.inflate(activity, R.layout.fragment_login_alaer, null);
                    break;
                case "cn.com.solvovex.mhsc_jining":
                    rootView = View.inflate(activity, R.layout.fragment_login_jining, null);
                    break;
                case "cn.com.solvovex.mhsc_zhangqiu_medical":
                    rootView = View.inflate(activity, R.layout.fragment_login_zq, null);
                    break;
                case "cn.com.solvovex.mhsc_gansu":
                    rootView = View.inflate(activity, R.layout.fragment_login_gansu, null);
                    break;
                case "cn.com.solvovex.mhsc_weifang":
                    rootView = View.inflate(activity, R.layout.fragment_login_3707, null);
                    break;
                default:
                    rootView = View.inflate(activity, R.layout.fragment_login, null);
                    break;
            }
        }
        // weiFang shows two entry tiles instead of a password form. It returns before any of the
        // form views below are looked up, so loginButton, accountInput and the other view fields
        // stay null for this flavor.
        if(Flavor.weiFang.match()){
            zwfwLayout = rootView.findViewById(R.id.layout_login_zwfw);
            sbkLayout = rootView.findViewById(R.id.layout_login_sbk);

            zwfwLayout.setOnClickListener(v->{
                // Government-service login needs consent first. Cancelling only dismisses the
                // dialog. Confirming registers Weex's navigator module, printing the exception if
                // that fails, before the following call runs.
                PrivacyPolicyAgreeFragment fragment = PrivacyPolicyAgreeFragment.newInstance(AppConfig.getInstance().getValue("privacyUrl"),AppConfig.getInstance().getValue("protocolUrl"));
                fragment.setListener(new PrivacyPolicyAgreeFragment.Listener() {
                    @Override
                    public void onCancelClick() {
                        fragment.dismiss();
                    }
                    @Override
                    public void onConfirmClick() {
                        fragment.dismiss();
                        try {
                            WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
                        } catch (WXException e) {
                            e.printStackTrace();
                        }
                        com.hanweb.android.weexlib.a_2.c(getActivity());
                    }
                });
                fragment.show(getChildFragmentManager(), "privacy");
            });
            // The second tile opens EsscLoginActivity and finishes this activity.
            sbkLayout.setOnClickListener(v->{
                startActivity(new Intent(getActivity(), EsscLoginActivity.class));
                activity.finish();
            });

            return rootView;
        }
        // For every other flavor the form views are looked up from here on, and the account label
        // text is then replaced per flavor.
        keyboardView = rootView.findViewById(R.id.keyboardview);
        toolbarRightText = rootView.findViewById(R.id.tv_toolbar_right);
        accountLabel = rootView.findViewById(R.id.label_account);
        if (Flavor.weiFang.match()) {
            toolbarRightText.setText("手机号登录");
            toolbarRightText.setVisibility(View.VISIBLE);
            toolbarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhoneLoginCallback) getActivity()).onPhoneLoginClick();
                }
            });
            accountLabel.setText("用户名:");
        }
        // On weiHai, ziBo and riZhaoNew, registration moves to the toolbar. The bottom register
        // text becomes face-recognition login, which onClick forwards to the host through
        // RegisterCallback.
        if (Flavor.weiHai.match() || Flavor.ziBo.match() || Flavor.riZhaoNew.match()) {
            toolbarRightText.setText("立即注册");
            toolbarRightText.setVisibility(View.VISIBLE);
            toolbarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRegister();
                }
            });
        }
        if (Flavor.riZhaoNew.match()) {
            accountLabel.setText("证件号码:");
        }
        if (Flavor.dongYingMedical.match()) {
            accountLabel.setText("医保账号:");
        }
        if (Flavor.taiAnMedical.match()) {
            accountLabel.setText("医保账号:");
        }
        if (Flavor.zaoZhuang.match()) {
            accountLabel.setText("身份证号码:");
        }

        loginButton = (Button) rootView.findViewById(R.id.btn_login_login);
        loginButton.setOnClickListener(this);

        registerText = (TextView) rootView.findViewById(R.id.txt_login_register);
        if (Flavor.weiHai.match() || Flavor.ziBo.match() || Flavor.riZhaoNew.match()) {
            registerText.setText("人脸识别登录");
        } else {
            registerText.setText("立即注册");
        }
        registerText.setOnClickListener(this);

        getPasswordText = (TextView) rootView.findViewById(R.id.txt_login_getpassword);
        getPasswordText.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if ("cn.com.solvovex.mhsc_jinan".equals(liaoChengp)) {
            toolbar.setBackgroundResource(R.mipmap.bg_toolbar);
        }

        // The WeChat and QQ icons open ThridLoginActivity for a result (1111 and 1112); the Weibo
        // icon goes through ShareSDK directly. Later flavor blocks may replace these listeners.
        ImageView wx = (ImageView) rootView.findViewById(R.id.iv_login_wechat);
        wx.setOnClickListener(this);
        ImageView qq = (ImageView) rootView.findViewById(R.id.iv_login_qq);
        qq.setOnClickListener(this);
        ImageView sina = (ImageView) rootView.findViewById(R.id.iv_login_micrblog);
        sina.setOnClickListener(this);

        accountInput = (AutoCompleteTextView) rootView.findViewById(R.id.et_login_account);
        if (Flavor.weiFang.match()) {
            accountInput.setHint("请输入用户名/手机号/身份证号码");
        }
        if (Flavor.riZhaoNew.match()) {
            accountInput.setHint("请输入您的政务网帐号或身份证号");
        }
        // Tapping the account field opens the saved-name dropdown, even before anything is typed.
        accountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInput.showDropDown();
            }
        });

        // For jining, the extra login reuses the WeChat icon slot with a new image and hides QQ.
        // The setOnClickListener below then replaces the ThridLoginActivity listener on that icon.
        // Other flavors reveal a separate row instead.
        if (thirdPartyEnabled) {
            ImageView zb;
            if (Flavor.jining.match()) {
                rootView.findViewById(R.id.ly_third_title).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_third_party).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_login_qq).setVisibility(View.GONE);
                zb = rootView.findViewById(R.id.iv_login_wechat);
                zb.setImageResource(R.mipmap.icon_zb_dsf_login);
            } else {
                rootView.findViewById(R.id.ll_zb_third).setVisibility(View.VISIBLE);
                zb = rootView.findViewById(R.id.zb_third_icon);
                zb.setImageResource(R.mipmap.icon_zb_dsf_login);
            }
            zb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyPolicyAgreeFragment fragment = PrivacyPolicyAgreeFragment.newInstance(AppConfig.getInstance().getValue("privacyUrl"), AppConfig.getInstance().getValue("protocolUrl"));
                    fragment.setListener(new PrivacyPolicyAgreeFragment.Listener() {
                        @Override
                        public void onCancelClick() {
                            fragment.dismiss();
                        }

                        @Override
                        public void onConfirmClick() {
                            fragment.dismiss();
                            try {
                                WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
                            } catch (WXException e) {
                                e.printStackTrace();
                            }
                            com.hanweb.android.weexlib.a_2.c(getActivity());
                        }
                    });
                    fragment.show(getChildFragmentManager(), "privacy");
                }
            });
        }
        if (Flavor.heZe.match()) {
            rootView.findViewById(R.id.ll_yszc).setVisibility(View.VISIBLE);
        }
        // agreeCheckBox is assigned only for these four flavors, which is the same list onClick
        // checks before password login. The two lists have to stay identical, or that check
        // dereferences a null field.
        if (Flavor.jining.match() || Flavor.heZe.match() || Flavor.weiHai.match() || Flavor.ziBo.match()) {
            rootView.findViewById(R.id.ll_yszc).setVisibility(View.VISIBLE);
            agreeCheckBox = rootView.findViewById(R.id.cb_yszc);
            rootView.findViewById(R.id.tv_yszc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "用户协议及隐私政策");
                    intent.putExtra("url", "http://app.example/mhscd/yinsi_zhengce.html");
                    intent.putExtra("needTitle", true);
                    context.startActivity(intent);
                }
            });
        }
        // Runs after the third-party block. On jining it makes the QQ slot visible again with the
        // e-card image, and tapping it opens EsscLoginActivity and finishes this activity.
        if (Flavor.jining.match()) {
            rootView.findViewById(R.id.ly_third_title).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_third_party).setVisibility(View.VISIBLE);
            ImageView esscIcon = rootView.findViewById(R.id.iv_login_qq);
            esscIcon.setVisibility(View.VISIBLE);
            esscIcon.setImageResource(R.mipmap.icon_ecard_round_s);
            esscIcon.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), EsscLoginActivity.class));
                activity.finish();
            });
        }
        // ziBo shows the register row and hides the rl_wxts_zb row. It wires the tv_wxts text to
        // WXTSActivity (type "1") and the help text to a WebViewActivity page.
        if (Flavor.ziBo.match()) {
            rootView.findViewById(R.id.rl_login_register).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_wxts_zb).setVisibility(View.GONE);
            TextView wxtsText = rootView.findViewById(R.id.tv_wxts);
            wxtsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wxtsIntent = new Intent(getActivity(), WXTSActivity.class);
                    wxtsIntent.putExtra("type", "1");
                    startActivity(wxtsIntent);
                }
            });
            View helpText = rootView.findViewById(R.id.tv_sybz);
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "https://help.example/AppHelp/3703/Functions/LoginRegisterExplain.html");
                    intent.putExtra("title", "使用帮助");
                    intent.putExtra("needTitle", true);
                    startActivity(intent);
                }
            });
        }

        passwordInput = rootView.findViewById(R.id.hint_login_password);
        showPasswordIcon = rootView.findViewById(R.id.iv_show);
        backIcon = rootView.findViewById(R.id.iv_back);
        showPasswordIcon.setOnClickListener(this);
        // The custom keyboardView is attached to the password field through the inherited
        // bindKeyboard.
        bindKeyboard(passwordInput, keyboardView);
        if (Flavor.zaoZhuang.match()) {
            showPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            showPasswordIcon.setVisibility(View.GONE);
        }
        backIcon.setOnClickListener(this);
        // Fills the dropdown from the history loaded in onCreate.
        loadCachedLoginNames();

        // agentType is 0 until a picker changes it, so on first creation nothing is hidden here.
        // This line only takes effect when the view is rebuilt after a non-zero role was chosen.
        if (agentType != 0) {
            rootView.findViewById(R.id.txt_login_register).setVisibility(View.GONE);
        }
        // zhangQiuMedical role picker: index 0 keeps registration and the ID-number label, while 1
        // and 2 hide registration and ask for a plain account. onClick then rejects logins with
        // agentType 1 or 2 locally, with a wrong-credentials toast and no server request.
        if (Flavor.zhangQiuMedical.match()) {
            final String[] roleNames = new String[]{"参保人", "政府", "两定机构"};
            final TextView view = rootView.findViewById(R.id.tv_role);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChoiceDialogHelper.buildChoiceDialog(activity, roleNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            view.setText(roleNames[which]);
                            agentType = which;
                            if (agentType != 0) {
                                accountLabel.setText("账号");
                                accountInput.setHint("请输入账号");
                                rootView.findViewById(R.id.txt_login_register).setVisibility(View.GONE);
                            } else {
                                rootView.findViewById(R.id.txt_login_register).setVisibility(View.VISIBLE);
                                accountLabel.setText("身份证号码");
                                accountInput.setHint("请输入身份证号码");
                            }
                        }
                    }).create().show();
                }
            });
        }
        // aLaEr hides password recovery and offers a two-option role picker. The chosen position
        // becomes roleIndex, which is sent as usertype on logon and user-info requests. The label
        // switches between ID number (position 0) and user name (position 1).
        if (Flavor.aLaEr.match()) {
            TextView password = rootView.findViewById(R.id.txt_login_getpassword);
            password.setVisibility(View.GONE);

            List<String> options = new ArrayList<>();
            options.add("个人");
            options.add("单位");
            roleText = rootView.findViewById(R.id.tv_role);
            roleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PickerHelper.showStringPicker(activity, options, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int position, String item) {
                            roleText.setText(item);
                            roleIndex = position;
                            if (position == 0) {
                                accountLabel.setText("身份证号码：");
                                accountInput.setHint("请输入身份证号码");
                            } else {
                                accountLabel.setText("用户名：");
                                accountInput.setHint("请输入用户名");
                            }
                        }
                    });
                }
            });
        }
        if (Flavor.ganSu.match()) {
            systemText = rootView.findViewById(R.id.tv_role);
            systemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap reloads the system list through the dictionary request and builds a
                    // new agentList. An error is shown through the activity's alert.
                    BusinessRequests.getDictionaryCode(activity, true, new SimpleDealListener() {
                        @Override
                        public void onSuccess(String response) {
                            agentList = new ArrayList<>();
                            Gson gson = new Gson();
                            AgentBean agentBean = gson.fromJson(response, AgentBean.class);
                            List<AgentBean.DsBean> ds = agentBean.getDs();
                            agentList.addAll(ds);
                            PickerHelper.showItemPicker(activity, agentList, new OnItemPickListener<String>() {
                                @Override
                                public void onItemPicked(int position, String item) {
                                    selectedAgent = agentList.get(position);
                                    systemText.setText(item);
                                    // The selected entry's type becomes agentType. A non-zero
                                    // value hides password recovery and registration and sends the
                                    // login button into the agent branch; 0 shows them again.
                                    agentType = selectedAgent.getType();
                                    if (agentType != 0) {
                                        rootView.findViewById(R.id.txt_login_getpassword).setVisibility(View.GONE);
                                        rootView.findViewById(R.id.txt_login_register).setVisibility(View.GONE);
                                    } else {
                                        rootView.findViewById(R.id.txt_login_getpassword).setVisibility(View.VISIBLE);
                                        rootView.findViewById(R.id.txt_login_register).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            activity.dialogAlert(error);
                        }
                    });
                }
            });
        }
        return rootView;
    }

    /**
     * Flag and tip captured from the user-info response in fetchUserInfo; the flag is also stored
     * in UserManager.
     */
    private String dzsbkFlag;
    private String dzsbkTip;

    private TextView roleText;
    /**
     * Position picked in the aLaEr role picker. It stays 0, the first option, if the user never
     * opens the picker.
     */
    private int roleIndex;

    /**
     * Systems offered by the ganSu picker, and the one chosen. selectedAgent supplies the
     * systemtype code for agent login and is null until a pick is made.
     */
    private List<AgentBean.DsBean> agentList;
    private AgentBean.DsBean selectedAgent;

    private LinearLayout zwfwLayout;
    private LinearLayout sbkLayout;

    /**
     * Role or system type set by the zhangQiuMedical and ganSu pickers; 0 selects the ordinary
     * personal login path.
     */
    int agentType;

    /**
     * Agreement checkbox, present only for jining, heZe, weiHai and ziBo.
     */
    private CheckBox agreeCheckBox;

    public void setFromRegister(boolean fromRegister) {
        this.fromRegister = fromRegister;
    }

    //------------------------- Override -----------------------------------------//
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the fast-login switch, the saved login names and the third-party switch. A failure
        // while loading the names leaves loginNameBean null, and the login branches then skip the
        // name history.
        super.onCreate(savedInstanceState);
        fastLoginEnabled = AppSwitches.isFastLoginEnabled();
        try {
            loginNameBean = LoginNameBean.get();
        } catch (AppException e) {
            e.printStackTrace();
        }
        thirdPartyEnabled = ActivityStack.getInstance().isThirdPartyEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made in onViewCreated.
        if (regReceiver != null && activity != null) {
            activity.unregisterReceiver(regReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ShareSDK success callback, used by the Weibo authorization. openId comes from the platform's
     * stored user id and unionid from the returned map. All three values are posted to
     * messageHandler as message 10000 for checkUser.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.debug(tag, "onComplete:Platform:" + platform.toString());
        String unionId = (String) hashMap.get("unionid");
        String openId = platform.getDb().getUserId();
        Logger.info(tag, "hashMap:" + hashMap);
        LogUtils.i(tag, "" + platform);
        String platformName = platform.getDb().getPlatformNname();
        LogUtils.w(tag, "openid-->" + openId + ";unionid-->" + unionId);
        Message msg = new Message();
        msg.what = 10000;
        Bundle data = new Bundle();
        data.putString("openId", openId);
        data.putString("platformName", platformName);
        data.putString("unionid", unionId);
        msg.setData(data);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.w(tag, "i-->" + i + "|throwable:" + throwable.getMessage() + "|");
        throwable.getStackTrace();
        // A missing or outdated WeChat client is recognised by the exception message text. Every
        // error hides the loading indicator.
        if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("WechatClientNotExistException")) {
            Toast.makeText(activity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.w(tag, "取消第三方登录OnCancel");
        // removeAccount(true) drops the platform's stored authorization, so the next attempt
        // starts fresh.
        platform.removeAccount(true);
        /*清除对应平台的授权信息*/
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a re-created view from subscribing this fragment twice. The ZiboLogin
        // and loginByZwfw subscribers are active from here until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be a BaseActivity; the cast throws otherwise.
        baseActivity = (BaseActivity) getActivity();
        loginHelper = new ShareHelper(baseActivity);
        loginHelper.setListener(this);
        // The receiver is given this fragment and listens for the "reglogin" action on the host
        // activity.
        regReceiver = new RegBrocastReceiver(this);
        IntentFilter filter = new IntentFilter("reglogin");
        activity.registerReceiver(regReceiver, filter);
        baseActivity.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE);
        if (fromRegister) {
            startRegister();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon opens MainActivity without finishing the login activity.
            case R.id.iv_back:
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_show:
                togglePasswordVisible();
                break;
            case R.id.txt_login_getpassword:
                // Password recovery: the binzhou package uses its own activity with request 1116,
                // zaozhuang and heZe open ForgetPasswordActivity, and dongYing opens
                // CheckAccountActivity. Every other case uses GetBackActivity with request 1114.
                // Only the 1114 and 1116 routes return ids to onActivityResult.
                String flaverName = NetworkUtils.getPackageName(activity);
                if (flaverName.equals("cn.com.solvovex.mhsc_binzhou")) {
                    startActivityForResult(new Intent(activity, GetBackBinZhouActivity.class), 1116);
                } else if (flaverName.equals("cn.com.solvovex.mhsc_zaozhuang") || Flavor.heZe.match()) {
                    startActivity(new Intent(activity, ForgetPasswordActivity.class));
                } else if (Flavor.dongYing.match()) {
                    startActivity(new Intent(activity, CheckAccountActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, GetBackActivity.class), 1114);
                }
                break;
            case R.id.txt_login_register:
                // For weiHai, ziBo and riZhaoNew this text is the face-recognition entry, so the
                // host must implement RegisterCallback. Other flavors start registration here.
                if (Flavor.weiHai.match() || Flavor.ziBo.match() || Flavor.riZhaoNew.match()) {
                    ((RegisterCallback) getActivity()).onRegisterClick();
                } else
                    startRegister();
                break;
            // showLoading stays up until a callback calls hideLoading. The WeChat and QQ results
            // come back through onActivityResult as requests 1111 and 1112.
            case R.id.iv_login_wechat:
                showLoading("登录中...");
                Intent i = new Intent(activity, ThridLoginActivity.class);
                i.putExtra("thirdpartType", "Wechat");
                startActivityForResult(i, 1111);
                break;
            case R.id.iv_login_qq:
                showLoading("登录中...");
                Intent intent1 = new Intent(activity, ThridLoginActivity.class);
                intent1.putExtra("thirdpartType", "QQ");
                startActivityForResult(intent1, 1112);
                break;
            case R.id.iv_login_micrblog:
                showLoading("登录中...");
                loginHelper.authorize(ShareHelper.PLATFORM_WEIBO);
                break;
            case R.id.btn_login_login:
                // The login button has three paths, checked in this order: aLaEr, ganSu with a
                // non-zero agentType, and the general path for everything else. Each path
                // validates the trimmed input, records the account in the name history and
                // refreshes the dropdown before sending its request.
                if (Flavor.aLaEr.match()) {
                    final String role = roleText.getText().toString().trim();
                    String account = accountInput.getText().toString().trim();
                    String pass = passwordInput.getText().toString().trim();
                    if (role.isEmpty()) {
                        Toast.makeText(activity, "请选择人员类别", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (account.isEmpty()) {
                        Toast.makeText(activity, "账号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (pass.isEmpty()) {
                        Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (loginNameBean != null) {
                        loginNameBean.registerUsed(new LoginNameItem(account));
                        try {
                            loginNameBean.save();
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }
                    loadCachedLoginNames();
                    Map map = new HashMap<>();
                    map.put("usertype", roleIndex + "");
                    map.put("logonname", account);
                    map.put("password", pass);
                    AccountApi.getInstance(activity).logonAle(map, new HttpCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Response response, String s) {
                            // The role index is stored as the user type before parsing, so it is
                            // saved even when the response cannot be parsed.
                            CityStore.getInstance(context).setUserType(String.valueOf(roleIndex));
                            Logger.debug(tag, "checkpassword:onSuccess:" + s);
                            try {
                                DataObject dataObject = DataObject.parseJSON(s);
                                String customerid = dataObject.getString("customerid");
                                String sfzhm = dataObject.getString("sfzhm");
                                String name = dataObject.getString("xm");
                                String city = CityStore.getInstance(activity).getCityId();
                                if (Flavor.ziBo.match()) {
                                    EventBus.getDefault().post(new StickyEvent("通知数量刷新"));
                                }
                                // Continues with fetchUserInfo using the xm name and the stored
                                // city. Parse failures are printed, and the user stays on this
                                // screen.
                                fetchUserInfo(name, city);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Response response) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                if (Flavor.ganSu.match() && agentType != 0) {
                    String role = systemText.getText().toString().trim();
                    final String account = accountInput.getText().toString().trim();
                    final String pass = passwordInput.getText().toString().trim();
                    if (role.isEmpty()) {
                        Toast.makeText(activity, "请选择系统", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (account.isEmpty()) {
                        Toast.makeText(activity, "账号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (pass.isEmpty()) {
                        Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (loginNameBean != null) {
                        loginNameBean.registerUsed(new LoginNameItem(account));
                        try {
                            loginNameBean.save();
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }
                    loadCachedLoginNames();
                    Map<String, String> params = new HashMap<>();
                    // Agent login sends the chosen system's code as systemtype through the same
                    // logonAle request used by aLaEr.
                    params.put("systemtype", selectedAgent.getCode());
                    params.put("logonname", account);
                    params.put("password", pass);
                    AccountApi.getInstance(activity).logonAle(params, new HttpCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Response response, String result) {
                            Logger.debug(tag, "checkpassword:onSuccess:" + result);
                            // The name and password are stored through FastPref as soon as a
                            // response arrives, before it is parsed.
                            FastPref.setName(context, account);
                            FastPref.setPwd(context, pass);
                            try {
                                CityStore.getInstance(context).setSystem(selectedAgent.getCode());
                                DataObject dataObject = DataObject.parseJSON(result);
                                String name = dataObject.getString("xm");
                                UserManager userManager = new UserManager(context);
                                userManager.setUsername(dataObject.getString("username"));
                                // Agent accounts get an empty cellphone and ID number and use
                                // customerid as userid. The name is passed to queryCustomerState
                                // as its type argument, which only acts on "zcend5" and
                                // "dsfdlend10".
                                userManager.setCellphone("");
                                userManager.setName(name);
                                userManager.setUserid(dataObject.getString("customerid"));
                                userManager.setIdcard("");
                                userManager.setLogin(true);
                                setPushAlias();
                                String city = CityStore.getInstance(context).getCityId();
                                queryCustomerState(city, name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Response response) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                // The general path requires, in order: the privacy agreement for the four flavors
                // with a checkbox, a chosen system on ganSu, and a non-empty account and password.
                if ((Flavor.jining.match() || Flavor.heZe.match() || Flavor.weiHai.match() || Flavor.ziBo.match()) && !agreeCheckBox.isChecked()) {
                    ToastUtils.showShort("请阅读并同意用户协议及隐私政策");
                    return;
                }

                if (Flavor.ganSu.match() && systemText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "请选择系统", Toast.LENGTH_SHORT).show();
                    return;
                }
                String account = accountInput.getText().toString().trim();
                String pass = passwordInput.getText().toString().trim();
                if (account.isEmpty()) {
                    Toast.makeText(activity, "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pass.isEmpty()) {
                    Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (loginNameBean != null) {
                    loginNameBean.registerUsed(new LoginNameItem(account));
                    try {
                        loginNameBean.save();
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                }
                loadCachedLoginNames();
                // zhangQiuMedical agent roles 1 and 2 stop here with a wrong-credentials toast,
                // after the name has already been saved to the history.
                if (Flavor.zhangQiuMedical.match()) {
                    if (agentType == 1 || agentType == 2) {
                        ToastUtils.showShort("用户名或者密码不正确");
                        return;
                    }
                }

                AccountApi.getInstance(activity).logon(account, pass, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Response response, String s) {
                        Logger.debug(tag, "checkpassword:onSuccess:" + s);
                        try {
                            DataObject dataObject = DataObject.parseJSON(s);
                            String customerid = dataObject.getString("customerid");
                            String sfzhm = dataObject.getString("sfzhm");
                            String name = dataObject.getString("xm");
                            // Flavor-specific response fields are stored before continuing: sjhmbz
                            // for zaoZhuang, isstrongpassword for ziBo, binZhou and taiAn, and the
                            // ydsp values and empno for liaoCheng.
                            if (Flavor.zaoZhuang.match()) {
                                String sjhmbz = dataObject.getString("sjhmbz");
                                UserManager.getInstance().setSjhmbz(sjhmbz);
                            }
                            if (Flavor.ziBo.match() || Flavor.binZhou.match() || Flavor.taiAn.match()) {
                                new UserManager(activity).setIsStrongPassword(dataObject.getString("isstrongpassword"));
                            }

                            if (Flavor.liaoCheng.match()) {
                                CacheUtils.setYdspFlag(dataObject.getString("ydsp_flag"));
                                CacheUtils.setYdspMsg(dataObject.getString("ydsp_msg"));
                                CacheUtils.setEmpno(dataObject.getString("empno"));
                                CacheUtils.setYdspUrl(dataObject.getString("ydsp_url"));

                            }
                            String city = CityStore.getInstance(activity).getCityId();
                            // The jinan package stops at the certification dialog when smrzbz is
                            // exactly "0". A null or any other value goes on to fetchUserInfo, as
                            // every other package does.
                            if (NetworkUtils.getPackageName(activity).equals("cn.com.solvovex.mhsc_jinan")) {
                                String smrzbz = dataObject.getString("smrzbz");
                                if (smrzbz != null && smrzbz.equals("0")) {
                                    showCertificationDialog(sfzhm, name);
                                } else {
                                    fetchUserInfo(name, city);
                                }
                            } else {
                                fetchUserInfo(name, city);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // The ganSu login text opens GsLoginActivity without waiting for a result.
            case R.id.txt_gansu_login:
                Intent intentGs = new Intent(activity, GsLoginActivity.class);
                startActivity(intentGs);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the raw account and password to the common/accountLogon endpoint under
     * BaseApplication.mhssUrl and passes the result or failure to the caller through
     * HttpCallbacks. The password must match BaseApplication.nameRegex; otherwise the method
     * returns without a request, and the callback is never invoked. onFinish does nothing.
     */
    public void accountLogon(final HttpCallbacks.ResponseCallback callback) {
        String account = accountInput.getText().toString();
        String pass = passwordInput.getText().toString();
        String string = "account：" + account + "--password：" + pass;
        if (!pass.matches(BaseApplication.nameRegex)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", pass);
        String url = BaseApplication.mhssUrl + "common/accountLogon";
        HttpClient.getInstance(activity).post(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleFailure(activity, call, e, callback);
            }

            @Override
            public void onResponse(String result) {
                Logger.debug(tag, "Login:response:" + result);
                HttpCallbacks.handleResponse(activity, result, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Main-thread EventBus subscriber. A RegisterEvent carries an account and password, which are
     * logged in with the normal logon request, and the result continues through fetchUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZiboLogin(final RegisterEvent event) {
        AccountApi.getInstance(activity).logon(event.getAccpunt(), event.getPassword(), new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String result) {
                Logger.debug(tag, "checkpassword:onSuccess:" + result);
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    String name = dataObject.getString("xm");
                    String city = CityStore.getInstance(activity).getCityId();
                    fetchUserInfo(name, city);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Main-thread subscriber for JisLoginEvent. It logs in with the event's token and user type,
     * stores a non-empty dhdltsxx hint in ActivityStack, and continues through fetchUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginByZwfw(JisLoginEvent event) {
        AccountApi.getInstance(activity).logonByZwfww(event.getToken(), event.getUsertype(), new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String result) {
                Logger.debug(tag, "logonByZwfw:onSuccess:" + result);
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    String name = dataObject.getString("xm");
                    String city = CityStore.getInstance(activity).getCityId();
                    String dhdl = dataObject.getString("dhdltsxx", "");
                    if (!dhdl.isEmpty())
                        ActivityStack.getInstance().setTips(dhdl);
                    fetchUserInfo(name, city);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Collects piid and tpid for the request that just finished, mostly from static fields on the
     * launched activity rather than from data; resultCode is checked only for 1115. A piid with an
     * accepted tpid continues the login, and anything else clears the static hand-off fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String piid = null;
        String tpid = null;
        switch (requestCode) {
            case 1111:
                piid = ThridLoginActivity.piid;
                tpid = ThridLoginActivity.tpid;
                break;
            case 1112:
                piid = ThridLoginActivity.piid;
                tpid = ThridLoginActivity.tpid;
                break;
            case 1113:
                piid = RegActivity.piid;
                tpid = RegActivity.tpid;
                break;
            case 1114:
                piid = GetBackActivity.piid;
                tpid = GetBackActivity.getBackTpid;
                break;
            // 2001 is the RegSuccessActivity result, the one case that reads the ids from the
            // returned intent.
            case 2001:
                if (data != null) {
                    piid = data.getStringExtra("piid");
                    tpid = data.getStringExtra("tpid");
                }
                break;
            // Result code 1115 reopens registration as request 1113. piid stays null, so this pass
            // ends in clearRegCache.
            case 1115:
                if (resultCode == 1115) {
                    final Intent intent = new Intent(activity, RegActivity.class);
                    startActivityForResult(intent, 1113);
                }
                break;
            case 1116:
                piid = GetBackBinZhouActivity.piid;
                tpid = GetBackBinZhouActivity.tpid;
                break;
        }
        Logger.debug(tag, "piid:" + piid + "|" + tpid + "|" + requestCode);
        // Example: a registration returning tpid "zcend5" as request 1113 goes to
        // RegSuccessActivity when fast login is on. Its result arrives as 2001, and because 2001
        // is not 1113 it then goes to loadUserByToken. A missing tpid, or one outside the listed
        // values, clears the cache instead.
        if (piid != null) {
            if (StringUtils.isEmpty(tpid)) {
                clearRegCache();
                return;
            } else if (tpid.equals("zzzcend5") || tpid.equals("zzzcend9") ||
                    tpid.equals("zcend5") || tpid.equals("zcend9") ||
                    tpid.equals("zhmmend6") ||
                    tpid.equals("dsfdlend2") ||
                    tpid.equals("dsfdlend6") ||
                    tpid.equals("dsfdlend10") ||
                    tpid.equals("jnzcend7") ||
                    tpid.equals("jnzcend11") ||
                    tpid.equals("tazcend7")) {
                // Only a registration result (1113) is diverted to the success screen; third-party
                // and recovery results go straight to loadUserByToken.
                if (fastLoginEnabled && requestCode == 1113) {
                    startRegSuccess(piid, tpid);
                } else
                    loadUserByToken(piid, tpid);
            } else {
                clearRegCache();
                return;
            }
        } else {
            clearRegCache();
            return;
        }
    }

    /**
     * Implemented by the host for the weiHai, ziBo and riZhaoNew flavors, whose bottom
     * login-screen text calls it.
     */
    public interface RegisterCallback {
        void onRegisterClick();
    }

    /**
     * Host hook for the phone-login toolbar action.
     */
    public interface PhoneLoginCallback {
        void onPhoneLoginClick();
    }

    /**
     * Host hook called by checkUser when the server reports that the social account is not linked
     * yet (error code "11"). The ids are already in the BaseApplication statics when it runs.
     */
    public interface BindCallback{
        void onBindRequired();
    }
}
