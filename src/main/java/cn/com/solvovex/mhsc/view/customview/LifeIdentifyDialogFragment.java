/*
 * A non-cancelable dialog that shows a fixed HTML-formatted notice, centred at 70% of the screen.
 * Each button first calls the listener and then dismisses the dialog. The listener is called
 * without a null check, so setOnClickListener must be called before either button can be tapped.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;

public class LifeIdentifyDialogFragment extends DialogFragment {
    private LifeIdentifyListener listener;
    @BindView(R.id.tv_info) TextView tv_info;

    /**
     * Html.fromHtml turns the font tag into styled text, so that passage shows in red. A plain
     * setText would show the tags as literal text.
     */
    private void showTip()
    {
        String text = "温馨提示：根据全面取消领取社会保险待遇资格集中认证工作要求，<font color='red' size='20'>人社部门不再要求参保人在规定时段到指定地点进行集中认证，</font>向您发来目前主要采取各类“静默”认证方式，如：信息比对认证、服务方式精准认证、远程自助认证（人脸认证等）。鉴于人脸识别技术目前准确率最高98.52%，如出现个别自助认证不通过、确想（需）认证的情况，请咨询12333或当地社保机构，查询是否需要主动自助认证。";
        tv_info.setText(Html.fromHtml(text));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ecard_loss_popup, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind, because tv_info is null until ButterKnife has bound the view.
        showTip();
        return view;

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        // With cancelling off, the back key and outside taps do nothing; the two buttons are the
        // only way out.
        getDialog().setCancelable(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.CENTER;
        // For a 1080x1920 screen this gives 756x1344 pixels after the int cast.
        lp.width = (int) (mScreenWidth * 0.7);
        lp.height = (int) (mScreenHeight * 0.7);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick(R.id.btn_confirm)
    public void onVIewConfirmClick()
    {
        // The listener runs before dismiss, while the dialog is still attached.
        listener.onConfirmClick();
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onVIewNetiveClick()
    {
        listener.onCancel();
        dismiss();
    }

    public void setOnClickListener(LifeIdentifyListener listener)
    {
        this.listener = listener;
    }

    public interface LifeIdentifyListener
    {
        void onConfirmClick();

        void onCancel();
    }
}
