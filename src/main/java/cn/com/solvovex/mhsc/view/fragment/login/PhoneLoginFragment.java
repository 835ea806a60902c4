/*
 * Runs the phone-number plus SMS-code login screen and the follow-up login steps after
 * registration, password recovery and third-party login. The send button starts a CountdownThread
 * that drives the button label through countDownHandler, then requests a code. The login button
 * runs this chain of asynchronous callbacks: logonByPhone, fetchUserInfo,
 * queryCustomerStateWithName, then checkLoginState or loadFunctionList, and finally goToMain.
 * Child activities report back through onActivityResult, which reads piid and tpid from their
 * static fields and either shows RegSuccessActivity or calls verifyAndLogin; clearRegCache resets
 * those static fields afterwards. activeFragment is non-null only between onCreate and onDestroy,
 * and the countdown UI updates check it.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackBinZhouActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegSuccessActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.repository.data.CustomerApi;
import cn.com.solvovex.mhsc.remote.data.WeexUrlRegistry;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.bean.LoginNameBean;
import cn.com.solvovex.mhsc.view.brocastreceiver.RegBrocastReceiver;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 手机登录
 */
public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener {
    String logTag = "Debug_" + PhoneLoginFragment.class.getSimpleName();
    private TextView registerText, forgotPasswordText;
    private EditText phoneEdit, codeEdit;
    private Button sendButton, loginButton;
    private Context context;
    /**
     * Always holds this same fragment or null; only whether it is null is ever read.
     */
    private Fragment activeFragment;
    /**
     * Static, so one countdown is shared by every instance of this fragment; startCountDown and
     * the SMS error path detach its handler before it is replaced or abandoned.
     */
    public static CountdownThread countDownThread;
    private BaseActivity baseActivity;
    /**
     * Registered for the "reglogin" action in onViewCreated and unregistered in onDestroy when
     * both it and the activity are non-null.
     */
    private RegBrocastReceiver regReceiver;
    private View rootView;
    /**
     * validateInput fills both fields and requestSmsCode fills only phone; onLoginClick reads both
     * right after validateInput succeeds.
     */
    private String phone, code;

    private TextView titleView;
    /**
     * Read from AppConfig in onCreate; when true, a successful registration result (request 1113)
     * opens RegSuccessActivity instead of logging in at once.
     */
    private boolean useNewRegFlow = false;
    /**
     * Shown and clickable only when the weiFang flavor matches; otherwise it keeps its layout
     * visibility and has no listener.
     */
    private TextView toolbarRightView;


    /**
     * onClick casts the host activity to this type when tv_toolbar_right is tapped, so any host
     * that shows that view has to implement it.
     */
    public interface ToolbarRightListener {
        void onToolbarRightClick();
    }

    /**
     * 倒计时handler
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    updateCountDown(msg.arg1);
                    break;
                case 20:
                    resetSendButton();
                    break;
            }
        }
    };

    /**
     * Undoes the disabled look that requestSmsCode applies: it makes the button clickable again,
     * restores the default label, the pressed background and white text.
     */
    private void resetSendButton() {
        // activeFragment is set in onCreate and cleared in onDestroy, so messages that arrive
        // outside that span leave the button untouched.
        if (this.activeFragment == null) {
            return;
        }
        LogUtils.debug("CountDown", "倒计时取消");
        sendButton.setClickable(true);
        sendButton.setText("获取验证码");
        sendButton.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        sendButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 清除缓存的注册信息
     */
    private void clearRegCache() {
        RegActivity.piid = null;
        RegActivity.tpid = null;
        RegActivity.cityId = null;

        ThridLoginActivity.piid = null;
        ThridLoginActivity.tpid = null;
        ThridLoginActivity.cityId = null;

        GetBackActivity.piid = null;
        GetBackActivity.tpid = null;
        GetBackActivity.cityId = null;
    }

    @Override
    protected void initViews() {
        // context is the host activity; the customer-state alerts and logoutAndExit use it after
        // the async callbacks return.
        this.context = this.activity;
        titleView = rootView.findViewById(R.id.label_toolbar_center);
        titleView.setText("快捷登录");
        toolbarRightView = rootView.findViewById(R.id.tv_toolbar_right);
        if (Flavor.weiFang.match()) {
            toolbarRightView.setText("账号登录");
            toolbarRightView.setVisibility(View.VISIBLE);
            toolbarRightView.setOnClickListener(this);
        }
        sendButton = rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        loginButton = rootView.findViewById(R.id.btn_login_login);
        loginButton.setOnClickListener(this);

    }

    @Override
    protected View createContentView() {
        // Inflated without a parent. initViews reads rootView, so it depends on this method having
        // run first.
        rootView = View.inflate(this.activity, R.layout.fragment_phone_login, null);
        registerText = rootView.findViewById(R.id.txt_login_register);
        registerText.setOnClickListener(this);
        forgotPasswordText = rootView.findViewById(R.id.txt_login_getpassword);
        forgotPasswordText.setOnClickListener(this);

        phoneEdit = rootView.findViewById(R.id.et_login_phone);
        codeEdit = rootView.findViewById(R.id.et_login_code);
        return rootView;
    }


    /**
     * 根据piid获取用户信息并登录
     *
     * @param piid
     * @param tpid
     */
    public void verifyAndLogin(String piid, final String tpid) {
        // Loads the customer record for piid and copies it into UserManager. It then chooses the
        // city for the state query and continues with queryCustomerState. The failure, cancel,
        // parse-error and success paths all end in clearRegCache.
        UrlConfigHelper.checkAndFetchUrls(this.activity);
        AccountApi.getInstance(activity).getCustomerInfoWhenChecked(piid, new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                clearRegCache();
            }

            @Override
            public void onResponse(Response response, String rString) {
                // A null body is treated like a failure: the registration cache is cleared and no
                // login state is written.
                if (rString == null) {
                    clearRegCache();
                    return;
                }

                try {
                    DataObject rObject = DataObject.parseJSON(rString);
                    String detailname = rObject.getString("username");
                    String detailwxid = rObject.getString("wxid");
                    String detailtelphone = rObject.getString("cellphone");
                    String detailxm = rObject.getString("name");
                    String detailusrid = rObject.getString("userid");
                    String detailsfzhm = rObject.getString("idcard");
                    String detailqqid = rObject.getString("qqid");

                    UserManager userManager = new UserManager(activity);

                    // Only non-empty values overwrite what UserManager already holds, so a blank
                    // field in the response keeps the earlier stored value.
                    if (!StringUtils.isEmpty(detailname)) {
                        userManager.setUsername(detailname);
                    }
                    if (!StringUtils.isEmpty(detailwxid)) {
                        // The bind flags are only ever set to true on this path; an empty wxid or
                        // qqid leaves the previous flag as it was.
                        userManager.setBindWX(true);
                    }
                    if (!StringUtils.isEmpty(detailtelphone)) {
                        userManager.setCellphone(detailtelphone);
                    }
                    if (!StringUtils.isEmpty(detailxm)) {
                        userManager.setName(detailxm);
                    }
                    if (!StringUtils.isEmpty(detailusrid)) {
                        userManager.setUserid(detailusrid);
                    }
                    if (!StringUtils.isEmpty(detailsfzhm)) {
                        userManager.setIdcard(detailsfzhm);
                    }
                    if (!StringUtils.isEmpty(detailqqid)) {
                        userManager.setBindQQ(true);
                    }
                    userManager.setLogin(true);

                    String customerCity = null;

                    // 查询customerstate和customerid的值
                    switch (tpid) {
                        case "zcend5":
                        case "jnzcend7":
                            customerCity = RegActivity.cityId;
                            break;
                        case "dsfdlend10":
                            customerCity = ThridLoginActivity.cityId;
                            break;
                    }

                    if (customerCity == null) {
                        Logger.debug(logTag, "特别注意这个地方在注册的和第三方登录注册的时候不应该出现（zcend5）||（dsfdlend10）");
                        // Falls back to the city currently stored in CityStore; for example, a
                        // "zhmmend6" tpid always ends up here.
                        customerCity = CityStore.getInstance(activity).getCityId();
                    }

                    queryCustomerState(customerCity, tpid);

                    // Safe to clear here because cityId was already passed by value to the async
                    // query, so resetting the static fields does not change that request.
                    clearRegCache();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    clearRegCache();
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstance(activity).show("获取用户信息失败");
                clearRegCache();
            }
        });
    }


    /**
     * Queries customer state using the cached longtoken, the cached name as xm, and the given
     * city. On success it stores state, id and prompt in CityStore and the photo status in
     * UserManager. It then blocks login, reloads functions, or builds the function list.
     */
    private void queryCustomerState(final String cityId, final String regType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // 查询用户状态
        UserManager userManager = new UserManager(this.activity);
        String longtoken = userManager.getLongtoken();// 缓存的longtoken
        String username = userManager.getName();// 缓存的xm
        Logger.debug(logTag, "getCustomerState");

        paramsMap.put("longtoken", longtoken);
        paramsMap.put("xm", username);

        paramsMap.put("cityid", cityId);
        CustomerApi.getInstance(activity).getCustomerState(paramsMap, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onResponse(Response response, String responseText) {
                try {
                    DataObject retObject = DataObject.parseJSON(responseText);

                    retObject.getInt("errorcode");
                    if (retObject == null) {
                        return;
                    }

                    // The "data" field holds a JSON string that is parsed a second time to reach
                    // the customer fields.
                    String dataStr = retObject.getString("data");
                    if (dataStr == null) {
                        return;
                    }

                    DataObject dataObject = DataObject.parseJSON(retObject.getString("data"));

                    String state = dataObject.getString("customerstate");
                    String id = dataObject.getString("customerid");
                    String tsxx = dataObject.getString("tsxx", "");

                    Logger.debug(logTag, "getCardTrans-onResponse:customerid:" + id + "|customerstate:" + state);
                    // loadFunctionList reads customerstate and customerid back from CityStore, so
                    // these writes have to happen before it runs.
                    CityStore.getInstance(activity).setCustomerState(state);
                    CityStore.getInstance(activity).setCustomerId(id);
                    CityStore.getInstance(activity).setPromptMessage(tsxx);

                    //取得用户上次上传图片的状态：是否上传成功，以及失败原因
                    String uploadfinish = dataObject.getString("existcardphoto", "0");
                    String uploadTsxx = dataObject.getString("existcardphoto_tsxx", "");
                    UserManager userManager = new UserManager(activity);
                    userManager.setPhotoTsxx(uploadTsxx);
                    userManager.setPhotoState(uploadfinish);

                    // Only the "zcend5" and "dsfdlend10" flows save the queried city as the app's
                    // current city; every other type leaves CityStore's city unchanged.
                    switch (regType) {
                        case "zcend5":
                        case "dsfdlend10":
                            CityStore.getInstance(activity).setCityId(cityId);
                            break;
                    }

                    // For a "notallowlogon" state the server's tsxx is shown, and confirming it
                    // logs out and finishes the activity. The early return skips loading functions
                    // and opening the main screen.
                    if ("notallowlogon".equals(state)) {
                        DialogUtils.showAlert(PhoneLoginFragment.this.context, null, tsxx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutAndExit();
                            }
                        });
                        return;
                    }

                    // An app already marked as logged in reloads functions through
                    // FunctionRequester; otherwise the function list is fetched and built here.
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        checkLoginState();
                    } else {
                        loadFunctionList(cityId);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 使用传入的姓名查询用户状态
     *
     * @param cityId  城市id
     * @param regType 注册类型
     */
    private void queryCustomerStateWithName(final String cityId, String username, final String regType) {

        HashMap<String, String> paramsMap = new HashMap<>();
        // 查询用户状态

        UserManager userManager = new UserManager(activity);

        String longtoken = userManager.getLongtoken();// 缓存的longtoken
        Logger.debug(logTag, "getCustomerState");

        paramsMap.put("longtoken", longtoken);
        paramsMap.put("xm", username);
        paramsMap.put("cityid", cityId);
        CustomerApi.getInstance(activity).getCustomerState(paramsMap, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onResponse(Response response, String responseText) {
                try {
                    DataObject retObject = DataObject.parseJSON(responseText);
                    retObject.getInt("errorcode");
                    if (retObject == null) {
                        return;
                    }
                    String dataStr = retObject.getString("data");
                    if (dataStr == null) {
                        return;
                    }
                    DataObject dataObject = DataObject.parseJSON(retObject.getString("data"));

                    String state = dataObject.getString("customerstate");
                    String id = dataObject.getString("customerid");
                    String tsxx = dataObject.getString("tsxx", "");

                    Logger.debug(logTag, "getCardTrans-onResponse:customerid:" + id + "|customerstate:" + state);
                    CityStore.getInstance(activity).setCustomerState(state);
                    CityStore.getInstance(activity).setCustomerId(id);
                    CityStore.getInstance(activity).setPromptMessage(tsxx);

                    //取得用户上次上传图片的状态：是否上传成功，以及失败原因
                    String uploadfinish = dataObject.getString("existcardphoto", "0");
                    String uploadTsxx = dataObject.getString("existcardphoto_tsxx", "");
                    UserManager userManager = new UserManager(activity);
                    userManager.setPhotoTsxx(uploadTsxx);
                    userManager.setPhotoState(uploadfinish);

                    switch (regType) {
                        case "zcend5":
                        case "dsfdlend10":
                            CityStore.getInstance(activity).setCityId(cityId);
                            break;
                    }

                    if ("notallowlogon".equals(state)) {
                        DialogUtils.showAlert(PhoneLoginFragment.this.context, null, tsxx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutAndExit();
                            }
                        });
                        return;
                    }

                    if (BaseApplication.getInstance().isLoggedIn()) {
                        checkLoginState();
                    } else {
                        loadFunctionList(cityId);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 已登录时重新加载功能后进入主页
     */
    private void checkLoginState() {
        new FunctionRequester(this.activity).loadFunctions(true, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                setPushAlias();
                goToMain();
            }

            @Override
            public void onError(Object result) {
                ToastUtils.showShort(activity, "" + result);
            }

            @Override
            public void onCancel(Object result) {
                activity.finish();
            }
        });
    }


    /**
     * 功能列表 post
     *
     * @param cityid
     */
    private void loadFunctionList(String cityid) {
        String customerstate = CityStore.getInstance(activity).getCustomerState();
        String customerid = CityStore.getInstance(activity).getCustomerId();
        Map<String, String> par = new HashMap<>();
        par.put("cityid", cityid);
        par.put("customerstate", customerstate);
        par.put("customerid", customerid);

        CustomerApi.getInstance(activity).getFunctionList(par, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onResponse(Response response, String responseBody) {
                try {
                    Logger.debug(logTag, "getFunctionList-response:" + responseBody);
                    DataObject responseOb = DataObject.parseJSON(responseBody);
                    ArrayList allfunlist = responseOb.getDataStore("allfunlist");
                    ArrayList commonfunlist = responseOb.getDataStore("commonfunlist");
                    //添加常用功能列表
                    ConstantRuningFunction.commonfunctionList.clear();
                    WeexUrlRegistry.clear();
                    if (commonfunlist != null) {
                        for (int i = 0; i < commonfunlist.size(); i++) {
                            DataObject objinlist = (DataObject) commonfunlist.get(i);
                            String fnid = objinlist.getString("fnid");
                            int sxh = objinlist.getInt("sxh");
                            String fnname = objinlist.getString("fnname");
                            String isweex = objinlist.getString("isweex");

                            //weex跳转功能
                            if ("true".equals(isweex)) {
                                WeexUrlRegistry.register(fnid, objinlist.getString("weexurl"));
                            }

                            Commonfunction cfindata = new Commonfunction();
                            cfindata.setId(fnid);
                            cfindata.setName(fnname);
                            cfindata.setSxh(sxh + "");

                            //判断功能是否显示
                            boolean show = false;
                            // The id list is fetched again for every item rather than once per
                            // response.
                            String[] hide_commonfunction = NetworkUtils.getCommonFunctionIds(PhoneLoginFragment.this.activity);
                            for (int j = 0; hide_commonfunction != null && j < hide_commonfunction.length; j++) {
                                if (fnid != null && fnid.equals(hide_commonfunction[j])) {
                                    show = true;
                                    break;
                                }
                            }
                            if (show)
                                ConstantRuningFunction.commonfunctionList.add(cfindata);
                        }
                    }
                    //添加所有功能列表
                    ConstantRuningFunction.allfunctionList.clear();
                    if (allfunlist != null) {
                        for (int i = 0; i < allfunlist.size(); i++) {
                            DataObject objinlist = (DataObject) allfunlist.get(i);
                            String segid = objinlist.getString("segid");
                            int sxh = objinlist.getInt("sxh");
                            ArrayList segment = objinlist.getDataStore("segment");
                            String segname = objinlist.getString("segname");
                            String sm = objinlist.getString("sm");

                            AllFunction adfindata = new AllFunction();
                            adfindata.setSegid(segid);
                            adfindata.setSxh(sxh + "");
                            adfindata.setSegname(segname);
                            adfindata.setSm(sm);

                            // Filled with the segment's functions that pass the same id check; a
                            // segment whose functions are all filtered out still keeps an empty
                            // list.
                            List<Commonfunction> segmentList = new LinkedList<Commonfunction>();
                            for (int j = 0; j < segment.size(); j++) {
                                DataObject segmentob = (DataObject) segment.get(j);
                                String fnid = segmentob.getString("fnid");
                                int sxh1 = segmentob.getInt("sxh");
                                String fnname = segmentob.getString("fnname");
                                String isweex = segmentob.getString("isweex");

                                //weex跳转功能
                                if ("true".equals(isweex)) {
                                    WeexUrlRegistry.register(fnid, segmentob.getString("weexurl"));
                                }

                                Commonfunction cfindata = new Commonfunction();
                                cfindata.setId(fnid);
                                cfindata.setName(fnname);
                                cfindata.setSxh(sxh1 + "");

                                //判断功能是否显示
                                boolean show = false;
                                String[] hide_commonfunction = NetworkUtils.getCommonFunctionIds(PhoneLoginFragment.this.activity);
                                for (int k = 0; hide_commonfunction != null && k < hide_commonfunction.length; k++) {
                                    if (fnid != null && fnid.equals(hide_commonfunction[k])) {
                                        show = true;
                                        break;
                                    }
                                }
                                if (show)
                                    segmentList.add(cfindata);
                            }
                            // 添加segment中的功能列表
                            adfindata.setSegment(segmentList);

                            //判断功能是否显示
                            String[] hide_allfunction = NetworkUtils.getAllFunctionIds(PhoneLoginFragment.this.activity);
                            for (int j = 0; hide_allfunction != null && j < hide_allfunction.length; j++) {
                                if (segid != null && segid.equals(hide_allfunction[j])) {
                                    ConstantRuningFunction.allfunctionList.add(adfindata);
                                }
                            }
                        }
                    }

                    // 对 allfunction 进行排序
                    class AllFunctionComparator implements Comparator<AllFunction> {
                        @Override
                        public int compare(AllFunction lhs, AllFunction rhs) {
                            int lsxhInt = -1;
                            int rsxhInt = -1;
                            String lsxh = lhs.getSxh();
                            String rsxh = rhs.getSxh();
                            try {
                                lsxhInt = Integer.parseInt(lsxh);
                                rsxhInt = Integer.parseInt(rsxh);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (lsxhInt != -1 && rsxhInt != -1) {
                                return lsxhInt - rsxhInt;
                            } else {
                                return lhs.getSxh().compareTo(rhs.getSxh());
                            }
                        }
                    }

                    Collections.sort(ConstantRuningFunction.allfunctionList, new AllFunctionComparator());

                    // The cache is cleared before the raw response body is saved, so it only ever
                    // holds the latest list.
                    FunctionCache.getInstance(activity).clear();
                    FunctionCache.getInstance(activity).save(responseBody);

                    Logger.debug(logTag, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);
                    goToMain();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.getInstance(activity).show("解析异常，请退出app");
                }

                // Outside the try, so the push alias is bound even when parsing failed and the
                // main screen was not opened.
                setPushAlias();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * username is the xm returned by logonByPhone and is passed through unchanged to the state
     * query. The response is parsed twice with Gson: first the outer envelope, then its data
     * string. errorCode "0" means success.
     */
    private void fetchUserInfo(final String username, final String cityId) {
        AccountApi.getInstance(activity).getUserInfo(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onResponse(Response response, String responseBody) {
                Gson gson = new Gson();
                GsonUtils jsonBean = gson.fromJson(responseBody,
                        GsonUtils.class);
                if (jsonBean != null) {
                    String textError = jsonBean.errorText;
                    String errorCode = jsonBean.errorCode;
                    UserManager mUserManager = new UserManager(getContext());
                    // The name from the outer envelope is stored on every non-null response, even
                    // when errorCode is not "0".
                    mUserManager.setName(jsonBean.getName());
                    if ("0".equals(jsonBean.errorCode)) {
                        mUserManager.setCellphone(jsonBean.getCellphone());
                        mUserManager.setIdcard(jsonBean.getIdcard());

                        GsonUtils data = gson.fromJson(
                                jsonBean.data,
                                GsonUtils.class);
                        if (data == null) {
                            ToastUtils.getInstance(activity).show("获取用户信息失败");
                            return;
                        }
                        String detailname = data.username;
                        String detailtelphone = data.cellphone;

                        String detailxm = data.name;
                        //这儿是获取得到userid
                        String detailusrid = data.userid;
                        String detailsfzhm = data.idcard;

                        String wxid = data.wxid;
                        // A wxid counts as bound only when it is non-null, non-empty and not the
                        // literal text "null"; the same rule applies to qqid below.
                        String wxidVal = null;
                        if (wxid != null && !wxid.equals("") && !data.wxid.equals("null"))
                            wxidVal = wxid;

                        String qqid = data.qqid;
                        String qqidVal = null;
                        if (qqid != null && !qqid.equals("") && !data.qqid.equals("null"))
                            qqidVal = qqid;

                        UserManager userManager = new UserManager(
                                PhoneLoginFragment.this.activity);
                        userManager.setUsername(detailname);
                        userManager.setCellphone(detailtelphone);
                        userManager.setName(detailxm);

                        userManager.setUserid(detailusrid);
                        userManager.setIdcard(detailsfzhm);
                        userManager.setLogin(true);

                        // Unlike verifyAndLogin, both bind flags are written explicitly to true or
                        // false on every successful response.
                        if (qqidVal != null) {
                            userManager.setBindQQ(true);
                        } else {
                            userManager.setBindQQ(false);
                        }
                        userManager.setLogin(true);
                        if (wxidVal != null) {
                            userManager.setBindWX(true);
                        } else {
                            userManager.setBindWX(false);
                        }

                        //获取CustomerState
                        queryCustomerStateWithName(cityId, username, "");

                    } else {
                        Toast.makeText(getActivity(), "" + textError, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for success and error codes alike, as long as the envelope parsed to a
                    // non-null bean.
                    setPushAlias();
                }
            }
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 更新倒计时显示
     */
    private void updateCountDown(long time) {
        if (this.activeFragment == null) {
            return;
        }
        String sendBtnLabel = String.valueOf(time) + "s";
        sendButton.setText(sendBtnLabel);
        LogUtils.debug("handleSendButton:", String.valueOf(time));
    }


    /**
     * 绑定别名到推送
     */
    private void setPushAlias() {
        UserManager userManager = new UserManager(activity);

        String alias = userManager.getUserid();
        JPushInterface.setAlias(activity, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int un, String s, Set<String> set) {
                Logger.debug(logTag, "setAliasAndTags:" + un + "|" + s + "|" + set);
            }
        });
    }

    /**
     * Checks the phone number first, so when both fields are empty only the phone prompt is shown.
     * It stores both values in fields for onLoginClick.
     */
    private boolean validateInput() {
        phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(activity, "请输入手机号");
            return false;
        }

        code = codeEdit.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, "请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Marks the user as logged out, replaces the push alias and finishes the host activity; the
     * alias result is logged only when its code is 0.
     */
    private void logoutAndExit() {
        UserManager userManager = new UserManager(activity);
        userManager.setLogin(false);

        //清除推送账号
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0)
                    Logger.debug(logTag, "清除推送账号成功");
            }
        });

        activity.finish();
    }

    /**
     * Checks the network and the phone number, then locks the button and starts the countdown
     * before the request is sent, so the button stays locked while the request is in flight. No
     * format check is done beyond emptiness.
     */
    private void requestSmsCode() {
        String phoneNumber = phoneEdit.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }

        sendButton.setClickable(false);
        sendButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
        sendButton.setTextColor(getResources().getColor(R.color.thingray));

        startCountDown();

        phone = phoneNumber;

        BusinessRequests.sendVerifyCode(activity, phone, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String requestJson) {
                // nothing to do
            }

            @Override
            public void onError(String errorMessage) {
                // On error the button is reset through message 20, and the running thread's
                // handler is detached so its later ticks cannot overwrite the restored label.
                Message msg = new Message();
                msg.what = 20;
                countDownHandler.sendMessage(msg);
                if (countDownThread != null) {
                    countDownThread.setHandler(null);
                }

                activity.dialogAlert(errorMessage, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 开启倒计时线程
     */
    private void startCountDown() {
        // 销毁之前的倒计时
        if (countDownThread != null) {
            countDownThread.setHandler(null);
        }

        // 创建新的倒计时
        countDownThread = new CountdownThread();
        countDownThread.setHandler(this.countDownHandler);
        countDownThread.start();
    }

    /**
     * After local validation, logs in by phone and code. It reads xm from the response, takes the
     * current city from CityStore and continues with fetchUserInfo. A parse exception is only
     * printed, and the chain stops there.
     */
    private void onLoginClick() {
        if (!validateInput()) {
            return;
        }

        AccountApi.getInstance(activity).logonByPhone(phone, code, new ResponseCallback() {
            public void onFailure(Response response) {
                //do nothing
            }

            public void onResponse(Response response, String responseString) {
                try {
                    DataObject retObject = DataObject
                            .parseJSON(responseString);
                    retObject.getString("sfzhm");
                    String usernamestr = retObject.getString("xm");

                    String nativecity = CityStore.getInstance(activity)
                            .getCityId();

                    fetchUserInfo(usernamestr, nativecity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void onCancel() {

            }
        });
    }


    /**
     * Passes type "login" to MainActivity; this fragment's activity is not finished here.
     */
    private void goToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("type", "login");
        startActivity(intent);
    }

    /**
     * Uses request 2001; RegSuccessActivity returns piid and tpid as extras, which
     * onActivityResult reads in its 2001 case.
     */
    private void goToRegSuccess(String piid, String tpid) {
        Intent intent = new Intent(activity, RegSuccessActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("tpid", tpid);
        startActivityForResult(intent, 2001);
    }

    /**
     * Commits an empty preferences file named by BaseApplication.regIdentifyAlipayKey before
     * starting registration, so the new flow starts without stored values. Request 1113 routes the
     * result back to RegActivity's static fields.
     */
    private void clearPrefsAndRegister() {
        SharedPreferences sharedPref = activity.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();

        Intent intent = new Intent(activity, RegActivity.class);
        startActivityForResult(intent, 1113);
    }

    @Override
    public void onClick(View v) {
        // The request codes chosen here (1113 and 1114) decide which activity's static piid and
        // tpid onActivityResult reads.
        switch (v.getId()) {
            case R.id.txt_login_register:
                clearPrefsAndRegister();
                break;
            case R.id.txt_login_getpassword:
                Intent getBackIntent = new Intent(activity, GetBackActivity.class);
                startActivityForResult(getBackIntent, 1114);
                break;
            case R.id.btn_send:
                requestSmsCode();
                break;
            case R.id.btn_login_login:
                onLoginClick();
                break;
            case R.id.tv_toolbar_right:
                ((ToolbarRightListener) getActivity()).onToolbarRightClick();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.useNewRegFlow = AppConfig.isNewRegFlow();

        try {
            LoginNameBean.get();
        } catch (AppException e) {
            e.printStackTrace();
        }

        // Setting this marks the fragment as created, and onDestroy clears it. The countdown
        // updates check it before touching the button.
        this.activeFragment = this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activeFragment = null;
        if (this.regReceiver != null && this.activity != null) {
            this.activity.unregisterReceiver(this.regReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.baseActivity = (BaseActivity) getActivity();
        this.regReceiver = new RegBrocastReceiver(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("reglogin");
        this.activity.registerReceiver(this.regReceiver, myIntentFilter);
        this.baseActivity.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String piid = null;
        String tpid = null;

        switch (requestCode) {
            case 1116:
                piid = GetBackBinZhouActivity.piid;
                tpid = GetBackBinZhouActivity.tpid;
                break;
            case 1114:
                piid = GetBackActivity.piid;
                tpid = GetBackActivity.tpid;
                break;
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
            case 1115:
                if (resultCode == 1115) {
                    Intent intent = new Intent(activity, RegActivity.class);
                    startActivityForResult(intent, 1113);
                }
                break;
            case 2001:
                if (data != null) {
                    piid = data.getStringExtra("piid");
                    tpid = data.getStringExtra("tpid");
                }
                break;
        }

        Logger.debug(logTag, "piid:" + piid + "|" + tpid + "|" + requestCode);
        // Without a piid there is nothing to log in with, so the cached registration fields are
        // cleared and nothing more happens; for example, the 1115 case always ends here.
        if (piid == null) {
            this.clearRegCache();
            return;
        }

        // Only the listed tpid values continue; an empty or unlisted tpid just clears the cache.
        if (!StringUtils.isEmpty(tpid)) {
            switch (tpid) {
                case "zzzcend5":
                case "zzzcend9":
                case "zcend5":
                case "zcend9":
                case "zhmmend6":
                case "dsfdlend2":
                case "dsfdlend6":
                case "dsfdlend10":
                case "jnzcend7":
                case "jnzcend11":
                case "tazcend7":
                    // Example: in the new flow, request 1113 with "zcend5" opens
                    // RegSuccessActivity. Its 2001 result arrives here with requestCode 2001, so
                    // it reaches verifyAndLogin, which still finds RegActivity.cityId set because
                    // the cache was not cleared on the first pass.
                    if (this.useNewRegFlow && requestCode == 1113) {
                        //显示注册成功页
                        this.goToRegSuccess(piid, tpid);
                    } else {
                        //验证三方piid并登录
                        this.verifyAndLogin(piid, tpid);
                    }
                    break;
                default:
                    this.clearRegCache();
                    break;
            }
        } else {
            this.clearRegCache();
        }
    }
}
