/*
 * Runs the start of the electronic social card flow. start may first show a help screen, then
 * queryCardState fetches the card state, and confirmAndStart may show a prompt before
 * startEcardSdk requests a signature and opens EsscSDK with an ECardSdkCallback. Four-elements
 * authentication runs first unless it has already passed, or unless the Tai'an flavor is active
 * with mode "1" or "2". Server errors, a failed help step or a failed authentication step end the
 * flow: some paths call activity.onFinish and others just stop. requestHelp must be called before
 * start for the help preference to be consulted.
 */
package cn.com.solvovex.mhsc.models.ecardflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard.activity.ECardHelpActivity;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity.FourElementsActivity;
import cn.com.solvovex.mhsc.models.ecard_new.bean.CardStateBean;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models.ecardflow.callback.ECardSdkCallback;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.HashMap;

public class ECardStartFlow extends BaseTask {

    private BaseActivity activity;
    /**
     * Defaults to "0". Only "1" or "2", together with the Tai'an flavor, skip the four-elements
     * check in queryCardState.
     */
    private String flavorMode = "0";

    /**
     * Set only by requestHelp. With it set, start shows help unless the stored "noECardHelp"
     * preference is true.
     */
    private boolean helpRequested = false;

    /**
     * When true, start shows the help screen regardless of the stored preference, and the value is
     * also passed to the help activity.
     */
    private boolean forceHelp = false;

    public ECardStartFlow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public ECardStartFlow(BaseActivity activity, String flavorMode) {
        super(activity);
        this.activity = activity;
        this.flavorMode = flavorMode;
    }

    @Override
    protected boolean isFlowEnabled() {
        return true;
    }


    /**
     * Asks the server for the social card state. An error shows an alert and finishes the
     * activity. On success the branch chosen decides whether authentication is needed before
     * confirmAndStart.
     */
    private void queryCardState() {
        BusinessRequests.checkSocialCardState(activity, false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                activity.dialogAlert(error);
                activity.onFinish();
            }

            @Override
            public void onSuccess(String msg) {
                final CardStateBean cardState = JsonUtils.fromJson(msg, CardStateBean.class);
                // No normal card: an alert is shown and the flow stops here without calling
                // onFinish, unlike the error path.
                if (!cardState.haveNormalSiCard()) {
                    activity.dialogAlert("未查询到您的正常社保卡");
                } else {
                    // in these Tai'an modes the four elements authentication is skipped
                    if (Flavor.taiAn.match() && (flavorMode.equals("1") || flavorMode.equals("2"))) {
                        confirmAndStart(cardState);
                        return;
                    }
                    if (!cardState.isFourElemsPassed()) {
                        // four elements authentication is needed first
                        ActivityResultProxy.create(activity).target(FourElementsActivity.class).param("title", "四要素认证").startForResult(9999, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                Logger.info("ecard", "FourElemsAnth resultCode is " + resultCode);
                                // four elements authentication passed
                                if (resultCode == Activity.RESULT_OK) {
                                    confirmAndStart(cardState);
                                } else {
                                    activity.onFinish();
                                }
                            }
                        });
                    } else {
                        confirmAndStart(cardState);
                    }
                }
            }
        });
    }


    /**
     * Builds signature parameters from the current user's id card, name and cellphone, plus the
     * channel and a type of "1" when sign type is enabled, else "0". It then asks the server for
     * the signature used to open the SDK.
     */
    private void startEcardSdk() {
        Logger.info("ecard", "realStartECard has been called");
        String aac002 = UserManager.getInstance().getIdcard();
        String aac003 = UserManager.getInstance().getName();
        String aac067 = UserManager.getInstance().getCellphone();

        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("channelno", ECardConfig.appId);
        signParams.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
        signParams.put("aac002", aac002);
        signParams.put("aac003", aac003);
        signParams.put("aac067", aac067);

        BusinessRequests.getEcardSign(activity, signParams, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                activity.onFinish();
                // The toast is posted through runOnUiThread so it runs on the main thread,
                // whatever thread the listener is called on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, error);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                ECardSign eCardSign = JsonUtils.fromJson(msg, ECardSign.class);
                EsscSDK ess = EsscSDK.getInstance();
                // getColor returns a packed ARGB int, so an opaque colour such as 0xFF3F51B5
                // becomes "#ff3f51b5", eight hex digits with alpha first.
                ess.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary)));
                ess.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + eCardSign.getUrlparams(), new ECardSdkCallback(activity));
                // The activity finishes right after launching the SDK. Later SDK results are
                // handled by ECardSdkCallback, which holds its own reference to the activity.
                activity.onFinish();
            }
        });

    }


    /**
     * When needShowInfo is false the SDK starts at once. Otherwise the tsxx text is shown and the
     * SDK starts only from the positive button, so dismissing the dialog any other way ends the
     * flow.
     */
    private void confirmAndStart(CardStateBean cardState) {
        if (cardState.needShowInfo() == false) {
            startEcardSdk();
        } else {
            activity.dialogAlert(cardState.getTsxx(), new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startEcardSdk();
                }
            });
        }
    }


    @Override
    public void start() {
        // The "noECardHelp" key defaults to false, so a missing key lets help show when it is
        // requested.
        final SharedPreferences sp = activity.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        boolean noNeedShowHelp = sp.getBoolean("noECardHelp", false);
        // policy of electronic social card help dialog
        if (forceHelp || (helpRequested && !noNeedShowHelp)) {
            // The preference key name is passed as "type". Request code 666 matches the result,
            // and only RESULT_OK continues to queryCardState; any other result leaves the flow
            // without a further step.
            ActivityResultProxy.create(activity).target(ECardHelpActivity.class).param("title", "电子社保卡使用指南").param("type", "noECardHelp").param("forceHelp", forceHelp).startForResult(666, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCodec, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        queryCardState();
                    }
                }
            });
        } else {
            queryCardState();
        }
    }

    @Override
    protected Class getFlowActivityClass() {
        return FourElementsActivity.class;
    }

    /**
     * Returns this so calls chain, as in new ECardStartFlow(a).requestHelp().start().
     */
    public ECardStartFlow requestHelp() {
        helpRequested = true;
        return this;
    }
}
