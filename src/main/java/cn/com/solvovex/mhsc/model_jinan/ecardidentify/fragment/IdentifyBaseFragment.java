/*
 * Base fragment for the identity-check screens: it fills the shared toolbar, description and
 * button from getActionName and leaves setupSpecificView and startAuthentication to subclasses.
 * When a subclass calls showAuthFailed or showAuthSuccess, it switches the screen to the matching
 * state. Cancel and success are forwarded to an optional IdentifyResultListener.
 */
package cn.com.solvovex.mhsc.model_jinan.ecardidentify.fragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.event.identify.listener.IdentifyResultListener;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

/**
 * 身份认证页面的基类
 */
public abstract class IdentifyBaseFragment extends AbstractFragment {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.txt_desc)
    TextView txtDesc;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.imageView)
    ImageView imageView;

    protected String userId;
    protected String userToken;

    private IdentifyResultListener callback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_new_union_pay_identify;
    }

    /**
     * userId is filled from UserManager's ID card value and userToken from its name value; both
     * are protected so subclasses can read them.
     */
    @Override
    protected void initData() {
        //初始化数据
        userId = UserManager.getInstance().getIdcard();
        userToken = UserManager.getInstance().getName();
    }

    @Override
    protected void initView(View view) {
        //设置标题
        labelToolbarCenter.setText(getActionName());

        //设置说明
        String desc = "点击立即前往按钮将进行" + getActionName();
        tv_title.setText(getActionName());
        // desc always begins with "点击立即前往", so indexOf returns 2 and the span covers characters 2
        // to 6, exactly the four characters of "立即前往", in the primary color.
        int colorStart = desc.indexOf("立即前往");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(desc);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), colorStart, colorStart + 4
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(spannableString);

        //显示取消按钮
        ivCancle.setVisibility(View.VISIBLE);

        // Called last so that a subclass can adjust the views after the shared text is in place.
        setupSpecificView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 具体业务里布局适配
     */
    protected abstract void setupSpecificView();

    /**
     * 获取当前活动name
     *
     * @return 活动名
     */
    protected abstract String getActionName();

    protected abstract void startAuthentication();

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // The button is disabled and relabelled before startAuthentication so repeated taps cannot
        // start a second check; only showAuthFailed enables it again, while showAuthSuccess hides
        // it.
        btnNext.setEnabled(false);
        btnNext.setText("请稍等...");
        startAuthentication();
    }

    @OnClick(R.id.iv_cancle)
    public void onCancelClick() {
        notifyAuthCancel();
    }

    protected void showAuthFailed() {
        tv_title.setText("认证失败");

        SpannableStringBuilder spannableString = new SpannableStringBuilder("点击重新认证按钮将再次认证");
        // The span from 2 to 6 colors "重新认证", matching the new button label set below.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 2, 6
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(spannableString);
        btnNext.setText("重新认证");
        btnNext.setEnabled(true);
        ivCancle.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.icon_wx_fail);

    }

    protected void showAuthSuccess() {
        tv_title.setText("认证成功");
        tv_title.setTextColor(Color.parseColor("#00E8C9"));
        txtDesc.setText("即将返回");
        btnNext.setVisibility(View.GONE);
        ivCancle.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.icon_wx_check_success);

        // The listener hears of success only after the success state is drawn; with no callback
        // set, both success and cancel are dropped silently.
        notifyAuthSuccess();
    }

    protected void notifyAuthCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    protected void notifyAuthSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setCallback(IdentifyResultListener callback) {
        this.callback = callback;
    }
}
