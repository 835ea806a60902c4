/*
 * Shows a notice list one entry at a time in the base notice dialog. The first entry is bound
 * directly. Each press of the acknowledge button advances to the next, sliding the visible content
 * view out and the hidden one in, until the last press dismisses the dialog. Every notice shown is
 * appended to the cached read-ID string.
 */
package cn.com.solvovex.mhsc.models.notice.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.utils.CacheUtils;

import java.util.List;

/**
 * 轮换公告
 */

public class NormalNoticeDialog extends NoticeDialogFragment {
    private static final String logTag = "Debug_" + NormalNoticeDialog.class.getSimpleName();
    private List<NoticeBean> notices;
    private int noticeIndex = 0;
    private Animation enterAnimation;
    private Animation exitAnimation;


    @Override
    protected void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
        exitAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
    }

    @Override
    protected void bindNotice() {
        // The list must hold at least one notice, because get(0) below runs unconditionally.
        notices = notice.getDs_notice_new();

        NoticeBean n = notices.get(0);
        titleTv.setText(n.getTitle());
        // Two full-width spaces indent the first line of the content.
        content0Tv.setText("\u3000\u3000" + n.getContent());
        noticedBtn.setText("我知道了");

        recordReadNotice(n.getId());
    }

    @Override
    protected void showNextNotice() {
        // With three notices, presses move the index 0→1→2 and the third press dismisses; with a
        // single notice, the first press dismisses.
        if(notices.size()>1){
            if(notices.size() > noticeIndex + 1){
                noticeIndex += 1;
                showNotice(notices.get(noticeIndex));
            }else{
                dismiss();
            }
        }else{
            dismiss();
        }
    }


    /**
     * 展示一条公告
     */
    protected void showNotice(NoticeBean notice) {
        /**
         * 当前显示的内容移出，另一个内容显示下一条公告
         */
        final TextView current;
        // The two content views take turns: the visible one slides out and the other receives the
        // new text, so consecutive notices alternate between them.
        if (content0Tv.getVisibility() == View.VISIBLE) {
            current = content0Tv;
        } else {
            current = content1Tv;
        }
        final TextView next;
        if (content0Tv.getVisibility() == View.VISIBLE) {
            next = content1Tv;
        } else {
            next = content0Tv;
        }

        current.clearAnimation();
        next.clearAnimation();


        next.setText("\u3000\u3000"+notice.getContent());
        // The listener on the shared exitAnimation is replaced on each call. The title changes
        // only when the slide-out ends, so the old title stays visible while the old content
        // leaves.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                current.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                next.startAnimation(enterAnimation);
                titleTv.setText(notice.getTitle());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        current.startAnimation(exitAnimation);

        // 记录已读
        recordReadNotice(notice.getId());
    }


    /**
     * 把用户读了的公告的ID追加记录下来
     */
    private void recordReadNotice(String noticeId) {
        // Each ID is appended with a leading comma and no duplicate check. Starting from an empty
        // cache, showing notices 7 then 9 stores ",7,9", and showing one notice twice records it
        // twice.
        String readNoticeIds = CacheUtils.getReadNoticeIds("");
        readNoticeIds += ("," + noticeId);
        CacheUtils.setReadNoticeIds(readNoticeIds);
    }


}
