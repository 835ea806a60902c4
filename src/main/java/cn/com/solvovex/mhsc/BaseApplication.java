/*
 * Sets up the app process and holds the shared state the rest of the app reads through static
 * fields and the getInstance() singleton. The endpoint strings are built once, when the class
 * loads, from ServerConfig and a system property. The regex patterns and the hand-off values carry
 * data between registration, login and password-reset screens. attachBaseContext installs MultiDex
 * before anything else runs. onCreate then stores the singleton, hooks activity lifecycle
 * callbacks into ActivityStack and ActivityTracker, and starts each library and SDK in a fixed
 * order.
 */
package cn.com.solvovex.mhsc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import cn.com.solvovex.bacchus.BacchusManager;
import cn.com.solvovex.mhsc.bacchus.js2androidcontroller.LocationController;
import cn.com.solvovex.mhsc.bacchus.js2androidcontroller.UiController;
import cn.com.solvovex.library.android.application.ApplicationImpl;
import cn.com.solvovex.mhsc.sharebridge.NativeTokenBridge;
import cn.com.solvovex.mhsc.sharebridge.PandoraCrashHandler;
import cn.com.solvovex.mhsc.sharebridge.PandoraEventHandler;
import cn.com.solvovex.mhsc.sharebridge.PandoraImageLoader;
import cn.com.solvovex.mhsc.sharebridge.PandoraLogger;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.ServerConfig;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.utils.ActivityTracker;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.startup.StartupTaskManager;
import cn.com.solvovex.mhsc.utils.init.ComponentInitializer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.pandora.PandoraWeb;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.stetho.Stetho;
import com.lzy.ninegrid.NineGridView;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import update.UpdateAppUtils;

public class BaseApplication extends Application {

    /**
     * Banner image resources, in the order they appear in this array.
     */
    public static final int[] bannerImageIds = new int[]{
            R.mipmap.bg_banner_one,
            R.mipmap.bg_banner_two,
            R.mipmap.bg_banner_three
    };
    /** 手机号格式 */
    public static final String PHONE_REGEX = "^1[3-9]\\d{9}$";
    // 注册、找回密码与第三方登录各步之间传递的值
    public static String username; // 用户名
    public static String realName; // 姓名
    public static String password; // 密码
    public static String idcard; // 身份证号
    public static String cellphone; // 手机号
    public static String sfszmm; // 是否已设密码（应答的 sfszmm；"0" 时先设密码，第三方绑定前先确认）
    public static String openId; // 第三方 openid
    public static String unionId; // 第三方 unionid
    public static String thirdPartyType; // 第三方类型（qq / wx / wb）
    public static String verifyId; // 找回密码的验证 id
    public static String reservedW;
    public static String reservedX;

    // ---------------MHSSURL-------------
    public static String baseUrl = ServerConfig.getServerUrl();
    /**
     * Every URL below is concatenated once, at class initialisation, from baseUrl, mhssUrl or
     * secureUrl. Changing baseUrl later does not update them. With baseUrl "X", mhssUrl is
     * "X/mhss/", secureUrl is "X/mhss/secure/" and getCardUrl is
     * "X/mhss/secure/businessQuery/getCard".
     */
    public static String mhssUrl = baseUrl + "/mhss/";
    public static String secureUrl = mhssUrl + "secure/";
    public static String thirdPartyLoginUrl = mhssUrl + "common/thirdPartyLogin";
    public static String loginUrl = mhssUrl + "common/login";
    public static String checkAccountUrl = mhssUrl + "common/register/checkAccount";
    public static String checkIdCardUrl = mhssUrl + "common/register/checkIDCard";
    public static String sendSecurityCodeUrl = mhssUrl + "common/register/sendSecurityCode";
    public static String sendSmsUrl = mhssUrl + "common/sms/sendYZMSMS";
    public static String checkSmsUrl = mhssUrl + "common/sms/checkYZM";
    public static String checkYzmUrl = mhssUrl + "common/sms/checkYZM";
    public static String modifyUserInfoUrl = mhssUrl + "common/user/modifyUserInfo";
    public static String secureModifyUserInfoUrl = mhssUrl + "secure/user/modifyUserInfo";
    public static String checkMessageCodeUrl = mhssUrl + "common/register/checkMessageCode";
    public static String thirdPartyCheckIdCardUrl = mhssUrl + "common/thirdPartyCheckIDCard";
    public static String saveAccountUrl = mhssUrl + "common/register/saveAccount";
    public static String thirdPartyCheckIdCardAndNameUrl = mhssUrl + "common/thirdPartyCheckIDCardAndName";
    public static String retrieveMessageCodeUrl = mhssUrl + "common/retrieve/messageCode";
    public static String getUserInfoUrl = mhssUrl + "common/retrieve/getUserInfo";
    public static String changePasswordUrl = mhssUrl + "common/retrieve/changePassword";
    public static String thirdPartyCheckIdCardSecondUrl = mhssUrl + "common/thirdPartyCheckIDCard";
    public static String thirdPartySaveAccountUrl = mhssUrl + "common/register/thirdPartySaveAccount";
    public static String thirdPartyLoginChangeOpenidUrl = mhssUrl + "common/thirdPartyLoginChangeOpenid";
    public static String thirdPartyLoginChangeOpenidSecondUrl = mhssUrl + "common/thirdPartyLoginChangeOpenid";
    public static String checkVersionUrl = mhssUrl + "common/check/version";
    public static String weatherUrl = mhssUrl + "common/query/weather";
    public static String getCardUrl = secureUrl + "businessQuery/getCard";
    public static String interimReportLossUrl = secureUrl + "businessHandle/interimReportLoss";
    public static String tInterimReportLossUrl = secureUrl + "businessHandle/tInterimReportLoss";
    public static String messageListUrl = secureUrl + "message/getMessageList";
    public static String getPerNatlUrl = secureUrl + "businessQuery/getPerNatl";
    public static String savePersonModifyUrl = secureUrl + "businessHandle/savePersonModify";

