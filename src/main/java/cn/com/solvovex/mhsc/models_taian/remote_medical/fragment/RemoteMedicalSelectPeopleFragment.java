/*
 * Lets the user choose whether a filing is for themselves or for another person, then starts a
 * flow with that person's id number and name. Choosing another person slides in a card with two
 * input fields; choosing self slides it out. For self the values come from the logged-in user; for
 * another person they come from the fields, and both must be non-empty. On success the reply's
 * nested data is parsed for piid and tpid, which are passed straight on to continue the flow.
 */
package cn.com.solvovex.mhsc.models_taian.remote_medical.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.manager.SecureFlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.DoProcessDataBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.RemoteMedicalDoProcessBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;

public class RemoteMedicalSelectPeopleFragment extends BankBaseFragment {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rb_gr)
    RadioButton rbGr;
    @BindView(R.id.rb_tr)
    RadioButton rbTr;
    @BindView(R.id.cv_gr)
    CardView cvGr;
    @BindView(R.id.cv_tr)
    CardView cvTr;
    @BindView(R.id.cv_container_tr)
    CardView cvContainerTr;
    @BindView(R.id.et_sfzhm)
    EditText etSfzhm;
    @BindView(R.id.et_xm)
    EditText etXm;

    /**
     * Starts as NONE, so Next shows a prompt until a radio button or card is tapped.
     */
    private SelectState selectState = SelectState.NONE;

    private SecureFlowManager flowManager;
    /**
     * Filled just before startProcess, either from UserManager or from the input fields.
     */
    private String idCardNo;
    private String personName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowManager = SecureFlowManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_medical_select_people, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The card starts 800 px to the right and invisible; animateContainer moves it between
        // this position and 0.
        cvContainerTr.setTranslationX(800.0f);
        cvContainerTr.setAlpha(0.0f);
        tvTitle.setText("异地就医备案");
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        // Self reads the user's values at click time, so any text typed into the hidden card is
        // ignored.
        switch (this.selectState) {
            case SELF:
                UserManager user = UserManager.getInstance();
                idCardNo = user.getIdcard();
                personName = user.getName();
                startProcess();
                break;
            case OTHER:
                if (validateInput()) startProcess();
                break;
            case NONE:
            default:
                ToastUtils.show(activity, "请选择备案人员");
        }
    }

    private boolean validateInput() {
        // Both fields are read before either check, so the fields are stored even when validation
        // fails.
        idCardNo = etSfzhm.getText().toString();
        personName = etXm.getText().toString();

        if (StringUtils.isEmpty(idCardNo)) {
            ToastUtils.show(activity, "请输入身份证号");
            return false;
        }
        if (StringUtils.isEmpty(personName)) {
            ToastUtils.show(activity, "请输入姓名");
            return false;
        }
        return true;
    }

    @OnClick(R.id.rb_gr)
    public void onRbGrClick() {
        this.selectState = SelectState.SELF;
        this.rbTr.setChecked(false);
        this.rbGr.setChecked(true);
        if (cvContainerTr.getTranslationX() == 0) {
            animateContainer(false);
        }
    }

    @OnClick(R.id.rb_tr)
    public void onRbTrClick() {
        this.selectState = SelectState.OTHER;
        this.rbGr.setChecked(false);
        this.rbTr.setChecked(true);
        if (cvContainerTr.getTranslationX() == 800) {
            animateContainer(true);
        }
    }

    @OnClick(R.id.cv_gr)
    public void onCvGrClick() {
        onRbGrClick();
    }

    @OnClick(R.id.cv_tr)
    public void onCvTrClick() {
        onRbTrClick();
    }

    /**
     * Alpha and translation run together for 300 ms. Showing goes from 0 to 1 and from 800 to 0
     * with accelerate-decelerate easing; hiding reverses both with deceleration.
     */
    private void animateContainer(boolean shouldShow) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnim;
        ObjectAnimator translateAnim;
        if (shouldShow) {
            alphaAnim = ObjectAnimator.ofFloat(cvContainerTr, "alpha", 0.0f, 1.0f);
            translateAnim = ObjectAnimator.ofFloat(cvContainerTr, "translationX", 800, 0);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            alphaAnim = ObjectAnimator.ofFloat(cvContainerTr, "alpha", 1.0f, 0.0f);
            translateAnim = ObjectAnimator.ofFloat(cvContainerTr, "translationX", 0, 800);
            set.setInterpolator(new DecelerateInterpolator());
        }
        set.setDuration(300);
        set.play(alphaAnim).with(translateAnim);
        set.start();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        activity.finish();
    }

    /**
     * Sends the id number as sfzhm and the name as xm to start the ydjyba flow. Cancel closes the
     * activity, and failure only shows a toast.
     */
    private void startProcess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", this.idCardNo);
        params.put("xm", this.personName);
        flowManager.startFlow("ydjyba", params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onCancel() {
                activity.finish();
            }

            @Override
            public void onFailure(Response response) {
                ToastUtils.show(activity, "开启流程失败");
            }

            @Override
            public void onSuccess(Response response, String data) {
                // The reply's data field is itself a JSON string, so it is parsed a second time to
                // reach piid and tpid.
                RemoteMedicalDoProcessBean bean = JsonUtils.fromJson(data, RemoteMedicalDoProcessBean.class);
                String dataStr = bean.getData();
                DoProcessDataBean processDataBean = new Gson().fromJson(dataStr, DoProcessDataBean.class);
                String piid = processDataBean.getPiid();
                String tpid = processDataBean.getTpid();

                // The new flow's piid and tpid are passed on with an empty string, and the
                // callbacks here take no action.
                flowManager.continueFlow(piid, tpid, "", new SecureFlowManager.SecureFlowCallback() {
                    @Override
                    public void onSuccess(Response response, String requestType) {

                    }

                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    private enum SelectState {
        SELF, OTHER, NONE
    }
}
