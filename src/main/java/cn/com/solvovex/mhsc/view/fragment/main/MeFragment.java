/*
 * Builds and drives the personal-center screen: it inflates one layout, shows or hides rows by
 * build flavor or package name, and sends row taps to account, third-party binding, cache, photo
 * and logout actions. Login state lives in UserManager and CityStore, and onResume re-reads it
 * from a fresh UserManager and redraws every row. Actions that change that state (profile refresh,
 * unbinding, logout) first write those stores and then call onResume or set a label directly.
 * Third-party binding runs ShareHelper authorization, then a bind check and a bind request through
 * ThirdPartyBindApi. Logout clears local state, asks for the customer state of the chosen city,
 * then either reloads functions or rebuilds the function lists and restarts MainActivity.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.register.function.BaseFunctionRegister;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.task.keepinformation.KeepInformationTask;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_dezhou.entity.BankList;
import cn.com.solvovex.mhsc.models.appupdate.AppUpdateChecker;
import cn.com.solvovex.mhsc.models.bank.activity.ResidentPersonHisActivity;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.boot.GuideActivity;
import cn.com.solvovex.mhsc.models.business_progress.activity.BusinessProgressActivity;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.models.identify.CertRepository;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyMeFragmentPhoneNumActivity;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyPasswordActivity;
import cn.com.solvovex.mhsc.models.progress.BusinessProgressQuery;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.MedicalCardRouter;
import cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.bean.PhotoBean;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.BindCardManageActivity;
import cn.com.solvovex.mhsc.nymph.hospital.views.activity.TrusteesActivity;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.remote.config.UiConfig;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.remote.data.WeexUrlCache;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.CacheManager;
import cn.com.solvovex.mhsc.utils.dialog.DialogHelper;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ShareHelper;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.badgers.shortcutbadger.ShortcutBadgeHelper;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.thirdparty.ThirdPartyBindApi;
import cn.com.solvovex.mhsc.view.activity.AboutActivity;
import cn.com.solvovex.mhsc.view.activity.CustomerServicePhoneActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.activity.ResetHspPasswordActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.ModifyInfoActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.view.share.ShareActivity;
import cn.com.solvovex.pandora.view.PandoraWebActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most rows register this fragment as their click listener, so their taps pass through onClick and
 * its network check. Rows given their own anonymous listeners in createView (privacy, agreement,
 * account safety, evaluation, feedback) skip that check.
 */
public class MeFragment extends BaseFragment implements OnClickListener {
    /**
     * Log tag used by every LogUtils and Logger call in this fragment.
     */
    String tag = "Debug_" + MeFragment.class.getSimpleName();

    private RelativeLayout trusteesLayout;
    private RelativeLayout cardBindingLayout;
    private RelativeLayout headLayout;
    private RelativeLayout shareLayout;
    private LinearLayout middleLayout;
    private RelativeLayout checkPhoneLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout chatLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout wbLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout quitAccountLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout lifeIdentifyLayout;
    private RelativeLayout businessProgressLayout;
    private RelativeLayout evaluateLayout;
    private RelativeLayout problemFeedbackLayout;
    private RelativeLayout movingApprovalLayout;
    private RelativeLayout phoneCallLayout;
    private ImageView phoneCallIcon;
    private RelativeLayout hspResetLayout;

    /**
     * Set up in initListeners. Its listener passes a finished authorization into the bind flow,
     * and the same helper drops stored QQ, WeChat or Weibo authorizations on cancel, unbind and
     * logout.
     */
    private ShareHelper thirdPartyAuth;

    /**
     * Bound by ButterKnife in createView. dongYing makes both rows visible and routes their taps
     * through onClick.
     */
    @BindView(R.id.rlayout_base_info_dy)
    RelativeLayout rlBaseInfoDy;
    @BindView(R.id.rlayout_business_progress_dy)
    RelativeLayout rlBusiProDy;
    private ImageView headPhoto;

    /**
     * Bound to the same view id that trueNameText is looked up with in createView. The code below
     * writes to that view through trueNameText.
     */
    @BindView(R.id.txt_true_name)
    TextView loginName;
    private TextView trueNameText;
    private TextView phoneText;
    private TextView idCardText;
    private TextView idCardValueText;
    private TextView setUsernameText;
    private TextView qqBoundText;
    private TextView wechatBoundText;
    /**
     * Bills row. It opens ResidentPersonHisActivity, and onResume shows or hides it by login state
     * and package name.
     */
    @BindView(R.id.rlayout_order)
    RelativeLayout rlayout_order;
    /**
     * Replaced with a new UserManager in every onResume and in unbindThirdParty. It is null until
     * the first onResume, so bindQQ, bindWchat, bindWb and refreshMeUIQuit need the screen to have
     * resumed at least once.
     */
    private UserManager userSession;

    private ImageView msgIcon;
    private TextView serviceProviderText;

    /**
     * Two alternatives for the middle block. updateMiddleHolders fills the new one with
     * MiddleHolder rows or shows the old one, depending on UiConfig. binZhou shows both.
     */
    private ViewGroup newMiddleContainer;
    private ViewGroup oldMiddleContainer;

    /**
     * Clear-cache row and its size label. They are wired only for binZhou, and the label is
     * refreshed in setUserVisibleHint and after a clear.
     */
    @BindView(R.id.rlayout_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tv_cache_total)
    TextView tvCacheTotal;


