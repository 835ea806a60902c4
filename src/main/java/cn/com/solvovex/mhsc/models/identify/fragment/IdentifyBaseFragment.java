/*
 * Shared screen for the identity-check methods, which subclasses fill in by supplying startAuth
 * and showIcon. The arguments give the id card, the name and the title, and the header and
 * description are built from them. A tap on next disables the button and calls startAuth. The
 * subclass then reports its result through showAuthFailed, showAuthFailedReason or
 * showAuthSuccess. Success is forwarded to the NextStepListener as onNext, and the cancel icon is
 * forwarded as onBack. Both forwards are skipped when no listener is set.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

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
import cn.com.solvovex.mhsc.models.identify.listener.NextStepListener;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

public abstract class IdentifyBaseFragment extends AbstractFragment {
    @BindView(R.id.label_toolbar_center) TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle) TextView ivCancle;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.txt_desc) TextView txtDesc;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.tv_title) TextView tv_title;
    /**
     * Optional; while it is null, results are only shown on screen and go nowhere else.
     */
    private NextStepListener resultListener;

    /**
     * Filled from the "idcard" and "name" arguments in initData, for subclasses to send with their
     * auth requests.
     */
    protected String idCard;
    protected String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_new_union_pay_identify;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here; a missing key only leaves the field null.
        idCard = getArguments().getString("idcard");
        userName = getArguments().getString("name");
    }

    @Override
    protected void initView(View view) {
        String title = getArguments().getString("title");
        labelToolbarCenter.setText(title);
        tv_title.setText(title);
        // The fixed prefix already contains the highlighted phrase, so indexOf always finds it at
        // 2, after the two leading characters, and the span covers indices 2 to 6 whatever the
        // title holds.
        String text = "点击立即前往按钮将进行" + title;
        int startIdx = text.indexOf("立即前往");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                startIdx, startIdx + "立即前往".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(builder);
        ivCancle.setVisibility(View.VISIBLE);
        showIcon();
    }

    protected abstract void startAuth();

    protected abstract void showIcon();

    /**
     * An empty reason gives the plain retry message with no prefix.
     */
    protected void showAuthFailed() {
        showAuthFailedReason("");
    }

    protected void showAuthFailedReason(String reason) {
        tv_title.setText("认证失败");
        String result = "点击重新认证按钮将再次认证";
        if (!StringUtils.isEmpty(reason)) {
            // A reason such as "X" becomes "X，" plus the message, so the phrase moves right by the
            // reason length plus one. The start offset is therefore found by searching rather than
            // being fixed; 4 is the phrase length.
            result = reason + "，" + result;
        }
        int start = result.indexOf("重新认证");
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                start, start + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(builder);
        // Turns the next button into a retry; a tap runs onNextClick, and so startAuth, again.
        btnNext.setText("重新认证");
        btnNext.setEnabled(true);
        ivCancle.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.icon_wx_fail);
    }

    protected void notifyCancel() {
        if (resultListener != null) {
            resultListener.onBack();
        }
    }

    protected void notifySuccess() {
        if (resultListener != null) {
            resultListener.onNext();
        }
    }

    public void setResultListener(NextStepListener resultListener) {
        this.resultListener = resultListener;
    }

    @OnClick(R.id.iv_cancle)
    public void onCancelClick() {
        notifyCancel();
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Disabled before startAuth, so repeated taps cannot start overlapping requests; the
        // failure and install-tip paths are what re-enable it.
        btnNext.setEnabled(false);
        btnNext.setText("请稍等...");
        startAuth();
    }

    /**
     * Hides both the next button and the cancel icon, which leaves no further action on this
     * screen before the listener is told to move on.
     */
    protected void showAuthSuccess() {
        tv_title.setText("认证成功");
        tv_title.setTextColor(Color.parseColor("#00E8C9"));
        txtDesc.setText("即将返回");
        btnNext.setVisibility(View.GONE);
        ivCancle.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.icon_wx_check_success);
        notifySuccess();
    }
}
