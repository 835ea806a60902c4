/*
 * Runs a login screen that checks the account and password and then chains asynchronous requests:
 * logon, a user-info fetch, a customer-state query, and then either a function-list load or a
 * function reload through FunctionRequester. Each step starts from the success callback of the
 * step before it. Each step also writes user details, customer state, city data and function lists
 * into shared stores (UserManager, CityStore, the static lists in ConstantRuningFunction,
 * FunctionCache), and later steps and other screens read those stores. Remembered account names
 * feed the account field's auto-complete, and flavor checks change labels, links and which
 * response fields are kept. The chain ends by opening MainActivity, or by logging out and closing
 * the screen when the server refuses logon.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.login.bean.FunctionUrl;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.remote.data.WeexUrlCache;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.bean.LoginNameBean;
import cn.com.solvovex.mhsc.view.bean.LoginNameItem;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录页签
 */
public class DyDSFLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Login button; its click runs the empty-field checks and starts the request chain in onClick.
     */
    @BindView(R.id.btn_login_login)
    Button btnlogin;
    /**
     * Account field; refreshLoginNameAdapter fills its suggestions from remembered login names,
     * and they appear after one typed character.
     */
    @BindView(R.id.et_login_account)
    AutoCompleteTextView loginEt;
    @BindView(R.id.txt_login_register)
    TextView txt_login_register;
    @BindView(R.id.txt_login_getpassword)
    TextView txt_login_getpassword;
    /**
     * Toolbar action that is made visible and clickable only under the ziBo flavor, where it takes
     * over registration because the bottom-left link becomes a help link.
     */
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.hint_login_password)
    EditText etLoginPassword;
    /**
     * Both are filled from the nested data of the user-info response in fetchUserInfo;
     * dzsbkbzNotice is also saved through UserManager.
     */
    private String dzsbkbzNotice, dzsbktsxxNotice;
    /**
     * Rebuilt on each login click only when remembered names exist, so suggestions first show up
     * after a login attempt on this screen.
     */
    private ArrayAdapter<LoginNameItem> loginAdapter;

    /**
     * Binds the views, wires the click listeners, applies the ziBo-specific labels and loads the
     * remembered login names; no request is sent until the login button is pressed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);

        txt_login_register.setOnClickListener(this);
        txt_login_getpassword.setOnClickListener(this);
        btnlogin.setOnClickListener(this);
        // The button background and link colours are set in code, so they override whatever the
        // shared layout defines.
        btnlogin.setBackgroundResource(R.drawable.btn_login_three);

        txt_login_getpassword.setTextColor(getResources().getColor(R.color.color_hint_three));
        txt_login_register.setTextColor(getResources().getColor(R.color.color_hint_three));

        // Under ziBo the bottom-left text becomes a help entry, and onClick opens a help page for
        // it instead of registration.
        if (Flavor.ziBo.match()) {
            //设置左下方的链接
            txt_login_register.setText("使用帮助");

            //右上角显示立即注册
            tv_toolbar_right.setVisibility(View.VISIBLE);
            tv_toolbar_right.setText("立即注册");

            //给右上角绑定功能
            tv_toolbar_right.setOnClickListener(this);
        }

        loginEt.setHint("请输入账号");

        //修改title,finish本页面
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("山东政务服务网登录");
        // The toolbar back icon closes only this screen and does not clear any login state.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // LoginNameBean.get can throw AppException; then loginNameBean stays null, onClick skips
        // recording the name, and the null access in refreshLoginNameAdapter is caught by its own
        // catch block.
        try {
            loginNameBean = LoginNameBean.get();
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the remembered login names; each login click registers the typed account and saves the
     * bean.
     */
    private LoginNameBean loginNameBean;

    /**
     * Requests the function list for cityId, rebuilds the shared common and segmented function
     * lists from the permitted entries, sorts the segments, caches the raw response and opens
     * MainActivity. It is reached only from getCustomerState when the application reports no
     * logged-in session.
     */
    private void loadFunctionList(final String cityId) {
        // These values were just written by getCustomerState, so this request depends on that
        // response having been stored first.
        String customerstate = CityStore.getInstance(this).getCustomerState();
        String customerid = CityStore.getInstance(this).getCustomerId();
        String usertype = CityStore.getInstance(this).getUserType();

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("cityid", cityId);
        requestMap.put("customerstate", customerstate);
        requestMap.put("customerid", customerid);

        // Only the aLaEr flavor sends the user type; other flavors send three keys.
        if (Flavor.aLaEr.match()) {
            requestMap.put("usertype", usertype);
        }

        HomeDataService.create(this).getFunctionList(requestMap, new ResponseCallback() {
            @Override
            public void onResponse(Response result, String response) {
                try {
                    Logger.debug(TAG, "getFunctionList-response:" + response);
                    DataObject resultDataObject = DataObject.parseJSON(response);
                    DataStore allfunctionListStore = resultDataObject.getDataStore("allfunlist");
                    DataStore commonfunctionListStore = resultDataObject.getDataStore("commonfunlist");


                    // list refers to the shared static list, so clearing it empties what other
                    // screens read, and the list is rebuilt from scratch so no entries from an
                    // earlier response remain.
                    List<Commonfunction> list = ConstantRuningFunction.commonfunctionList;
                    list.clear();

                    //清除已缓存的weex地址
                    WeexUrlCache.clear();

                    // When the response has no commonfunlist, the common list and the weex cache
                    // stay empty.
                    if (commonfunctionListStore != null) {
                        for (int i = 0; i < commonfunctionListStore.size(); i++) {
                            DataObject dataobject = commonfunctionListStore.get(i);
                            String fnid = dataobject.getString("fnid");
                            int sxh = dataobject.getInt("sxh");
                            String fnname = dataobject.getString("fnname");
                            String isweex = dataobject.getString("isweex");
                            String imageurl = dataobject.getString("imageurl");
                            String weexurl = dataobject.getString("weexurl");
                            // Only the exact lowercase string "true" caches the weex address; any
                            // other value, including null, leaves it out of WeexUrlCache.
                            if ("true".equals(isweex)) {
                                //缓存weex地址
                                WeexUrlCache.put(fnid, dataobject.getString("weexurl"));
                            }
                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnid);
                            commonfunction.setName(fnname);
                            commonfunction.setSxh(sxh + "");
                            commonfunction.setImageurl(imageurl);
                            commonfunction.setWeexurl(weexurl);
                            commonfunction.setIsweex(isweex);

                            //只保留允许访问的功能
                            boolean flag = false;
                            // The allowed ids are read again for each function. For example, with
                            // allowed ids a and b, fnid b sets flag and fnid c does not; a null
                            // fnid or a null array never sets it.
                            String[] strings = NetworkUtils.getAllowedFunctionIds(DyDSFLoginActivity.this);
                            if (strings != null) {
                                for (int j = 0; j < strings.length; j++) {
                                    if (fnid != null && fnid.equals(strings[j])) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            // The jiNan flavor skips the permission check and keeps every function
                            // from the response.
                            if (flag || Flavor.jiNan.match()) {
                                ConstantRuningFunction.commonfunctionList.add(commonfunction);
                            }
                        }
                    }


                    List<AllFunction> alllist = ConstantRuningFunction.allfunctionList;
                    alllist.clear();
                    if (allfunctionListStore != null) {
                        for (int i = 0; i < allfunctionListStore.size(); i++) {
                            DataObject dataobject = allfunctionListStore.get(i);
                            String segid = dataobject.getString("segid");
                            int sxh = dataobject.getInt("sxh");
                            DataStore segmentStore = dataobject.getDataStore("segment");
                            String segname = dataobject.getString("segname");
                            String sm = dataobject.getString("sm");

                            AllFunction allFunction = new AllFunction();
                            allFunction.setSegid(segid);
                            allFunction.setSxh(sxh + "");
                            allFunction.setSegname(segname);
                            allFunction.setSm(sm);
                            // Each segment gets a new list holding only its permitted functions,
                            // so a segment can be kept below even when this list ends up empty.
                            List<Commonfunction> segmentFunctions = new LinkedList<>();


                            for (int j = 0; j < segmentStore.size(); j++) {
                                DataObject functionObject = segmentStore.get(j);
                                String fnid = functionObject.getString("fnid");
                                int sxh1 = functionObject.getInt("sxh");
                                String fnname = functionObject.getString("fnname");
                                String isweex = functionObject.getString("isweex");
                                String imageurl = functionObject.getString("imageurl");
                                String weexurl = functionObject.getString("weexurl");
                                if ("true".equals(isweex)) {
                                    //缓存weex地址
                                    WeexUrlCache.put(fnid, functionObject.getString("weexurl"));
                                }
                                Commonfunction commonfunction = new Commonfunction();
                                commonfunction.setId(fnid);
                                commonfunction.setName(fnname);
                                commonfunction.setSxh(sxh1 + "");
                                commonfunction.setImageurl(imageurl);
                                commonfunction.setWeexurl(weexurl);
                                commonfunction.setIsweex(isweex);

                                boolean flag = false;
                                String[] strings = NetworkUtils.getAllowedFunctionIds(DyDSFLoginActivity.this);
                                if (strings != null) {
                                    for (int k = 0; k < strings.length; k++) {
                                        if (fnid != null && fnid.equals(strings[k])) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                                // Same permission rule as for the common list: a matching allowed
                                // id, or the jiNan flavor.
                                if (flag || Flavor.jiNan.match()) {
                                    segmentFunctions.add(commonfunction);
                                }
                            }
                            allFunction.setSegment(segmentFunctions);

                            //移除不能访问的根据segid
                            String[] segids = NetworkUtils.getAllowedSegmentIds(DyDSFLoginActivity.this);
                            // Under jiNan every segment is kept; otherwise a segment is added once
                            // for each entry in segids equal to its segid, and a null segids array
                            // drops every segment.
                            if (Flavor.jiNan.match()) {
                                ConstantRuningFunction.allfunctionList.add(allFunction);
                            } else if (segids != null) {
                                for (int k = 0; k < segids.length; k++) {
                                    if (segid != null && segid.equals(segids[k])) {
                                        ConstantRuningFunction.allfunctionList.add(allFunction);
                                    }
                                }
                            }
                        }
                    }

                    //根据sxh 排序alllist
                    class AllFunctionSxhComparator implements Comparator<AllFunction> {

                        @Override
                        public int compare(AllFunction o1, AllFunction o2) {
                            String sxh1 = o1.getSxh();
                            String sxh2 = o2.getSxh();

                            int int1 = -1, int2 = -1;
                            try {
                                int1 = Integer.parseInt(sxh1);
                                int2 = Integer.parseInt(sxh2);
                            } catch (Exception e) {
                                // 无法转换为整数时按字符串比较
                                e.printStackTrace();
                            }
                            // If parsing throws on the first value, both ints stay -1, so the
                            // string comparison decides, where "10" sorts before "3".
                            if (int1 == -1 || int2 == -1) {
                                return o1.getSxh().compareTo(o2.getSxh());
                            }
                            return int1 - int2;
                        }
                    }
                    // Sorts the shared segment list in place, so every reader sees the segments in
                    // sxh order.
                    Collections.sort(ConstantRuningFunction.allfunctionList, new AllFunctionSxhComparator());
                    //缓存到本地
                    FunctionCache.getInstance(DyDSFLoginActivity.this).clear();//先清除，再缓存
                    // The raw response string is saved, not the filtered lists built above, so
                    // readers of this cache get every function from the response.
                    FunctionCache.getInstance(DyDSFLoginActivity.this).save(response);

                    // For jiNan and binZhou the unfiltered stores are also converted to plain
                    // lists through Gson and passed to FunctionRepository.
                    if (Flavor.jiNan.match() || Flavor.binZhou.match()) {
                        FunctionRepository functionRepository = new FunctionRepository();
                        Gson gson = JsonUtils.newGsonExcludeTransient();
                        functionRepository.saveCommonFunctions(gson.fromJson(commonfunctionListStore.toJSON(), List.class));
                        functionRepository.saveAllFunctions(gson.fromJson(allfunctionListStore.toJSON(), List.class));
                    }

                    Logger.debug(TAG, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);

                    // The ecard extra is set only on this path; goToMain sends type alone.
                    Intent intent = new Intent(DyDSFLoginActivity.this, MainActivity.class);
                    intent.putExtra("type", "login");
                    intent.putExtra("ecard", true);
                    startActivity(intent);

                } catch (Exception e) {
                    // Any parse failure shows a toast and skips navigation, but the lines after
                    // this block still run.
                    e.printStackTrace();
                    ToastUtils.get(DyDSFLoginActivity.this).show("解析异常，请退出app");
                }

                // Sits outside the try block, so the push alias is bound whether parsing succeeded
                // or failed.
                bindPushAlias();
            }

            @Override
            public void onFailure(Response result) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Dispatches the four clickable views; only the login button starts the account request chain,
     * and the others open web pages.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login_getpassword:
                openFunctionUrl("zhmmdh", "找回密码");
                break;
            case R.id.txt_login_register:
                // Under ziBo this text reads as help, so it opens a fixed help page; in other
                // flavors it opens registration through openFunctionUrl.
                if (Flavor.ziBo.match()) {
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    webIntent.putExtra("url", "https://help.example/AppHelp/3703/Functions/LoginRegisterExplain.html");
                    webIntent.putExtra("title", "使用帮助");
                    webIntent.putExtra("needTitle", true);
                    startActivity(webIntent);
                } else {
                    openFunctionUrl("zcdh", "注册");
                }
                break;

            // This toolbar entry only has a listener under ziBo, where it replaces the bottom-left
            // register link.
            case R.id.tv_toolbar_right:
                openFunctionUrl("zcdh", "注册");
                break;

            case R.id.btn_login_login:
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected with a toast.
                String loginPerson = loginEt.getText().toString().trim();
                String password = etLoginPassword.getText().toString().trim();

                //对登录账号的空值判断
                if (loginPerson.isEmpty()) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //向账号记录里面加入登录的账号，然后刷新账号的adapter
                if (loginNameBean != null) {
                    // The name is registered and saved before the server answers, so it is
                    // remembered even if the logon fails.
                    loginNameBean.registerUsed(new LoginNameItem(loginPerson));
                    try {
                        loginNameBean.save();
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                }
                // Refreshes the suggestions right away, so the name just typed is offered on the
                // next attempt.
                refreshLoginNameAdapter();

                // Only the success callback continues the chain; its parsed name goes to
                // fetchUserInfo as the customer-state xm value.
                AccountApi.getInstance(this).logonWithDsfdlbz(loginPerson, password, "1", new ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onResponse(Response response, String resultString) {
                        Logger.debug(TAG, "checkpassword:onSuccess:" + resultString);
                        try {
                            DataObject dataObject = DataObject.parseJSON(resultString);
                            String customerid = dataObject.getString("customerid");
                            String sfzhm = dataObject.getString("sfzhm");
                            String xm = dataObject.getString("xm");

                            // Only zaoZhuang keeps sjhmbz, and it goes into the UserManager
                            // singleton rather than a new instance.
                            if (Flavor.zaoZhuang.match()) {
                                //如果是枣庄，把sjhmbz保存下来
                                String sjhmbz = dataObject.getString("sjhmbz");
                                UserManager.getInstance().setSjhmbz(sjhmbz);
                            }

                            // ziBo posts a StickyEvent so that listeners can refresh their
                            // notification count after login.
                            if (Flavor.ziBo.match()) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new StickyEvent("通知数量刷新"));
                            }
                            // The city id comes from the stored city selection, not from the logon
                            // response, and is carried through fetchUserInfo to getCustomerState
                            // and loadFunctionList.
                            String cityId = CityStore.getInstance(DyDSFLoginActivity.this).getCityId();

                            fetchUserInfo(xm, cityId);
                        } catch (Exception e) {
                            // A parse failure stops the chain here; no message is shown and no
                            // later step runs.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


                break;
        }
    }

    /**
     * Fetches the profile of the account that just logged on, saves it through UserManager, and on
     * errorCode "0" continues to getCustomerState; name and cityId are passed through unchanged.
     */
    private void fetchUserInfo(String name, String cityId) {
        AccountApi.getInstance(this).getUserInfo(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onResponse(Response response, String resultString) {
                Gson gson = new Gson();
                GsonUtils gsonUtil = gson.fromJson(resultString, GsonUtils.class);
                // If the body parses to null, nothing below runs, bindPushAlias included.
                if (gsonUtil != null) {
                    String errorText = gsonUtil.errorText;
                    String errorCode = gsonUtil.errorCode;
                    UserManager userManager = new UserManager(DialogUtils.getAppContext());
                    // The top-level name is saved even when errorCode is not "0".
                    userManager.setName(gsonUtil.getName());

                    if ("0".equals(gsonUtil.errorCode)) {
                        userManager.setCellphone(gsonUtil.getCellphone());
                        userManager.setIdcard(gsonUtil.getIdcard());
                        // The data field holds a nested JSON string, which is parsed a second time
                        // into the same GsonUtils type.
                        GsonUtils gsonData = gson.fromJson(gsonUtil.data, GsonUtils.class);
                        String username = gsonData.username;
                        String cellphone = gsonData.cellphone;
                        String userNameFull = gsonData.name;
                        String userid = gsonData.userid;
                        String idcard = gsonData.idcard;

                        dzsbkbzNotice = gsonData.dzsbkbz;
                        dzsbktsxxNotice = gsonData.dzsbktsxx;

                        String bindWX = null, bindQQ = null;
                        //微信登录
                        if (gsonData.wxid != null && !gsonData.wxid.equals("") && !gsonData.wxid.equals("null")) {
                            bindWX = gsonData.wxid;
                        }
                        //QQ登录
                        if (gsonData.qqid != null && !gsonData.qqid.equals("") && !gsonData.qqid.equals("null")) {
                            bindQQ = gsonData.qqid;
                        }

                        //保存用户数据
                        UserManager userManager2 = new UserManager(DialogUtils.getAppContext());
                        userManager2.setUsername(username);
                        userManager2.setCellphone(cellphone);
                        userManager2.setName(userNameFull);
                        userManager2.setUserid(userid);
                        userManager2.setIdcard(idcard);
                        userManager2.setDzsbkbz(dzsbkbzNotice);
                        userManager2.setLogin(true);

                        // liaoCheng posts the string firstLogin on the EventBus after the user is
                        // stored as logged in.
                        if (Flavor.liaoCheng.match()) {
                            org.greenrobot.eventbus.EventBus.getDefault().post("firstLogin");
                        }
                        if (bindQQ != null) {
                            userManager2.setBindQQ(true);
                        } else {
                            userManager2.setBindQQ(false);
                        }

                        userManager2.setLogin(true);
                        if (bindWX != null) {
                            userManager2.setBindWX(true);
                        } else {
                            userManager2.setBindWX(false);
                        }

                        // flowcode is passed as "", so the switch in getCustomerState matches no
                        // case and the stored city id is not rewritten.
                        getCustomerState(cityId, name, "");
                    } else {
                        // On a non-zero errorCode the server's errorText is shown and the chain
                        // stops, but the alias is still bound below.
                        Toast.makeText(DyDSFLoginActivity.this, "" + errorText, Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both branches, using whatever userid UserManager holds at this
                    // point.
                    bindPushAlias();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Registers the stored user id as this device's JPush alias; the callback only logs the result
     * code, alias and tags.
     */
    private void bindPushAlias() {
        String userid = new UserManager(this).getUserid();
        JPushInterface.setAlias(this, userid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Logger.debug(BaseActivity.TAG, "setAliasAndTags:" + i + "|" + s + "|" + set);
            }
        });
    }

    //打开指定功能码对应的URL，并使用指定的标题显示内容
    private void openFunctionUrl(final String functionCode, final String title) {
        // Asks the server for the URL of functionCode and opens it in WebViewActivity under the
        // given title. onClick passes "zhmmdh" for password recovery and "zcdh" for registration.
        // A blank URL opens nothing, and errors are shown as a message.
        BusinessRequests.queryFuncUrl(this, true, functionCode, new SimpleDealListener() {
            @Override
            public void onError(String s) {
                ToastUtils.showMessage(DyDSFLoginActivity.this, s);
            }

            @Override
            public void onSuccess(String data) {
                FunctionUrl url = JsonUtils.fromJson(data, FunctionUrl.class);
                String u = url.getUrl();
                if (!TextUtils.isEmpty(u)) {
                    Intent intent = new Intent(DyDSFLoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", u);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reached only from the refusal dialog in getCustomerState; it undoes the local login state
     * before closing this screen.
     */
    private void clearAliasAndExit() {
        //清除正在登陆的状态
        new UserManager(this).setLogin(false);
        //清除所有缓存flag
        clearLoginFlags();
        // 清除推送账号
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // The alias reset runs asynchronously, so finish below can run before it
                // completes; only a zero result code is logged.
                if (responseCode == 0) {
                    Logger.debug(BaseActivity.TAG, "清除推送账号成功");
                }
            }
        });
        finish();
    }

    /**
     * Replaces the adapter only when names are cached, so an empty list keeps the previous
     * suggestions; any failure, including a null loginNameBean, is caught and printed.
     */
    private void refreshLoginNameAdapter() {
        try {
            List<LoginNameItem> loginNameItems = loginNameBean.getCachedLoginNames();
            if (!loginNameItems.isEmpty()) {
                // Uses item_chooser rows with text1 as the text view, so each LoginNameItem is
                // shown through its toString.
                loginAdapter = new ArrayAdapter<LoginNameItem>(loginEt.getContext(),
                        R.layout.item_chooser,
                        android.R.id.text1,
                        loginNameItems);
                loginEt.setAdapter(loginAdapter);
                loginEt.setThreshold(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MainActivity with type "login"; requestFinalLogin calls it after functions have been
     * reloaded.
     */
    private void goToMain() {
        Intent login = new Intent(this, MainActivity.class);
        login.putExtra("type", "login");
        startActivity(login);
    }


    //清除登录相关的标志位
    private void clearLoginFlags() {
        // Removes the stored login state and login info, so a later start does not see this
        // session as logged in.
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.remove(ShareHelper.KEY_LOGIN_STATE);
        shareHelper.remove(ShareHelper.KEY_LOGIN_INFO);
    }

    /**
     * Asks the server for the customer state of name in cityid, stores the state, id, hint text
     * and card-photo fields, then either refuses logon with a dialog or continues to
     * requestFinalLogin or loadFunctionList.
     */
    private void getCustomerState(String cityid, String name, String flowcode) {

        Map<String, String> map = new HashMap<>();

        UserManager mUserManager = new UserManager(this);
        String longtoken = mUserManager.getLongtoken();
        Logger.debug(BaseActivity.TAG, "getCustomerState");
        // The long token read from UserManager is sent with the name and city id to identify the
        // account.
        map.put("longtoken", longtoken);
        map.put("xm", name);
        map.put("cityid", cityid);

        HomeDataService.create(this).getCustomerState(map, new ResponseCallback() {
            @Override
            public void onResponse(Response result, String response) {
                try {
                    DataObject resultDataObject = DataObject.parseJSON(response);
                    int errorcode = resultDataObject.getInt("errorcode");
                    if (resultDataObject != null) {
                        // A response without a data string ends the chain here, with no navigation
                        // and no message.
                        if (resultDataObject.getString("data") == null) {
                            return;
                        }
                        DataObject dataObject = DataObject.parseJSON(resultDataObject.getString("data"));
                        String customerstate = dataObject.getString("customerstate");
                        String customerid = dataObject.getString("customerid");
                        // tsxx defaults to empty; it is stored in CityStore and also used as the
                        // dialog text when logon is refused.
                        String tsxx = dataObject.getString("tsxx", "");//提示信息

                        Logger.debug(BaseActivity.TAG, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerstate);

                        // Stored through the application context so that the values outlive this
                        // activity; loadFunctionList reads the state and id back from CityStore.
                        CityStore.getInstance(DialogUtils.getAppContext()).setCustomerState(customerstate);
                        CityStore.getInstance(DialogUtils.getAppContext()).setCustomerId(customerid);
                        CityStore.getInstance(DialogUtils.getAppContext()).setTsxx(tsxx);

                        // existcardphoto defaults to "0" and its hint text to empty when the
                        // response lacks them.
                        String existphoto = dataObject.getString("existcardphoto", "0");
                        String existcardphotoTsxx = dataObject.getString("existcardphoto_tsxx", "");
                        UserManager userManager = new UserManager(DialogUtils.getAppContext());
                        userManager.setPhotoTsxx(existcardphotoTsxx);
                        userManager.setPhotoState(existphoto);

                        // Only "zcend5" and "dsfdlend10" store cityid as the current city; any
                        // other code, including the "" passed from fetchUserInfo, leaves it
                        // unchanged.
                        switch (flowcode) {
                            case "zcend5":
                            case "dsfdlend10":
                                CityStore.getInstance(DialogUtils.getAppContext()).setCityId(cityid);
                                break;
                        }

                        // A notallowlogon state shows the server hint, and dismissing it logs out
                        // locally and closes the screen through clearAliasAndExit.
                        if ("notallowlogon".equals(customerstate)) {
                            DialogUtils.showMessageDialog(context, null, tsxx, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    clearAliasAndExit();
                                }
                            });
                        } else {
                            // The application-level login state picks the next step: an existing
                            // session reloads functions through requestFinalLogin, and otherwise
                            // loadFunctionList builds the lists for this city.
                            boolean beLogined = BaseApplication.getInstance().isLoggedIn();
                            if (beLogined) {
                                requestFinalLogin();
                            } else {
                                loadFunctionList(cityid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the same toast as loadFunctionList and stops the
                    // chain.
                    ToastUtils.get(DyDSFLoginActivity.this).show("解析异常，请退出app");
                }
            }

            @Override
            public void onFailure(Response result) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reloads functions through FunctionRequester for a session the application already reports as
     * logged in; on success it binds the push alias and opens MainActivity, a failure shows the
     * message, and a cancel closes this screen.
     */
    private void requestFinalLogin() {
        FunctionRequester requester = new FunctionRequester(this);
        requester.loadFunctions(true, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                bindPushAlias();
                goToMain();
            }

            @Override
            public void onFailure(Object errorMsg) {
                ToastUtils.showMessage(DyDSFLoginActivity.this, "" + errorMsg);
            }

            @Override
            public void onCancel(Object cancelMsg) {
                finish();
            }
        });
    }
}