    /**
     * Creates the fragment with no argument bundle. Everything it shows is read from UserManager
     * and CityStore when it resumes.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    /**
     * Hooks up the bills row and prepares third-party authorization. A successful authorization is
     * packed into a Message (what 10000; keys openId, platformName, unionid) and handed to
     * messageHandler, which starts bindThirdPartyAccount. A failed one shows a toast with the
     * action code, platform and error. A cancel does nothing.
     */
    @Override
    protected void initListeners() {
        rlayout_order.setOnClickListener(this);
        thirdPartyAuth = new ShareHelper(activity);
        thirdPartyAuth.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable err) {
                ToastUtils.with(activity).showShort("启动应用失败:" + action + "|" + platform + "|" + err);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // The open id and platform name come from the platform's local store, while
                // unionid is read from the result map and is absent for platforms that return
                // none.
                String openId = platform.getDb().getUserId();
                String platformName = platform.getDb().getPlatformNname();
                String unionid = (String) res.get("unionid");
                LogUtils.info(tag, "第三方验证通过:onComplete:" + platformName + "|" + openId + "|" + unionid);
                Message message = new Message();
                message.what = 10000;
                Bundle bunde = new Bundle();
                // Null values are left out of the bundle, so the handler's getString falls back to
                // its null default for them.
                if (openId != null) {
                    bunde.putString("openId", openId);
                }
                if (platform != null) {
                    bunde.putString("platformName", platformName);
                }
                if (unionid != null) {
                    bunde.putString("unionid", unionid);
                }
                message.setData(bunde);
                messageHandler.handleMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
            }
        });
    }

    /**
     * Handles only what 10000. It unpacks the three values the authorization callback stored and
     * starts the bind check. Other message codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String openId = bundle.getString("openId", null);
                    String platformName = bundle.getString("platformName", null);
                    String unionid = bundle.getString("unionid", null);
                    bindThirdPartyAccount(openId, platformName, unionid);
                }
            }
        }

        ;
    };

    /**
     * Inflates fragment_me and binds the ButterKnife fields; this must happen before rlClearCache,
     * rlBaseInfoDy, rlBusiProDy, tvCacheTotal or rlayout_order is touched. It then looks up the
     * remaining rows, sets their listeners, and applies per-flavor and per-package visibility that
     * does not depend on login. Visibility that does depend on login is left to onResume, which
     * runs afterwards and may override rows set here.
     */
    @Override
    protected View createView() {


        // Despite its name, versionName holds the value readPackageName returns and is compared
        // against full package names below.
        String versionName = BaseApplication.getInstance().readPackageName();
        View meFragmentView = View.inflate(activity, R.layout.fragment_me, null);
        ButterKnife.bind(this, meFragmentView);
        newMiddleContainer = meFragmentView.findViewById(R.id.layout_middle_new_view);
        oldMiddleContainer = meFragmentView.findViewById(R.id.layout_middle_old_view);
        //初始化所有布局

        trusteesLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_trustees);
        cardBindingLayout = meFragmentView
                .findViewById(R.id.rlayout_card_binding);
        headLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rllayout_head);
        shareLayout = meFragmentView.findViewById(R.id.rlayout_share_me);
        middleLayout = (LinearLayout) meFragmentView
                .findViewById(R.id.layout_me_middle);
        passwordLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_password);
        businessProgressLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_business_progress);
        evaluateLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_my_evaluate);
        phoneCallLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_phone_call);

        hspResetLayout = meFragmentView
                .findViewById(R.id.rlayout_hsp_reset);
        phoneCallIcon = meFragmentView
                .findViewById(R.id.iv_phone_call);

        movingApprovalLayout = meFragmentView
                .findViewById(R.id.rlayout_moving_approval);

        //隐私政策和用户协议入口
        View yszcLayout = meFragmentView
                .findViewById(R.id.rlayout_yszc);
        View yhxyLayout = meFragmentView
                .findViewById(R.id.rlayout_yhxy);
        // Both rows are hidden here, though their listeners are still set. Each opens
        // WebViewActivity without a title bar, at a URL that AppConfig holds under privacyUrl or
        // protocolUrl.
        yszcLayout.setVisibility(View.GONE);
        yhxyLayout.setVisibility(View.GONE);
        yszcLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", AppConfig.getInstance().getString("privacyUrl"));
                intent.putExtra("needTitle", false);
                activity.startActivity(intent);
            }
        });
        yhxyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", AppConfig.getInstance().getString("protocolUrl"));
                intent.putExtra("needTitle", false);
                activity.startActivity(intent);
            }
        });

        View zhaqLayout = meFragmentView
                .findViewById(R.id.rl_zhaq);
        // Opens a Pandora web page whose URL AppConfig holds under accountSafeUrl.
        zhaqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFunctionRegister.startPandoraWebActivity(AppConfig.getInstance().getString("accountSafeUrl"), activity);
            }
        });


        // Asks the server for the evaluation page with an empty parameter map. An errorcode other
        // than "0" shows errortext in a dialog. "0" opens the returned url in WebViewActivity with
        // a title bar. A reply that is not valid JSON, or lacks a read key, shows the
        // JSONException message in a dialog.
        evaluateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                BusinessRequests.queryEvaluateUrl(activity, params, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!"0".equals(object.getString("errorcode"))) {
                                activity.dialogAlert(object.getString("errortext"));
                            } else {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("title", "我的评价");
                                intent.putExtra("url", object.getString("url"));
                                intent.putExtra("needTitle", true);
                                activity.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dialogAlert(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        activity.dialogAlert(error);
                    }
                });
            }
        });
        // A failed lookup is only logged. msgIcon stays null, and onResume and onCreateView check
        // for null before using it.
        try {
            msgIcon = meFragmentView.findViewById(R.id.iv_msg);
        } catch (Exception e) {
            e.printStackTrace();
        } //获取界面上的通知按钮


        // The phone-service row is shown only when the package name equals the base app's package;
        // aLaEr turns it on again further down.
        if (!StringUtils.isEmpty(versionName) && versionName.equals("cn.com.solvovex.mhsc")) {
            phoneCallLayout.setVisibility(View.VISIBLE);
        } else {
            phoneCallLayout.setVisibility(View.GONE);
        }
        phoneCallLayout.setOnClickListener(this);
        hspResetLayout.setOnClickListener(this);


        lifeIdentifyLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_life_identify);


        headLayout.setOnClickListener(this);
        businessProgressLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        lifeIdentifyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        trusteesLayout.setOnClickListener(this);
        cardBindingLayout.setOnClickListener(this);

        trueNameText = meFragmentView
                .findViewById(R.id.txt_true_name);
        idCardText = meFragmentView
                .findViewById(R.id.tv_idcard);
        idCardText.setOnClickListener(this);
        checkPhoneLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_checkphone);
        checkPhoneLayout.setOnClickListener(this);
        chatLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_chat);
        chatLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_qq);
        qqLayout.setOnClickListener(this);
        wbLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_wb);
        wbLayout.setOnClickListener(this);
        accountLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_account);
        accountLayout.setOnClickListener(this);
        RelativeLayout updateLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_update);
        updateLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_help);
        helpLayout.setOnClickListener(this);

        problemFeedbackLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_problemFeedback);
        // heZe and jining make the feedback row visible. Other flavors keep whatever visibility
        // the layout declares.
        if (Flavor.heZe.match() || Flavor.jining.match()) {
            problemFeedbackLayout.setVisibility(View.VISIBLE);
        }
        problemFeedbackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("csbh", "FEEDBACK");
                // Fetches the city parameter with csbh FEEDBACK and takes the csz of the first vds
                // entry as the URL. A non-null URL opens PandoraWebActivity with the feedback
                // title. A null one shows a toast. Request errors show in a dialog.
                BusinessRequests.getCityPara(activity, params, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String response) {
                        BankList bankList = JsonUtils.fromJson(response, BankList.class);
                        cn.com.solvovex.mhsc.model_dezhou.entity.BankBean bankBean = bankList.getVds().get(0);
                        String url = bankBean.getCsz();
                        Intent intent = new Intent(activity, PandoraWebActivity.class);
                        if (url != null) {
                            intent.putExtra("title", "问题反馈");
                            intent.putExtra("url", url);
                            intent.putExtra("needTitle", true);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showMessage("传入url为空，请检查！");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        activity.dialogAlert(error);
                    }
                });
            }
        });

        RelativeLayout aboutLayout = (RelativeLayout) meFragmentView
                .findViewById(R.id.rlayout_aboutme);
        aboutLayout.setOnClickListener(this);
        quitAccountLayout = (RelativeLayout) meFragmentView.findViewById(R.id.rlayout_quitaccpunt);
        quitAccountLayout.setOnClickListener(this);
        headPhoto = (ImageView) meFragmentView.findViewById(R.id.head_photo);
        phoneText = meFragmentView.findViewById(R.id.tv_phone);
        idCardValueText = meFragmentView.findViewById(R.id.tv_idcard);
        qqBoundText = meFragmentView.findViewById(R.id.tv_qq_bound);
        wechatBoundText = meFragmentView.findViewById(R.id.tv_wechat_bound);
        // 清除缓存按钮
        if (Flavor.binZhou.match()) {
            // binZhou makes the clear-cache row visible and gives it this fragment as click
            // listener. Other flavors leave the row as the layout declares, with no listener.
            rlClearCache.setVisibility(View.VISIBLE);
            rlClearCache.setOnClickListener(this);
        }
        setUsernameText = meFragmentView.findViewById(R.id.tv_setusername);

        // An else-if chain: the first matching package name or flavor wins, and each matched
        // branch hides the help row. Only the weinan package also hides the share row. Only the
        // final else shows help and share, so for every flavor matched here share keeps the
        // layout's own visibility.
        if (!StringUtils.isEmpty(versionName) && versionName.equals("cn.com.solvovex.mhsc_weinan")) {
            helpLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(versionName) && versionName.equals("cn.com.solvovex.mhsc_yantai")) {
            helpLayout.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(versionName) && versionName.equals("cn.com.solvovex.mhsc_caoxian")) {
            helpLayout.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(versionName) && versionName.equals("cn.com.solvovex.mhsc_heze")) {
            helpLayout.setVisibility(View.GONE);

        } else if (Flavor.laiWu.match()) {

            helpLayout.setVisibility(View.GONE);

        } else if (Flavor.weiFang.match()) {

            helpLayout.setVisibility(View.GONE);

        } else if (Flavor.yingKou.match()) {

            helpLayout.setVisibility(View.GONE);

        } else if (Flavor.riZhaoNew.match()) {

            helpLayout.setVisibility(View.GONE);

        } else if (Flavor.huaiNan.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.liaoCheng.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.ganSu.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.ziBoMedical.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.zhangQiuMedical.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.zhangQiuGovernment.match()) {
            helpLayout.setVisibility(View.GONE);
        } else if (Flavor.dezhouMedical.match()) {
            helpLayout.setVisibility(View.GONE);
        }else if (Flavor.jining.match()) {
            helpLayout.setVisibility(View.GONE);
        }else if (Flavor.zaoZhuangMedical.match()) {
            helpLayout.setVisibility(View.GONE);
        }else if (Flavor.shengli.match()) {
            helpLayout.setVisibility(View.GONE);
        }else if(Flavor.taiAn.match()){
            helpLayout.setVisibility(View.GONE);
        }else if (Flavor.deZhou.match()) {
            helpLayout.setVisibility(View.GONE);
        }
        else {

            helpLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
        }


        // The checks from here on run whatever the chain above chose and may override it. aLaEr,
        // for instance, ends with phone service shown and help and share hidden.
        if (Flavor.daZhou.match()) {
            helpLayout.setVisibility(View.GONE);
        }

        //威海定制
        if (Flavor.weiHai.match()) {
            // weiHai swaps the phone-service icon. The row's visibility still follows the package
            // check above.
            phoneCallIcon.setImageResource(R.mipmap.icon_dhfw);
        }
        if (Flavor.aLaEr.match()) {
            phoneCallLayout.setVisibility(View.VISIBLE);
            helpLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }
        //东营
        if (Flavor.dongYing.match()) {
            // dongYing gets its own base-info and progress rows, which onClick sends to
            // KeepInformationTask and BusinessProgressQuery.
            rlBaseInfoDy.setVisibility(View.VISIBLE);
            rlBusiProDy.setVisibility(View.VISIBLE);
            rlBaseInfoDy.setOnClickListener(this);
            rlBusiProDy.setOnClickListener(this);
        }

        serviceProviderText = meFragmentView.findViewById(R.id.tv_service_provider);
        // zaoZhuang shows a fixed provider notice. Other flavors leave the text view as the layout
        // declares.
        if (Flavor.zaoZhuang.match()) {
            serviceProviderText.setVisibility(View.VISIBLE);
            serviceProviderText.setText("本服务由枣庄市人力资源和社会保障局提供");
        }


        return meFragmentView;

    }


    /**
     * Maps the ShareSDK platform name to the server's type and picks the id sent with it: QQ sends
     * qq with the open id, SinaWeibo sends wb with the unionid, Wechat sends Wechat with the
     * unionid. Any other name leaves both as empty strings. checkBind then decides. If the reply
     * names no owning user, the account is bound at once. If it names the logged-in user, only a
     * toast is shown. If it names another user, showBindDialog asks before binding.
     */
    private void bindThirdPartyAccount(final String openidS, final String typeS, final String typeT) {
        LogUtils.info(tag, "检测当前第三方账号能否继续进行:onComplete:" + typeS + "|" + openidS + "|" + typeT);
        String type = "";
        String typeJ = "";
        switch (typeS) {
            case "QQ":
                type = "qq";
                typeJ = openidS;
                break;
            case "SinaWeibo":
                type = "wb";
                typeJ = typeT;

                break;

            case "Wechat":
                type = "Wechat";
                typeJ = typeT;
                break;
        }

        LogUtils.info(tag, "检测当前第三方账号能否继续进行:onComplete:" + type + "|" + typeJ);
        // These statics are written before the server check, so they hold the latest authorized
        // account even when the check or the bind later fails.
        BaseApplication.openId = openidS;
        BaseApplication.unionId = typeT;
        BaseApplication.thirdPartyType = type;


        // Copied into finals so the nested callbacks can read them.
        final String finalType = type;
        final String finalTypeJ = typeJ;
        ThirdPartyBindApi.getInstance(activity).checkBind(type, typeJ, new ThirdPartyBindApi.ThirdPartyBindCallback() {
            @Override
            public void onSuccess(Response response, String responseContent) {
                LogUtils.debug(tag, "可以绑定哦");
                if (response != null) {
                    UserManager userManager = new UserManager(activity);
                    String userIdp = userManager.getUserid();
                    String userIdt = null;
                    try {
                        Gson gson = new Gson();
                        // The reply is parsed as BankBean only to read data.userid, the user the
                        // third-party account is already tied to. Any parse failure leaves userIdt
                        // null, which then counts as not bound.
                        BankBean bankBean = gson.fromJson(responseContent, BankBean.class);
                        if (bankBean != null) {
                            userIdt = bankBean.getData().getUserid();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.debug(tag, "用户信息:" + userIdp + "|" + userIdt);
                    String msg = "第三方账号";

                    // No owner yet, so bind to the current user. On success only qq and Wechat
                    // update their local flag and label; a wb bind changes neither.
                    if (userIdt == null || userIdt.equals("")) {
                        // msg starts as a generic label and is narrowed to QQ or WeChat wording by
                        // the lower-cased type, so Wechat matches "wechat".
                        if ("qq".equals(finalType.toLowerCase())) {
                            msg = "QQ账号";
                        } else if ("wechat".equals(finalType.toLowerCase())) {
                            msg = "微信账号";
                        }
                        LogUtils.debug(tag, "您的" + msg + "未进行过绑定，现在绑定");

                        ThirdPartyBindApi.getInstance(activity).bind(finalType, finalTypeJ, new ThirdPartyBindApi.ThirdPartyBindCallback() {
                            @Override
                            public void onSuccess(Response response, String responseContent) {
                                LogUtils.debug(tag, "response:" + response);
                                UserManager userManager = new UserManager(activity);
                                LogUtils.debug(tag, finalType + "");
                                switch (finalType) {
                                    case "qq":
                                        userManager.setBindQQ(true);
                                        if (qqBoundText != null) {
                                            qqBoundText.setText(R.string.label_bind);
                                        }
                                        break;
                                    case "Wechat":
                                        userManager.setBindWX(true);
                                        if (wechatBoundText != null) {
                                            wechatBoundText.setText(R.string.label_bind);
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onError(Response response) {
                                ToastUtils.with(activity).showShort("绑定失败");

                            }
                        });

                    } else if (userIdt != null && userIdt.equals(userIdp)) {
                        // The account already belongs to the logged-in user, so no bind request is
                        // sent.
                        ToastUtils.with(activity).showShort("您当前用户已绑定了当前微信号，不需要进行绑定");
                    } else if (userIdt != null && !userIdt.equals(userIdp)) {
                        // Owned by another user. The dialog text is the platform wording plus
                        // lable_bindRemindWx; the string_binded_continue wording is used only when
                        // activity is null.
                        if ("qq".equals(finalType.toLowerCase())) {
                            msg = "QQ账号";
                        } else if ("wechat".equals(finalType.toLowerCase())) {
                            msg = "微信账号";
                        }
                        String str1 = "您的" + msg + "" + activity.getString(R.string.string_binded_continue);
                        String s = "您的" + msg;
                        if (activity != null) {
                            s = s + activity.getResources().getString(R.string.lable_bindRemindWx);
                        } else {
                            s = str1;
                        }

                        showBindDialog(s, finalType, finalTypeJ);
                    }
                } else {
                    // A null Response object is reported as a data error, and no bind is
                    // attempted.
                    ToastUtils.with(activity).showShort("数据异常");
                }
            }

            @Override
            public void onError(Response response) {
                // Check failures show the server's error text as a long toast.
                ToastUtils.with(activity).showLong("" + response.getErrorText());
                LogUtils.debug(tag, "不能绑定或者绑定异常");
            }
        });
    }


    /**
     * Asks whether to move the third-party account to the current user. Confirm sends the bind
     * request again with the same type and id, and on success updates the QQ or Wechat flag and
     * label. Cancel removes the stored QQ or WeChat authorization through ShareHelper. For any
     * other type, such as wb, cancel does nothing.
     */
    private void showBindDialog(String msg, final String typeF, final String openidL) {
        LogUtils.debug(tag, "bundDialog---typeF:" + typeF + "|" + openidL);

        DialogHelper.with(activity).showDialog("绑定", "" + msg, "继续绑定", "取消绑定", new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveClick() {
                ThirdPartyBindApi.getInstance(activity).bind(typeF, openidL, new ThirdPartyBindApi.ThirdPartyBindCallback() {
                    @Override
                    public void onSuccess(Response response, String responseContent) {
                        LogUtils.debug(tag, "response:" + response);
                        UserManager userManager = new UserManager(activity);
                        LogUtils.debug(tag, typeF + "");
                        switch (typeF) {
                            case "qq":
                                userManager.setBindQQ(true);
                                if (qqBoundText != null)
                                    qqBoundText.setText(R.string.label_bind);
                                break;
                            case "Wechat":
                                userManager.setBindWX(true);
                                if (wechatBoundText != null) {
                                    wechatBoundText.setText(R.string.label_bind);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        ToastUtils.with(activity).showShort("绑定失败");

                    }
                });
            }

            @Override
            public void onNegativeClick() {
                switch (typeF) {
                    case "qq":
                        thirdPartyAuth.removeAccount(ShareHelper.QQ);
                        break;
                    case "Wechat":
                        thirdPartyAuth.removeAccount(ShareHelper.WECHAT);
                        break;
                }
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

    }

    /**
     * Drops the stored QQ and WeChat authorizations at logout. Weibo is left as it is.
     */
    private void resetThirdPartyStates() {

        thirdPartyAuth.removeAccount(ShareHelper.QQ);
        thirdPartyAuth.removeAccount(ShareHelper.WECHAT);
    }


    /**
     * 解析用户信息
     *
     * @param response
     */
    private void parseUserInfo(String response) {
        // Reads a getUserInfo reply into UserManager. With errorCode "0", the top-level name,
        // cellphone and id card are stored first. The data field is then parsed again as
        // GsonUtils, and its username, cellphone, name, user id and id card overwrite them, login
        // is set true, and the QQ and WeChat bound flags follow qqid and wxid. Any other code
        // leaves stored values unchanged.
        Gson gson = new Gson();
        GsonUtils gsonUtils = gson.fromJson(response,
                GsonUtils.class);
        String errortext = gsonUtils.errorText;
        String errorcode = gsonUtils.errorCode;
        // data中的字段可能为空，所以需要判断

        if (gsonUtils != null) {
            UserManager manager = new UserManager(getContext());
            if ("0".equals(gsonUtils.errorCode)) {
                manager.setName(gsonUtils.getName());
                manager.setCellphone(gsonUtils.getCellphone());
                manager.setIdcard(gsonUtils.getIdcard());
                GsonUtils data = gson.fromJson(gsonUtils.data, GsonUtils.class);
                String username = data.username;
                String phoneNum = data.cellphone;
                String realname = data.name;
                String userid = data.userid;
                String idcard = data.idcard;
                String wx = data.wxid;
                // A missing, empty or literal "null" wxid counts as not bound, and the same rule
                // applies to qqid below. Example: wxid "null" gives bindWX false, while any real
                // id gives true.
                if (wx == null || wx.equals("") || data.wxid.equals("null")) {
                    wx = null;
                } else {
                    wx = data.wxid;
                }
                String qq = data.qqid;
                if (qq == null || qq.equals("") || data.qqid.equals("null")) {
                    qq = null;
                } else {
                    qq = data.qqid;
                }


                UserManager manager1 = new UserManager(this.activity);

                manager1.setUsername(username);
                manager1.setCellphone(phoneNum);
                manager1.setName(realname);
                manager1.setUserid(userid);
                manager1.setIdcard(idcard);
                manager1.setLogin(true);
                if (qq != null) {
                    manager1.setBindQQ(true);
                } else {
                    manager1.setBindQQ(false);
                }
                manager1.setLogin(true);
                if (wx != null) {
                    manager1.setBindWX(true);
                } else {
                    manager1.setBindWX(false);
                }
            }

        }
    }

    /**
     * Fetches the user profile, stores it through parseUserInfo, then reruns onResume on the UI
     * thread so every row is redrawn from the new values. aLaEr uses the getUserInfoAle endpoint
     * and adds the stored user type as usertype. Failure, cancel and completion callbacks are
     * empty, so on failure the screen stays as it was.
     */
    public void refreshUserInfo() {
        String url = BaseApplication.mhssUrl + "secure/user/getUserInfo";
        Map<String, String> params = new HashMap<String, String>();
        if (Flavor.aLaEr.match()) {
            url = BaseApplication.mhssUrl + "secure/user/getUserInfoAle";
            String isLoginEr = CityStore.getInstance(activity).getUserType();
            params.put("usertype", isLoginEr);

        }
        HttpClient.getInstance(activity).request(url, params,
                new HttpClient.HttpCallback() {

                    @Override
                    public void onResponse(String response) {
                        LogUtils.debug(tag, "refresh:response:" + response);
                        parseUserInfo(response);
                        // The reply may arrive after the fragment has lost its activity; then the
                        // redraw is skipped.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onResume();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Request 200 comes from modifyAccount. With RESULT_OK, the returned info extra becomes the
     * username: it is saved only when a session exists and is logged in, but it is always shown in
     * the username label. Request 10000 comes from modifyPhone and PhoneHolder and carries a
     * cellPhone extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Logger.log(tag, "onActivityResult");
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    String bankname = data.getStringExtra("info");
                    if (userSession != null) {
                        if (userSession.isLogin()) {
                            userSession.setUsername(bankname);
                        }
                    }
                    setUsernameText.setText(bankname);
                }
                break;
            case 10000:
                if (activity != null) {
                    if (data != null) {
                        String cellPhoneNum = data.getStringExtra("cellPhone");
                        if (cellPhoneNum != null && cellPhoneNum.equals("")) {
                            showPhoneNumber(cellPhoneNum);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录后重新获取当前城市的客户状态
     */
    private void checkCustomerState() {
        // Sends the long token, name (xm) and chosen city id. quitAccount calls this after
        // refreshMeUIQuit has run clearAll, so the token and name are read after that clear. The
        // reply's data object supplies customerstate, customerid and tsxx (default empty), which
        // are saved to CityStore for loadFunctionList to read next.
        String chosenCityId = CityStore.getInstance(activity).getCityId();
        HashMap<String, String> params = new HashMap<>();
        UserManager userManager = new UserManager(this.activity);
        String longtoken = userManager.getLongtoken();
        String xm = userManager.getName();
        params.put("longtoken", longtoken);
        params.put("xm", xm);
        params.put("cityid", chosenCityId);

        Logger.log(tag, "getCustomerState:" + userManager.getUsername());

        HomeDataService.create(activity).getCustomerState(params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(Response response, String content) {
                try {
                    DataObject responseObj = DataObject.parseJSON(content);
                    responseObj.getInt("errorcode");
                    // A reply without a data field ends here, with nothing stored and no
                    // navigation.
                    if (responseObj == null || responseObj.getString("data") == null) {
                        return;
                    }
                    DataObject obj = DataObject.parseJSON(responseObj.getString("data"));
                    String customerState = obj.getString("customerstate");
                    String customerId = obj.getString("customerid");
                    String tsxx = obj.getString("tsxx", "");
                    LogUtils.debug(tag, "getCardTrans-onResponse:customerid:" + customerId + "|customerstate:" + customerState);
                    CityStore.getInstance(activity).setCustomerState(customerState);
                    CityStore.getInstance(activity).setCustomerId(customerId);
                    CityStore.getInstance(activity).setTsxx(tsxx);
                    // aLaEr resets the user type to guest and ganSu sets the system flag to
                    // nosystem. loadFunctionList, updateMiddleHolders and onResume read these
                    // later.
                    if (Flavor.aLaEr.match()) {
                        CityStore.getInstance(activity).setUserType("guest");
                    }
                    if (Flavor.ganSu.match()) {
                        CityStore.getInstance(activity).setSystemFlag("nosystem");
                    }
                    // If BaseApplication still reports a login, functions are reloaded through
                    // requestLogout. Otherwise the city's function lists are fetched and
                    // MainActivity is restarted.
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        requestLogout();
                    } else {
                        loadFunctionList(chosenCityId);
                    }

                } catch (Exception e1) {
                    // Any exception while reading the reply shows a parse-error toast and stops
                    // the logout navigation.
                    e1.printStackTrace();
                    ToastUtils.with(activity).showShort("解析异常，请退出app");
                }

            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    /**
     * Reloads functions through FunctionRequester, passing true as its first argument. Success
     * posts a refresh StickyEvent for ganSu and restarts MainActivity with the extra type=logout.
     * onExit finishes the host activity. Errors show the callback object's text as a toast.
     */
    private void requestLogout() {
        FunctionRequester requester = new FunctionRequester(activity);
        requester.loadFunctions(true, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (Flavor.ganSu.match()) {
                    EventBus.getDefault().post(new StickyEvent("通知刷新"));
                }
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("type", "logout");
                startActivity(intent);
            }

            @Override
            public void onExit(Object o) {
                activity.finish();
            }

            @Override
            public void onError(Object o) {
                ToastUtils.showError(activity, "" + o);
            }
        });
    }

    /**
     * 加载功能菜单，并登入主页面
     *
     * @param cityId
     */
    private void loadFunctionList(String cityId) {
        // Relies on checkCustomerState having just saved customer state and id to CityStore; aLaEr
        // also sends the stored user type. The reply's commonfunlist and allfunlist are rebuilt
        // into ConstantRuningFunction's static lists, with Weex URLs cached by function id. Then
        // the raw reply is saved to FunctionCache and MainActivity is started.
        String customerState = CityStore.getInstance(activity).getCustomerState();
        String customerId = CityStore.getInstance(activity).getCustomerId();
        String userType = CityStore.getInstance(activity).getUserType();
        Map<String, String> params = new HashMap<>();

        params.put("cityid", cityId);
        params.put("customerstate", customerState);
        params.put("customerid", customerId);
        if (Flavor.aLaEr.match()) {
            params.put("usertype", userType);
        }
        HomeDataService.create(activity).getFunctionList(params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(Response response, String content) {
                try {
                    LogUtils.debug(tag, "getFunctionList-response:" + content);
                    DataObject object = DataObject.parseJSON(content);
                    ArrayList<DataObject> allFunList = object.getDataStore("allfunlist");
                    ArrayList<DataObject> commonFunList = object.getDataStore("commonfunlist");
                    //  存储常用功能到 ConstantRuningFunction 静态类
                    ConstantRuningFunction.commonfunctionList.clear();
                    // With the common list cleared just above and the full list cleared further
                    // down, a reply missing either list leaves it empty rather than stale.
                    WeexUrlCache.clear();
                    if (commonFunList != null) {
                        for (int i = 0; i < commonFunList.size(); i++) {
                            // Weex 功能判断
                            DataObject dataObject = commonFunList.get(i);
                            // sxh is read as an int and stored back as a string; SxhComparator
                            // parses it again when sorting.
                            String fnId = dataObject.getString("fnid");
                            int sxh = dataObject.getInt("sxh");
                            String fnName = dataObject.getString("fnname");
                            // Only functions flagged isweex "true" get a Weex URL entry. Others
                            // have none, because the cache was cleared above.
                            if ("true".equals(dataObject.getString("isweex"))) {
                                WeexUrlCache.put(fnId, dataObject.getString("weexurl"));
                            }
                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnId);
                            commonfunction.setName(fnName);
                            commonfunction.setSxh(sxh + "");

                            // A common function is kept only if its fnid appears in the
                            // version-control id list, and a null list keeps none. Example: with
                            // ids {A, B}, a reply listing A, C, B keeps A and B in reply order.
                            String[] versionControlFnIds = NetworkUtils.getVersionControlFnIds(activity);
                            boolean fnIdMatched = false;
                            if (versionControlFnIds != null) {
                                for (int j = 0; j < versionControlFnIds.length; j++) {
                                    if (fnId != null && fnId.equals(versionControlFnIds[j])) {
                                        fnIdMatched = true;
                                        break;
                                    }
                                }
                            }
                            if (fnIdMatched) {
                                ConstantRuningFunction.commonfunctionList.add(commonfunction);
                            }
                        }
                    }


                    ConstantRuningFunction.allfunctionList.clear();
                    if (allFunList != null) {
                        for (int i = 0; i < allFunList.size(); i++) {

                            // Each entry of allfunlist is a segment: its id, order, name and sm
                            // become an AllFunction, and its segment array supplies the functions
                            // inside it.
                            DataObject object1 = allFunList.get(i);
                            String segid = object1.getString("segid");
                            int sxh = object1.getInt("sxh");
                            ArrayList<DataObject> functionSets = object1.getDataStore("segment");
                            String segname = object1.getString("segname");
                            String sm = object1.getString("sm");
                            AllFunction functionset = new AllFunction();
                            functionset.setSegid(segid);
                            functionset.setSxh(sxh + "");
                            functionset.setSegname(segname);
                            functionset.setSm(sm);

                            // The functions inside a segment pass the same fnid filter and are
                            // cached for Weex the same way as the common list.
                            List<Commonfunction> commonfunctions = new LinkedList<>();
                            for (int j = 0; j < functionSets.size(); j++) {
                                DataObject object2 = functionSets.get(j);
                                // Weex 功能判断
                                String fnId = object2.getString("fnid");
                                int sxh1 = object2.getInt("sxh");
                                String fnName = object2.getString("fnname");
                                if ("true".equals(object2.getString("isweex"))) {
                                    WeexUrlCache.put(fnId, object2.getString("weexurl"));
                                }
                                Commonfunction commonfunction = new Commonfunction();

                                commonfunction.setId(fnId);
                                commonfunction.setName(fnName);
                                commonfunction.setSxh(sxh1 + "");

                                String[] versionControlFnIds = NetworkUtils.getVersionControlFnIds(activity);
                                boolean fnIdMatched = false;
                                if (versionControlFnIds != null) {
                                    for (int k = 0; k < versionControlFnIds.length; k++) {
                                        if (fnId != null && fnId.equals(versionControlFnIds[k])) {
                                            fnIdMatched = true;
                                            break;
                                        }
                                    }
                                }
                                if (fnIdMatched) {
                                    commonfunctions.add(commonfunction);
                                }


                            }
                            functionset.setSegment(commonfunctions);

                            // A segment is added once for each entry of the version-control
                            // segment ids equal to its segid. With no list or no match it is
                            // dropped, even if it still holds functions.
                            String[] versionControlSegIds = NetworkUtils.getVersionControlSegIds(activity);
                            if (versionControlSegIds != null) {
                                for (int j = 0; j < versionControlSegIds.length; j++) {
                                    if (segid != null && segid.equals(versionControlSegIds[j])) {
                                        ConstantRuningFunction.allfunctionList.add(functionset);
                                    }
                                }
                            }
                        }
                    }
                    // Orders segments by sxh through SxhComparator, numerically when both values
                    // parse, so "2" comes before "10".
                    Collections.sort(ConstantRuningFunction.allfunctionList, new SxhComparator());
                    // 保存所有功能列表
                    FunctionCache.getInstance(activity).clear();
                    // The stored copy is replaced as a whole by the raw reply, not merged with the
                    // old one.
                    FunctionCache.getInstance(activity).save(content);
                    LogUtils.debug(tag, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);

                    // Skipped when the fragment has no activity by the time the reply arrives.
                    if (activity != null) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception while rebuilding shows a parse-error toast and starts no
                    // activity; the static lists may be left partly filled.
                    e.printStackTrace();
                    ToastUtils.with(activity).showShort("解析异常，请退出app");
                }
            }

            @Override
            public void onError(Response response) {

            }
        });

    }


    /**
     * Every row routed here is blocked with a toast while the network is down, including rows that
     * only open a local screen. Head and id-card taps both open login. Unknown ids fall through to
     * the empty default.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // Duration 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(getContext(), R.string.network_isnot_available,
                    0).show();
            return;
        }

        switch (v.getId()) {
            case R.id.rlayout_card_binding:
                cardsBinding();
                break;
            case R.id.rllayout_head:
                loginClick();
                break;
            case R.id.tv_idcard:
                loginClick();
                break;
            case R.id.rlayout_business_progress:
                businessProgress();    //办事进度查询
                break;
            case R.id.rlayout_checkphone:
                modifyPhone();
                break;
            case R.id.rlayout_chat:
                bindWchat();
                break;
            case R.id.rlayout_qq:
                bindQQ();
                break;
            case R.id.rlayout_wb:
                bindWb();
                break;
            // 东营
            case R.id.rlayout_base_info_dy:
                keepInformationDY();
                break;
            // 办事进度查询
            case R.id.rlayout_business_progress_dy:
                businessProgressDY();
                break;

            case R.id.rlayout_account:
                modifyAccount();
                break;
            case R.id.rlayout_update:
                checkUpdate();
                break;
            case R.id.rlayout_help:
                help();
                break;
            case R.id.rlayout_aboutme:
                about();
                break;
            case R.id.rlayout_quitaccpunt:
                quitAccount();
                break;
            case R.id.rlayout_share_me:
                share();
                break;
            case R.id.rlayout_password:
                modifyPassword();
                break;
            case R.id.rlayout_life_identify:
                lifeIdentify();
                break;
            case R.id.rlayout_trustees:
                startTrusteesActivity();
                break;
            case R.id.rlayout_phone_call:
                callPhoneService();
                break;
            case R.id.rlayout_order:
                // Same destination as BillsHolder in the new middle block.
                activity.startActivity(new Intent(activity, ResidentPersonHisActivity.class));
                break;
            case R.id.rlayout_hsp_reset:
                resetHspPassword();
                break;
            case R.id.rlayout_clear_cache:
                clearCache();
                break;
            default:
                break;
        }
    }

    /**
     * Opens card-binding management. onResume keeps this row hidden for logged-in and logged-out
     * users alike.
     */
    private void cardsBinding() {
        activity.startActivity(new Intent(activity, BindCardManageActivity.class));
    }

    /**
     * Opens the trustees screen, passing the string_me_trustees text as its title.
     */
    private void startTrusteesActivity() {
        Intent intent = new Intent(activity, TrusteesActivity.class);
        intent.putExtra("title", activity.getString(R.string.string_me_trustees));
        startActivity(intent);
    }

    //    电话服务点击事件
    private void callPhoneService() {
        // Opens the customer-service phone list screen.
        Intent intent = new Intent(activity, CustomerServicePhoneActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the reset screen; the row is shown only for weiHai, by updateMiddleHolders.
     */
    private void resetHspPassword() {
        Intent intent = new Intent(activity, ResetHspPasswordActivity.class);
        startActivity(intent);
    }

    private void businessProgress() {
        activity.startActivity(new Intent(activity, BusinessProgressActivity.class));
    }

    /**
     * Runs the progress query under the given title. It is reached only from the dongYing row.
     */
    private void businessProgressDY() {
        new BusinessProgressQuery(activity).query("办事进度查询");
    }

    /**
     * Starts the information task; it is reached only from the dongYing row.
     */
    private void keepInformationDY() {
        new KeepInformationTask(activity).start();
    }

    /**
     * Both the head area and the id-card text open login, whether or not the user is logged in.
     */
    private void loginClick() {
        startActivity(new Intent(activity,
                LoginActivity.class));

    }

    /**
     * Weibo only offers unbinding here. When the stored account type is wb, a confirmation leads
     * to unbindThirdParty("wb"). Otherwise the tap does nothing, and no Weibo authorization is
     * started.
     */
    private void bindWb() {

        LogUtils.info(tag, userSession.isBindQQ() + "");
        if ("wb".equals(userSession.getType())) {
            // 解绑微博
            DialogUtils.showConfirmDialog(this.activity, getResources().getString(R.string.label_shureunbindwb), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    unbindThirdParty("wb");
                }
            }, null);
        }
    }

    /**
     * Bound: a confirmation leads to unbinding with type qq. Not bound: QQ authorization starts,
     * and its result comes back through the PlatformActionListener set in initListeners.
     */
    private void bindQQ() {

        LogUtils.info(tag, userSession.isBindQQ() + "");
        if (userSession.isBindQQ()) {
            // 解绑QQ
            DialogUtils.showConfirmDialog(this.activity, getResources().getString(R.string.label_shureunbindqq), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    unbindThirdParty("qq");
                }
            }, null);
        } else {
            // 绑定QQ
            thirdPartyAuth.authorize(ShareHelper.QQ);
        }

    }


    /**
     * Does nothing when CacheManager reports exactly "0K". Confirming clears the app, files and
     * database caches in that order, then shows the size CacheManager reports afterwards. Cancel
     * only dismisses the dialog.
     */
    private void clearCache() {
        if (!CacheManager.getInstance().getCacheSize(activity).equals("0K")) {
            DialogUtils.showConfirmDialog(activity, "清除缓存",
                    "是否要清除缓存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CacheManager.getInstance().clearAppCache(activity);
                            CacheManager.getInstance().clearFilesCache(activity);
                            CacheManager.getInstance().clearDatabaseCache(activity);
                            tvCacheTotal.setText(CacheManager.getInstance().getCacheSize(activity));
                        }

                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

        }
    }

    /**
     * Bound: a confirmation leads to unbinding with type wx. Not bound: WeChat authorization
     * starts, and its result is handled by the listener set in initListeners.
     */
    private void bindWchat() {
        LogUtils.info(tag, userSession.isBindWX() + "微信");
        if (userSession.isBindWX()) {
            // 解绑微信
            LogUtils.info(tag, userSession.isBindQQ() + "解绑微信");
            DialogUtils.showConfirmDialog(this.activity, getResources().getString(R.string.label_shureunbindchat), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    unbindThirdParty("wx");
                }
            }, null);
        } else {
            // 绑定微信
            LogUtils.info(tag, userSession.isBindWX() + "绑定微信");
            thirdPartyAuth.authorize(ShareHelper.WECHAT);
        }

    }


    /**
     * Not offered for dongYing. The result comes back under request code 10000 in
     * onActivityResult, the same code PhoneHolder uses.
     */
    private void modifyPhone() {
        if (!Flavor.dongYing.match()) {
            Intent intent = new Intent(activity, ModifyMeFragmentPhoneNumActivity.class);
            startActivityForResult(intent, 10000);
        }
    }


    /**
     * 修改账号
     */
    private void modifyAccount() {
        // Opens the generic edit screen set up entirely through extras. It is told to submit a
        // username field to modifyUserInfo, and its result comes back under request code 200,
        // where the info extra becomes the new username.
        String url = BaseApplication.mhssUrl + "secure/user/modifyUserInfo";

        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", activity.getString(R.string.string_modify_account));
        intent.putExtra("hint", activity.getString(R.string.string_fill_new_account));
        intent.putExtra("url", url);
        intent.putExtra("tip_text", activity.getString(R.string.string_new_account));
        intent.putExtra("request", "username");
        startActivityForResult(intent, 200);
    }

    /**
     * 获取头像信息
     */
    private void loadPhoto() {
        // Fetches the stored photo as a Base64 string (zaoZhuang only, called from onResume),
        // decodes it to a bitmap and shows it as a round head image. A null photo, a cancel or an
        // error leaves the current image in place.
        BusinessRequests.queryPhotoInfo(activity, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                PhotoBean photoBean = JsonUtils.fromJson(response, PhotoBean.class);
                String photoRes = photoBean.getPhoto();
                if (photoRes != null) {
                    byte[] imgByte = Base64.decode(photoRes, Base64.DEFAULT);
                    Bitmap photo = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    setCircleHeadPhoto(photo);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 退出当前登录的账户
     */
    private void quitAccount() {
        // After confirmation the order matters. Local authorizations are dropped, refreshMeUIQuit
        // clears the session and redraws, cached URLs and login info are emptied, ziBo posts a
        // count refresh, and the push alias is set to empty. Last, checkCustomerState fetches the
        // guest state and navigates. Cancelling does nothing.
        String string = getResources().getString(R.string.label_surequitaccount);
        DialogUtils.showConfirmDialog(this.activity, string, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                resetThirdPartyStates();
                refreshMeUIQuit();
                UrlConfigHelper.clearCachedUrls();
                CacheUtils.setLoginInfo("");
                if (Flavor.ziBo.match()) {
                    EventBus.getDefault().post(new StickyEvent("通知数量刷新"));

                }
                // An empty alias removes this device's push alias. Only result code 0 is logged;
                // other codes are ignored.
                JPushInterface.setAlias(activity, "", new TagAliasCallback() {

                    @Override
                    public void gotResult(int responseCode, String alias,
                                          Set<String> tags) {
                        switch (responseCode) {
                            case 0:
                                Logger.log(tag, "清除推送账号成功");
                                break;
                            default:
                                break;

                        }

                    }
                });

                checkCustomerState();
            }
        }, null);
    }


    /**
     * Checks for the newest compatible app version through AppUpdateChecker.
     */
    private void checkUpdate() {
        new AppUpdateChecker(activity).checkMaxCompatVersion();
    }

    /**
     * Opens the guide screen; the help row is hidden for many flavors in createView.
     */
    private void help() {
        startActivity(new Intent(activity, GuideActivity.class));
    }


    /**
     * 解绑第三方账号
     *
     * @param type
     */
    private void unbindThirdParty(final String type) {
        // Replaces userSession, so the bound flags written in the reply go to this fresh
        // UserManager.
        userSession = new UserManager(this.activity);

        LogUtils.info(tag, userSession.getUsername()
                + "|" + userSession.getIdcard() + "--"
                + userSession.getType() + "--"
                + userSession.isLogin());

        // Unbinding is a modifyUserInfo post carrying the platform type (qq, wx or wb) with empty
        // openid and unionid.
        String url = BaseApplication.mhssUrl + "secure/user/modifyUserInfo";
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("openid", "");
        map.put("unionid", "");
        HttpClient.getInstance(activity).post(activity, true, url, map,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        // Connection failures show a generic apology toast and leave labels and
                        // flags unchanged.
                        Toast.makeText(getContext(), getResources().getString(R.string.lable_sorryconnect), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.debug(tag, "removethird:onResponse:" + response);
                        Gson gson = new Gson();
                        GsonUtils gsonUtils = gson.fromJson(response,
                                GsonUtils.class);
                        String errortext = gsonUtils.errorText;

                        // On errorCode "0", only qq and wx update their label and bound flag.
                        // dzsbkbz is emptied for every type, and the matching local authorization
                        // is removed. Other codes show errortext.
                        if ("0".equals(gsonUtils.errorCode)) {
                            if ("qq".equals(type)) {
                                qqBoundText.setText(getResources().getString(R.string
                                        .label_nobind));
                                userSession.setBindQQ(false);
                            } else if ("wx".equals(type)) {
                                wechatBoundText.setText(getResources().getString(R.string
                                        .label_nobind));

                                userSession.setBindWX(false);
                            }
                            userSession.setDzsbkbz("");
                            if ("qq".equals(type)) {
                                thirdPartyAuth.removeAccount(ShareHelper.QQ);
                            } else if ("wx".equals(type)) {
                                thirdPartyAuth.removeAccount(ShareHelper.WECHAT);
                            } else if ("wb".equals(type)) {
                                thirdPartyAuth.removeAccount(ShareHelper.WEIBO);
                            }
                            Toast.makeText(getContext(), getResources().getString(R.string.label_unbindsuccess), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(getContext(), errortext, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onCancel() {

                    }

                });

    }

    // 退出登录后刷新界面
    private void refreshMeUIQuit() {
        // weiFang and laiWu show a fixed logout text instead of the resource string. clearAll
        // needs userSession set by an earlier onResume, and the cast needs the host to be
        // MainActivity. The closing onResume then redraws everything in its logged-out branch.
        String string = getResources().getString(R.string.label_quitaccountsuccess);
        String tip = Flavor.weiFang.match() || Flavor.laiWu.match() ? "退出账号成功" : string;
        Toast.makeText(getContext(), tip, Toast.LENGTH_LONG).show();
        userSession.clearAll();
        trueNameText.setText(getResources().getString(
                R.string.label_loginregister));
        idCardValueText.setText(getResources().getString(
                R.string.label_loginfunction));
        ((MainActivity) activity).refreshTabs();
        ShortcutBadgeHelper.clearBadge(activity);
        onResume();
    }

    /**
     * Used in the logged-out branch of onResume; updateMiddleHolders shows one or both containers
     * again after login.
     */
    private void hideMiddleContainers() {
        oldMiddleContainer.setVisibility(View.GONE);
        newMiddleContainer.setVisibility(View.GONE);
    }


    /**
     * Opens the share screen.
     */
    private void share() {
        startActivity(new Intent(activity, ShareActivity.class));
    }

    /**
     * Opens the about screen.
     */
    private void about() {
        startActivity(new Intent(activity, AboutActivity.class));
    }

    /**
     * Starts identification through CertRepository. All three outcomes are ignored here, so the
     * screen does not change on the result. onResume keeps this row hidden in both login states.
     */
    private void lifeIdentify() {
        CertRepository repo = new CertRepository(activity);
        repo.startIdentify(new CertRepository.LifeIdentifyListener() {
            @Override
            public void onSuccess(Response response) {

            }

            @Override
            public void onError(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the password change screen; PasswordHolder opens the same one from the new middle
     * block.
     */
    private void modifyPassword() {
        activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));

    }

    /**
     * lifecycleHelper comes from the base class and may be null. When set, it gets msgIcon, which
     * may itself be null, once the base view exists. The helper is refreshed in onResume and
     * released in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (lifecycleHelper != null) {
            lifecycleHelper.bindMessageIcon(this, msgIcon);
        }
        return view;
    }

    /**
     * The helper is released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.release(this);
        }
        super.onDestroy();
    }

    /**
     * Redraws the whole screen from a fresh UserManager. When logged in it fills the middle rows,
     * bound labels, phone, username, masked id card and name, plus flavor and package tweaks. When
     * logged out it shows placeholder texts and hides all account rows. refreshUserInfo and
     * refreshMeUIQuit also call it directly to redraw after state changes.
     */
    @Override
    public void onResume() {
        // Runs before super.onResume, so the helper refreshes ahead of the base class's resume
        // work.
        if (lifecycleHelper != null) {
            lifecycleHelper.refresh(this);
        }

        Logger.log(tag, "onResume");
        super.onResume();

        userSession = new UserManager(activity);

        boolean isLogin = userSession.isLogin();
        if (isLogin) {
            // Middle rows are built first, so the flavor tweaks below apply on top of whatever it
            // showed.
            updateMiddleHolders();
            String type = userSession.getType();
            LogUtils.info(tag, type);
            boolean isBundQq = userSession.isBindQQ();
            boolean isBundWx = userSession.isBindWX();
            if (isBundQq) {
                qqBoundText.setText(getResources().getString(R.string.label_bind));
            } else {
                qqBoundText.setText(getResources().getString(R.string.label_nobind));
            }
            if (isBundWx) {
                wechatBoundText.setText(getResources().getString(R.string.label_bind));
            } else {
                wechatBoundText.setText(getResources().getString(R.string.label_nobind));
            }


            // The QQ and WeChat rows stay hidden even when logged in, though their labels are
            // updated above.
            checkPhoneLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            middleLayout.setVisibility(View.VISIBLE);
            // ziBo leaves the account row's visibility untouched, here and in the logged-out
            // branch.
            if (!Flavor.ziBo.match()) {
                accountLayout.setVisibility(View.VISIBLE);
            }

            //聊城移动审批入口
            if (Flavor.liaoCheng.match()) {
                // liaoCheng's mobile approval entry is driven by four cached values. Flag "1" with
                // a non-empty target opens moveUrl in PandoraWebActivity, and flag "1" with an
                // empty target only shows moveTip. Any other flag leaves the row and its listener
                // as an earlier resume left them.
                String moveFlag = CacheUtils.getMoveFlag();
                String moveTip = CacheUtils.getMoveTip();
                String moveTarget = CacheUtils.getMoveTarget();
                String moveUrl = CacheUtils.getMoveUrl();
                if ("1".equals(moveFlag) && !"".equals(moveTarget)) {

                    movingApprovalLayout.setVisibility(View.VISIBLE);
                    movingApprovalLayout.setOnClickListener(v -> {
                        Intent intent = new Intent(activity, PandoraWebActivity.class);
                        intent.putExtra("title", "移动审批");
                        intent.putExtra("url", moveUrl);
                        intent.putExtra("needTitle", true);
                        activity.startActivity(intent);
                    });
                } else if ("1".equals(moveFlag) && "".equals(moveTarget)) {
                    movingApprovalLayout.setVisibility(View.VISIBLE);
                    movingApprovalLayout.setOnClickListener(v -> {
                        ToastUtils.showMessage(moveTip);
                    });
                }
            }

            quitAccountLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            wbLayout.setVisibility(View.GONE);
            lifeIdentifyLayout.setVisibility(View.GONE);
            businessProgressLayout.setVisibility(View.GONE);
            // binZhou shows the evaluation row; it is hidden for all other logged-in flavors.
            if (Flavor.binZhou.match()) {
                evaluateLayout.setVisibility(View.VISIBLE);
            } else {
                evaluateLayout.setVisibility(View.GONE);
            }

            boolean isBind = userSession.isBindQQ();
            if (isBind) {
                qqBoundText.setText(getResources().getString(R.string.label_bind));
            } else {
                qqBoundText.setText(getResources().getString(R.string.label_nobind));
            }

            // showPhoneNumber decides whether the middle digits are starred.
            String phoneNum = userSession.getCellphone();
            showPhoneNumber(phoneNum);

            String idCard = userSession.getIdcard();
            // A null username shows the not-set label; an empty one is shown as it is.
            if (userSession.getUsername() != null) {
                setUsernameText.setText(userSession.getUsername());
            } else {
                setUsernameText.setText(getResources().getString(
                        R.string.label_nosetting));
            }

            // aLaEr masks the id card only when the stored user type is "0". Type "1" shows it in
            // full, and any other type leaves the label unchanged.
            if (Flavor.aLaEr.match()) {
                String isLoginEr = CityStore.getInstance(activity).getUserType();
                if (isLoginEr.equals("0")) {
                    // 18 characters: first six, eight stars, last four. Example:
                    // 123456789012345678 becomes 123456********5678.
                    if (userSession.getIdcard().length() == 18) {
                        idCardValueText.setText(idCard.substring(0, 6) + "********" + idCard.substring(14, 18));
                        if (idCard != null) {
                            int length = idCard.length();
                            if (length >= 15) {
                                // The second-to-last character picks the head icon: even gives
                                // icon_header_nv, odd gives icon_photo, and a non-digit is logged
                                // and leaves the icon as it was. In the example above that
                                // character is 7, so icon_photo.
                                String last = idCard.substring(length - 2, length - 1);
                                LogUtils.debug(tag, "last:" + last);

                                try {
                                    int version = Integer.parseInt(last);
                        /* 设置头像性别 */
                                    if (version % 2 == 0) {
                                        headPhoto.setImageResource(R.mipmap.icon_header_nv);// 女
                                        LogUtils.debug(tag, "nv:" + version);

                                    } else {
                                        headPhoto.setImageResource(R.mipmap.icon_photo);// 男
                                        LogUtils.debug(tag, "nan:" + version);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    } else if (userSession.getIdcard().length() == 15) {
                        // 15 characters: first six, six stars, last two. Example: 123456789012345
                        // becomes 123456******45.
                        idCardValueText.setText(idCard.substring(0, 6) + "******" + idCard.substring(13, 15));

                    } else {
                        // Every other length goes through MaskUtil.mask with 2 and 2.
                        idCardValueText.setText(MaskUtil.mask(idCard, 2, 2));
                    }
                } else if (isLoginEr.equals("1")) {
                    idCardValueText.setText(userSession.getIdcard());
                }
            } else {
                // Other flavors apply the same 18 and 15 character rules and head icon choice
                // without the user-type check.
                if (userSession.getIdcard().length() == 18) {
                    idCardValueText.setText(idCard.substring(0, 6) + "********" + idCard.substring(14, 18));
                    if (idCard != null) {
                        int length = idCard.length();
                        if (length >= 15) {
                            String last = idCard.substring(length - 2, length - 1);
                            LogUtils.debug(tag, "last:" + last);

                            try {
                                int version = Integer.parseInt(last);
                        /* 设置头像性别 */
                                if (version % 2 == 0) {
                                    headPhoto.setImageResource(R.mipmap.icon_header_nv);// 女
                                    LogUtils.debug(tag, "nv:" + version);

                                } else {
                                    headPhoto.setImageResource(R.mipmap.icon_photo);// 男
                                    LogUtils.debug(tag, "nan:" + version);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } else if (userSession.getIdcard().length() == 15) {
                    idCardValueText.setText(idCard.substring(0, 6) + "******" + idCard.substring(13, 15));

                } else {
                    idCardValueText.setText(MaskUtil.mask(idCard, 2, 2));
                }
            }

            // The shown name goes through MaskUtil.mask with 0 and 1.
            trueNameText.setText(MaskUtil.mask(userSession.getName(), 0, 1));

            // Package tweaks for logged-in users: yantai and changxing hide bills; yantai also
            // hides chat, QQ and help; heze and caoxian hide help; shengzhi hides the new middle
            // container. Any other or empty package shows bills.
            String versionName1 = NetworkUtils.getPackageName(activity);
            if (!StringUtils.isEmpty(versionName1)) {
                switch (versionName1) {
                    case "cn.com.solvovex.mhsc_yantai":
                        rlayout_order.setVisibility(View.GONE);
                        chatLayout.setVisibility(View.GONE);
                        qqLayout.setVisibility(View.GONE);
                        helpLayout.setVisibility(View.GONE);
                        break;
                    case "cn.com.solvovex.mhsc_heze":
                        helpLayout.setVisibility(View.GONE);
                        break;
                    case "cn.com.solvovex.mhsc_caoxian":
                        helpLayout.setVisibility(View.GONE);
                        break;
                    case "cn.com.solvovex.mhsc_changxing":
                        rlayout_order.setVisibility(View.GONE);
                        helpLayout.setVisibility(View.GONE);
                        break;
                    case "cn.com.solvovex.mhsc_shengzhi":
                        newMiddleContainer.setVisibility(View.GONE);
                        break;
                    default:
                        rlayout_order.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                rlayout_order.setVisibility(View.VISIBLE);

            }

            // Trustees and card binding stay hidden for every logged-in flavor.
            trusteesLayout.setVisibility(View.GONE);
            cardBindingLayout.setVisibility(View.GONE);

            // zaoZhuang loads the server photo, which replaces the id-based head icon once it
            // arrives.
            if (Flavor.zaoZhuang.match()) {
                loadPhoto();
            }

        } else {
            // Logged out: reset the head icon, hide both middle containers and every row that
            // needs an account.
            headPhoto.setImageResource(R.mipmap.icon_photo);
            hideMiddleContainers();
            trueNameText.setText(getResources().getString(
                    R.string.label_loginregister));
            idCardValueText.setText(getResources().getString(
                    R.string.label_loginfunction));
            checkPhoneLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            if (!Flavor.ziBo.match()) {
                accountLayout.setVisibility(View.GONE);
            }
            quitAccountLayout.setVisibility(View.GONE);
            wbLayout.setVisibility(View.GONE);

            rlayout_order.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            lifeIdentifyLayout.setVisibility(View.GONE);
            businessProgressLayout.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            middleLayout.setVisibility(View.GONE);
            cardBindingLayout.setVisibility(View.GONE);
            trusteesLayout.setVisibility(View.GONE);
        }
        // The message icon follows UiConfig whatever the login state.
        if (msgIcon != null) {
            if (UiConfig.isMessageEnabled()) {
                msgIcon.setVisibility(View.VISIBLE);
            } else {
                msgIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the binZhou cache size each time the tab becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 每次展示时刷新显示缓存大小
        if (Flavor.binZhou.match() && isVisibleToUser) {
            tvCacheTotal.setText(CacheManager.getInstance().getCacheSize(activity));
        }
    }

    /**
     * Called from onResume for logged-in users. With the new layout it picks holders by
     * Flavor.current(), empties the container and adds each holder in array order; weiFang, for
     * example, gets password then bills. Otherwise the old container shows, and binZhou also fills
     * the new one and moves accountLayout into the old one. Later checks (weiHai reset row, aLaEr,
     * ganSu) may hide parts again.
     */
    private void updateMiddleHolders() {
        if (UiConfig.isNewMiddleLayout()) {

            oldMiddleContainer.setVisibility(View.GONE);
            newMiddleContainer.setVisibility(View.VISIBLE);

            MiddleHolder[] holders;
            // Flavors not listed fall to the default of phone, account, password and bills.
            switch (Flavor.current()) {
                case zaoZhuang:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new SocialCardHolder(),
                            new PasswordHolder(),
                            new BillsHolder(),
                    };
                    break;
                case zaoZhuangMedical:
                case ziBo:
                case laiWu:
                case shengli:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new PasswordHolder(),
                            new BillsHolder(),
                    };
                    break;
                case weiFang:
                    holders = new MiddleHolder[]{
                            new PasswordHolder(),
                            new BillsHolder(),
                    };
                    break;
                case riZhaoNew:
                case huaiNan:
                case liaoCheng:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new AccountHolder(),
                            new PasswordHolder(),
                    };
                    break;
                case ganSu:
                case ziBoMedical:
                case deZhou:
                case zhangQiuMedical:
                case zhangQiuGovernment:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new PasswordHolder(),
                    };
                    break;
                case dongYing:
                    holders = new MiddleHolder[]{
                            new AccountHolder(),
                            new PasswordHolder(),
                            new BillsHolder(),
                    };
                    break;
                case shaoXingMedical:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new MedicalCardHolder(),
                            new PasswordHolder(),
                            new BillsHolder(),
                    };
                    break;

                default:
                    holders = new MiddleHolder[]{
                            new PhoneHolder(),
                            new AccountHolder(),
                            new PasswordHolder(),
                            new BillsHolder(),
                    };

            }
            // Emptied first because this runs on every resume; otherwise each resume would add
            // another set of rows.
            newMiddleContainer.removeAllViews();
            for (MiddleHolder holder : holders) {
                holder.inflateInto(activity, newMiddleContainer);
                holder.addTo(newMiddleContainer);
            }
        } else {
            // Non-binZhou flavors use the old container's rows as the layout defines them.
            oldMiddleContainer.setVisibility(View.VISIBLE);
            newMiddleContainer.setVisibility(View.GONE);


            // binZhou shows both containers: the new one holds phone, social card, password and
            // bills, and the old one is reduced to the account row.
            if (Flavor.binZhou.match()) {//滨州的逻辑有区别，另外处理
                oldMiddleContainer.setVisibility(View.VISIBLE);
                newMiddleContainer.setVisibility(View.VISIBLE);
                MiddleHolder[] holders = new MiddleHolder[]{
                        new PhoneHolder(),
                        new SocialCardHolder(),
                        new PasswordHolder(),
                        new BillsHolder(),
                };
                newMiddleContainer.removeAllViews();
                oldMiddleContainer.removeAllViews();
                // The container is emptied just before, so it ends up holding only accountLayout.
                // ViewGroup.addView throws if the child is still attached to another parent.
                oldMiddleContainer.addView(accountLayout);
                for (MiddleHolder holder : holders) {
                    holder.inflateInto(activity, newMiddleContainer);
                    holder.addTo(newMiddleContainer);
                }
            }
        }

        //威海定制：添加重置密码按钮
        if (Flavor.weiHai.match()) {
            hspResetLayout.setVisibility(View.VISIBLE);
        } else {
            hspResetLayout.setVisibility(View.GONE);
        }

        // aLaEr hides the new middle rows whichever layout was chosen above.
        if (Flavor.aLaEr.match()) {
            newMiddleContainer.setVisibility(View.GONE);
        }
        //甘肃定制
        if (Flavor.ganSu.match()) {
            // ganSu hides the id card and the new middle rows unless the system flag is nosystem,
            // which checkCustomerState sets after logout.
            if (!CityStore.getInstance(activity).getSystemFlag().equals("nosystem")) {
                idCardValueText.setVisibility(View.GONE);
                newMiddleContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One row of the new middle block: a label and an icon shown in
     * layout_me_fragment_middle_part_item, with the holder itself as the row's click listener.
     * Because it is an inner class, subclasses reach the fragment's activity and methods. Each
     * subclass supplies onClick and a no-argument constructor that reads its label, which needs
     * the fragment to be attached.
     */
    abstract class MiddleHolder implements OnClickListener {

        @BindView(R.id.iv) ImageView icon;
        @BindView(R.id.tv) TextView titleView;

        View itemView; String label; @DrawableRes int iconRes;

        MiddleHolder(String label, @DrawableRes int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }

        /**
         * Appends at the end of parent. inflateInto must run first, or itemView is still null.
         */
        void addTo(ViewGroup parent) {
            parent.addView(itemView, parent.getChildCount());
        }

        /**
         * Inflates without attaching, so parent only supplies layout params. Then it binds icon
         * and titleView into this holder and fills them.
         */
        void inflateInto(Context context, ViewGroup parent) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_me_fragment_middle_part_item, parent, false);
            ButterKnife.bind(this, itemView);

            bindData();
        }

        /**
         * Sets the icon and label, and makes the whole row call this holder's onClick.
         */
        void bindData() {
            icon.setImageResource(iconRes);
            titleView.setText(label);
            itemView.setOnClickListener(this);
        }

    }

    /**
     * Bills row; same destination as rlayout_order.
     */
    class BillsHolder extends MiddleHolder {
        BillsHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        BillsHolder() { this(activity.getString(R.string.string_my_bills_title), R.mipmap.icon_me_order); }
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, ResidentPersonHisActivity.class));
        }
    }

    /**
     * Password row; opens the same screen as modifyPassword.
     */
    class PasswordHolder extends MiddleHolder {
        PasswordHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        PasswordHolder() { this(activity.getString(R.string.string_modify_password_title), R.mipmap.icon_me_password); }
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
        }
    }

    /**
     * Account row; goes through modifyAccount, so its result comes back under request 200.
     */
    class AccountHolder extends MiddleHolder {
        AccountHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        AccountHolder() { this(activity.getString(R.string.label_erenshe), R.mipmap.icon_me_account); }
        public void onClick(View v) { modifyAccount(); }
    }

    /**
     * Phone row. Unlike modifyPhone, it has no dongYing check, and its result comes back under
     * request 10000.
     */
    class PhoneHolder extends MiddleHolder {
        PhoneHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        PhoneHolder() { this(activity.getString(R.string.string_modify_phone_num_title), R.mipmap.icon_me_phone); }
        public void onClick(View v) {
            Intent intent = new Intent(activity, ModifyMeFragmentPhoneNumActivity.class);
            startActivityForResult(intent, 10000);
        }
    }

    /**
     * Electronic social card row, used by zaoZhuang and binZhou; it starts ECardStartFlow.
     */
    class SocialCardHolder extends MiddleHolder {
        SocialCardHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        SocialCardHolder() { this("电子社保卡", R.mipmap.icon_ecard_round_s); }
        public void onClick(View v) {
            new ECardStartFlow(activity).start();
        }
    }

    /**
     * Electronic medical card row, used only by shaoXingMedical; MedicalCardRouter decides where
     * it goes.
     */
    class MedicalCardHolder extends MiddleHolder {
        MedicalCardHolder(String label, @DrawableRes int iconRes) { super(label, iconRes); }
        MedicalCardHolder() { this("电子医保卡", R.mipmap.icon_me_dzsbk); }
        public void onClick(View v) {
            new MedicalCardRouter().route(activity);
        }
    }

    /**
     * Null or empty clears the label. When the boolean resource hide_phone_partly_in_me_fragment
     * is true, the first three characters and characters eight to eleven are kept around four
     * stars: 12345678901 becomes 123****8901. A number shorter than eleven makes substring throw,
     * and the catch shows it unmasked; characters after the eleventh are dropped.
     */
    private void showPhoneNumber(String phoneNum) {
        if (phoneNum == null || phoneNum.isEmpty()) {
            phoneText.setText("");
            return;
        }

        if (BaseApplication.getInstance().getResources().getBoolean(R.bool.hide_phone_partly_in_me_fragment)) {
            try {
                String prefix = phoneNum.substring(0, 3);
                String suffix = phoneNum.substring(7, 11);
                phoneNum = prefix + "****" + suffix;
            } catch (Exception e) {
                // 号码长度不足时显示原号码
            }
        }
        phoneText.setText(phoneNum);
    }

    /**
     * Compares sxh numerically when both values parse as integers, otherwise by string order. A
     * value that fails to parse, or is literally -1, triggers the string order. Example: "2"
     * against "10" gives -8, so 2 comes first, where string order would put "10" first.
     */
    class SxhComparator implements Comparator<AllFunction> {
        @Override
        public int compare(AllFunction o1, AllFunction o2) {
            String sxh1 = o1.getSxh();
            String sxh2 = o2.getSxh();
            int a = -1;
            int b = -1;
            try {
                a = Integer.parseInt(sxh1);
                b = Integer.parseInt(sxh2);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Both values parsed, so their difference orders them: negative puts o1 first.
            if (a != -1 && b != -1) {
                return a - b;
            }
            return o1.getSxh().compareTo(o2.getSxh());
        }
    }

    /**
     * Crops the centered square, scales it to the head view's current height, and shows it with a
     * corner radius of half its width, which turns the square into a circle. Example: a 400x300
     * source gives x offset 200-150=50 and a 300x300 crop. With a 120px view it is scaled to
     * 120x120 with radius 60.
     */
    private void setCircleHeadPhoto(Bitmap srcBitmap) {
        Bitmap dstBitmap;
        if (srcBitmap.getWidth() >= srcBitmap.getHeight()) {
            dstBitmap = Bitmap.createBitmap(
                    srcBitmap,
                    srcBitmap.getWidth() / 2 - srcBitmap.getHeight() / 2,
                    0,
                    srcBitmap.getHeight(),
                    srcBitmap.getHeight());
        } else {
            dstBitmap = Bitmap.createBitmap(
                    srcBitmap,
                    0,
                    srcBitmap.getHeight() / 2 - srcBitmap.getWidth() / 2,
                    srcBitmap.getWidth(),
                    srcBitmap.getWidth());
        }

        // Uses the view's laid-out height at call time. Scaling is skipped when the crop already
        // has that size.
        int standardSize = headPhoto.getHeight();

        Logger.log(tag, "Standard size : " + standardSize + "dst Size : " + dstBitmap.getWidth() + "|" + dstBitmap.getHeight());


        if (dstBitmap.getHeight() != standardSize) {
            dstBitmap = Bitmap.createScaledBitmap(dstBitmap, standardSize, standardSize, false);
        }

        RoundedBitmapDrawable roundedDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), dstBitmap);

        roundedDrawable.setCornerRadius(dstBitmap.getWidth() / 2);
        roundedDrawable.setAntiAlias(true);

        headPhoto.setImageDrawable(roundedDrawable);
    }

}
