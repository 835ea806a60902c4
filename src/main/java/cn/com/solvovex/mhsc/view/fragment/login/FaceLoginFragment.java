/*
 * Runs a login screen where the user enters an ID card number and a name and passes a face check,
 * and finishes the login after the register, password-recovery or third-party screens return. The
 * login button checks the agreement box and permissions. It then either runs the AlipayVerifier
 * face check or fetches liveness parameters and launches a capture activity, whose base64 photo
 * goes to the face logon request. A successful logon loads user info into UserManager and then
 * queries the customer state. From there it either reloads functions for a logged-in user, or
 * fetches and filters the city's function lists before opening MainActivity and setting the push
 * alias. Results from other screens arrive in onActivityResult, which reads static piid and tpid
 * fields on those activities. handleAuthResult restores the account and joins the same
 * customer-state chain, and the static fields are cleared after each such result.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionDataStore;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackBinZhouActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegSuccessActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.common.TextUtil;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.bean.FaceLogin;
import cn.com.solvovex.mhsc.view.bean.LoginAction;
import cn.com.solvovex.mhsc.view.bean.LoginNameBean;
import cn.com.solvovex.mhsc.view.brocastreceiver.RegBrocastReceiver;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceLoginFragment extends BaseFragment {
    /**
     * Log tag passed to every Logger.debug call in this fragment.
     */
    private static final String TAG = FaceLoginFragment.class.getSimpleName();

    private EditText idCardEdit;//身份证号
    private EditText nameEdit;//姓名
    /**
     * Set in onViewCreated from getActivity(); used as the owner of the not-allowed dialog and for
     * clearing the push alias, so it is null before the view exists.
     */
    private BaseActivity activity;
    /**
     * Created and registered for the "reglogin" action in onViewCreated; onDestroy unregisters it
     * only when both it and hostActivity are non-null.
     */
    private RegBrocastReceiver receiver;
    /**
     * Read from AppConfig in onCreate; when true, a finished registration (request 1113) first
     * opens RegSuccessActivity instead of going straight to handleAuthResult.
     */
    private boolean regSuccessEnabled = false;//注册成功界面开关
    /**
     * Assigned hostActivity in initContext; used to read the app id resource and to start the
     * policy web page.
     */
    private Context context;
    /**
     * Bound only for the weiHai and ziBo flavors; the login click tests the same flavors before
     * calling isChecked, so other flavors never read it while it is null.
     */
    private CheckBox agreeCheckBox;

    /**
     * Filled by checkInputFields on each login press, and read later by verifyFacePhoto and
     * startAlipayVerify, so they hold the values typed at the last press.
     */
    private String idCard;
    private String name;
    /**
     * Token saved when AlipayVerifier reports failure; paired with hasPendingLogin so onResume can
     * retry verifyThirdParty once when the user returns to this screen.
     */
    private String pendingToken;
    private boolean hasPendingLogin = false;

    /**
     * Empties the preferences file named by BaseApplication.regIdentifyAlipayKey, then opens
     * registration with request code 1113, which onActivityResult maps back to RegActivity's
     * static fields.
     */
    private void startRegister() {
        // 清除保存的数据
        SharedPreferences sharedPreferences = hostActivity.getSharedPreferences(
                BaseApplication.regIdentifyAlipayKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // commit writes synchronously, so the cleared file is already saved when RegActivity is
        // started on the next lines.
        editor.commit();
        Intent intent = new Intent(hostActivity, RegActivity.class);
        startActivityForResult(intent, 1113);
    }

    /**
     * 清除各页面回传的静态临时数据
     */
    private void clearStaticTempData() {
        // Nulls the static piid, tpid and cityId that onActivityResult and handleAuthResult read,
        // so a later result cannot reuse values left by an earlier flow.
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

    /**
     * Sends the stored longtoken, the stored name and cityid to the customer-state query. It saves
     * the returned state, customer id and tip in CityStore and the photo flags in UserManager,
     * then chooses the next step. A not-allowed customer is logged out, a logged-in account
     * reloads its functions, and anyone else gets the city function lists. Failure and cancel
     * callbacks are empty, so the screen simply stays as it is.
     */
    private void loadCustomerState(final String cityid, final String tpid) {//从第三方登陆,注册,找回密码 finish操作来的
        HashMap<String, String> params = new HashMap<String, String>();
        UserManager userManager = new UserManager(hostActivity);
        String longtoken = userManager.getLongtoken();
        Logger.debug(TAG, "getCustomerState");
        params.put("longtoken", longtoken);
        params.put("xm", userManager.getName());
        params.put("cityid", cityid);
        HomeDataService.create(hostActivity).getCustomerState(params, new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onResponse(Response response, String json) {
                try {
                    DataObject jsonObject = DataObject.parseJSON(json);
                    int errorcode = jsonObject.getInt("errorcode");
                    // Everything below runs only when the response has a "data" entry; without it
                    // nothing is stored and no navigation happens.
                    if (jsonObject != null && jsonObject.getString("data") != null) {
                        DataObject dataobj = DataObject.parseJSON(jsonObject.getString("data"));
                        String customerstate = dataobj.getString("customerstate");
                        String customerid = dataobj.getString("customerid");
                        String tsxx = dataobj.getString("tsxx", "");
                        Logger.debug(TAG, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerstate);
                        CityStore.getInstance(hostActivity).setCustomerState(customerstate);
                        CityStore.getInstance(hostActivity).setCustomerId(customerid);
                        CityStore.getInstance(hostActivity).setTip(tsxx);

                        // Missing keys fall back to "0" for the photo state and to an empty tip,
                        // so UserManager never receives null from these two reads.
                        String existcardphoto = dataobj.getString("existcardphoto", "0");//是否已有证件照信息 默认没有
                        String existcardphoto_tsxx = dataobj.getString("existcardphoto_tsxx", "");
                        UserManager userManager = new UserManager(hostActivity);
                        userManager.setPhotoTsxx(existcardphoto_tsxx);
                        userManager.setPhotoState(existcardphoto);

                        // A String switch throws NullPointerException for a null tpid, which the
                        // catch below turns into the parse-error toast. Only the registration end
                        // code zcend5 and the third-party end code dsfdlend10 make the queried
                        // city the saved current city.
                        switch (tpid) {
                            case "zcend5":
                            case "dsfdlend10":
                                CityStore.getInstance(hostActivity).setCityId(cityid);
                                break;
                        }
                        // For "notallowlogon" the server tip is shown, and confirming the dialog
                        // clears the login flag and push alias and finishes the host activity.
                        // Every other state continues the login.
                        if ("notallowlogon".equals(customerstate)) {
                            DialogUtils.showMessageDialog(activity, null, tsxx,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        // 清除推送别名并退出
                                        clearAliasAndFinish();
                                    });
                        } else {
                            // An account already marked logged in reloads its functions through
                            // FunctionRequester; otherwise the city function lists are fetched
                            // with the same cityid.
                            if (BaseApplication.getInstance().isLoggedIn()) {
                                verifyAccountLogin();
                            } else {
                                loadFunctionList(cityid);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or storage exception in this callback ends the chain here with a
                    // toast asking the user to exit the app.
                    e.printStackTrace();
                    ToastUtils.getInstance(hostActivity).show("解析异常，请退出app");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Same steps as loadCustomerState, except the name sent as xm is the one returned by the face
     * logon rather than the stored one, and the dialog is anchored on getActivity(). loadUserInfo
     * calls it with tpid "", which matches no case in the city switch, so the current city is left
     * unchanged.
     */
    private void loadCustomerStateByName(final String cityid, final String xm, final String tpid) {//凭着名字点进去的人脸识别登陆 finish操作来的
        HashMap<String, String> params = new HashMap<String, String>();
        UserManager userManager = new UserManager(hostActivity);
        String longtoken = userManager.getLongtoken();
        Logger.debug(TAG, "getCustomerState");
        params.put("longtoken", longtoken);
        params.put("xm", xm);
        params.put("cityid", cityid);
        HomeDataService.create(hostActivity).getCustomerState(params, new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onResponse(Response response, String json) {
                try {
                    DataObject jsonObject = DataObject.parseJSON(json);
                    int errorcode = jsonObject.getInt("errorcode");
                    // With no "data" entry the face login stops here without storing state or
                    // navigating.
                    if (jsonObject != null && jsonObject.getString("data") != null) {
                        DataObject dataobj = DataObject.parseJSON(jsonObject.getString("data"));
                        String customerstate = dataobj.getString("customerstate");
                        String customerid = dataobj.getString("customerid");
                        String tsxx = dataobj.getString("tsxx", "");
                        Logger.debug(TAG, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerstate);
                        CityStore.getInstance(hostActivity).setCustomerState(customerstate);
                        CityStore.getInstance(hostActivity).setCustomerId(customerid);
                        CityStore.getInstance(hostActivity).setTip(tsxx);

                        String existcardphoto = dataobj.getString("existcardphoto", "0");//是否已有证件照信息 默认没有
                        String existcardphoto_tsxx = dataobj.getString("existcardphoto_tsxx", "");
                        UserManager userManager = new UserManager(hostActivity);
                        userManager.setPhotoTsxx(existcardphoto_tsxx);
                        userManager.setPhotoState(existcardphoto);

                        switch (tpid) {
                            case "zcend5":
                            case "dsfdlend10":
                                CityStore.getInstance(hostActivity).setCityId(cityid);
                                break;
                        }
                        if ("notallowlogon".equals(customerstate)) {
                            DialogUtils.showMessageDialog(getActivity(), null, tsxx,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        // 清除推送别名并退出
                                        clearAliasAndFinish();
                                    });
                        } else {
                            if (BaseApplication.getInstance().isLoggedIn()) {
                                verifyAccountLogin();
                            } else {
                                loadFunctionList(cityid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(hostActivity).show("解析异常，请退出app");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reloads functions for an account that is already logged in. On success it sets the push
     * alias and opens MainActivity, an error shows the returned message as a toast, and the
     * onFinish callback finishes the host activity.
     */
    private void verifyAccountLogin() {
        new FunctionRequester(hostActivity).loadFunctions(true, new RequestCallback() {
            @Override
            public void onError(Object data) {
                ToastUtils.showShort(hostActivity, data + "");
            }

            @Override
            public void onFinish(Object o) {
                hostActivity.finish();
            }

            @Override
            public void onSuccess(Object data) {
                setPushAlias();
                goToMain();
            }
        });

    }

    /**
     * Builds the home function lists for cityid, using the customer state and id that
     * loadCustomerState just stored in CityStore. Each common function and each segment function
     * is kept only if its fnid appears in NetworkUtils.getFunctionIds. Each segment is kept only
     * if its segid appears in getSegmentIds. Segments are then sorted by sxh, the raw response is
     * saved to FunctionDataStore, and MainActivity is opened.
     */
    private void loadFunctionList(final String cityid) {//设置系统函数 和 系统报文
        String customerstate = CityStore.getInstance(hostActivity).getCustomerState();
        String customerid = CityStore.getInstance(hostActivity).getCustomerId();
        Map<String, String> params = new HashMap<>();

        params.put("cityid", cityid);
        params.put("customerstate", customerstate);
        params.put("customerid", customerid);

        HomeDataService.create(hostActivity).getFunctionList(params, new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onResponse(Response response, String json) {
                try {
                    Logger.debug(TAG, "getFunctionList-response:" + json);
                    DataObject jsonObject = DataObject.parseJSON(json);
                    ArrayList<DataObject> allfunlist = jsonObject.getDataStore("allfunlist");
                    ArrayList<DataObject> commonfunlist = jsonObject.getDataStore("commonfunlist");

                    // Both static lists and the weex URL cache are emptied before filling, so they
                    // reflect only this response; a response without commonfunlist leaves the
                    // common list empty.
                    ConstantRuningFunction.commonfunctionList.clear();
                    FunctionCache.clearWeexUrls();

                    if (commonfunlist != null) {
                        for (int i = 0; i < commonfunlist.size(); i++) {//当前城市可用常用功能（可用于功能列表）
                            DataObject dataObject = commonfunlist.get(i);
                            String fnid = dataObject.getString("fnid");
                            int sxh = dataObject.getInt("sxh");
                            String fnname = dataObject.getString("fnname");
                            String isWeex = dataObject.getString("isweex");
                            // Only the exact string "true" counts as weex. URLs are keyed by fnid,
                            // so a function listed in both arrays ends up with the URL read last.
                            if ("true".equals(isWeex)) {
                                String weexurl = dataObject.getString("weexurl");
                                FunctionCache.putWeexUrl(fnid, weexurl);
                            }
                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnid);
                            commonfunction.setName(fnname);
                            commonfunction.setSxh(sxh + "");
                            // Example: fnid "A" is kept only if the locally stored id array
                            // contains "A"; a null array or a null fnid drops the entry.
                            boolean cango = false;
                            String fnnos[] = NetworkUtils.getFunctionIds(hostActivity);
                            if (fnnos != null) {
                                for (int j = 0; j < fnnos.length; j++) {
                                    if (fnid != null && fnid.equals(fnnos[j])) {
                                        cango = true;
                                        break;
                                    }
                                }
                            }
                            if (cango)//根据网络数据是否含有本地存储功能进行过滤
                                ConstantRuningFunction.commonfunctionList.add(commonfunction);

                        }
                    }
                    // Rebuilt from scratch on each response, like the common list above.
                    ConstantRuningFunction.allfunctionList.clear();//所有父功能项
                    if (allfunlist != null) {
                        AllFunction allFunction;
                        for (int i = 0; i < allfunlist.size(); i++) {
                            DataObject dataObject = allfunlist.get(i);
                            String segid = dataObject.getString("segid");
                            int sxh = dataObject.getInt("sxh");
                            ArrayList<DataObject> segment = dataObject.getDataStore("segment");
                            String segname = dataObject.getString("segname");
                            String sm = dataObject.getString("sm");

                            allFunction = new AllFunction();
                            allFunction.setSegid(segid);
                            allFunction.setSxh(sxh + "");
                            allFunction.setSegname(segname);
                            allFunction.setSm(sm);

                            // Keeps the response order of the segment's functions that pass the id
                            // filter; a segment whose functions all fail still gets an empty list.
                            List<Commonfunction> list = new LinkedList<>();
                            for (int j = 0; j < segment.size(); j++) {
                                DataObject js = segment.get(j);
                                String fnid = js.getString("fnid");
                                int xsh = js.getInt("sxh");
                                String fnname = js.getString("fnname");

                                String isWeex = js.getString("isweex");
                                if ("true".equals(isWeex)) {
                                    String weexurl = js.getString("weexurl");
                                    FunctionCache.putWeexUrl(fnid, weexurl);
                                }

                                Commonfunction commonfunction = new Commonfunction();
                                commonfunction.setId(fnid);
                                commonfunction.setName(fnname);
                                commonfunction.setSxh(xsh + "");
                                boolean cango = false;
                                String fnnos[] = NetworkUtils.getFunctionIds(hostActivity);
                                if (fnnos != null) {
                                    for (int k = 0; k < fnnos.length; k++) {
                                        if (fnid != null && fnid.equals(fnnos[k])) {
                                            cango = true;
                                            break;
                                        }
                                    }
                                }
                                if (cango)//根据网络数据是否含有本地存储功能进行过滤
                                    list.add(commonfunction);
                            }
                            allFunction.setSegment(list);
                            String segnos[] = NetworkUtils.getSegmentIds(hostActivity);
                            if (segnos != null) {
                                for (int g = 0; g < segnos.length; g++) {
                                    // The segment is added once for each matching entry in segnos,
                                    // so a segid listed twice there is added twice.
                                    if (segid != null && segid.equals(segnos[g]))
                                        ConstantRuningFunction.allfunctionList.add(allFunction);//根据网络数据是否含有本地存储功能进行过滤
                                }
                            }

                        }// end for

                    }
                    //由SXH的value升序,也就是按照整数的本源上进行排序
                    Comparator<AllFunction> comparator = (o1, o2) -> {
                        // Sorts numerically when both sxh strings parse. Example: "2" and "10"
                        // give 2 - 10 = -8, so "2" comes first, whereas string order would put
                        // "10" first. If either string fails to parse, or either value is -1, the
                        // comparison falls back to String.compareTo.
                        String sxhString1 = o1.getSxh();
                        String sxhString2 = o2.getSxh();
                        int sxhInt1 = -1;
                        int sxhInt2 = -1;

                        try {
                            sxhInt1 = Integer.parseInt(sxhString1);
                            sxhInt2 = Integer.parseInt(sxhString2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (sxhInt1 != -1 && sxhInt2 != -1) {
                            return sxhInt1 - sxhInt2;
                        } else {
                            return o1.getSxh().compareTo(o2.getSxh());
                        }
                    };
                    // 使用java.util.Collections的sort方法进行排序
                    Collections.sort(ConstantRuningFunction.allfunctionList, comparator);

                    //db
                    FunctionDataStore.getInstance(hostActivity).clear();
                    // Replaces the stored copy with the full raw response, including entries the
                    // filters above dropped.
                    FunctionDataStore.getInstance(hostActivity).save(json);
                    Logger.debug(TAG, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);

                    //登录成功，进入主界面
                    goToMain();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(hostActivity).show("解析异常，请退出app");
                }
                //设置推送账号
                setPushAlias();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Runs after a successful face logon. The top-level user info is parsed with Gson, and the
     * name is stored whenever parsing yields an object. When errorCode is "0" the nested data is
     * parsed, its fields are saved in UserManager with the login flag and the QQ and WeChat bind
     * flags, and the customer-state query follows with the logon name and cityid. Any other code
     * shows errorText. The push alias is set in both cases.
     */
    private void loadUserInfo(final String xm, final String cityid) {//人脸认证通过后获取用户信息
        AccountApi.getInstance(hostActivity).getUserInfo(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onResponse(Response response, String json) {
                Gson gson = new Gson();
                GsonUtils userInfo = gson.fromJson(json, GsonUtils.class);
                if (userInfo != null) {
                    String errorText = userInfo.errorText;
                    String errorCode = userInfo.errorCode;
                    UserManager userManager = new UserManager(getContext());
                    // Stored before the errorCode check, so even a rejected response updates the
                    // saved name.
                    userManager.setName(userInfo.getName());
                    if ("0".equals(userInfo.errorCode)) {
                        userManager.setCellphone(userInfo.getCellphone());
                        userManager.setIdcard(userInfo.getIdcard());
                        GsonUtils userData = gson.fromJson(userInfo.data, GsonUtils.class);
                        final String usrname = userData.username;
                        final String cellphone = userData.cellphone;
                        final String name = userData.name;
                        final String userid = userData.userid;
                        final String idcard = userData.idcard;
                        // A value that is null, empty or the literal text "null" counts as absent.
                        // Example: wxid "null" becomes null and setBindWX(false) follows.
                        final String wxid = userData.wxid != null && !userData.wxid.equals("") && !userData.wxid.equals("null") ? userData.wxid : null;
                        final String qqid = userData.qqid != null && !userData.qqid.equals("") && !userData.qqid.equals("null") ? userData.qqid : null;

                        // These values from the nested data overwrite the cellphone, idcard and
                        // name stored from the top-level fields just above.
                        UserManager userManager2 = new UserManager(hostActivity);
                        userManager2.setUsername(usrname);
                        userManager2.setCellphone(cellphone);
                        userManager2.setName(name);
                        userManager2.setUserid(userid);
                        userManager2.setIdcard(idcard);
                        userManager2.setLogin(true);
                        //如果取到了qqid就认定他qq绑定成功
                        if (qqid != null) {
                            userManager2.setBindQQ(true);
                        } else {
                            userManager2.setBindQQ(false);
                        }
                        userManager2.setLogin(true);
                        //如果取到了wxid就认定他wx绑定成功
                        if (wxid != null) {
                            userManager2.setBindWX(true);
                        } else {
                            userManager2.setBindWX(false);
                        }
                        // tpid "" matches no case in the city switch, so the current city in
                        // CityStore stays as it was.
                        loadCustomerStateByName(cityid, xm, "");
                    } else {
                        Toast.makeText(getActivity(), errorText + "", Toast.LENGTH_SHORT).show();
                    }
                    //设置推送账号
                    setPushAlias();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Uses the stored userid as the JPush alias; the result code is only logged, with no retry on
     * failure.
     */
    private void setPushAlias() {
        String pushAlias = new UserManager(hostActivity).getUserid();
        JPushInterface.setAlias(hostActivity, pushAlias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Logger.debug(TAG, "setAliasAndTags:" + code + "|" + alias + "|" + tags);
            }
        });
    }

    //---------------------------------------------------------------------
    private boolean checkInputFields() {
        idCard = idCardEdit.getText().toString();
        if (TextUtil.isEmpty(idCard)) {
            ToastUtils.showShort(hostActivity, "请输入身份证号");
            return false;
        }
        name = nameEdit.getText().toString();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.showShort(hostActivity, "请输入姓名");
            return false;
        }
        return true;
    }

    /**
     * Sends the ID card, name and photo to the face logon request. On success it reads the name
     * from the response and the current city from CityStore and loads the user info.
     * verifyThirdParty calls this with an empty photo string.
     */
    private void verifyFacePhoto(String base64) {
        HashMap<String, String> condition = new HashMap<>();
        condition.put("sfzhm", idCard);
        condition.put("xm", name);
        condition.put("photostr", base64);
        BusinessRequests.accountLogonByRlsb((BaseActivity) getActivity(), condition, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonObj) {
                FaceLogin login = JsonUtils.fromJson(jsonObj, FaceLogin.class);
                String piid = CityStore.getInstance(hostActivity).getCityId();
                loadUserInfo(login.getXm(), piid);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 清除推送别名并结束Activity
     */
    private void clearAliasAndFinish() {
        // The login flag is cleared first; the empty alias request and the finish follow without
        // waiting for each other.
        new UserManager(hostActivity).setLogin(false);
        // Uses the activity field, which is set only in onViewCreated.
        JPushInterface.setAlias(activity, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    Logger.debug(TAG, "清除推送账号成功");
                }
            }
        });
        // Runs right after the alias request is sent, not inside its callback.
        hostActivity.finish();
    }

    /**
     * Sends appUserID to the certificate query; on success it goes on to the face logon with an
     * empty photo, and on error it shows the message.
     */
    private void verifyThirdParty(String appUserID) {
        BusinessRequests.queryZhimaCertificate(hostActivity, appUserID, "", true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonObj) {
                verifyFacePhoto("");
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showText( errorMsg);
            }
        });
    }

    /**
     * Starts the AlipayVerifier face check with the app id resource and the ID card and name from
     * checkInputFields. Success passes the returned user id to verifyThirdParty. Failure stores
     * the returned token for onResume, and cancel does nothing.
     */
    private void startAlipayVerify() {
        String appId = context.getString(R.string.ALIPAY_APPID);
        AlipayVerifier.getInstance().verifyFace(hostActivity, appId, idCard, name, new AlipayVerifier.AlipayVerifyListener() {
            @Override
            public void onVerifySuccess(String appUserID) {
                verifyThirdParty(appUserID);
            }

            @Override
            public void onFailure(String token) {
                // 保存返回的串，回到页面时再校验
                pendingToken = token;
                // onResume reads and resets this flag, so the saved token is retried once when the
                // user comes back to this screen.
                hasPendingLogin = true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fetches liveness parameters before face capture. On success the comma-separated action list
     * and the time string are passed on; on error capture starts with null actions and time "0".
     */
    private void loadLogonAction() {
        HashMap<String, String> condition = new HashMap<>();
        BusinessRequests.queryLogonPara((BaseActivity) getActivity(), condition, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonObj) {
                LoginAction loginAction = JsonUtils.fromJson(jsonObj, LoginAction.class);
                String rzdzStr = loginAction.getLogonaction();
                // Example: "a,b" becomes ["a","b"] and "a" becomes ["a"].
                String[] rzdz = rzdzStr.contains(",") ? rzdzStr.split(",") : new String[]{rzdzStr};
                startFaceRecognition(rzdz, loginAction.getLogontime());
            }

            @Override
            public void onError(String errorMsg) {
                startFaceRecognition(null, "0");
            }
        });
    }

    /**
     * Requests camera and storage access again, scoped to this fragment. When granted, it starts
     * the capture activity by class name with request code 9999, passing the action array and the
     * time as an int. testTime must be a decimal integer string, such as the "0" used on the error
     * path. The result returns through ActivityResultProxy's callback rather than
     * onActivityResult.
     */
    private void startFaceRecognition(String[] rzdz, String testTime) {
        RxPermissions rxPermissions = new RxPermissions(FaceLoginFragment.this);
        rxPermissions.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ActivityResultProxy.create(FaceLoginFragment.this.getActivity()).target("com.solvovex.bhidentify.activity.BhFaceAliveActivity").param("rzdz", rzdz).param("zgrztesttime", Integer.valueOf(testTime).intValue()).startForResult(9999, new ActivityResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    // Only RESULT_OK with a non-empty "base64" extra proceeds to
                                    // the logon; a cancel or an empty photo shows the failure
                                    // toast.
                                    if (resultCode == Activity.RESULT_OK && data != null) {
                                        String base64Data = data.getStringExtra("base64");
                                        if (base64Data != null && !base64Data.isEmpty()) {
                                            verifyFacePhoto(base64Data);
                                        } else {
                                            ToastUtils.with(FaceLoginFragment.this.getActivity()).show("人脸认证失败");
                                        }
                                    } else {
                                        ToastUtils.with(FaceLoginFragment.this.getActivity()).show("人脸认证失败");
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showText( "请在设置中开启权限");
                        }
                    }
                });
    }

    /**
     * After both fields pass, the ziBo and riZhaoNew flavors use the AlipayVerifier check and all
     * other flavors use the liveness capture.
     */
    private void startLogin() {
        if (checkInputFields()) {
            if (Flavor.ziBo.match() || Flavor.riZhaoNew.match()) {
                startAlipayVerify();
            } else {
                loadLogonAction();
            }
        }
    }

    /**
     * The "type" extra tells MainActivity that it was opened from login; this method does not
     * finish the host itself.
     */
    private void goToMain() {
        Intent intent = new Intent(hostActivity, MainActivity.class);
        intent.putExtra("type", "login");
        startActivity(intent);
    }

    /**
     * Request code 2001 makes onActivityResult read piid and tpid back from the returned intent's
     * extras.
     */
    private void goToRegSuccess(String piid, String userCoding) {
        Intent intent = new Intent(hostActivity, RegSuccessActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("tpid", userCoding);
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void initContext() {
        // Stored for the resource read and the web page launch.
        context = hostActivity;
    }

    /**
     * Inflates the layout and sets the toolbar texts. It wires the register link, the switch to
     * the other login mode, the login button and the forgot-password link (request 1114). The
     * policy link and agreement box are wired only for the weiHai and ziBo flavors.
     */
    @Override
    protected View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_face_login, null);
        //设置标题
        TextView toolbarTitle = (TextView) view.findViewById(R.id.label_toolbar_center);
        toolbarTitle.setText("人脸识别登录");

        //设置注册提示
        TextView tvRegister = (TextView) view.findViewById(R.id.tv_toolbar_right);
        tvRegister.setText("立即注册");
        tvRegister.setVisibility(View.VISIBLE);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRegister();
            }
        });

        //切换登录方式
        TextView loadCount = view.findViewById(R.id.tv_login_count);
        // The host activity must implement PhoneLoginFragment.ToolbarRightListener; otherwise the
        // cast throws ClassCastException on click.
        loadCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhoneLoginFragment.ToolbarRightListener) getActivity()).onToolbarRightClick();
            }
        });

        //身份证号和姓名
        idCardEdit = (EditText) view.findViewById(R.id.et_login_account);
        nameEdit = (EditText) view.findViewById(R.id.et_name);

        //登录按钮
        View loginView = view.findViewById(R.id.btn_login_login);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is required only in the flavors that bind it; short-circuit
                // evaluation keeps the other flavors from reading the unbound field.
                if ((Flavor.weiHai.match() || Flavor.ziBo.match()) && !agreeCheckBox.isChecked()) {
                    ToastUtils.showText("请阅读并同意用户协议及隐私政策");
                    return;
                }

                // RxPermissions emits one combined result, true only when every listed permission
                // is granted.
                RxPermissions rxPermissions = new RxPermissions(FaceLoginFragment.this.getActivity());
                rxPermissions.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startLogin();
                                } else {
                                    ToastUtils.showText("请在设置中开启权限");
                                }
                            }
                        });
            }
        });

        //忘记密码
        view.findViewById(R.id.txt_login_getpassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, GetBackActivity.class);
                // Request code 1114 makes onActivityResult read GetBackActivity's static fields.
                startActivityForResult(intent, 1114);
            }
        });


        //威海&淄博隐私协议查看
        if (Flavor.weiHai.match() || Flavor.ziBo.match()) {
            agreeCheckBox = view.findViewById(R.id.cb_yszc);

            view.findViewById(R.id.tv_yszc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the policy page inside the app's web view with a visible title bar.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "用户协议及隐私政策");
                    intent.putExtra("url", "http://hsapp.example/mhscd/yinsi_zhengce.html");
                    intent.putExtra("needTitle", true);
                    context.startActivity(intent);
                }
            });
        }


        return view;
    }

    /**
     * Called with the piid and end code of a finished flow. It refreshes the URL config, fetches
     * the customer info for piid and copies each non-empty field into UserManager, then marks the
     * user logged in. The city comes from the originating activity's static field or from
     * CityStore, and the customer-state chain continues. Every exit path clears the static fields.
     */
    public void handleAuthResult(String piid, final String tpid) { //从数据端获取数据并且跳转画面
        UrlConfigHelper.checkAndFetchUrls(hostActivity);
        AccountApi accountApi = AccountApi.getInstance(hostActivity);
        accountApi.getCustomerInfoWhenChecked(piid, new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                clearStaticTempData();
            }

            @Override
            public void onResponse(Response response, String json) {
                if (json != null) {
                    try {
                        DataObject jsonObject = DataObject.parseJSON(json);
                        String username = jsonObject.getString("username");
                        String wxid = jsonObject.getString("wxid"); //有值是true
                        String cellphone = jsonObject.getString("cellphone");
                        String name = jsonObject.getString("name");
                        String userid = jsonObject.getString("userid");
                        String idcard = jsonObject.getString("idcard");
                        String qqid = jsonObject.getString("qqid"); //有值是true

                        UserManager userManager = new UserManager(hostActivity);
                        if (!TextUtil.isEmpty(username))
                            userManager.setUsername(username);
                        // A non-empty wxid or qqid sets its bind flag to true; an empty one leaves
                        // the previously stored flag unchanged.
                        if (!TextUtil.isEmpty(wxid))
                            userManager.setBindWX(true);
                        if (!TextUtil.isEmpty(cellphone))
                            userManager.setCellphone(cellphone);
                        if (!TextUtil.isEmpty(name))
                            userManager.setName(name);
                        if (!TextUtil.isEmpty(userid))
                            userManager.setUserid(userid);
                        if (!TextUtil.isEmpty(idcard))
                            userManager.setIdcard(idcard);
                        if (!TextUtil.isEmpty(qqid))
                            userManager.setBindQQ(true);

                        userManager.setLogin(true);

                        String cityid = null;
                        // Example: "zcend5" or "jnzcend7" use RegActivity.cityId, "dsfdlend10"
                        // uses ThridLoginActivity.cityId, and "zhmmend6" picks none and falls back
                        // to the saved city.
                        switch (tpid) {
                            case "zcend5":
                            case "jnzcend7":
                                cityid = RegActivity.cityId;
                                break;
                            case "dsfdlend10":
                                cityid = ThridLoginActivity.cityId;
                                break;
                            default:
                                break;
                        }

                        if (cityid == null) {
                            Logger.debug(TAG, "特别注意这个地方在注册的和第三方登录注册的时候不应该出现（zcend5）||（dsfdlend10）");
                            cityid = CityStore.getInstance(hostActivity).getCityId();//兜底使用已保存的城市
                        }
                        // cityid is passed by value, so clearing the static fields on the next
                        // line does not affect the request already started.
                        loadCustomerState(cityid, tpid);
                        clearStaticTempData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearStaticTempData();
                    }
                } else {
                    clearStaticTempData();
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstance(hostActivity).show("获取用户信息失败");
                clearStaticTempData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String piid = null;
        String userCoding = null;//参数编码
        switch (requestCode) {
            case 1111:
                piid = ThridLoginActivity.piid;
                userCoding = ThridLoginActivity.tpid;
                break;
            case 1112:
                piid = ThridLoginActivity.piid;
                userCoding = ThridLoginActivity.tpid;
                break;
            case 1114:
                piid = GetBackActivity.piid;
                userCoding = GetBackActivity.tpid;
                break;
            case 1113:
                piid = RegActivity.piid;
                userCoding = RegActivity.tpid;
                break;
            case 1115://返回码为1115时跳转注册
                // Only result code 1115 restarts registration; piid stays null here, so the static
                // fields are cleared below.
                if (resultCode == 1115) {
                    //跳转到注册界面
                    Intent intentreg = new Intent(hostActivity, RegActivity.class);
                    startActivityForResult(intentreg, 1113);
                }
                break;
            case 1116:
                piid = GetBackBinZhouActivity.piid;
                userCoding = GetBackBinZhouActivity.tpid;
                break;
            case 2001://注册成功返回
                if (data != null) {
                    piid = data.getStringExtra("piid");
                    userCoding = data.getStringExtra("tpid");
                }
                break;
        }
        Logger.debug(TAG, "piid:" + piid + "|" + userCoding + "|" + requestCode);
        if (piid != null) {
            // 仅处理已知的流程结束码
            if (!TextUtil.isEmpty(userCoding) &&
                    (userCoding.equals("zzzcend5")
                            || userCoding.equals("zzzcend9")
                            || userCoding.equals("zcend5")
                            || userCoding.equals("zcend9")
                            || userCoding.equals("zhmmend6")
                            || userCoding.equals("dsfdlend2")
                            || userCoding.equals("dsfdlend6")
                            || userCoding.equals("dsfdlend10")
                            || userCoding.equals("jnzcend7")
                            || userCoding.equals("jnzcend11")
                            || userCoding.equals("tazcend7"))) {
                // Example: request 1113 with tpid "zcend5" and the flag on opens
                // RegSuccessActivity with request 2001. Its returned extras come back here, and
                // since 2001 is not 1113 they go to handleAuthResult. The static fields are left
                // untouched on this branch.
                if (regSuccessEnabled && requestCode == 1113) {
                    goToRegSuccess(piid, userCoding);
                } else {
                    handleAuthResult(piid, userCoding);
                }
            } else {
                clearStaticTempData();
            }
        } else {
            clearStaticTempData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read here, before the view and any result arrive.
        super.onCreate(savedInstanceState);
        //根据配置决定是否开启注册成功界面
        regSuccessEnabled = AppConfig.isRegSuccessEnabled();
        try {
            // An AppException from this call is only printed, so the fragment still starts.
            LoginNameBean.get();
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only once onViewCreated has run, hence the null check before
        // unregistering.
        if (receiver != null && hostActivity != null) {
            hostActivity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPendingLogin) {
            // The flag is reset before the call, so a repeated resume does not retry the same
            // token again.
            hasPendingLogin = false;
            verifyThirdParty(pendingToken);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores the host as BaseActivity, which throws ClassCastException if the host is not one.
        activity = (BaseActivity) getActivity();
        // The receiver is given this fragment and hears the "reglogin" action until onDestroy
        // unregisters it.
        receiver = new RegBrocastReceiver(this);
        IntentFilter filter = new IntentFilter("reglogin");
        hostActivity.registerReceiver(receiver, filter);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE);
    }
}
