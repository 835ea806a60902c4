/*
 * Runs an electronic social security card login through a chain of asynchronous calls. A tap on
 * the button starts face validation through EcardFaceValidator, and the validated identity is sent
 * to the server by BusinessRequests.electronicCardLogonCallback. On success, loadUserInfo stores
 * the profile in UserManager and then calls loadUserStatus, which saves the customer state into
 * CityStore. Depending on BaseApplication.isLoggedIn(), the chain ends in one of two ways:
 * loadFunctionsAndEnter uses FunctionRequester and opens the main page, or loadFunctionList parses
 * the function list into the static lists of ConstantRuningFunction, WeexUrlRegistry and
 * FunctionCache and then starts MainActivity. Each step is called only from the success callback
 * of the step before it, so the order is fixed.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.remote.data.WeexUrlRegistry;
import cn.com.solvovex.mhsc.utils.EcardSession;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.ecard_face_validate.EcardFaceValidator;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.bean.EsssdkLoginBean;
import cn.com.solvovex.mhsc.view.bean.UjobEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 电子社保卡登录
 */
public class EsscLoginActivity extends BaseActivity {

    /**
     * Toolbar title, set once in initView.
     */
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * Status text under the button, changed to show progress while the login chain runs.
     */
    @BindView(R.id.txt_desc)
    TextView tv_desc;
    /**
     * Starts face validation; it is made unclickable once the server login succeeds, so a second
     * tap cannot start another chain.
     */
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Filled from the dzsbkbz and dzsbktsxx fields of the user info data in loadUserInfo;
     * eCardStatus is also stored through UserManager.setDzsbkbz.
     */
    private String eCardStatus, eCardTip;

    /**
     * ButterKnife.bind has to run after setContentView so the bound views exist before initView
     * touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essc_login);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Opens MainActivity with extra type=login and finishes this screen, so Back does not return
     * to the login screen; only loadFunctionsAndEnter uses it.
     */
    private void openMainPage() {
        Intent marketIntent = new Intent(EsscLoginActivity.this, MainActivity.class);
        marketIntent.putExtra("type", "login");
        startActivity(marketIntent);
        finish();
    }

    private void initView() {
        labelToolbarCenter.setText("电子社保卡登录");

        btn_next.setOnClickListener(v -> {
            // The text stays this way until the validator reports back; cancel and complete leave
            // it unchanged.
            tv_desc.setText("请稍后...");

            startFaceValidation();
        });
    }

