/*
 * Reuses the notice dialog with fixed maintenance text and no animations, and hides the second
 * content line.
 */
package cn.com.solvovex.mhsc.models.notice.fragment;

import android.view.View;

/**
 * 中心服务器更新提示：服务器正在更新时展示，确认后关闭程序
 */
public class ServerUpdateNoticeDialog extends NoticeDialogFragment {

    @Override
    protected void initAnimations() {
    }

    @Override
    protected void bindNotice() {
        titleTv.setText("系统维护");
        content0Tv.setText("\u3000\u3000中心服务器正在更新，请稍后再试。");
        content1Tv.setVisibility(View.GONE);
        noticedBtn.setText("我知道了");
    }

    @Override
    protected void showNextNotice() {
        // 服务器更新期间无法使用，确认后退出
        dismiss();
        // Finishing the host activity after dismissing also closes the screen behind the dialog.
        activity.finish();
    }
}