    // ---------------HOSPITALURL-------------
    public static String hospitalThirdUrl = System.getProperty("mhsc.server", "http://203.0.113.10:9001") + "/hospital_third/";
    /**
     * Evaluated once, during static initialisation, before any instance exists and so before
     * onCreate calls Flavor.checkFlavor().
     */
    public static String yzmSmsType = Flavor.deZhou.match() ? "DXYZM" : "SEND_YZM_ZC";
    public static String yzmSmsTypeTa = "SEND_YZM_ZC_TA";
    public static String yzmSmsTypeDsf = "SEND_YZM_DSF";


    public static String scrzWeihaiPhotoKey = "SCRZ_WEIHAI_PHOTO";
    public static String scrzWeihaiPersonKey = "SCRZ_WEIHAI_PERSON";
    public static String scrzWeihaiIdcardKey = "SCRZ_WEIHAI_IDCARD";
    public static String regIdentifyAlipayKey = "REG_IDENTIFY_ALIPAY";
    public static String regIdentifyAlipayPiidKey = "REG_IDENTIFY_ALIPAY_PIID";

    public static ArrayList<BaseActivity> activityStack = new ArrayList<>();

    public static String locationSpKey = "LOCATION_SP";
    public static String locationLoKey = "LOCATION_LO";
    public static String locationLaKey = "LOCATION_LA";

    public static boolean debugEnabled = true;

    private static final String TAG = BaseApplication.class.getSimpleName();
    public static boolean loggingEnabled = true;

    public static String placeholderOne = "";
    public static String placeholderTwo = "";

    /**
     * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by a digit, X or x. For
     * example, a 17-digit string ending in "X" matches.
     */
    public static String idCardRegex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$"; //身份证
    /**
     * Any 3 to 16 characters, line terminators excluded, so the length is counted in characters
     * and not bytes.
     */
    public static String nameRegex = "^.{3,16}$"; //姓名
    /**
     * These two patterns are unanchored and only test length and digits when used with
     * String.matches; they do not check the leading digits the way PHONE_REGEX does.
     */
    public static String phoneRegex = "\\d{11}"; //电话
    public static String codeRegex = "\\d{6}"; //验证码

    private String accountId;
    private String deviceId;
    private String userToken;

    /**
     * Assigned in onCreate, so getInstance() returns null before then, including during
     * attachBaseContext.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public String getAccountId() {
        return accountId;
    }

    // Context.getDeviceId() (API 34) returns int, so this getter cannot take that name.
    public String getSavedDeviceId() {
        return deviceId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Login state comes from AppConfig, not from userToken, so a non-null token held here does not
     * make this return true.
     */
    public final boolean isLoggedIn() {
        return AppConfig.isLoggedIn();
    }