    /**
     * 加载用户状态
     */
    private void loadUserStatus(final String paramCityid, final String userName,
                                final String from) {
        // The long token comes from UserManager, and the name is sent under the key xm together
        // with the city id.
        Map<String, String> param = new HashMap<>();
        param.put("longtoken", new UserManager(context).getLongtoken());
        param.put("xm", userName);
        param.put("cityid", paramCityid);

        HomeDataService.create(context).getCustomerState(
                param, new HttpCallbacks.ResponseCallback() {
                    // Cancel and error both close this screen; error also shows a toast first.
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        ToastUtils.show("获取用户状态失败！");

                        finish();
                    }

                    @Override
                    public void onSuccess(Response response, String text) {
                        try {
                            // If parsing yields null, the method returns quietly and the screen
                            // stays open with its progress text.
                            DataObject dobj = DataObject.parseJSON(text);
                            if (dobj == null) {
                                return;
                            }

                            // A response with no data field does nothing further, so the chain
                            // stops here.
                            String dataText = dobj.getString("data");
                            if (dataText != null) {
                                DataObject dataObj = DataObject.parseJSON(dataText);
                                String customerstate = dataObj.getString("customerstate");
                                String customerid = dataObj.getString("customerid");
                                String tsxx = dataObj.getString("tsxx", "");

                                // These CityStore writes must happen before loadFunctionList,
                                // because that method reads customerstate and customerid back from
                                // CityStore to build its request.
                                CityStore.getInstance(context).setCustomerState(customerstate);
                                CityStore.getInstance(context).setCustomerId(customerid);
                                CityStore.getInstance(context).setTsxx(tsxx);
                                //照片识别
                                String existcardphoto = dataObj.getString("existcardphoto", "0");
                                String photoTsxx = dataObj.getString("existcardphoto_tsxx", "");
                                UserManager manager = new UserManager(context);
                                manager.setPhotoTsxx(photoTsxx);
                                manager.setPhotoState(existcardphoto);

                                // The city id is stored only for the from values zcend5 and
                                // dsfdlend10; loadUserInfo passes "", so calls from this screen
                                // take the default branch and store nothing.
                                switch (from) {
                                    case "zcend5":
                                    case "dsfdlend10":
                                        CityStore.getInstance(context).setCityId(paramCityid);
                                        break;
                                    default:
                                        break;
                                }

                                //加载用户功能列表
                                if (BaseApplication.getInstance().isLoggedIn()) {
                                    // This path binds the push alias again and opens the main page
                                    // through openMainPage.
                                    loadFunctionsAndEnter();
                                } else {
                                    loadFunctionList(paramCityid);
                                }
                            }
                        } catch (Exception exp) {
                            // Any parse failure is caught here: a toast asks the user to quit the
                            // app, and the screen is not finished.
                            exp.printStackTrace();
                            ToastUtils.getInstance(context).showText("解析异常，请退出app");
                        }
                    }
                });
    }

    /**
     * Loads functions through FunctionRequester with false as the first argument; on success it
     * posts UjobEvent, binds the push alias and opens the main page, and on error or cancel it
     * closes this screen.
     */
    private void loadFunctionsAndEnter() {
        FunctionRequester requester = new FunctionRequester(context);
        requester.loadFunctions(false, new RequestCallback() {
            @Override
            public void onSuccess(Object model) {

                // The event is posted before the main page starts, so subscribers that are already
                // registered get it first.
                EventBus.getDefault().post(new UjobEvent());

                //绑定Push别名
                bindPushAlias();
                openMainPage();
            }

            @Override
            public void onError(Object model) {
                ToastUtils.show("获取功能列表失败！");
                finish();
            }

            @Override
            public void onCancel(Object model) {
                finish();
            }
        });
    }

    private void loadFunctionList(final String paramCityid) {
        // Customer state and id were stored by loadUserStatus just before this call.
        String customerState = CityStore.getInstance(context).getCustomerState();
        String customerId = CityStore.getInstance(context).getCustomerId();
        String userType = CityStore.getInstance(context).getUserType();

        Map<String, String> param = new HashMap<String, String>();

        param.put("cityid", paramCityid);
        param.put("customerstate", customerState);
        param.put("customerid", customerId);
        // usertype is sent only for the aLaEr flavor.
        if (Flavor.aLaEr.match()) {
            param.put("usertype", userType);
        }

        HomeDataService.create(context).getFunctionList(param, new HttpCallbacks.ResponseCallback() {
            // Cancel and error do nothing here, so the screen stays showing its progress text and
            // the button stays disabled.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Response response) {
            }

            @Override
            public void onSuccess(Response response, String resText) {
                try {
                    LogUtils.log(TAG, "getFunctionList-response:" + resText);

                    DataObject resDobj = DataObject.parseJSON(resText);
                    // Both lists hold DataObject entries; either may be null, and each is checked
                    // before use.
                    ArrayList allfunlist = resDobj.getDataStore("allfunlist");
                    ArrayList commonfunlist = resDobj.getDataStore("commonfunlist");

                    // The common list and the weex registry are emptied before refilling so
                    // entries from an earlier load do not remain; the all-functions list is
                    // cleared separately below.
                    ConstantRuningFunction.commonfunctionList.clear();
                    WeexUrlRegistry.clear();

                    ///////////////////常用功能///////////////////
                    if (commonfunlist != null) {
                        for (int i = 0; i < commonfunlist.size(); i++) {
                            DataObject commObj = (DataObject) commonfunlist.get(i);
                            String id = commObj.getString("fnid");
                            int sxh = commObj.getInt("sxh");
                            String name = commObj.getString("fnname");

                            // A weex URL is registered only when isweex is exactly the string
                            // "true"; any other value, or a missing one, skips it.
                            if ("true".equals(commObj.getString("isweex"))) {
                                WeexUrlRegistry.put(id, commObj.getString("weexurl"));
                            }

                            Commonfunction commfun = new Commonfunction();
                            commfun.setId(id);
                            commfun.setName(name);
                            commfun.setSxh(sxh + "");

                            // A function is kept only if its fnid appears in
                            // NetworkUtils.getCommonFunctionIds; for example, with ids ["a","b"]
                            // the fnid "b" is kept and "c" is dropped, and when ids is null
                            // nothing is kept.
                            boolean isAnsyTag = false;
                            String ids[] = NetworkUtils.getCommonFunctionIds(context);
                            if (ids != null) {
                                for (int i1 = 0; i1 < ids.length; i1++) {
                                    if (id != null && id.equals(ids[i1])) {
                                        isAnsyTag = true;
                                        break;
                                    }
                                }
                            }

                            //是否根据选择列表进行初始化
                            if (isAnsyTag) {
                                // Entries are added in response order; the common list is not
                                // sorted.
                                ConstantRuningFunction.commonfunctionList.add(commfun);
                            }

                        }
                    }

                    ///////////////////全部功能///////////////////
                    ConstantRuningFunction.allfunctionList.clear();
                    // Each entry is a segment with its own sxh, name, sm text and a nested segment
                    // list of functions.
                    if (allfunlist != null) {
                        for (int i = 0; i < allfunlist.size(); i++) {
                            DataObject allObj = (DataObject) allfunlist.get(i);
                            String segid = allObj.getString("segid");
                            int sxh = allObj.getInt("sxh");
                            ArrayList segment = allObj.getDataStore("segment");
                            String segname = allObj.getString("segname");
                            String sm = allObj.getString("sm");

                            AllFunction af = new AllFunction();
                            af.setSegid(segid);
                            af.setSxh(sxh + "");
                            af.setSegname(segname);
                            af.setSm(sm);

                            List<Commonfunction> list = new LinkedList<Commonfunction>();
                            // If segment is null this loop throws, and the catch below shows the
                            // parse-error toast, so nothing after it runs: no sort, no cache write
                            // and no MainActivity.
                            for (int i1 = 0; i1 < segment.size(); i1++) {
                                DataObject segObj = (DataObject) segment.get(i1);
                                String segId = segObj.getString("fnid");
                                int segSxh = segObj.getInt("sxh");
                                String segName = segObj.getString("fnname");

                                if ("true".equals(segObj.getString("isweex"))) {
                                    WeexUrlRegistry.put(segId, segObj.getString("weexurl"));
                                }

                                Commonfunction fun = new Commonfunction();
                                fun.setId(segId);
                                fun.setName(segName);
                                fun.setSxh(segSxh + "");

                                // This uses the same filter as the common list: a function inside
                                // a segment survives only if its fnid is among the common function
                                // ids.
                                boolean isAnsyTag = false;
                                String ids[] = NetworkUtils.getCommonFunctionIds(context);
                                if (ids != null) {
                                    for (int i2 = 0; i2 < ids.length; i2++) {
                                        if (segId != null && segId.equals(ids[i2])) {
                                            isAnsyTag = true;
                                            break;
                                        }
                                    }
                                }

                                //是否根据选择列表进行初始化
                                if (isAnsyTag) {
                                    list.add(fun);
                                }

                            }

                            // A segment with no matching functions is still built, with an empty
                            // list.
                            af.setSegment(list);

                            //是否根据选择列表进行初始化
                            String ids[] = NetworkUtils.getAllFunctionIds(context);
                            // The segment is added once for every entry in getAllFunctionIds equal
                            // to segid; the loop does not stop at the first match, so the same id
                            // listed twice adds the segment twice.
                            if (ids != null) {
                                for (int i1 = 0; i1 < ids.length; i1++) {
                                    if (segid != null && segid.equals(ids[i1])) {
                                        ConstantRuningFunction.allfunctionList.add(af);
                                    }
                                }
                            }

                        }
                    }

                    //按排序号升序排列
                    Collections.sort(ConstantRuningFunction.allfunctionList, new Comparator<AllFunction>() {
                        // Sorts by sxh in ascending order, numerically when both values parse; for
                        // example, "2" against "10" gives 2 - 10 = -8, so 2 comes first. If
                        // parsing fails, the string comparison is used, where "10" sorts before
                        // "2".
                        @Override
                        public int compare(AllFunction o1, AllFunction o2) {
                            String sxhStr1 = o1.getSxh();
                            String sxhStr2 = o2.getSxh();

                            int sxh1 = -1, sxh2 = -1;
                            try {
                                // If sxhStr1 fails to parse, the exception skips the parse of
                                // sxhStr2, so both values stay -1 and the string comparison
                                // decides.
                                sxh1 = Integer.parseInt(sxhStr1);
                                sxh2 = Integer.parseInt(sxhStr2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A sxh that really equals -1 cannot be told apart from a failed parse
                            // and also falls back to the string comparison.
                            if (sxh1 != -1 && sxh2 != -1) {
                                return sxh1 - sxh2;
                            }
                            return o1.getSxh().compareTo(o2.getSxh());
                        }
                    });

                    //将功能列表存到缓存
                    FunctionCache.getInstance(context).clear();
                    // The raw response text is cached, not the filtered lists, so the cache keeps
                    // every function the server sent.
                    FunctionCache.getInstance(context).save(resText);
                    LogUtils.log(TAG,
                            "ConstantRuningFunction.allfunctionList:"
                                    + ConstantRuningFunction.allfunctionList);

                    // MainActivity starts without the type extra, and this activity is not
                    // finished on this path, unlike openMainPage.
                    if (context != null) {
                        startActivity(new Intent(context, MainActivity.class));
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    ToastUtils.getInstance(context).showText("解析异常，请退出app");
                }
            }
        });

    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo(final String userName, final String cityId) {
        // Fetches the profile; a non-"0" error code or a request error closes the screen, and
        // success moves on to loadUserStatus.
        AccountApi.getInstance(context).getUserInfo(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSuccess(Response response, String text) {

                Gson gson = new Gson();
                // The response is a JSON envelope whose data field is itself a JSON string; it is
                // parsed here and again below.
                GsonUtils gsonUtils = gson.fromJson(text, GsonUtils.class);

                if (gsonUtils != null) {
                    String errorText = gsonUtils.errorText;
                    UserManager manager = new UserManager(context);
                    // The name from the envelope is saved before errorCode is checked, so it is
                    // stored even when the login is rejected.
                    manager.setName(gsonUtils.getName());
                    // Only errorCode "0" stores the full profile and goes on to load the user
                    // status. Any other code shows errorText and closes this screen.
                    if ("0".equals(gsonUtils.errorCode)) {
                        manager.setCellphone(gsonUtils.getCellphone());
                        manager.setIdcard(gsonUtils.getIdcard());

                        // The inner profile comes from parsing the data string a second time into
                        // the same GsonUtils type.
                        GsonUtils gsonUtils1 = gson.fromJson(gsonUtils.data, GsonUtils.class);
                        String username = gsonUtils1.username;
                        String cellphone = gsonUtils1.cellphone;
                        String name = gsonUtils1.name;
                        String userid = gsonUtils1.userid;
                        String idcard = gsonUtils1.idcard;
                        eCardStatus = gsonUtils1.dzsbkbz;
                        eCardTip = gsonUtils1.dzsbktsxx;

                        String wxid = gsonUtils1.wxid;
                        // A wxid counts as bound only when it is non-null, non-empty and not the
                        // literal text "null"; for example, "null" gives _wxid = null and so
                        // setBindWX(false). The same rule applies to qqid.
                        String _wxid = (wxid != null && !wxid.equals("") && !gsonUtils1.wxid.equals("null"))
                                ? gsonUtils1.wxid : null;
                        String qqid = gsonUtils1.qqid;
                        String _qqid = (qqid != null && !qqid.equals("") && !gsonUtils1.qqid.equals("null"))
                                ? gsonUtils1.qqid : null;

                        UserManager manager1 = new UserManager(context);
                        manager1.setUsername(username);
                        manager1.setCellphone(cellphone);
                        manager1.setName(name);
                        manager1.setUserid(userid);
                        manager1.setIdcard(idcard);
                        manager1.setDzsbkbz(eCardStatus);
                        // Login is marked true before the QQ and WeChat flags are set.
                        manager1.setLogin(true);
                        if (_qqid != null) {
                            manager1.setBindQQ(true);
                        } else {
                            manager1.setBindQQ(false);
                        }
                        manager1.setLogin(true);
                        if (_wxid != null) {
                            manager1.setBindWX(true);
                        } else {
                            manager1.setBindWX(false);
                        }

                        // from is passed as "", so loadUserStatus does not store the city id.
                        loadUserStatus(cityId, userName, "");

                    } else {
                        // After either branch, the push alias is bound with whatever userid
                        // UserManager holds at that moment, including after a rejected login.
                        Toast.makeText(context, "" + errorText, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    //绑定Push别名
                    bindPushAlias();
                }
            }

            @Override
            public void onError(Response response) {
                ToastUtils.show("获取用户信息失败！");
                finish();
            }
        });
    }

    /**
     * Sets the JPush alias to the stored userid; the result code is only logged, and nothing
     * retries on failure.
     */
    private void bindPushAlias() {
        final String userid = new UserManager(context).getUserid();
        JPushInterface.setAlias(context, userid, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Logger.log(TAG, "setAliasAndTags:" + code + "|" + alias + "|" + tags);
            }
        });
    }


    /**
     * Entry point of the login chain, started by the button in initView.
     */
    public void startFaceValidation() {

        EcardFaceValidator logonSignWithFace = EcardFaceValidator.getInstance();
        logonSignWithFace.startAuth(context, new EcardFaceValidator.EcardSignListener() {
            @Override
            public void onResult(String idNumber, String userName) {
                // The city id is read from CityStore when the validator returns and is passed down
                // to loadUserInfo and loadUserStatus.
                String cityId = CityStore.getInstance(context).getCityId();
                String deviceId = NetworkUtils.getDeviceId();
                BusinessRequests.electronicCardLogonCallback(context, userName, cityId, idNumber,
                        deviceId, false,
                        new SimpleDealListener() {
                            @Override
                            public void onError(String bizMsg) {
                                // On a server error only a toast appears; the button is still
                                // clickable, so the user can retry validation.
                                ToastUtils.show(bizMsg);
                            }

                            @Override
                            public void onSuccess(String text) {
                                // The response data is a nested JSON string and is parsed a second
                                // time into PersonBean.
                                EsssdkLoginBean esssdkLoginBean = JsonUtils
                                        .fromJson(text, EsssdkLoginBean.class);
                                String data = esssdkLoginBean.getData();
                                EsssdkLoginBean.PersonBean personBean = JsonUtils
                                        .fromJson(data, EsssdkLoginBean.PersonBean.class);
                                String xm = personBean.getXm();
                                String dzsbkdltsxx = personBean.getDzsbkdltsxx();
                                // The session is marked logged in before user info is fetched, so
                                // it stays true even if later steps fail.
                                EcardSession.getInstance().setLoggedIn(true);
                                // The tip is stored only when it is non-empty.
                                if (!dzsbkdltsxx.equals("")) {
                                    EcardSession.getInstance().setDzsbkdlTsxx(dzsbkdltsxx);
                                }
                                // The SDK is closed before the UI update and the next request.
                                EsscSDK.getInstance().closeSDK();
                                tv_desc.setText("正在登录");
                                btn_next.setText("请稍后...");
                                btn_next.setClickable(false);
                                // The server-side name xm, not the one from the validator, goes to
                                // loadUserInfo and from there into the status request.
                                loadUserInfo(xm, cityId);
                            }
                        });

            }

            // Cancel and complete are ignored, so after a cancelled validation the status text
            // stays at its progress message and the button stays usable.
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete() {
            }
        });

    }

}
