/*
 * Gives the app's screens a shared base. On create it registers the activity with ActivityStack
 * and builds a loading dialog that cannot be cancelled, and on destroy it unregisters the activity
 * and drops that dialog. When an activity is recreated from saved state, it first rebuilds
 * process-wide static data: the function lists that FunctionCache holds go into
 * ConstantRuningFunction, and the server URLs on BaseApplication come from a base address in
 * shared preferences. It also offers alert dialogs, loading helpers, a secure keyboard hookup,
 * analytics pause and resume calls, and status bar styling.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity.EcardEntranceActivity;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.init.ComponentInitializer;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.android.volley.toolbox.Volley;
import com.solvovex.framework.util.DataObject;
import com.henley.safekeyboard.SafeKeyboard;
import com.henley.safekeyboard.a_2;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends AutoLayoutActivity {

    /**
     * Created with the activity instance, so it is bound to the thread that constructs the
     * activity.
     */
    Handler uiHandler = new Handler();

    public static String TAG = "Debug_" + BaseActivity.class.getSimpleName();
    protected LoadingDialog progressDialog;
    /**
     * Set to this in onCreate, so subclasses can refer to the activity from inner classes.
     */
    protected BaseActivity context;

    /**
     * Runs only when the bundle carries the "save" flag that onSaveInstanceState writes. A fresh
     * launch passes a null bundle and skips this. The function lists and URLs are static, so they
     * are rebuilt here before any subclass code uses them.
     */
    private void dealSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("save")) {
            initFunctionList();//当回收恢复时，需要重新获取连接地址

            initHttps();
        }
    }

    /**
     * Parses the cached JSON into two static lists. commonfunlist becomes flat Commonfunction
     * entries, and allfunlist becomes AllFunction segments, each holding its own Commonfunction
     * list. The sxh values are stored as strings and used later for ordering. Any failure during
     * parsing lands in the outer catch, which shows a toast and keeps whatever entries were added
     * up to that point.
     */
    private void initFunctionList() {

        //从本地缓存中获取选中的功能  1，获取缓存 2，给数据集赋值
        FunctionCache cf = FunctionCache.getInstance(BaseActivity.this);

        String response = cf.getFunctionListJson();
        try {

            LogUtils.debug(TAG, "getFunctionList-response:" + response);
            DataObject dataStoresResponse = DataObject.parseJSON(response);

            ArrayList<DataObject> allfunctionlist = dataStoresResponse.getDataStore("allfunlist");
            ArrayList<DataObject> commonfunctionlist = dataStoresResponse.getDataStore("commonfunlist");

            // Clearing first stops a repeated restore from appending duplicates to the static
            // list.
            ConstantRuningFunction.commonfunctionList.clear();//防止数据集，本应被及时清除。
            if (commonfunctionlist != null) {
                for (int i = 0; i < commonfunctionlist.size(); i++) {
                    DataObject entity = commonfunctionlist.get(i);
                    String fnid = entity.getString("fnid");
                    int sxh = entity.getInt("sxh");
                    String fnname = entity.getString("fnname");
                    Commonfunction temp = new Commonfunction();
                    temp.setId(fnid);
                    temp.setName(fnname);
                    temp.setSxh("" + sxh);
                    ConstantRuningFunction.commonfunctionList.add(temp);
                }
            }

            ConstantRuningFunction.allfunctionList.clear();
            if (allfunctionlist != null) {
                for (int j = 0; j < allfunctionlist.size(); j++) {
                    DataObject entity = allfunctionlist.get(j);
                    String segid = entity.getString("segid");
                    int sxh = entity.getInt("sxh");
                    ArrayList<DataObject> segment = entity.getDataStore("segment");
                    String segname = entity.getString("segname");
                    AllFunction temp = new AllFunction();
                    temp.setSegid(segid);
                    temp.setSxh("" + sxh);
                    temp.setSegname(segname);
                    List<Commonfunction> sl = new LinkedList<>();
                    // Unlike the outer lists, segment is used without a null check. A segment
                    // entry without it throws, and the outer catch handles that.
                    for (int x = 0; x < segment.size(); x++) {
                        DataObject e = segment.get(x);
                        String fnid = e.getString("fnid");
                        int sxhe = e.getInt("sxh");
                        String fnname = e.getString("fnname");
                        Commonfunction temp2 = new Commonfunction();
                        temp2.setId(fnid);
                        temp2.setName(fnname);
                        temp2.setSxh("" + sxhe);
                        sl.add(temp2);
                    }
                    temp.setSegment(sl);
                    ConstantRuningFunction.allfunctionList.add(temp);
                }
            }

            // Sorts segments by sxh as numbers. For example, "2" against "10" returns 2 - 10 = -8,
            // so 2 comes first. If either value fails to parse, both numbers are set to -1 and
            // plain string order is used. The common function list is left in JSON order.
            Collections.sort(ConstantRuningFunction.allfunctionList, new Comparator<AllFunction>() {

                @Override
                public int compare(AllFunction o1, AllFunction o2) {
                    String sxh_1 = o1.getSxh();
                    String sxh_2 = o2.getSxh();
                    int num_1, num_2;
                    try {
                        num_1 = Integer.parseInt(sxh_1);
                        num_2 = Integer.parseInt(sxh_2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        num_1 = -1;
                        num_2 = -1;
                    }
                    if (num_1 == -1 || num_2 == -1) {
                        return o1.getSxh().compareTo(o2.getSxh());
                    }
                    return num_1 - num_2;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance(this).show("系统异常，请退出APP");
        }
    }

    private void initHttps() {
        SharedPreferences launcherSp = this.getSharedPreferences("LauncherFile", Context.MODE_MULTI_PROCESS);
        String mhscIp = launcherSp.getString("base_ip", null);
        Volley.certRawResType = "WLAN";

        // This external-storage default is kept only when getFilesDir returns null. Otherwise the
        // app's private files directory replaces it, and the certificate path becomes that
        // directory plus "/mhsc.cer".
        String volleyStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/files/";//默认存放 文件的根目录
        File file = getFilesDir();
        if (file != null && file.getAbsolutePath() != null) {
            volleyStoragePath = file.getAbsolutePath();
        }
        Volley.path = volleyStoragePath + "/mhsc.cer";

        ComponentInitializer.initialize(this);
        ComponentInitializer.configure(this);

            Logger.debug(TAG, "BaseApplication.mhscIp:" + mhscIp);
            Logger.debug(TAG, "BaseApplication.REQUEST_URL:" + BaseApplication.baseUrl);
            if (mhscIp != null && (mhscIp.contains("http://") || mhscIp.contains("https://"))) {
                initUrl(mhscIp);
            }
            Logger.debug(TAG, "BaseApplication.REQUEST_URL:" + BaseApplication.baseUrl);
    }

    /**
     * 返回上一页
     */
    public void back(View view) {
        finish();
    }

    /**
     * Calls the framework's default back handling directly, bypassing any onBackPressed override
     * in a subclass.
     */
    public void dealBackPress() {
        super.onBackPressed();
    }

    public void replaceFragment(BankBaseFragment nextFragment) {

    }

    /**
     * Shows a dialog with the default title and a confirm button. The confirm listener does
     * nothing, so the button only closes the dialog.
     */
    public AlertDialog dialogAlert(String msg) {
        return dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public AlertDialog dialogAlert(String msg, DialogUtil.OnPositiveClickedListener listener) {
        return DialogUtil.showDialog(this, "提示", msg, "确定", listener);
    }

    public AlertDialog dialogAlert(String msg, String title, DialogUtil.OnPositiveClickedListener listener) {
        return DialogUtil.showDialog(this, title, msg, "确定", listener);
    }

    /**
     * The null check covers calls made after onDestroy, which sets progressDialog to null.
     */
    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog only if it exists and is not already visible, so repeated calls do not
     * stack. The message shown is the fixed loading text.
     */
    protected void showLoading(String msg) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage("数据加载中....");
        }
    }

    /**
     * Builds every endpoint from the given base. For a base X, mhssUrl is X + "/mhss/" and
     * secureUrl is X + "/mhss/secure/". Order matters: mhssUrl must be set before the rest, and
     * secureUrl before the last three, which append to it.
     */
    public void initUrl(String ip) {


        BaseApplication.baseUrl = (ip);
        BaseApplication.mhssUrl = (BaseApplication.baseUrl + "/mhss/");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.secureUrl = (BaseApplication.mhssUrl + "secure/");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.thirdPartyLoginUrl = (BaseApplication.mhssUrl + "common/thirdPartyLogin");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.loginUrl = (BaseApplication.mhssUrl + "common/login");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.checkAccountUrl = (BaseApplication.mhssUrl + "common/register/checkAccount");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.checkIdCardUrl = (BaseApplication.mhssUrl + "common/register/checkIDCard");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.sendSecurityCodeUrl = (BaseApplication.mhssUrl + "common/register/sendSecurityCode");
        Logger.debug(TAG, "BaseApplication.BASE_URL:" + BaseApplication.mhssUrl);

        BaseApplication.sendSmsUrl = (BaseApplication.mhssUrl + "common/sms/sendYZMSMS");

        BaseApplication.checkSmsUrl = (BaseApplication.mhssUrl + "common/sms/checkYZM");

        BaseApplication.checkYzmUrl = (BaseApplication.mhssUrl + "common/sms/checkYZM");

        BaseApplication.modifyUserInfoUrl = (BaseApplication.mhssUrl + "common/user/modifyUserInfo");

        BaseApplication.secureModifyUserInfoUrl = (BaseApplication.mhssUrl + "secure/user/modifyUserInfo");

        BaseApplication.checkMessageCodeUrl = (BaseApplication.mhssUrl + "common/register/checkMessageCode");

        BaseApplication.thirdPartyCheckIdCardUrl = (BaseApplication.mhssUrl + "common/thirdPartyCheckIDCard");

        BaseApplication.saveAccountUrl = (BaseApplication.mhssUrl + "common/register/saveAccount");

        BaseApplication.thirdPartyCheckIdCardAndNameUrl = (BaseApplication.mhssUrl + "common/thirdPartyCheckIDCardAndName");

        BaseApplication.retrieveMessageCodeUrl = (BaseApplication.mhssUrl + "common/retrieve/messageCode");

        BaseApplication.getUserInfoUrl = (BaseApplication.mhssUrl + "common/retrieve/getUserInfo");

        BaseApplication.changePasswordUrl = (BaseApplication.mhssUrl + "common/retrieve/changePassword");

        BaseApplication.thirdPartyCheckIdCardSecondUrl = (BaseApplication.mhssUrl + "common/thirdPartyCheckIDCard");

        BaseApplication.thirdPartySaveAccountUrl = (BaseApplication.mhssUrl + "common/register/thirdPartySaveAccount");

        BaseApplication.thirdPartyLoginChangeOpenidUrl = (BaseApplication.mhssUrl + "common/thirdPartyLoginChangeOpenid");

        BaseApplication.thirdPartyLoginChangeOpenidSecondUrl = (BaseApplication.mhssUrl + "common/thirdPartyLoginChangeOpenid");

        BaseApplication.checkVersionUrl = (BaseApplication.mhssUrl + "common/check/version");

        BaseApplication.weatherUrl = (BaseApplication.mhssUrl + "common/query/weather");

        // Some secure endpoints are built from mhssUrl plus "secure/". That gives the same prefix
        // as secureUrl.
        BaseApplication.getCardUrl = (BaseApplication.mhssUrl + "secure/businessQuery/getCard");

        BaseApplication.interimReportLossUrl = (BaseApplication.mhssUrl + "secure/businessHandle/interimReportLoss");

        BaseApplication.messageListUrl = (BaseApplication.secureUrl + "message/getMessageList");

        BaseApplication.getPerNatlUrl = (BaseApplication.secureUrl + "businessQuery/getPerNatl");

        BaseApplication.savePersonModifyUrl = (BaseApplication.secureUrl + "businessHandle/savePersonModify");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the static lists and URLs are restored before the
        // framework recreates any fragments that might read them.
        dealSaveInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().addActivity(this);
        // The dialog is created in every screen. The null checks below and in the loading helpers
        // cover a null result from create.
        progressDialog = LoadingDialog.create(this);
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling and then nulling the dialog turns later hideLoading, showLoading, onLoading
        // and onFinish calls into no-ops for this activity.
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
    }

    /**
     * Acts only in MainActivity and EcardEntranceActivity, and returns at once in any other
     * screen. Posting to the UI thread lets request callbacks call this from any thread.
     */
    public void onLoading(final String title) {
        if (!(this instanceof MainActivity)&&!(this instanceof EcardEntranceActivity)) {
            return;
        }
        LogUtils.debug("Debug_BaseActivity", "onLoading");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                    progressDialog.setMessage("数据加载中....");
                }
            }
        });
    }

    /**
     * Applies the same screen restriction as onLoading and cancels the dialog on the UI thread, so
     * the two calls can bracket a request.
     */
    public void onFinish() {
        if (!(this instanceof MainActivity)&&!(this instanceof EcardEntranceActivity)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This flag tells dealSaveInstanceState that the next onCreate is a restore that must
        // rebuild the static data.
        outState.putBoolean("save", true);
        super.onSaveInstanceState(outState);
    }

    // 添加软键盘
    public void useSecureKeyBoard(EditText editText, KeyboardView mKeyboardView) {
        // Builds the keyboard from this activity, the EditText and the KeyboardView, then wires it
        // to the field's touch and focus events. The value 5 is passed both to the builder and to
        // the touch listener.
        SafeKeyboard.d builder = SafeKeyboard.y(this);
        builder.o(false);
        builder.p(false);
        builder.k(editText);
        builder.n(mKeyboardView);
        builder.m(5);
        builder.l(2);
        SafeKeyboard mSafeKeyBoard = builder.j();
        editText.setOnTouchListener(new a_2(mSafeKeyBoard, 5));
        // Each call adds a new touch and focus listener to the field, replacing any listeners set
        // earlier.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) { //隐藏键盘
                mSafeKeyBoard.p();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the analytics onResume call below, so each visible period of the screen is
        // reported.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Has an effect only on API 21 and above. On older versions the call is silently ignored.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            window.setStatusBarColor(color);
        }
    }

    /*设置透明状态栏*/
    public void setTransparentStatusBar() {
        View decorView = getWindow().getDecorView();
        // These flags let the content lay out under the status bar. Together with the transparent
        // color, this makes the bar appear over the content.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Below API 21 neither the flags nor the color are applied, so the status bar stays
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(option);
            //5.0及以上
            setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