    /**
     * The setters below only hold their values in this object's fields; this code does not persist
     * them.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first in onCreate, so every activity created after this point is pushed to
        // ActivityStack. The anonymous override also records each resumed activity as the current
        // one in ActivityTracker.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }
        });

        LogHelper.log("Debug_BaseApplication", "packgeName:" + BaseApplication.this.getPackageName());

        // Set before any initialiser below runs, so code they reach that calls getInstance()
        // receives this object rather than null.
        instance = this;

        // Stetho is started only when the installed build is flagged debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }

        SegmentManager.getInstance().init();

        // Runs before the Flavor.ganSu check further down in onCreate.
        Flavor.checkFlavor();

        // BASE SDK
        initBacchus();

        // Hawk
        Hawk.init(this).build();


        // PANDORA
        PandoraWeb.getInstance().init(this,
                new NativeTokenBridge(), new PandoraEventHandler(),
                new PandoraLogger(),
                new PandoraCrashHandler(),
                new PandoraImageLoader());


        // OKHTTP
        initOkHttp();

        // BASE UTIL
        initUtilities();

        UpdateAppUtils.i(this);

        //二维码
        ZXingLibrary.initDisplayOpinion(this);

        // Baidu map SDK start-up, done before location pairs are added to Constant.
        SDKInitializer.initialize(this);

        // Appends to a static list shared across the app, so this pair sits alongside whatever
        // entries Constant already holds.
        Constant.regionLocations.add(new Pair<>("3710", new LatLng(37.465306, 122.150769)));

        StartupTaskManager.getInstance().init(this);

        // Loads the named native library into the process; if it cannot be found,
        // UnsatisfiedLinkError is thrown and the rest of onCreate does not run.
        System.loadLibrary("nllvm1642561066");

        // With no current e-card config, the SDK is not initialised at all. Otherwise
        // isProduction() chooses between the production host and the test host.
        if (ECardConfig.currentConfig() != null) {
            EsscSDK.init(this, ECardConfig.currentConfig().isProduction() ? "https://ssc.mohrss.gov.cn" : "https://test-ssc.mohrss.gov.cn");
        }

        // Only this flavor starts the extra module, via reflection in initLitchiApp.
        if (Flavor.ganSu.match()) {
            initLitchiApp();
        }

        // Init com.lzy.ninegrid
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {

            // Called by NineGridView for each grid cell; Glide loads the URL straight into the
            // cell's ImageView.
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                new RequestOptions().placeholder(R.mipmap.bg_zhanwei);
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });

        // MMKV
        String mmkvRoot = "mmkv root: " + MMKV.initialize(this);
    }


    /**
     * The class is looked up by name, so the app still builds and runs without it. A missing class
     * or a failed instantiation is only printed, and start-up continues. An object that is not an
     * ApplicationImpl is ignored. Exceptions thrown from LitchiApp's constructor or its onCreate
     * are not caught here.
     */
    private void initLitchiApp() {
        try {
            Object object = Class.forName("cn.com.solvovex.litchi.base.LitchiApp").newInstance();

            if (object instanceof ApplicationImpl) {
                ApplicationImpl litchiApp = (ApplicationImpl) object;
                litchiApp.onCreate(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * BacchusManager.init runs first, then cached URLs are cleared, then the UI and location
     * controllers are registered, in that order.
     */
    private void initBacchus() {

        BacchusManager.init(this);
        UrlConfigHelper.clearCachedUrls();
        BacchusManager.register(new UiController(), new LocationController());
    }

    /**
     * setup must come before configure.
     */
    private void initUtilities() {
        ComponentInitializer.setup(this);
        ComponentInitializer.configure(this);
    }

    /**
     * 300000 ms is 300 s, so a connect or read may wait up to five minutes before failing. The
     * write timeout is left at OkHttp's default. OkHttpUtils then uses this client for the
     * requests it makes.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(300000L, TimeUnit.MILLISECONDS)
                .readTimeout(300000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Returns null instead of throwing if getPackageName fails.
     */
    public String readPackageName() {
        String packageName = null;

        try {
            packageName = getPackageName();
        } catch (Exception ex) {

        }
        return packageName;
    }

    /**
     * MultiDex.install needs the base context, so it follows super.attachBaseContext. It runs
     * before onCreate, so getInstance() is still null at this point.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    /**
     * 监视Activity生命周期
     */
    public class ActivityLifecycleListener implements ActivityLifecycleCallbacks {

        /**
         * Adds each newly created activity to the shared ActivityStack. This inner class is bound
         * to the Application instance that created it.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String msg = "onActivityCreated: " + activity.getClass().getName();

            ActivityStack.getInstance().addActivity(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Empty here; the subclass registered in onCreate overrides it to update ActivityTracker.
         */
        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
