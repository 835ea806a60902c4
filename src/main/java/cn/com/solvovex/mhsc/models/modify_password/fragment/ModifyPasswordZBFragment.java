/*
 * Flow step that runs AEFacePack face recognition before the flow may continue. initView wires the
 * toolbar buttons, initialises the SDK and fetches qualification data with
 * BusinessRequests.fwdZgrz. The Flavor.ziBo build passes piid, while other builds pass an empty
 * string. The reply stores a server address in SettingData and a token on the application. Tapping
 * the start area checks free memory, builds a parameter Bundle mostly from SettingData and starts
 * recognition with this fragment as listener. onFinish then advances through FlowManager on code 0
 * or shows a message.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zibo.qualify_certification.SettingData;
import cn.com.solvovex.mhsc.models_zibo.qualify_certification.bean.QualifyCertificationBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.aeye.face.AEFaceInterface;
import com.aeye.face.AEFacePack;

public class ModifyPasswordZBFragment extends BankBaseFragment implements View.OnClickListener,
        AEFaceInterface {
    private FlowManager flowManager;
    /**
     * Only loadQualifyInfo assigns this; the Flavor.ziBo path uses a local variable, so there the
     * field stays null.
     */
    private QualifyCertificationBean qualifyBean;
    private BaseApplication app;
    @BindView(R.id.iv_home)
    TextView backTv;
    @BindView(R.id.iv_cancle)
    TextView cancelTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.ll_start)
    LinearLayout startLl;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zb_modify_password, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        // Fetched first so the click handlers and onFinish have a FlowManager to call.
        flowManager = FlowManager.getInstance(activity);

        titleTv.setText(" ");
        cancelTv.setVisibility(View.VISIBLE);
        backTv.setText("上一步");
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        startLl.setOnClickListener(this);

        // Must be set before the loads start, because their callbacks write the token and ids onto
        // it.
        app = (BaseApplication) activity.getApplication();

        // The SDK is initialised on each view creation, ahead of the AEYE_EnvCheck and
        // AEYE_BeginRecog calls in startFaceRecognition.
        AEFacePack.getInstance().AEYE_Init(activity);

        if (Flavor.ziBo.match()) {
            loadQualifyInfoZb();
        } else {
            loadQualifyInfo();
        }

    }


    private void loadQualifyInfo() {
        BusinessRequests.fwdZgrz(activity, "", true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                qualifyBean = JsonUtils.fromJson(data, QualifyCertificationBean.class);
                // SettingData is a shared singleton, so the address written here is visible to any
                // other code that reads it later.
                SettingData.getInstance().setServerAddr(qualifyBean.getUrl());
                app.setUserToken(qualifyBean.getSyscode());
                // Each <holder/> marker in the server text becomes an ideographic space (U+3000),
                // and each <br/> becomes a newline.
                contentTv.setText(qualifyBean.getTsxx().replace("<holder/>", "\u3000").replace("<br/>",
                        "\n"));
            }

            @Override
            public void onError(String message) {
                ToastUtils.showMessage(activity, message);
            }
        });
    }

    private void loadQualifyInfoZb() {
        // Unlike the other loader, this one also stores sfzhm as the account id and reports errors
        // in a dialog instead of a toast.
        BusinessRequests.fwdZgrz(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                QualifyCertificationBean qualifyBean = JsonUtils.fromJson(data,
                        QualifyCertificationBean.class);
                SettingData.getInstance().setServerAddr(qualifyBean.getUrl());
                app.setUserToken(qualifyBean.getSyscode());
                app.setAccountId(qualifyBean.getSfzhm());
                contentTv.setText(qualifyBean.getTsxx().replace("<holder/>", "\u3000").replace("<br/>",
                        "\n"));
            }

            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start:
                // Recognition starts only on a user tap, not when the view opens.
                startFaceRecognition();
                break;
            case R.id.iv_home:   //上一步
                flowManager.previousStep(piid, tpid);
                break;
            case R.id.iv_cancle:
                cancelVerify();
                break;
        }
    }

    private void cancelVerify() {
        flowManager.cancelFlow(piid, tpid);
    }


    private void startFaceRecognition() {
        // The memory threshold is 200 × 1024 × 1024 = 209,715,200 bytes; if the check fails,
        // nothing is configured or started.
        if (!AEFacePack.getInstance().AEYE_EnvCheck(activity, 200 * 1024 * 1024)) {
            ToastUtils.showMessage(activity, "内存不够，请清理下手机内存再运行");
            return;
        }
        SettingData data = SettingData.getInstance();
        // Timeouts, first motion, voice, quality, side motion and lost-face count come from
        // SettingData, and the rest are fixed. The two colours are ARGB ints: the bottom bar is
        // fully transparent and the top bar is mostly opaque dark grey.
        Bundle AEFaceConfig = new Bundle();
        AEFaceConfig.putInt("ModelOverTime", data.getTimeout());
        AEFaceConfig.putInt("AliveLevel", 1);
        AEFaceConfig.putInt("AliveMotionNum", 1);
        AEFaceConfig.putInt("AliveFirstMotion", data.getAliveFirstMotion());
        AEFaceConfig.putInt("AliveSwitch", 1);  // 0 关闭活体检测，1 打开活体检测
        AEFaceConfig.putInt("VoiceSwitch", data.isVoice() ? 1 : 0);  // 0 关闭语音提示，1 打开语音提示
        AEFaceConfig.putInt("FetchImageNum", 2);
        AEFaceConfig.putInt("ContinueSuccessDetectNum", 3);
        AEFaceConfig.putInt("QualitySwitch", data.isQuality() ? 1 : 0);
        AEFaceConfig.putInt("SingleAliveMotionTime", data.getSideTimeout());
        AEFaceConfig.putInt("ModelMutiAngleSwitch", data.isSideMotion() ? 1 : 0);
        AEFaceConfig.putInt("ContinueFailDetectNum", data.getLostFace());
        AEFaceConfig.putInt("ColorBottomBarBg", 0x00000000);
        AEFaceConfig.putInt("ColorTopBarBg", 0xEE222222);
        AEFaceConfig.putInt("ShowBackButton", 0);
        // The listener and parameters are set before AEYE_BeginRecog so that callbacks reach this
        // fragment with the intended settings.
        AEFacePack.getInstance().AEYE_SetListener(this);
        AEFacePack.getInstance().AEYE_SetParameter(AEFaceConfig);
        AEFacePack.getInstance().AEYE_BeginRecog(activity);
    }

    /**
     * Only -4, -9, -10 and -1 get a specific string resource; any other code, including 0, returns
     * the success text.
     */
    private String getErrorMessage(int errCode) {
        switch (errCode) {
            case -4:
                return getString(R.string.aeye_recog_timeout);
            case -9:
                return getString(R.string.aeye_user_cancel);
            case -10:
                return getString(R.string.aeye_camera_error);
            case -1:
                return getString(R.string.aeye_capture_fail);
            default:
                break;
        }
        return "人脸认证成功";
    }

    @Override
    public void onStart(int errCode, String szBase64Img) {
    }

    @Override
    public void onPrompt(int errCode, String szBase64Img) {
    }

    @Override
    public void onProcess(int errCode, String szBase64Img) {
    }

    @Override
    public void onFinish(int errCode, String szBase64Img) {
        // The image string is stored through setDeviceId on every finish, whether recognition
        // succeeded or not.
        app.setDeviceId(szBase64Img);
        if (errCode == 0)
            flowManager.nextStep(piid, tpid);
        else
            ToastUtils.showMessage(activity, getErrorMessage(errCode));
    }

}
