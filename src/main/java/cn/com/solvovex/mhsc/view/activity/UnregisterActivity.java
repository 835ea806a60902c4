/*
 * Screen where a logged-in user cancels their account. onCreate fills in the name and a masked
 * phone number. sendCode requests an SMS code and keeps its id in verifyCodeId, and
 * submitUnregister sends the typed code with that id to deleteUser. On success, logout wipes the
 * stored login, caches and push alias, then loadCustomerState fetches a fresh customer state. That
 * result either restarts the main screen through FunctionRequester or rebuilds the static function
 * lists in loadFunctionList before opening MainActivity.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionListStore;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.SendCodeTimer;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.badgers.shortcutbadger.ShortcutBadgeHelper;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UnregisterActivity extends BaseActivity {

    @BindView(R.id.btn_sendcode)
    Button btn_sendcode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    /**
     * Taken from the UserManager singleton in onCreate; logout calls clearAll on this same
     * instance, so logout depends on onCreate having run.
     */
    private UserManager userInfo;
    /**
     * Raw cellphone number sent by sendCode; only a masked copy is shown in etPhone.
     */
    private String phoneNumber;
    /**
     * Stays null until a sendCode request succeeds; submitUnregister sends whatever it holds as
     * yzmid.
     */
    private String verifyCodeId;
    /**
     * Clears the persisted token and user before the in-memory user, then refreshes dependent UI
     * and caches. loadCustomerState runs last so the state request is made after the login data is
     * gone.
     */
    private void logout() {
        ShareHelper shareHelper = new ShareHelper(context);
        shareHelper.remove(ShareHelper.TOKEN);
        shareHelper.remove(ShareHelper.USER);
        userInfo.clearAll();

        // MainActivity may not be on the activity stack, so tab refresh and badge clearing happen
        // only when it is found.
        MainActivity mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.refreshTabs();
            ShortcutBadgeHelper.clearBadge(mainActivity);
        }

        UrlConfigHelper.clearCachedUrls();

        CacheUtils.clearDiskCache("");

        //清空推送账户
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0)
                    LogHelper.log(TAG, "清除推送账号成功");
            }
        });

        loadCustomerState();//更新客户状态
    }

    /**
     * Posts longtoken, xm (name) and cityid, read from a new UserManager, to getCustomerState. On
     * a response with a data field it stores customerstate, customerid and tsxx (default "" when
     * absent) in CityStore, applies flavor flags, then picks the next step.
     */
    private void loadCustomerState() {

        final String cityid = CityStore.getInstance(context).getCityId();//得到城市id
        HashMap<String, String> map = new HashMap<>();
        UserManager userInfo = new UserManager(context);
        String token = userInfo.getLongtoken();
        String userName = userInfo.getName();
        map.put("longtoken", token);
        map.put("xm", userName);
        map.put("cityid", cityid);
        LogHelper.log(TAG, "getCustomerState");
        HomeDataService.create(context).getCustomerState(map, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String baseresp) {
                try {
                    DataObject res = DataObject.parseJSON(baseresp);
                    res.getInt("errorcode");
                    // Without a data field nothing is stored and no navigation happens, so this
                    // screen stays open.
                    if (res != null && res.getString("data") != null) {
                        String data = res.getString("data");
                        DataObject dataObject = DataObject.parseJSON(data);
                        String customerState = dataObject.getString("customerstate");
                        String customerId = dataObject.getString("customerid");
                        String tsxx = dataObject.getString("tsxx", "");
                        LogUtils.log(TAG, "getCardTrans-onResponse:customerid:" + customerId + "|customerstate:" + customerState);

                        CityStore.getInstance(context).setCustomerState(customerState);
                        CityStore.getInstance(context).setCustomerId(customerId);
                        CityStore.getInstance(context).setTsxx(tsxx);
                        // The guest user type set here is what loadFunctionList later sends as
                        // usertype for the same flavor.
                        if (Flavor.aLaEr.match()) {
                            CityStore.getInstance(context).setUserType("guest");//游客
                        }
                        if (Flavor.ganSu.match()) {
                            CityStore.getInstance(context).setSystemFlag("nosystem");
                        }
                        // If the application still reports a login, the main screen is rebuilt
                        // through FunctionRequester; otherwise the function lists are reloaded
                        // with the cityid captured before the request.
                        if (BaseApplication.getInstance().isLoggedIn()) {
                            restartMainAfterLogout();
                        } else {
                            loadFunctionList(cityid);//重新加载功能
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            // Network failure and cancellation do nothing, leaving the user on this screen.
            @Override
            public void onFailure(Response error) {

            }

            @Override public void onCancel() {

            }
        });
    }
    /**
     * Forces a function reload via loadFunctions(true, ...). onSuccess opens MainActivity,
     * onComplete finishes this screen, and onError shows the error object as a toast.
     */
    private void restartMainAfterLogout() {
        FunctionRequester fRequester = new FunctionRequester(context);

        fRequester.loadFunctions(true, new RequestCallback() {
            @Override
            public void onError(Object obj) {
                // String concatenation turns a null error object into the text "null".
                ToastUtils.showToast(context, "" + obj);
            }

            @Override
            public void onComplete(Object obj) {
                context.finish();
            }

            @Override
            public void onSuccess(Object obj) {

                // The ganSu flavor posts a StickyEvent on the default EventBus before MainActivity
                // is started.
                if (Flavor.ganSu.match()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StickyEvent("通知刷新"));
                }

                Intent intent = new Intent(context, MainActivity.class);
                // Marks the start with type "logout"; the loadFunctionList path starts
                // MainActivity without this extra.
                intent.putExtra("type", "logout");
                startActivity(intent);
            }
        });
    }
    /**
     * Requests an SMS code for the raw phone number. The success entity is parsed twice: the outer
     * bean's data is itself a JSON string that is parsed into VerifyCodeDataBean, whose id is
     * kept. Errors are shown in an alert dialog.
     */
    private void sendCode() {
        BusinessRequests.sendSmsVerifyCode(context, phoneNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                context.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String entity) {
                ToastUtils.showToast("发送成功");
                VerifyCodeOriginBean bean = JsonUtils.fromJson(entity, VerifyCodeOriginBean.class);
                VerifyCodeDataBean verifyCodeDataBean = JsonUtils.fromJson(bean.getData(), VerifyCodeDataBean.class);
                verifyCodeId = verifyCodeDataBean.getId();
                // 1000 * 120 gives a 120000 ms countdown ticking every 1000 ms, so 120 ticks on
                // the send button. The field is replaced on each successful send.
                countDownTimer = new SendCodeTimer(btn_sendcode, 1000 * 120, 1000);
                countDownTimer.start();

            }
        });

    }
    /**
     * Reads customer state, id and user type back from CityStore, where loadCustomerState wrote
     * them. It adds usertype only for the aLaEr flavor, then rebuilds the static function lists
     * from the response.
     */
    private void loadFunctionList(final String cityid) {

        final String customerState = CityStore.getInstance(context).getCustomerState();
        String customerid = CityStore.getInstance(context).getCustomerId();
        final String usertype=CityStore.getInstance(context).getUserType();
        Map<String, String> params = new HashMap<>();
        params.put("cityid", cityid);
        params.put("customerstate", customerState);
        params.put("customerid", customerid);
        if (Flavor.aLaEr.match()) {
            params.put("usertype", usertype);
        }

        HomeDataService.create(context).getFunctionList(params, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onResponse(Response response, String baseresp) {
                try {
                    LogUtils.log(TAG, "getFunctionList-response:" + baseresp);
                    DataObject res = null;
                    res = DataObject.parseJSON(baseresp);
                    //json解析
                    ArrayList allfunlist = res.getDataStore("allfunlist");
                    ArrayList commonfunlist = res.getDataStore("commonfunlist");

                    //解析常用功能
                    ConstantRuningFunction.commonfunctionList.clear();
                    //解析前先清除FunctionCache
                    FunctionCache.clearWeexUrls();

                    // For each common function, a weex URL is cached when isweex is "true", even
                    // if the item is then filtered out. The item is kept only when its fnid equals
                    // an entry of getCommonFunctionIds. For example, allowed {"a","b"} keeps fnid
                    // "a" and drops "c". A null allowed array keeps nothing.
                    if (commonfunlist != null) {
                        //只保留在允许列表中的常用功能
                        for (int i = 0; i < commonfunlist.size(); i++) {
                            DataObject obj = (DataObject) commonfunlist.get(i);
                            String id = obj.getString("fnid");
                            int sxh = obj.getInt("sxh");
                            String name = obj.getString("fnname");
                            String isWeex = obj.getString("isweex");
                            if ("true".equals(isWeex)) {
                                String weexurl = obj.getString("weexurl");
                                FunctionCache.saveWeexUrl(id, weexurl);
                            }

                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(id);
                            commonfunction.setName(name);
                            commonfunction.setSxh("" + sxh);


                            // The allowed-id array is fetched again for every item.
                            String ids[] = NetworkUtils.getCommonFunctionIds(context);

                            boolean flag = false;
                            if (ids != null) {
                                for (int j = 0; j < ids.length; j++) {
                                    if (id != null && id.equals(ids[j])) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }

                            if (flag) {
                                ConstantRuningFunction.commonfunctionList.add(commonfunction);
                            }
                        }
                    }

                    //解析全部功能
                    ConstantRuningFunction.allfunctionList.clear();


                    // Inner functions of each segment are filtered against the common-function
                    // ids, not the all-function ids. The segment itself is added only if its segid
                    // is in getAllFunctionIds.
                    if (allfunlist != null) {
                        //外层功能分组按允许列表过滤
                        for (int i = 0; i < allfunlist.size(); i++) {
                            DataObject obj = (DataObject) allfunlist.get(i);
                            String id = obj.getString("segid");
                            int sxh = obj.getInt("sxh");
                            ArrayList datastore = obj.getDataStore("segment");
                            String name = obj.getString("segname");
                            String sm = obj.getString("sm");
                            AllFunction allfun = new AllFunction();
                            allfun.setSegid(id);
                            allfun.setSxh("" + sxh);
                            allfun.setSegname(name);
                            allfun.setSm(sm);

                            // An empty list is still attached when no inner function is allowed,
                            // so a segment can be listed with no functions.
                            List<Commonfunction> sysCommonFunction = new LinkedList<Commonfunction>();
                            //分组内的功能项按允许列表过滤
                            for (int j = 0; j < datastore.size(); j++) {

                                DataObject ndatastore = (DataObject) datastore.get(j);
                                String nid = ndatastore.getString("fnid");
                                int nsxh = ndatastore.getInt("sxh");
                                String nname = ndatastore.getString("fnname");
                                String isWeex = ndatastore.getString("isweex");
                                if ("true".equals(isWeex)) {
                                    String weexurl = ndatastore.getString("weexurl");
                                    FunctionCache.saveWeexUrl(nid, weexurl);
                                }

                                Commonfunction commonfunction = new Commonfunction();
                                commonfunction.setId(nid);
                                commonfunction.setName(nname);
                                commonfunction.setSxh("" + nsxh);

                                String ids[] = NetworkUtils.getCommonFunctionIds(context);

                                boolean flag = false;
                                if (ids != null) {
                                    for (int m = 0; m < ids.length; m++) {
                                        if (nid != null && nid.equals(ids[m])) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                                if (flag) {
                                    sysCommonFunction.add(commonfunction);
                                }
                            }

                            allfun.setSegment(sysCommonFunction);

                            // The loop does not stop at the first match, so a segid listed twice
                            // in the allowed array adds the same segment twice.
                            String ids[] = NetworkUtils.getAllFunctionIds(context);

                            //外层功能项控制
                            if (ids != null) {
                                for (int k = 0; k < ids.length; k++) {
                                    if (id != null && id.equals(ids[k])) {
                                        ConstantRuningFunction.allfunctionList.add(allfun);
                                    }
                                }
                            }
                        }
                    }
                    //sxh比较器类，对功能项排序使用
                    class SxhComparator implements Comparator<AllFunction> {

                        @Override
                        public int compare(AllFunction arg0, AllFunction arg1) {

                            String sxh0 = arg0.getSxh();
                            String sxh1 = arg1.getSxh();


                            // -1 marks "not parsed". If only the second parse throws, sxh_1 stays
                            // -1 and the string fallback is used. A real sxh of -1 also triggers
                            // the fallback.
                            int sxh_0 = -1;
                            int sxh_1 = -1;
                            try {
                                sxh_0 = Integer.parseInt(sxh0);
                                sxh_1 = Integer.parseInt(sxh1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (sxh_0 != -1 && sxh_1 != -1) {
                                return (sxh_0 - sxh_1);
                            } else {
                                return (arg0.getSxh().compareTo(arg1.getSxh()));
                            }

                        }
                    }

                    // Only the segment list is sorted; the common list and each segment's inner
                    // list keep server order.
                    SxhComparator sxhcomparator = new SxhComparator();
                    //按sxh排序
                    Collections.sort(ConstantRuningFunction.allfunctionList, sxhcomparator);


                    //缓存功能列表
                    FunctionListStore.getInstance(context).clear();
                    // The whole raw response is cached, not the filtered lists built above.
                    FunctionListStore.getInstance(context).save(baseresp);


                    LogUtils.log(TAG, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);

                    // MainActivity is started without extras, and this screen is not finished on
                    // this path.
                    if (context != null) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or filtering shows a blocking dialog instead of
                    // opening MainActivity.
                    ToastUtils.getDialog(context).show("解析异常，请退出app");
                }
            }

            @Override
            public void onFailure(Response error) {

            }

            @Override public void onCancel() {

            }
        });


    }

    /**
     * Entry point for other screens; it starts this activity with the caller's context and no
     * extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UnregisterActivity.class));

    }

    /**
     * Routes the back icon, the send-code button and the unregister button to their actions.
     */
    @OnClick({R.id.iv_back, R.id.btn_sendcode, R.id.btn_unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sendcode:
                sendCode();
                break;
            case R.id.btn_unregister:
                submitUnregister();
                break;
        }
    }

    /**
     * The trimmed code must be non-empty, otherwise a toast is shown and no request is made. The
     * code and verifyCodeId are sent together, so the server can match the code to the SMS that
     * sendCode requested.
     */
    private void submitUnregister() {
        String yzm = etRegisterCode.getText().toString().trim();

        if (TextUtils.isEmpty(yzm)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("yzm", yzm);
        params.put("yzmid", verifyCodeId);

        BusinessRequests.deleteUser(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String entity) {
                // The success toast is shown before logout starts its chain of clearing and
                // reloading.
                ToastUtils.showToast("注销成功");
                UnregisterActivity.this.logout();
            }
        });
    }

    /**
     * Set on each successful sendCode and cancelled in onDestroy.
     */
    SendCodeTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister);
        ButterKnife.bind(this);


        userInfo = UserManager.getInstance();
        etName.setText(userInfo.getName());
        phoneNumber = userInfo.getCellphone();
        // Masks digits four to seven of each 11-digit run, e.g. 13812345678 becomes 138****5678. A
        // value without eleven consecutive digits is shown unchanged.
        String s = phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        etPhone.setText(s);
    }

    @Override
    protected void onDestroy() {
        // Null when no code was sent. Cancelling stops the countdown from updating the button
        // after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
