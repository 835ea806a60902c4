/*
 * Base dialog for notices. Callers pass the activity and notice through setData before showDialog,
 * because both view setup and showing read them. onCreateView inflates the layout, binds views,
 * picks the top banner from the theme color, wires the button and calls the subclass hooks
 * bindNotice and then initAnimations. Button clicks go to showNextNotice. The dialog cannot be
 * cancelled by the back key or an outside touch.
 */
package cn.com.solvovex.mhsc.models.notice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 公告
 */

public abstract class NoticeDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String logTag = "Debug_" + NoticeDialogFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    protected TextView titleTv;
    @BindView(R.id.tv_content_0)
    protected TextView content0Tv;
    @BindView(R.id.tv_content_1)
    protected TextView content1Tv;
    @BindView(R.id.btn_noticed)
    protected Button noticedBtn;
    @BindView(R.id.iv_top)
    protected ImageView topIv;
    protected BaseActivity activity;
    protected NoticeBean notice;

    public NoticeDialogFragment() {
    }


    /**
     * Returns this so showDialog can be chained. The activity must be set before the view is
     * created, since pickTopBannerRes reads its resources.
     */
    public NoticeDialogFragment setData(BaseActivity activity, NoticeBean notice) {
        this.activity = activity;
        this.notice = notice;
        return this;
    }

    public void showDialog() {
        this.show(activity.getSupportFragmentManager(), "TAG");
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_noticed) {
            showNextNotice();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, v);
        // Runs after ButterKnife binding because it uses the bound views. It calls bindNotice
        // before initAnimations, so bindNotice must not use the animations.
        setupViews();
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        initAnimations();
        return v;
    }

    protected abstract void initAnimations();

    protected abstract void bindNotice();

    protected abstract void showNextNotice();




    private void setupViews() {
        topIv.setImageResource(pickTopBannerRes());

        noticedBtn.setOnClickListener(this);
        bindNotice();
    }

    /**
     * 根据颜色来选择顶部图片的颜色
     */
    private int pickTopBannerRes() {
        // The ARGB color int is split into 8-bit channels by shifting and masking. Example:
        // 0xFF3F51B5 gives red 63, green 81, blue 181, so the blue banner is chosen. Orange is the
        // default and is also used when green leads or on ties.
        int themeColor = activity.getResources().getColor(R.color.colorPrimary);
        // 求与最接近的颜色，蓝或者橙
        int red = (themeColor >> 16) & 0xFF;
        int green = (themeColor >> 8) & 0xFF;
        int blue = (themeColor >> 0) & 0xFF;
        Logger.log(logTag, "red,green,blue (" + red + "," + green + "," + blue + ")");
        int topImageRes = R.mipmap.bg_notice_top_orange;
        if (red > green && red > blue) {
            topImageRes = R.mipmap.bg_notice_top_orange;
        } else if (blue > red && blue > green) {
            topImageRes = R.mipmap.bg_notice_top_blue;
        }
        return topImageRes;
    }
}
