/*
 * Hosts an identity-verification flow: the static start methods pack id card, name, way type and
 * optional extras into an Intent, and onCreate reads them back and shows SelectWayFragment. The
 * chosen way either replaces the container with a verification fragment on the selectway back
 * stack, or starts another activity and may finish. Results return through the listener methods:
 * onNext ends with RESULT_OK after a one-second delay, onBack with RESULT_CANCELED and
 * finishWithFailure with 400. The face-verification path keeps a failed result in sdkResult and
 * authPending so onResume can query it once the activity is visible again.
 */
package cn.com.solvovex.mhsc.models.identify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.certification.activity.CertificationActivity;
import cn.com.solvovex.mhsc.models.identify.fragment.AlipayIdentifyFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.AlisdkIdentifyFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.LivenessResultFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.SelectWayFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.SenseIdFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.UnionIdentifyFragment;
import cn.com.solvovex.mhsc.models.identify.fragment.WechatIdentifyFragment;
import cn.com.solvovex.mhsc.models.identify.listener.ConfirmListener;
import cn.com.solvovex.mhsc.models.identify.listener.IdentifyWayListener;
import cn.com.solvovex.mhsc.models.identify.listener.NextStepListener;
import cn.com.solvovex.mhsc.models_taian.certification.activity.TaiAnGhCertificationActivity;
import cn.com.solvovex.mhsc.models_zibo.qualify_certification.QualifyCertificationHelper;
import cn.com.solvovex.mhsc.models_zibo.qualify_certification.activity.QualifyCertificationZBActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.StringValidator;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class IdentifyActivity extends BaseActivity implements IdentifyWayListener, NextStepListener {
    /**
     * Set only by showAlipayFragment; onNewIntent forwards every new intent to it as a
     * confirmation.
     */
    private ConfirmListener callback;
    private String idCard;
    private String userName;
    private String certType;
    /**
     * From the rzdz extra; only the taiAn union path forwards it, together with testTime.
     */
    private String[] addresses;
    private String testTime;
    /**
     * Given to SelectWayFragment; startIdentify and startWithIdCard supply RZFS.
     */
    private String identifyWayType;
    private String sdkResult;
    /**
     * Set when face verification reports a failure; onResume clears it and queries sdkResult once.
     */
    private boolean authPending = false;
    /**
     * Set only by showSenseIdFragment; the next onResume clears it, and only while it is set can
     * the liveness-cancelled toast appear.
     */
    private boolean fragmentShown = false;
    /**
     * Default title, replaced by any non-blank title from the selected way.
     */
    private String title = "资格认证";
    /**
     * One shared bundle, filled with title, idcard and name on each selection before any fragment
     * is created, and given to every fragment shown.
     */
    private Bundle args = new Bundle();
    private FragmentManager fragmentManager;
    private boolean isResident;
    /**
     * True only after result code 257; onResume shows a toast for it and clears it.
     */
    private boolean livenessCancelled = false;


    public static void startIdentify(Context context, String idCard, String userName) {
        // startIdentify, startIdentifyWithType and startIdentifyWithTypeResident chain together,
        // each adding a default: RZFS, then isResident false.
        startIdentifyWithType(context, idCard, userName, "RZFS");
    }

    public static void startIdentifyWithType(Context context, String idCard, String userName, String type) {
        startIdentifyWithTypeResident(context, idCard, userName, type, false);
    }

    public static void startIdentifyWithTypeResident(Context context, String idCard, String userName, String type, boolean isResident) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra("idcard", idCard);
        intent.putExtra("name", userName);
        intent.putExtra("identifyWayType", type);
        intent.putExtra("isResident", isResident);
        context.startActivity(intent);
    }

    /**
     * 启动认证
     *
     * @param context    context
     * @param idCard     身份证号
     * @param userName   姓名
     * @param type       认证模式
     * @param isResident 是否居民
     * @param addresses  认证地址
     * @param testTime   认证时间
     */
    public static void startIdentifyWithAddresses(Context context, String idCard, String userName, String type, boolean isResident, String[] addresses, String testTime) {
        // Unlike the other starters, this one adds rzdz and zgrztesttime and puts no rzlx.
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra("idcard", idCard);
        intent.putExtra("name", userName);
        intent.putExtra("identifyWayType", type);
        intent.putExtra("isResident", isResident);
        intent.putExtra("rzdz", addresses);
        intent.putExtra("zgrztesttime", testTime);
        context.startActivity(intent);
    }

    public static void startWithIdCard(Context context, String idCard, String certType, String userName) {
        // This chain mirrors the one above but also passes certType as rzlx.
        startWithIdCardWay(context, idCard, certType, userName, "RZFS");
    }

    public static void startWithIdCardWay(Context context, String idCard, String certType, String userName, String identify) {
        startWithIdCardWayResident(context, idCard, certType, userName, identify, false);
    }

    public static void startWithIdCardWayResident(Context context, String idCard, String certType, String userName, String identify, boolean isResident) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra("idcard", idCard);
        intent.putExtra("rzlx", certType);
        intent.putExtra("name", userName);
        intent.putExtra("identifyWayType", identify);
        intent.putExtra("isResident", isResident);
        context.startActivity(intent);
    }

    private void showZiboCertification() {
        // Either branch ends with finish and sets no result code here; only the ziBo branch passes
        // the id card, as ZBIdCard.
        if (Flavor.ziBo.match()) {
            Intent intent = new Intent(this, QualifyCertificationZBActivity.class);
            intent.putExtra("ZBIdCard", idCard);
            startActivity(intent);
        } else {
            new QualifyCertificationHelper(this).start();
        }
        finish();
    }

    private void initViews() {
        // The selection fragment is placed without a back stack entry, so it is the root; the way
        // fragments are added under selectway so back returns to it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectWayFragment wayFragment = new SelectWayFragment();
        wayFragment.setWayType(identifyWayType);
        wayFragment.setWayListener(IdentifyActivity.this);
        transaction.replace(R.id.llayout_container, wayFragment);
        transaction.commit();
    }

    private void authenticate(String sdkResult) {
        // A successful query goes to onNext (RESULT_OK after a delay); an error shows a toast and
        // finishes with 400.
        AlipayVerifier.getInstance().queryBizInfo(this, sdkResult, new AlipayVerifier.AlipayQueryListener() {
            @Override
            public void onQuerySuccess(String result) {
                onNext();
            }

            @Override
            public void onQueryError(String errMsg) {
                ToastUtils.show("认证失败!");
                finishWithFailure();
            }
        });
    }

    private void setCallback(ConfirmListener listener) {
        this.callback = listener;
    }

    private void showSenseIdFragment() {
        // Marks that SenseID liveness is running, so onResume can report a cancellation that
        // arrives as result code 257.
        fragmentShown = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SenseIdFragment senseIdFragment = new SenseIdFragment();
        senseIdFragment.setResultListener(this);
        senseIdFragment.setArguments(args);
        transaction.replace(R.id.llayout_container, senseIdFragment);
        transaction.addToBackStack("selectway");
        transaction.commit();
    }

    private void startSgytCertification() {
        // The id card travels under the key id; this activity finishes at once and sets no result.
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("id", idCard);
        intent.putExtra("isResident", isResident);
        startActivity(intent);
        finish();
    }

    private void showUnionFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // In the taiAn flavor another activity is started with id, name, zgrztesttime and rzdz
        // while this one stays open; the transaction is committed in both branches.
        if (Flavor.taiAn.match()) {
            Intent intent = new Intent(context, TaiAnGhCertificationActivity.class);
            intent.putExtra("id", idCard);
            intent.putExtra("name", userName);
            intent.putExtra("zgrztesttime", testTime);
            intent.putExtra("rzdz", addresses);
            startActivity(intent);
        } else {
            UnionIdentifyFragment fragment = new UnionIdentifyFragment();
            fragment.setArguments(args);
            fragment.setResultListener(IdentifyActivity.this);
            transaction.replace(R.id.llayout_container, fragment);
        }
        transaction.addToBackStack("selectway");
        transaction.commit();
    }

    private void showWechatFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WechatIdentifyFragment fragment = new WechatIdentifyFragment();
        fragment.setArguments(args);
        fragment.setResultListener(IdentifyActivity.this);
        transaction.replace(R.id.llayout_container, fragment);
        transaction.addToBackStack("selectway");
        transaction.commit();
    }

    private void showAlipayFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AlipayIdentifyFragment fragment = new AlipayIdentifyFragment();
        fragment.setArguments(args);
        fragment.setResultListener(IdentifyActivity.this);
        // Registering the fragment as callback routes onNewIntent confirmations to it.
        this.setCallback(fragment);
        transaction.replace(R.id.llayout_container, fragment);
        transaction.addToBackStack("selectway");
        transaction.commit();
    }

    private void showAlisdkFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AlisdkIdentifyFragment fragment = new AlisdkIdentifyFragment();
        fragment.setArguments(args);
        fragment.setResultListener(IdentifyActivity.this);
        transaction.replace(R.id.llayout_container, fragment);
        transaction.addToBackStack("selectway");
        transaction.commit();
    }


    private void showLivenessResult(Intent data){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment livenessFragment = new LivenessResultFragment();
        // All result extras, including the ones added in onActivityResult, become the fragment's
        // arguments; this replacement is not added to the back stack.
        Bundle bundle = data.getExtras();
        livenessFragment.setArguments(bundle);

        transaction.replace(R.id.llayout_container, livenessFragment);
        transaction.commit();
    }

    @Override
    public void onIdentifyWaySelected(SelectWayFragment.IdentifyWay type, String title) {
        // The title is updated before args is filled, so every fragment receives the latest one.
        if (!StringValidator.isBlank(title)) {
            IdentifyActivity.this.title = title;
        }
        args.putString("title", this.title);
        args.putString("idcard", idCard);
        args.putString("name", userName);
        if (type == null) {
            ToastUtils.show(this, "认证方式选择失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // These flavor overrides run before the switch and take precedence: dongYing's alisdk
        // starts face verification without a fragment, and jiNan's alipay shows the alisdk
        // fragment.
        if (Flavor.dongYing.match() && type == SelectWayFragment.IdentifyWay.alisdk) {
            startFaceAuth();
            return;
        }
        if(Flavor.jiNan.match()){
            if(type == SelectWayFragment.IdentifyWay.alipay){
                showAlisdkFragment();
                return;
            }
        }
        LogHelper.info("identifyway", type.toString());
        switch (type) {
            case union:
                showUnionFragment();
                break;
            case alipay:
                showAlipayFragment();
                break;
            case wechat:
                showWechatFragment();
                break;
            case sgyt:
                startSgytCertification();
                break;
            case alisdk:
                showAlisdkFragment();
                break;
            case zhy:
                showZiboCertification();
                break;
            case senseid:
                showSenseIdFragment();
                break;
            // An unknown way does nothing and leaves the selection screen in place.
            default:
                break;
        }
    }

    public void finishWithFailure() {
        // result code for a failed certification
        setResult(400);
        finish();
    }

    @Override
    public void onBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode decides the branch, so results of any request are handled the same way.
        switch (resultCode) {
            case RESULT_CANCELED:
                livenessCancelled = false;
                onBack();
                break;
            // onActivityResult runs before onResume, so the flag set here is seen by the next
            // onResume.
            case 257:
                // liveness detection was cancelled by the user
                livenessCancelled = true;
                onBack();
                break;
            default:
                // Any other code finishes nothing here; it sets RESULT_OK and, unless
                // result_deal_error_inner is true, shows the result fragment. For code 1 with
                // result_sdk_error_code X, the extras gain extra_result_code 1,
                // arg_sdk_result_code X and arg_cloud_internal_code 0 when no cloud code is
                // present.
                livenessCancelled = false;
                setResult(RESULT_OK);
                if(data != null && !data.getBooleanExtra("result_deal_error_inner", false)){
                    data.putExtra("extra_result_code", resultCode);
                    data.putExtra("arg_sdk_result_code", data.getStringExtra("result_sdk_error_code"));
                    data.putExtra("arg_cloud_internal_code", data.getIntExtra("result_cloud_internal_error", 0));

                    data.putExtra("sfzhm", idCard);
                    data.putExtra("xm", userName);
                    showLivenessResult(data);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_29_fee);
        ButterKnife.bind(this);

        idCard = getIntent().getStringExtra("idcard");
        userName = getIntent().getStringExtra("name");
        identifyWayType = getIntent().getStringExtra("identifyWayType");
        isResident = getIntent().getBooleanExtra("isResident", false);
        // fragmentManager must be assigned before initViews, which uses it; rzlx, rzdz and
        // zgrztesttime stay null when the starter did not put them.
        fragmentManager = getSupportFragmentManager();
        certType = getIntent().getStringExtra("rzlx");
        addresses = getIntent().getStringArrayExtra("rzdz");
        testTime = getIntent().getStringExtra("zgrztesttime");
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent itself is not stored, so getIntent still returns the one that started the
        // activity.
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (authPending) {
            // The flag is cleared before querying, so a later resume does not query the same
            // result again.
            authPending = false;
            authenticate(sdkResult);
        }
        if (fragmentShown) {
            if (livenessCancelled) {
                livenessCancelled = false;
                ToastUtils.show("活体检测已取消");
            }
            fragmentShown = false;
        }
    }

    @Override
    public void onNext() {
        // A background thread waits one second, then sets RESULT_OK and finishes; an interrupt
        // only shortens the wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                finish();
            }
        }).start();
    }

    protected void startFaceAuth() {
        // The app id comes from resources; success queries the result at once, failure defers the
        // query to the next onResume, and cancel finishes with 400.
        String appid = getString(R.string.ALIPAY_APPID);
        AlipayVerifier.getInstance().verifyFace(this, appid, idCard, userName, new AlipayVerifier.AlipayVerifyListener() {

            @Override
            public void onFailure(String s) {
                // The failure payload is still sent to queryBizInfo, but only when onResume next
                // runs.
                sdkResult = s;
                authPending = true;
            }

            @Override
            public void onVerifySuccess(String result) {
                authenticate(result);
            }

            @Override
            public void onCancel() {
                authPending = false;
                ToastUtils.show("人脸认证失败，请重试！");
                finishWithFailure();
            }
        });
    }
}
