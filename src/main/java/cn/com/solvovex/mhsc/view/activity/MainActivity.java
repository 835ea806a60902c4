/*
 * Runs the app's main screen: a pager of tab fragments that cannot be swiped, driven by AppConfig,
 * plus a toolbar message icon and dialogs and floating buttons chosen by build flavor. onCreate
 * binds views, builds the shared fragments list and tab controller, then calls initData. initData
 * handles any JPush notification in the current intent, sets JPush tags and alias, and listens for
 * in-app push broadcasts. onNewIntent repeats initData and reacts to login and logout. Activity
 * results, EventBus location events and web results go to every BacchusMedFragment in the list.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.bacchus.ResponeEvent;
import cn.com.solvovex.bacchus.modules.models.LocationModel;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.main.config.TabItem;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_jinan.archiversquery.ArchiverQueryInfoActivity;
import cn.com.solvovex.mhsc.models.appupdate.AppUpdateChecker;
import cn.com.solvovex.mhsc.models.ecardflow.connection.EcardConnectionManager;
import cn.com.solvovex.mhsc.models.message.activity.MessageActivity;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyMeFragmentPhoneNumActivity;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyPasswordActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageActivity;
import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.models.notifydialog.NoticeDisplayManager;
import cn.com.solvovex.mhsc.models.push.activity.PushMessageActivity;
import cn.com.solvovex.mhsc.models.trust.activity.TrustActivity;
import cn.com.solvovex.mhsc.models_binzhou.ecard_notice.EcardNoticeDialog;
import cn.com.solvovex.mhsc.models_binzhou.ecard_notice.WhEcardNoticeDialog;
import cn.com.solvovex.mhsc.models_weihai.StopServiceNoticeFragment;
import cn.com.solvovex.mhsc.models_weihai.video.VideoEntranceActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.personinfo.PersonalInfoLauncher;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.question_answer.QAListActivity;
import cn.com.solvovex.mhsc.platform.trustee.menu.TrusteeMenu;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.FragmentLifecycleHelper;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.badgers.shortcutbadger.ShortcutBadgeHelper;
import cn.com.solvovex.mhsc.utils.init.ComponentInitializer;
import cn.com.solvovex.mhsc.view.adapter.MainPagerAdapter;
import cn.com.solvovex.mhsc.view.customview.DragFloatingActionButton;
import cn.com.solvovex.mhsc.view.customview.NoScrollViewPager;
import cn.com.solvovex.mhsc.view.customview.NumberMarkerRadioButton;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.view.fragment.main.BacchusMedFragment;
import cn.com.solvovex.mhsc.view.fragment.main.HomeFragment;
import cn.com.solvovex.mhsc.view.fragment.main.ModuleHomeFragment;
import cn.com.solvovex.mhsc.view.fragment.main.NewsFragmentJN;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements
        View.OnClickListener, NewsFragmentJN.Callback {

    /**
     * Swiping is switched off in onCreate, so pages change only through tab selection.
     * onBackPressed and getContentHeight use getCurrentItem as an index into fragments, which
     * assumes pager order and list order agree.
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager contentPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Static, and reassigned both in onCreate and in every initData call, so it holds the support
     * manager of the most recently initialised MainActivity.
     */
    public static FragmentManager fragmentManager;

    @BindView(R.id.llayout_city)
    LinearLayout cityLlayout;
    @BindView(R.id.txt_city)
    TextView cityTxt;
    @BindView(R.id.label_toolbar_center)
    TextView headerTitleTxt;
    /**
     * Public and looked up with findViewById in onCreate rather than bound; clicks on it go to
     * onClick under R.id.iv_toolbar_news.
     */
    public ImageView newsIcon;
    @BindView(R.id.iv_back)
    ImageView backIv;
    /**
     * Millisecond timestamp of the back press that last showed the exit toast; 0 means no such
     * press yet, and handleBack compares the current time against it.
     */
    private long lastBackPressTime;
    @BindView(R.id.fab)
    DragFloatingActionButton fab;
    @BindView(R.id.fab_video)
    DragFloatingActionButton fabVideo;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private static final String logTag = "Debug_" + MainActivity.class.getSimpleName();

    @BindView(R.id.rg_tabs)
    RadioGroup navigationTabsRg;

    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobal;

    /**
     * Tab bar and pager heights, each measured once by hideTabs on its first call and then reused
     * by getContentHeight to scale the web content height.
     */
    private int tabsHeight;
    private int pagerHeight;

    /**
     * The same list instance is given to MainPagerAdapter and to AppConfig.initTabs. Badge lookup,
     * web callbacks and tab hiding all walk this list.
     */
    List<BaseFragment> fragments;
    /**
     * Set in onCreate only after AppConfig has built the tabs; handlePushIntent, onStop and
     * onDestroy call through it without a null check.
     */
    private AppConfig tabController;
    private FragmentLifecycleHelper helper;

    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.llayout_unmatch)
    LinearLayout llayoutUnmatch;

    /**
     * Only messages with what equal to 110 do anything: they open MessageActivity titled "消息".
     * Every other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                intent.putExtra("title", "消息");
                startActivity(intent);
            }
        }
    };
    /**
     * Registered on LocalBroadcastManager in initData, so only broadcasts sent inside this app
     * reach it; each intent goes through the same handlePushIntent path as the launching intent.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlePushIntent(intent);
        }
    };
    /**
     * Package name read in onCreate and again in onNewIntent; the login branch of onNewIntent uses
     * it to decide whether TrustActivity is shown.
     */
    String packageName = null;

    // 首页新闻页
    private NewsFragmentJN newsFragment;

    /**
     * Called on the jinan package when pager item 1 is current, from both back() and the news
     * icon; while it is null those actions do nothing.
     */
    private BackActionListener backActionListener;

    /**
     * Public flag that lets the zaoZhuang personal-info check in onResume run once per activity
     * instance; onResume clears it on that first pass.
     */
    public boolean firstResume = true;

    /**
     * Both branches set the city tag; a logged-in user also gets an alias equal to the user id.
     * init and resumePush run first so the tag and alias calls reach a started push service.
     */
    private void initJPush() {
        JPushInterface.init(getApplicationContext());
        Logger.d(logTag, "init");
        JPushInterface.resumePush(getApplicationContext());
        Logger.d(logTag, "resume");
        String cityName = CityStore.getInstance(this).getCity();
        UserManager userManager = new UserManager(this);
        boolean isLogin = userManager.isLogin();
        String userid = userManager.getUserid();
        if (isLogin) {
            setJPushTags(cityName);
            setJPushAlias(userid);
        } else {
            setJPushTags(cityName);
        }
    }

    /**
     * A null alias is sent as the empty string rather than skipped. Either way the callback only
     * logs the result code, the alias and the tag set.
     */
    private void setJPushAlias(String alias) {
        if (alias != null) {
            JPushInterface.setAlias(this, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Logger.d(logTag, "setAlias:" + i + "|" + s + "|" + set);
                }
            });
        } else {
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Logger.d(logTag, "setAlias:" + i + "|" + s + "|" + set);
                }
            });
        }
    }

    /**
     * A null city sends an empty tag set. In that branch the callback logs only when the result
     * code is 0, while the non-null branch logs every result.
     */
    private void setJPushTags(String cityName) {
        if (cityName != null) {
            Set<String> subTags = new HashSet<>();
            subTags.add(cityName);
            JPushInterface.setTags(this, subTags, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Logger.d(logTag, "setTags:" + i + "|" + s + "|" + set);
                }
            });
        } else {
            JPushInterface.setTags(this, new HashSet<String>(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        Logger.d(logTag, "setTags:" + i + "|" + s + "|" + set);
                    }
                }
            });
        }
    }

    /**
     * Called for each attached fragment after a city change (request code 1110). HomeFragment
     * reloads its function list and SiFragment refreshes its data. On the jinan package, or when
     * the package name is empty, nothing is refreshed.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        String packageName = NetworkUtils.getAppPackageName(this);
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        switch (packageName) {
            case "cn.com.solvovex.mhsc_jinan":
                return;
            default:
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.loadFunctionList();
                } else if (fragment instanceof SiFragment) {
                    SiFragment sifragment = (SiFragment) fragment;
                    sifragment.refreshData();
                }
        }
    }

    /**
     * Shared by onCreate and onNewIntent, so everything here may run more than once per instance.
     * The first call comes after tabController is assigned, which handlePushIntent needs for
     * medical pushes.
     */
    private void initData() {
        // 初始化view
        initView();
        // getIntent returns the newest intent because onNewIntent calls setIntent before initData;
        // without that a re-delivered push would handle the old extras.
        handlePushIntent(getIntent());
        initJPush();

        fragmentManager = getSupportFragmentManager();
        // pushReceiver forwards every "ACTION_NEW_PUSH" broadcast sent inside the app to
        // handlePushIntent; it is unregistered in onDestroy. initData runs again on every
        // onNewIntent, so an earlier registration is dropped first and each push is handled once.
        IntentFilter filter = new IntentFilter("ACTION_NEW_PUSH");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
    }

    /**
     * onSaveInstanceState always writes "save" as true, so any restored bundle reruns both steps.
     * They refill the static ConstantRuningFunction lists and the BaseApplication network settings
     * before the layout is inflated.
     */
    private void dealSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean save = savedInstanceState.getBoolean("save");
            if (save) {
                initFunctionList();
                initHttps();

            }
        }
    }

    /**
     * Parses the cached function-list JSON into two static lists. Any exception during parsing,
     * including a null or malformed cache, shows a toast and finishes the activity.
     */
    private void initFunctionList() {
        String response = FunctionCache.getInstance(MainActivity.this).getFunctionList();

        try {
            LogUtils.d(logTag, "getFunctionList-response:" + response);

            final DataObject bodyObj = DataObject.parseJSON(response);
            // Key names and variable names cross over: "allfunlist" feeds allfunctionList below,
            // and "commonfunlist" feeds commonfunctionList.
            ArrayList commonFunctionList = bodyObj.getDataStore("allfunlist");
            ArrayList homeFunctionList = bodyObj.getDataStore("commonfunlist");

            {
                // Cleared before refilling so a repeated restore does not append duplicates; if
                // the key is absent the list simply stays empty.
                ConstantRuningFunction.commonfunctionList.clear();

                if (null != homeFunctionList) {
                    int len = 0;

                    len = homeFunctionList.size();

                    for (int i = 0; i < len; i++) {
                        DataObject dobj = (DataObject) homeFunctionList.get(i);

                        String fnid = dobj.getString("fnid");
                        int sxh = dobj.getInt("sxh");
                        String fnname = dobj.getString("fnname");

                        Commonfunction commonfunction = new Commonfunction();
                        commonfunction.setId(fnid);
                        commonfunction.setName(fnname);
                        commonfunction.setSxh("" + sxh);
                        ConstantRuningFunction.commonfunctionList.add(commonfunction);
                    }
                }
            }

            {
                // Each entry is a segment with its own "segment" array of functions. The segments
                // are sorted by sxh after the loop; the functions inside each segment keep the
                // server's order.
                ConstantRuningFunction.allfunctionList.clear();

                if (null != commonFunctionList) {
                    int len = 0;

                    len = commonFunctionList.size();

                    for (int i = 0; i < len; i++) {
                        DataObject dobj = (DataObject) commonFunctionList.get(i);

                        String segid = dobj.getString("segid");
                        int sxh = dobj.getInt("sxh");
                        ArrayList segmentList = dobj.getDataStore("segment");
                        String segname = dobj.getString("segname");

                        AllFunction allfunction = new AllFunction();
                        allfunction.setSegid(segid);
                        allfunction.setSxh("" + sxh);
                        allfunction.setSegname(segname);

                        List<Commonfunction> segment = new LinkedList<Commonfunction>();

                        int segSize = segmentList.size();

                        for (int j = 0; j < segSize; j++) {
                            DataObject segChild = (DataObject) segmentList.get(j);

                            String fnid = segChild.getString("fnid");
                            int fnsxh = segChild.getInt("sxh");
                            String fnname = segChild.getString("fnname");

                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnid);
                            commonfunction.setName(fnname);
                            commonfunction.setSxh("" + fnsxh);

                            segment.add(commonfunction);
                        }

                        allfunction.setSegment(segment);

                        ConstantRuningFunction.allfunctionList.add(allfunction);

                    }

                    //首页页面元素的排序
                    Collections.sort(ConstantRuningFunction.allfunctionList, new Comparator<AllFunction>() { //升序
                        // Compares sxh numerically when both parse, so "2" sorts before "10" (2 -
                        // 10 = -8). If either value fails to parse or equals -1, it falls back to
                        // string order, where "10" would precede "2".
                        public int compare(AllFunction function1, AllFunction function2) {
                            String firstSxh = function1.getSxh();
                            String secondhSxh = function2.getSxh();
                            int first = -1;
                            int second = -1;
                            try {
                                first = Integer.parseInt(firstSxh);
                                second = Integer.parseInt(secondhSxh);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (first != -1 && second != -1) {
                                return first - second;//获取的是int类型
                            }
                            return function1.getSxh().compareTo(function2.getSxh());//字符串逐位比较
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance(this).show("系统异常，请退出APP");
            this.finish();
            return;
        }
    }

    /**
     * Sets Volley's certificate type and file location, initialises components, and, when the
     * launcher's "base_ip" preference holds a URL with a scheme, rebuilds every request URL from
     * it via initUrl.
     */
    private void initHttps() {
        final String PREF_BASE_IP = "base_ip";
        SharedPreferences prefs = getSharedPreferences("LauncherFile", Context.MODE_MULTI_PROCESS);
        String mhscIp = prefs.getString(PREF_BASE_IP, null);
        // External storage is only the fallback; when getFilesDir resolves, the certificate path
        // becomes the app's private files directory plus "/mhsc.cer".
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/files/";
        Volley.certRawResType = "WLAN";
        File file = this.getFilesDir();
        if (file != null && file.getAbsolutePath() != null) {
            path = file.getAbsolutePath();
        }
        Volley.path = path + "/mhsc.cer";
        ComponentInitializer.init(this);
        ComponentInitializer.configure(this);
        Logger.d(logTag, "BaseApplication.mhscIp:" + mhscIp);
        Logger.d(logTag, "BaseApplication.REQUEST_URL:" + BaseApplication.baseUrl);
        if (mhscIp != null && (mhscIp.contains("http://") || mhscIp.contains("https://"))) {
            initUrl(mhscIp);
        }
        Logger.d(logTag, "BaseApplication.REQUEST_URL:" + BaseApplication.baseUrl);
    }

    /**
     * Runs on every initData call, so the unmatch banner and the location-permission dialog can
     * appear again on each onNewIntent until the state changes.
     */
    private void initView() {
        String cityStatus = CityStore.getInstance(this).getMatchState();
        String cityDesc = CityStore.getInstance(this).getDescription();
        // The banner shows only for the "unmatch" state; it is hidden again only by btn_ok in
        // onClick, not here.
        if (cityStatus != null && cityStatus.equals("unmatch")) {
            llayoutUnmatch.setVisibility(View.VISIBLE);
            tvDesc.setText(cityDesc);
        }
        btnOk.setOnClickListener(this);

        headerTitleTxt.setText(R.string.app);
        String city = CityStore.getInstance(this).getCity();
        // An empty or null city only triggers a toast; setup continues and the JPush tag calls
        // then send an empty set.
        if (city == null || city.equals("")) {
            ToastUtils.getInstance(this).show("请核对数据，城市信息为空");
        }
        // Shows an explanation dialog first and requests the permission only when the user taps
        // submit; a refusal produces a toast and nothing else.
        if (ContextCompat.checkSelfPermission(MainActivity.this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框申请权限
            View view = LayoutInflater.from(MainActivity.this.context).inflate(R.layout.view_dialog_common_only_submit_button, null, false);
            TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView mContent = (TextView) view.findViewById(R.id.tv_content);
            TextView mSubmit = (TextView) view.findViewById(R.id.tv_submit);

            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this.context).create();
            dialog.getWindow().setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.dialog_bg_common));
            mTitle.setText("温馨提示");
            mContent.setText("为保证您正常使用公共查询模块功能，需要向您申请位置权限");

            // The dialog is dismissed right after the request is issued; the grant result arrives
            // later through the RxPermissions subscription.
            mSubmit.setOnClickListener(v -> {
                new RxPermissions(MainActivity.this.context).request(Manifest.permission.ACCESS_FINE_LOCATION).
                        subscribe(granted -> {
                            if (!granted) {
                                ToastUtils.showToast(MainActivity.this.context, "请在设置中开启位置权限！");
                            }
                        });
                dialog.dismiss();
            });
            dialog.setView(view);
            dialog.show();
        }
    }

    /**
     * Called last in onCreate, after the layout and tabs exist.
     */
    private void applyTransparentStatusBar() {
        if (AppConfig.isTransparentStatusBar()) {
            setTransparentStatusBar();
        }
    }

    /**
     * Starts the update check through AppUpdateChecker; it runs once per onCreate and is not
     * repeated by onNewIntent.
     */
    private void loadStartupData() {
        new AppUpdateChecker(this).checkUpdate();
    }

    /**
     * Glide's disk-cache clear must not run on the main thread, so it is started on a separate
     * plain thread; onDestroy clears the memory cache itself.
     */
    private void clearDiskCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        }).start();
    }

    /**
     * Steps run in order, and the first that applies wins: the jinan page-1 listener, the news
     * fragment, a non-empty back stack, then the double-press exit.
     */
    private void handleBack() {
        String packageName = BaseApplication.getInstance().getPackageName();
        switch (packageName) {
            case "cn.com.solvovex.mhsc_jinan":
                if (contentPager.getCurrentItem() == 1) {
                    if (null != backClickListener) {
                        backClickListener.onBackClick(this);
                    }
                    return;
                }
                break;
            default:
        }
        if (newsFragment != null && newsFragment.handleBackPressed()) {
            return;
        }
        // With fragments on the back stack this method returns without popping or finishing.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return;
        }

        // A first press, or one more than 3000 ms after the last toast, records the time and shows
        // "再按一次退出" plus the app name instead of exiting.
        if (lastBackPressTime == 0 || (System.currentTimeMillis() - lastBackPressTime > 3000)) {
            lastBackPressTime = System.currentTimeMillis();

            String text = "再按一次退出" + getString(R.string.app);

            ToastUtils.getInstance(this).show(text);
            return;
        }

        // Only a second press within 2000 ms finishes. For example, presses at t = 0 and t = 1500
        // exit, but a second press at t = 2500 does neither, because the time is not reset.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        }
    }

    /**
     * Acts only on intents carrying a JPush notification id (missing id means -1). Any parse
     * failure, such as absent extras or no "messageid" key, returns silently.
     */
    private void handlePushIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, -1);
        if (notifactionId == -1)
            return;


        String pushBody = bundle.getString(JPushInterface.EXTRA_EXTRA);

        try {
            JSONObject bodyObject = new JSONObject(pushBody);
            String messageid = bodyObject.getString("messageid");

            //通知特殊参数格式
            if (messageid != null && messageid.contains("medi_")) {
                // Message ids containing "medi_" switch to the medical tab instead of opening a
                // message screen.
                tabController.selectMedicalTab(navigationTabsRg);
            } else {
                // AppConfig decides the route: open PushMessageActivity with the full push bundle,
                // or first fetch the message list over HTTP.
                if (AppConfig.isPushToDetail()) {
                    Logger.d("===", "111");
                    Intent pushIntent = new Intent(this, PushMessageActivity.class);
                    pushIntent.putExtras(bundle);
                    pushIntent.putExtra("title", "消息");
                    startActivity(pushIntent);
                } else {
                    requestMessageList(intent);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


    }

    /**
     * Makes the tab bar visible again and reloads every BacchusMedFragment in fragments, not only
     * the current page.
     */
    public void showBacchusMed() {
        showNavigationTabs();
        Iterator<BaseFragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (fragment instanceof BacchusMedFragment) {
                BacchusMedFragment medFragment = (BacchusMedFragment) fragment;
                medFragment.reload();
            }
        }
    }

    /**
     * Always starts ArchiverQueryInfoActivity with type "3", using the context field inherited
     * from BaseActivity.
     */
    public void openArchiverQuery(String name) {
        Intent intent = new Intent(context, ArchiverQueryInfoActivity.class);
        intent.putExtra("type", "3");
        context.startActivity(intent);
    }

    @Override
    public void onNewsFragmentSet(NewsFragmentJN fragment) {
        newsFragment = fragment;
    }

    /**
     * Finds the first BacchusMedFragment and uses its index in fragments as the child index in the
     * tab group. For example, list [Home, Med, Si] gives child 1. Returns false when no such
     * fragment exists.
     */
    public boolean setBacchusBadge(int number) {
        int i = 0;
        for (; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BacchusMedFragment) {
                break;
            }
        }
        if (i < fragments.size()) {
            NumberMarkerRadioButton button = (NumberMarkerRadioButton) navigationTabsRg.getChildAt(i);
            // A number of 0 or less hides the marker, though the number text is still set.
            button.setShowMarker(number > 0);
            button.setNumber("" + number);
            return true;
        }
        return false;
    }

    public void showNavigationTabs() {
        navigationTabsRg.setVisibility(View.VISIBLE);
    }

    /**
     * Compares against getClass().getName(), the fully qualified class name, and selects the first
     * matching tab; any exception is printed and ignored.
     */
    public void selectTabByFragmentName(String fragmentClassName) {
        try {
            List<TabItem> buttons = tabController.getTabItems();
            for (TabItem button : buttons) {
                String name = button.getFragment().getClass().getName();
                if (name.equals(fragmentClassName)) {
                    selectTab(button.getButton().getId());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by code that takes over the back action while the jinan package shows pager item
     * 1; set through setOnBackClickListener.
     */
    public interface BackClickListener {
        void onBackClick(BaseActivity activity);
    }

    private BackClickListener backClickListener;

    /**
     * Toolbar back handler. On the jinan package, page 1 goes to backActionListener; every other
     * case uses the shared handleBack.
     */
    @Override
    public void back(View view) {
        String packageName = BaseApplication.getInstance().getPackageName();
        switch (packageName) {
            case "cn.com.solvovex.mhsc_jinan":
                if (contentPager.getCurrentItem() == 1) {
                    if (backActionListener != null) {
                        backActionListener.onBackAction();
                    }
                } else {
                    handleBack();
                }
                break;
            default:
                handleBack();
        }
    }

    /**
     * Reached from onBackPressed whenever the current page is not a BacchusMedFragment.
     */
    @Override
    public void dealBackPress() {
        handleBack();
    }

    /**
     * Order matters: mhssUrl must be set before every URL built on it, and secureUrl before the
     * last three. With base B, login becomes B + "/mhss/common/login" and the message list becomes
     * B + "/mhss/secure/message/getMessageList". A base ending in "/" produces a double slash.
     */
    @Override
    public void initUrl(String baseUrl) {
        // 初始化大部分URL
        // 设置baseUrl
        BaseApplication.baseUrl = baseUrl;
        // 设置通用部分URL
        BaseApplication.mhssUrl = BaseApplication.baseUrl + "/mhss/";

        // 设置基于通用部分的URL
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.secureUrl = BaseApplication.mhssUrl + ("secure/");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.thirdPartyLoginUrl = BaseApplication.mhssUrl + ("common/thirdPartyLogin");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.loginUrl = BaseApplication.mhssUrl + ("common/login");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.checkAccountUrl = BaseApplication.mhssUrl + ("common/register/checkAccount");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.checkIdCardUrl = BaseApplication.mhssUrl + ("common/register/checkIDCard");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.sendSecurityCodeUrl = BaseApplication.mhssUrl + ("common/register/sendSecurityCode");
        Logger.d(logTag, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);
        BaseApplication.sendSmsUrl = BaseApplication.mhssUrl + ("common/sms/sendYZMSMS");
        BaseApplication.checkSmsUrl = BaseApplication.mhssUrl + ("common/sms/checkYZM");
        BaseApplication.checkYzmUrl = BaseApplication.mhssUrl + ("common/sms/checkYZM");
        BaseApplication.modifyUserInfoUrl = BaseApplication.mhssUrl + ("common/user/modifyUserInfo");
        BaseApplication.secureModifyUserInfoUrl = BaseApplication.mhssUrl + ("secure/user/modifyUserInfo");
        BaseApplication.checkMessageCodeUrl = BaseApplication.mhssUrl + ("common/register/checkMessageCode");
        BaseApplication.thirdPartyCheckIdCardUrl = BaseApplication.mhssUrl + ("common/thirdPartyCheckIDCard");
        BaseApplication.saveAccountUrl = BaseApplication.mhssUrl + ("common/register/saveAccount");
        BaseApplication.thirdPartyCheckIdCardAndNameUrl = BaseApplication.mhssUrl + ("common/thirdPartyCheckIDCardAndName");
        BaseApplication.retrieveMessageCodeUrl = BaseApplication.mhssUrl + ("common/retrieve/messageCode");
        BaseApplication.getUserInfoUrl = BaseApplication.mhssUrl + ("common/retrieve/getUserInfo");
        BaseApplication.changePasswordUrl = BaseApplication.mhssUrl + ("common/retrieve/changePassword");
        BaseApplication.thirdPartyCheckIdCardSecondUrl = BaseApplication.mhssUrl + ("common/thirdPartyCheckIDCard");
        BaseApplication.thirdPartySaveAccountUrl = BaseApplication.mhssUrl + ("common/register/thirdPartySaveAccount");
        BaseApplication.thirdPartyLoginChangeOpenidUrl = BaseApplication.mhssUrl + ("common/thirdPartyLoginChangeOpenid");
        BaseApplication.thirdPartyLoginChangeOpenidSecondUrl = BaseApplication.mhssUrl + ("common/thirdPartyLoginChangeOpenid");
        BaseApplication.checkVersionUrl = BaseApplication.mhssUrl + ("common/check/version");
        BaseApplication.weatherUrl = BaseApplication.mhssUrl + ("common/query/weather");
        BaseApplication.getCardUrl = BaseApplication.mhssUrl + ("secure/businessQuery/getCard");
        BaseApplication.interimReportLossUrl = BaseApplication.mhssUrl + ("secure/businessHandle/interimReportLoss");
        // These three are built on secureUrl, so they already include the "secure/" segment.
        BaseApplication.messageListUrl = BaseApplication.secureUrl + ("message/getMessageList");
        BaseApplication.getPerNatlUrl = BaseApplication.secureUrl + ("businessQuery/getPerNatl");
        BaseApplication.savePersonModifyUrl = BaseApplication.secureUrl + ("businessHandle/savePersonModify");
    }

    /**
     * Dispatches on request code: 1110 refreshes after a city change, while 99 and 2018 pass
     * results to the web pages in every BacchusMedFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String city = CityStore.getInstance(this).getCity();
        Logger.d(logTag, "onActivityResult:city:" + city + "requestCode:" + requestCode);
        switch (requestCode) {
            case 1110:
                if (contentPager != null) {
                    int currentCount = contentPager.getCurrentItem();
                    Logger.d(logTag, "onActivityResult-currentItem:" + currentCount);
                    // Both branches hide the city layout, so it ends up GONE whichever page is
                    // current.
                    if (currentCount == 0) {
                        cityLlayout.setVisibility(View.GONE);
                    } else {
                        cityLlayout.setVisibility(View.GONE);
                    }
                }
                // Each fragment attached to the support manager goes through refreshFragment,
                // which ignores null entries and unrelated types.
                List<Fragment> lf = getSupportFragmentManager().getFragments();
                if (lf != null) {
                    for (int i = 0; i < lf.size(); i++) {
                        Fragment fragment = lf.get(i);
                        Logger.d(logTag, "fragment:" + fragment);
                        refreshFragment(fragment);
                    }
                }

                // 重新因城市设置jpush设置tag
                setJPushTags(CityStore.getInstance(this).getCity());
                // 初始化view
                initView();
                break;
            // Only RESULT_OK with data reaches the web pages, as result "resultOK" with the
            // returned callback id and empty features.
            case 99:
                if (resultCode == RESULT_OK && data != null) {
                    String callbackId = data.getStringExtra("callback");
                    List<BaseFragment> fragments = this.fragments;
                    for (BaseFragment fragment : fragments) {
                        if (fragment instanceof BacchusMedFragment) {
                            ((BacchusMedFragment) fragment).callJsCallback("resultOK",
                                    callbackId, "");
                        }
                    }
                }
                break;
            // The result code is not checked. Either branch forwards the same result, callback and
            // "para" values to each BacchusMedFragment, even when some of them are null.
            case 2018:
                if (data != null) {
                    String retValue = data.getStringExtra("result");
                    String callbackId = data.getStringExtra("callback");
                    String features = data.getStringExtra("para");
                    if ((callbackId != null) && (features != null)) {
                        List<BaseFragment> fragments = this.fragments;
                        for (BaseFragment fragment : fragments) {
                            if (fragment instanceof BacchusMedFragment) {
                                ((BacchusMedFragment) fragment).callJsCallback(retValue,
                                        callbackId, features);
                            }
                        }
                    } else {
                        List<BaseFragment> fragments = this.fragments;
                        for (BaseFragment fragment : fragments) {
                            if (fragment instanceof BacchusMedFragment) {
                                ((BacchusMedFragment) fragment).callJsCallback(retValue,
                                        callbackId, features);
                            }
                        }
                    }
                }
                break;
            default:
        }
    }

    /**
     * A BacchusMedFragment on the current page takes the back press by resetting its web view, and
     * the exit logic never runs for that page.
     */
    @Override
    public void onBackPressed() {
        BaseFragment fragment = fragments.get(contentPager.getCurrentItem());
        if (fragment != null && fragment instanceof BacchusMedFragment) {
            BacchusMedFragment medFragment = (BacchusMedFragment) fragment;
            medFragment.resetWebView();
        } else {
            dealBackPress();
        }
    }

    /**
     * Handles the news icon, the city layout and the unmatch banner's OK button; other ids fall
     * through to the empty default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_news:
                String packageName = BaseApplication.getInstance().getPackageName();
                switch (packageName) {
                    case "cn.com.solvovex.mhsc_jinan":
                        // On jinan, page 1 turns the news icon into a back action. Otherwise the
                        // message screen opens only when the network is available, and a toast
                        // shows when it is not.
                        if (contentPager.getCurrentItem() == 1) {
                            if (backActionListener != null) {
                                backActionListener.onBackAction();
                            }
                        } else {
                            Logger.d(logTag, "onClick:" + requestingMessages);
                            if (!NetworkUtils.isNetworkAvailable(this)) {
                                Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(this, MessageActivity.class);
                            intent.putExtra("title", "消息");
                            startActivity(intent);
                        }
                        break;
                    default:
                        Logger.d(logTag, "onClick:" + requestingMessages);
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(this, MessageActivity.class);
                        intent.putExtra("title", "消息");
                        startActivity(intent);
                }
                break;
            case R.id.llayout_city:
                ToastUtils.getInstance(this).show("请核对数据，选择城市");
                break;
            case R.id.btn_ok:
                llayoutUnmatch.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * The order of steps matters. Restored-state setup runs before inflation, views are bound
     * before use, and the tab controller exists before initData, which may route a push to a tab.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before setContentView and ButterKnife.bind, so nothing on this path may touch bound
        // views; it can still finish the activity on a parse failure.
        dealSaveInstanceState(savedInstanceState);

        setContentView(R.layout.activity_main);

        //灰典配置
        String date = DateFormatUtil.format(
                new Date(System.currentTimeMillis()), "yyyyMMdd");
        // The formatted date is yyyyMMdd, so offset 4 is the month and day. When they begin with
        // "1213", a zero-saturation color matrix on a hardware layer renders the whole window in
        // grayscale.
        if (date.startsWith("1213", 4)) {
            final View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            final ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        // Registers the showTips and onResponeEvent subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // The four caches are reset to empty strings on each create and again in onNewIntent.
        CacheUtils.setCachedMenus("");
        CacheUtils.setCachedAuth("");
        CacheUtils.setCachedTrack("");
        CacheUtils.setCachedModules("");
        ShortcutBadgeHelper.clear(this);
        // Fields marked @BindView stay null until this call, and backIv, fab and the pager are
        // used just below.
        ButterKnife.bind(this);

        // The notice travels as a Parcelable extra on the launching intent; NoticeDisplayManager
        // decides what to show.
        NoticeBean notice = getIntent().getParcelableExtra("notice");
        NoticeDisplayManager noticeDisplayManager = new NoticeDisplayManager(this, notice);
        noticeDisplayManager.showNewNotices();

        helper = new FragmentLifecycleHelper(this);

        backIv.setVisibility(View.GONE);
        newsIcon = (ImageView) findViewById(R.id.iv_toolbar_news);
        newsIcon.setImageDrawable(ContextCompat.getDrawable(
                this, R.mipmap.icon_news));
        newsIcon.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        packageName = NetworkUtils.getAppPackageName(this);

        String log = "onCreate: ->" + packageName;
        // Only the base package shows the photo prompt when photo state is "0". "不再提示" stores
        // state "1" so the prompt stops.
        if ("cn.com.solvovex.mhsc".equals(packageName)) {
            final UserManager userManager = new UserManager(this);
            String photoState = userManager.getPhotoState();
            String photoTsxx = userManager.getPhotoTsxx();
            if (null != photoState && photoState.equals("0")) {
                DialogUtil.showDialog(this, "提示", photoTsxx, "不再提示", "取消", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userManager.setPhotoState("1");
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        }

        // A logged-in binZhou user whose e-card flag is "0" gets EcardNoticeDialog. weiHai uses
        // WhEcardNoticeDialog instead, which back and outside taps cannot dismiss.
        if (Flavor.binZhou.match()) {
            UserManager userManager = new UserManager(this);
            if (userManager.isLogin()) {
                if ("0".equals(userManager.getDzsbkbz())) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).asCustom(new EcardNoticeDialog(context)).show();
                }
            }
        }

        if (Flavor.weiHai.match()) {
            UserManager userManager = new UserManager(this);
            if (userManager.isLogin()) {
                if ("0".equals(userManager.getDzsbkbz())) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).
                            asCustom(new WhEcardNoticeDialog(context)).show();
                }
            }
            // BaseApplication.loggingEnabled serves as a one-shot switch: it is set to false after
            // the notice is shown, so weiHai and ziBo show the stop-service notice once until it
            // is set again.
            if (BaseApplication.loggingEnabled) {
                StopServiceNoticeFragment fragment = StopServiceNoticeFragment.newInstance();
                fragment.setOnCloseListener(() -> fragment.dismiss());
                fragment.show(getSupportFragmentManager(), "StopServiceNoticeFragment");
                BaseApplication.loggingEnabled = false;
            }
        }

        if (Flavor.ziBo.match()) {
            if (BaseApplication.loggingEnabled) {
                StopServiceNoticeFragment fragment = StopServiceNoticeFragment.newInstance();
                fragment.setOnCloseListener(() -> fragment.dismiss());
                fragment.show(getSupportFragmentManager(), "StopServiceNoticeFragment_3703");
                BaseApplication.loggingEnabled = false;
            }
        }

        // Only zhangQiuMedical shows the question button, with an attached hint bubble whose
        // selection does nothing; the click listener below is set on every flavor.
        if (Flavor.zhangQiuMedical.match()) {
            fab.setVisibility(View.VISIBLE);

            XPopup.Builder builder = new XPopup.Builder(context);
            builder.hasShadowBg(false)
                    .atView(fab)
                    .asAttachList(new String[]{"有任何问题都可以点小保提问哦"},
                            new int[]{}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {

                                }
                            }).show();
        } else {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QAListActivity.launch(context, "问答", "robot");
            }
        });

        if (Flavor.weiHai.match()) {
            fabVideo.setVisibility(View.VISIBLE);
        } else {
            fabVideo.setVisibility(View.GONE);
        }

        fabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEntranceActivity.start(context);
            }
        });

        // For logged-in users, the trustee menu is queried when AppConfig enables it, except on
        // zaoZhuang. weiHai also opens TrustActivity until the "WARN_CONTROL" preference reads
        // true.
        boolean isLogin = (new UserManager(this)).isLogin();
        if (isLogin) {
            if (AppConfig.isTrusteeHome() && !Flavor.zaoZhuang.match()) {
                TrusteeMenu.query(this);
            }
            SharedPreferences sharedPreferences = getSharedPreferences("WARN_CONTROL", Context.MODE_MULTI_PROCESS);
            boolean isRead = sharedPreferences.getBoolean("WARN_CONTROL", false);
            if (!isRead) {
                if (Flavor.weiHai.match()) {
                    Intent intent = new Intent(this, TrustActivity.class);
                    startActivity(intent);
                }
            }
        }
        // Created empty and handed to the adapter. AppConfig.initTabs below receives the same
        // instance, and the loop after it attaches the lifecycle helper to each non-null entry.
        fragments = new ArrayList<BaseFragment>();
        contentPager.setNoScroll(true);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                fragments);
        contentPager.setAdapter(pagerAdapter);
        // Offscreen limits differ by flavor: 1 for zaoZhuang, 5 for binZhou, 4 for weiNan; other
        // flavors keep the pager's default.
        if (Flavor.zaoZhuang.match()) {
            contentPager.setOffscreenPageLimit(1);
        }
        if (Flavor.binZhou.match()) {
            contentPager.setOffscreenPageLimit(5);
        }
        if (Flavor.weiNan.match()) {
            contentPager.setOffscreenPageLimit(4);
        }


        // A stored "guest" match state logs out any remembered user before the tabs are built.
        String jsonResult = CityStore.getInstance(this).getMatchState();

        if ("guest".equals(jsonResult)) {
            UserManager userManager1 = UserManager.getInstance();
            if (userManager1.isLogin()) {
                userManager1.clearAll();
            }
        }

        // Initialize bottom tab views.
        AppConfig ctrl = new AppConfig(this);
        // init runs after the tab group is set and before initTabs; tabController is assigned only
        // once the tabs exist.
        ctrl.setTabGroup(navigationTabsRg);
        ctrl.init();
        ctrl.setToolbar(rlToobal);
        ctrl.initTabs(navigationTabsRg, contentPager, fragments);
        tabController = ctrl;

        for (BaseFragment fragment : fragments) {
            if (fragment == null)
                continue;
            fragment.setLifecycleHelper(helper);
        }

        // Registers the LocationReceiver defined at the end of the class.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);

        // Runs after tabController is assigned, because a launching push with a "medi_" message id
        // calls tabController.selectMedicalTab.
        initData();
        loadStartupData();

        applyTransparentStatusBar();
    }

    /**
     * Undoes the registrations from onCreate and initData, then releases caches, the lifecycle
     * helper and the e-card connection before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Logger.d(logTag, "onDestroy");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);

        EventBus.getDefault().unregister(this);

        tabController.destroy();

        // Memory is cleared here on the main thread and disk on a background thread; any exception
        // from either is swallowed.
        try {
            Glide.get(this).clearMemory();
            clearDiskCacheAsync();
        } catch (Exception e) {
        }

        helper.release();
        {
            EcardConnectionManager manager = EcardConnectionManager.getInstance(this);
            manager.disconnect();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData's getIntent see the new extras.
        setIntent(intent);

        Logger.d(logTag, "onNewIntent");
        CacheUtils.setCachedMenus("");
        CacheUtils.setCachedAuth("");
        CacheUtils.setCachedTrack("");
        CacheUtils.setCachedModules("");
        // Reruns initView, push handling, JPush setup and the receiver registration for the new
        // intent.
        initData();

        packageName = NetworkUtils.getAppPackageName(this);
        boolean isEcard = intent.getBooleanExtra("ecard", false);

        // binZhou shows the e-card notice only when the intent carries "ecard" set to true. heZe
        // and weiHai check just login and the e-card flag.
        if (Flavor.binZhou.match()) {
            if (isEcard) {
                UserManager userManager = new UserManager(this);
                if (userManager.isLogin()) {
                    if ("0".equals(userManager.getDzsbkbz())) {
                        XPopup.Builder builder = new XPopup.Builder(context);
                        builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).asCustom(new EcardNoticeDialog(context)).show();
                    }
                }
            }
        }

        if (Flavor.heZe.match()) {
            UserManager userManager = new UserManager(this);
            if (userManager.isLogin()) {
                if ("0".equals(userManager.getDzsbkbz())) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).asCustom(new EcardNoticeDialog(context)).show();
                }
            }
        }

        if (Flavor.weiHai.match()) {
            UserManager userManager = new UserManager(this);
            if (userManager.isLogin()) {
                if ("0".equals(userManager.getDzsbkbz())) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).
                            asCustom(new WhEcardNoticeDialog(context)).show();
                }
            }
        }

        // Each pending tip is cleared before its dialog opens, so one tip is shown once even if
        // more intents arrive.
        String tip = ActivityStack.getInstance().getTip();
        if (ActivityStack.getInstance().isShowTip()) {
            if (!tip.isEmpty()) {
                ActivityStack.getInstance().setTip("");
                DialogUtil.showDialog(this, "提示", tip, "我知道了", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }

        String otherTips = ActivityStack.getInstance().getOtherTip();
        if (ActivityStack.getInstance().isShowOtherTip()) {
            if (!otherTips.isEmpty()) {
                ActivityStack.getInstance().setOtherTip("");
                DialogUtil.showDialog(this, "提示", otherTips, "我知道了", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }

        // ziBo and binZhou users with a weak password are asked to change it. The flag becomes
        // "true" only when "立即修改" is chosen, so choosing "暂不修改" brings the dialog back on the next
        // intent.
        if (Flavor.ziBo.match() || Flavor.binZhou.match()) {
            final UserManager userManager = new UserManager(this);
            if ("false".equals(userManager.getIsStrongPassword())) {
                DialogUtil.showDialogNotCancelable(this, "提示",
                        this.getResources().getString(R.string.string_alter_password),
                        "立即修改", "暂不修改", new
                                DialogUtil.OnPositiveClickedListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent2 = new Intent(MainActivity.this, ModifyPasswordActivity.class);
                                        startActivity(intent2);
                                        userManager.setIsStrongPassword("true");
                                    }
                                }, new DialogUtil.OnNegativeClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            }
        }


        // 泰安弱口令弹窗
        if (Flavor.taiAn.match()) {
            UserManager userManager1 = new UserManager(MainActivity.this);
            if ("false".equals(userManager1.getIsStrongPassword())) {
                View view = LayoutInflater.from(MainActivity.this.context).inflate(R.layout.view_dialog_common_only_submit_button, null, false);
                TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView mContent = (TextView) view.findViewById(R.id.tv_content);
                TextView mSubmit = (TextView) view.findViewById(R.id.tv_submit);

                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this.context).create();
                dialog.getWindow().setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.dialog_bg_common));
                mTitle.setText("注意");
                mContent.setText("监测到您当前密码安全级别过低，为保证您的账号安全请修改密码后继续使用APP!");

                mSubmit.setOnClickListener(v -> {
                    Intent intent2 = new Intent(MainActivity.this, ModifyPasswordActivity.class);
                    startActivity(intent2);
                    dialog.dismiss();
                });
                dialog.setView(view);
                // Not cancelable and with only one button, so the taiAn user can leave this dialog
                // only by opening ModifyPasswordActivity; the weak-password flag is not changed
                // here.
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        // The "type" extra carries the login or logout action. Login in a matched city may open
        // TrustActivity (base package, warning unread) and query the trustee menu.
        String action = intent.getStringExtra("type");
        if (action != null) {
            if ("login".equals(action)) {
                if ("match".equals(CityStore.getInstance(this).getMatchState())) {
                    SharedPreferences sharedPreferences = getSharedPreferences("WARN_CONTROL", Context.MODE_MULTI_PROCESS);
                    boolean isRead = sharedPreferences.getBoolean("WARN_CONTROL", false);
                    if (!isRead) {
                        if (packageName != null && packageName.equals("cn.com.solvovex.mhsc")) {
                            Intent i = new Intent(this, TrustActivity.class);
                            startActivity(i);
                        }
                    }
                }
                if (AppConfig.isTrusteeHome() && !Flavor.zaoZhuang.match()) {
                    TrusteeMenu.query(this);
                }
            }
        }

        // Tabs are updated for every new intent, after any login work above.
        if (tabController != null) {
            tabController.updateTabs(navigationTabsRg);
        }
        // After login or logout, ModuleHomeFragment stops its refresh indicator. On jinan, the
        // HomeFragment found by class name has its reInitView method called through reflection;
        // reflection errors are printed only.
        if ("login".equals(action) || "logout".equals(action)) {
            List<BaseFragment> lf = fragments;
            if (null != lf) {
                for (Fragment fragment : lf) {
                    if (fragment instanceof ModuleHomeFragment) {
                        ModuleHomeFragment homeFragment = (ModuleHomeFragment) fragment;
                        homeFragment.stopRefreshing();
                    } else if (Flavor.jiNan.match() && fragment.getClass().getName().equals("cn.com.solvovex.mhsc_jinan.view.fragment.main.HomeFragment")) {
                        Class HomeFragmentJNClass = fragment.getClass();
                        try {
                            Method reinit = HomeFragmentJNClass.getDeclaredMethod("reInitView");
                            reinit.invoke(fragment);

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * JPush tag and resume calls run on every resume. The zaoZhuang checks that follow may return
     * early or show dialogs each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.d(logTag, "onResume:reInitView:JPushInterface:setAlias");

        // Runs after onCreate's initJPush, so on every resume the set holding the stored city is
        // the most recent tag call.
        JPushInterface.onResume(this);
        Set<String> sets = new HashSet<>();
        sets.add(CityStore.getInstance(this).getCity());
        JPushInterface.setTags(this, sets, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Logger.d(logTag, "reInitView:JPushInterface:setAlias" + i + "|" + s + "|" + set);
            }
        });

        // A logged-in zaoZhuang user with phone flag "1" gets a dialog that cannot be cancelled:
        // bind a phone or log out and finish. The return skips every later step of this resume.
        if (Flavor.zaoZhuang.match() && UserManager.getInstance().isLogin() && "1".equals(UserManager.getInstance().getSjhmbz())) {
            DialogUtil.showDialogNotCancelable(MainActivity.this, "提示", "您当前的账号未绑定手机号码，为了您的安全考虑请前往绑定！", "前去绑定", "退出登录", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainActivity.this, ModifyMeFragmentPhoneNumActivity.class);
                    intent.putExtra("forceBindNew", true);
                    startActivity(intent);
                }
            }, new DialogUtil.OnNegativeClickedListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    UserManager.getInstance().clearAll();
                    finish();
                }
            });
            return;
        }

        String userid = UserManager.getInstance().getUserid();
        boolean isLogin = UserManager.getInstance().isLogin();

        // The welcome text is fetched only for a user id not yet marked as shown, and it is marked
        // only after a non-empty text is displayed.
        if (Flavor.zaoZhuang.match() && isLogin && !CacheUtils.isWelcomeShown(userid)) {
            BusinessRequests.queryWelcomeTips(this, false, new SimpleDealListener() {
                private AlertDialog dialog;

                @Override
                public void onSuccess(String result) {
                    String text = null;
                    try {
                        DataObject data = DataObject.parseJSON(result);
                        text = data.getString("tsxx");
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(text)) {

                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(MainActivity.this);
                        }
                        View view = getLayoutInflater().inflate(R.layout.layout_welcome_zz, null);
                        builder.setView(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv_welcome_content);
                        TextView btn = (TextView) view.findViewById(R.id.btn_sure);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Server text uses "<holder/>" for a full-width space and "<br/>" for a
                        // line break; both are replaced before display.
                        tv.setText(text.replace("<holder/>", "　").replace("<br/>",
                                "\n"));
                        dialog = builder.create();
                        dialog.show();

                        CacheUtils.setWelcomeShown(userid);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
        // 登录后判断是否需要维护用户信息
        if (Flavor.zaoZhuang.match()) {
            // The cached login JSON must contain "needcompletepersoninfo"; if it is missing or
            // malformed, getBoolean throws, the error is printed, and no prompt is shown.
            if (firstResume) {
                firstResume = false;
                UserManager userManager = new UserManager(this);
                if (userManager.isLogin()) {
                    String loginInfo = CacheUtils.getLoginInfo();
                    try {
                        JSONObject jsonObject = new JSONObject(loginInfo);
                        boolean needcompletepersoninfo = jsonObject.getBoolean("needcompletepersoninfo");
                        if (needcompletepersoninfo) {
                            BusinessRequests.getTsxx(context, "SYWSGRSBKXX", false, new SimpleDealListener() {
                                @Override
                                public void onError(String errorMsg) {
                                    String log = "获取基本信息维护提示信息失败---" + errorMsg;
                                }

                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        DataObject dataObject = DataObject.parseJSON(result);
                                        String tsxx = dataObject.getString("tsxx").replace("<holder/>", "　").replace("<br/>", "\n");
                                        if (!TextUtils.isEmpty(tsxx)) {
                                            dialogAlert(tsxx, (iface, i) -> {
                                                PersonalInfoLauncher commonPersonalInfo = new PersonalInfoLauncher(MainActivity.this.context);
                                                commonPersonalInfo.open("基本信息维护");
                                                iface.dismiss();
                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs on every zaoZhuang resume, so a logged-in user whose e-card flag is "0" sees
            // the non-dismissable notice each time the screen returns.
            UserManager userManager = new UserManager(this);
            if (userManager.isLogin()) {
                if ("0".equals(userManager.getDzsbkbz())) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).
                            asCustom(new WhEcardNoticeDialog(context)).show();
                }
            }
        }
    }

    /**
     * Writing "save" before super means every saved bundle carries it, which is what
     * dealSaveInstanceState checks on re-creation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("save", true);
        super.onSaveInstanceState(outState);
    }


    /**
     * Paired with tabController.destroy in onDestroy; stop runs after super.onStop on every stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        tabController.stop();
    }


    /**
     * Opens NewEditionMessageActivity with msgType "public"; the view argument is not read.
     */
    public void openNewTypeMsg(View view) {
        Intent intent = new Intent(this, NewEditionMessageActivity.class);
        intent.putExtra("msgType", "public");
        startActivity(intent);
    }

    /**
     * Checking the radio button is how tabs change, since swiping is disabled; any exception is
     * printed and ignored.
     */
    public void selectTab(int id) {
        try {
            navigationTabsRg.check(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates entirely to AppConfig.refresh.
     */
    public void refreshTabs() {
        tabController.refresh();
    }

    /**
     * Replaces any earlier listener; handleBack calls it only on jinan while page 1 is current.
     */
    public void setOnBackClickListener(BackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * EventBus subscriber for String events, delivered with the default POSTING mode on the
     * poster's thread. Only liaoCheng reacts, and only to "firstLogin", with the same welcome
     * dialog as zaoZhuang but without a shown-once mark.
     */
    @Subscribe
    public void showTips(String s) {
        if (Flavor.liaoCheng.match()) {
            if ("firstLogin".equals(s)) {
                BusinessRequests.queryWelcomeTips(this, false, new SimpleDealListener() {
                    private AlertDialog dialog;

                    @Override
                    public void onSuccess(String result) {
                        String text = null;
                        try {
                            DataObject data = DataObject.parseJSON(result);
                            text = data.getString("tsxx");
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(text)) {

                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(MainActivity.this);
                            }
                            View view = getLayoutInflater().inflate(R.layout.layout_welcome_zz, null);
                            builder.setView(view);
                            TextView tv = (TextView) view.findViewById(R.id.tv_welcome_content);
                            TextView btn = (TextView) view.findViewById(R.id.btn_sure);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tv.setText(text.replace("<holder/>", "　").replace("<br/>",
                                    "\n"));
                            dialog = builder.create();
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * 处理web页面的返回值
     */
    public void dispatchWebResult(String result, String callback, String features) {

        // Null or empty results are dropped before any fragment is called, so a location with an
        // empty name never reaches the page.
        if ((null == result) || result.isEmpty())
            return;

        Iterator<BaseFragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            BaseFragment fragment = iterator.next();
            if (fragment instanceof BacchusMedFragment) {
                BacchusMedFragment medFragment = (BacchusMedFragment) fragment;
                medFragment.callJsCallback(result, callback, features);
            }
        }
    }

    /**
     * Bacchus 组件发回的定位结果交给页面的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponeEvent(ResponeEvent<?> responeEvent) {
        // Runs on the main thread. Location events pass the place name as the result, the stored
        // callback id, and the whole model serialized by Gson as features.
        if (responeEvent.getEvent() instanceof LocationModel) {
            LocationModel location = (LocationModel) responeEvent.getEvent();
            dispatchWebResult(location.getName(), location.getCallback(), new Gson().toJson(location));
        }
    }

    /**
     * 获取web页面内容的高度
     */
    public int getContentHeight() {
        // Only a BacchusMedFragment on the current page reports a height; other pages return 0.
        BaseFragment fragment = fragments.get(contentPager.getCurrentItem());
        if (fragment != null && fragment instanceof BacchusMedFragment) {
            BacchusMedFragment medFragment = (BacchusMedFragment) fragment;


            boolean tabHidden = navigationTabsRg.getVisibility() == View.GONE;

            // With the tabs hidden and no stored scroll value, the content height is scaled by the
            // enlarged pager. With pager 1000, tabs 100 and content 2000: 1100 / 1000 * 2000 =
            // 2200.
            if (tabHidden) {
                if (medFragment.getScrollY() == 0) {
                    int newHeight = pagerHeight + tabsHeight;
                    medFragment.setScrollY((int) (newHeight / (pagerHeight * 1F) * medFragment.getContentHeight()));
                }
            }
            // Hidden tabs report the stored scaled value; visible tabs report the fragment's
            // current content height.
            int contentHeight = tabHidden ? medFragment.getScrollY() : medFragment.getContentHeight();
            String log = "content height of web is : " + contentHeight;
            return contentHeight;
        }
        return 0;
    }

    /**
     * Heights are captured before the tab bar goes GONE, and only on the first call that measures
     * them, so they reflect the layout with tabs shown.
     */
    public void hideTabs() {
        if (tabsHeight == 0) {
            tabsHeight = navigationTabsRg.getHeight();
        }
        if (pagerHeight == 0) {
            pagerHeight = contentPager.getHeight();
        }

        Iterator<BaseFragment> iterator = fragments.iterator();

        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (fragment instanceof BacchusMedFragment) {
                BacchusMedFragment medFragment = (BacchusMedFragment) fragment;
                // Each web fragment caches its content height while the tabs are still visible,
                // before the layout changes.
                medFragment.cacheContentHeight();
            }
        }

        navigationTabsRg.setVisibility(View.GONE);
    }

    /**
     * Public flag set while a message-list request is in flight and cleared in onAfter, onResponse
     * and onError; onClick only logs it.
     */
    public boolean requestingMessages = false;

    /**
     * 用于打开消息列表
     *
     * @param intent
     */
    public void requestMessageList(final Intent intent) {
        // Fetches the first 10 messages. Error code "0" opens MessageActivity with the original
        // push extras; any other response shows its error text as a toast.
        requestingMessages = true;

        final String url = BaseApplication.messageListUrl;
        Logger.d(logTag, "url:" + url);

        final Map<String, String> formBody = new HashMap<>();

        formBody.put("page", "1");
        formBody.put("count", "10");

        HttpClient.getInstance(MainActivity.this)
                .post(MainActivity.this, true, BaseApplication.messageListUrl, formBody,
                        new HttpClient.HttpCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onAfter() {
                                requestingMessages = false;
                            }

                            @Override
                            public void onResponse(String responseStr) {
                                requestingMessages = false;
                                if (responseStr != null && !"".equals(responseStr.trim())) {
                                    try {
                                        Gson gson = new Gson();
                                        Response response = gson.fromJson(responseStr, Response.class);

                                        // A missing error code, or a null response from Gson,
                                        // falls through both branches with no message.
                                        if (response != null && response.getErrorCode() != null && response.getErrorCode().equals("0")) {
                                            // 返回的信息为0 的时候，跳转到消息列表页面
                                            Bundle bundle = intent.getExtras();
                                            Intent intent2 = new Intent(MainActivity.this, MessageActivity.class);
                                            intent2.putExtras(bundle);
                                            intent2.putExtra("title", "消息");
                                            startActivity(intent2);
                                        } else if (response != null) {
                                            Logger.e(logTag,
                                                    "errorText " + response.getErrorText());
                                            Toast.makeText(MainActivity.this,
                                                    "" + response.getErrorText(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        requestingMessages = false;
                                        e.printStackTrace();
                                        Logger.d(logTag, "onResponse:Exception:" + e);
                                        Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                requestingMessages = false;
                                Logger.d("Debug_HttpUtils", "onError:" + e);
                                Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * First tries a match by class name, then selects a tab by fixed position: index 3 for
     * binZhou, index 1 for jiNan. Other flavors pick no position here.
     */
    public void showFunctionTab() {
        selectTabByFragmentName("FunctionFragment");
        List<TabItem> tabs = tabController.getTabItems();
        TabItem button = null;
        if (Flavor.binZhou.match()) {
            button = tabs.get(3);
        } else if (Flavor.jiNan.match()) {
            button = tabs.get(1);
        }
        selectTab(button.getButton().getId());

    }

    /**
     * Listener registered on locationClient in onCreate. A location outside China shows an alert
     * whose confirm button finishes the activity.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocationWhere() != BDLocation.LOCATION_WHERE_IN_CN) {
                dialogAlert("检测到您的设备未在服务区域,无法使用APP！(It is detected that your device is not in China and the APP cannot be used!)",
                        "警告（warning）", new DialogUtil.OnPositiveClickedListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }
    }
    /**
     * Created in onCreate with the application context, not the activity, and given
     * locationReceiver as its listener.
     */
    private LocationClient locationClient=null;
    private LocationReceiver locationReceiver=new LocationReceiver();

    /**
     * Implemented by the jinan page-1 handler that takes over back() and the news icon; it is kept
     * in backActionListener.
     */
    public interface BackActionListener {
        void onBackAction();
    }

}
