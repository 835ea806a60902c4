/*
 * Shows a centred popup about the unclaimed electronic card. onCreate fills the body from
 * getNoticeText and wires both buttons, so a subclass can change the wording by overriding that
 * one hook and keep all the behaviour.
 */
package cn.com.solvovex.mhsc.models_binzhou.ecard_notice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 未领取电子社保卡的提示框：“暂不领取”关闭提示，“立即领取”关闭提示并开始电子社保卡领取流程。
 * 由 XPopup 居中弹出，context 须是 BaseActivity。
 */
public class EcardNoticeDialog extends CenterPopupView {

    public EcardNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ecard_notice;
    }

    /**
     * 提示正文
     */
    protected int getNoticeText() {
        return R.string.cities_ecard_notice_content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_ecard_notice_content)).setText(getNoticeText());
        findViewById(R.id.tv_ecard_notice_later).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ecard_notice_apply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissing first closes the popup before the flow starts. The cast fails with a
                // ClassCastException unless the popup was built with a BaseActivity context.
                new ECardStartFlow((BaseActivity) getContext()).start();
            }
        });
    }
}
