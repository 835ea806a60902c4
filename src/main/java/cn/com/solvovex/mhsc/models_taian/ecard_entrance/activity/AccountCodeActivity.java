/*
 * Shows an account QR code whose image address arrives in the "image" intent extra, and keeps the
 * code current by asking the server for a new one. initViews loads the first image and posts
 * refreshTask on ivCode's message queue to run after one minute. refreshCode fetches a new
 * address, and only a successful, non-null result reloads the image and schedules the next run. A
 * tap on the refresh label runs the same request at once, and onDestroy removes any pending run.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.bean.AccountCodeBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class AccountCodeActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    private String imageUrl;

    /**
     * Kept in one field so the same instance is both posted and removed, because removeCallbacks
     * only matches the identical Runnable.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshCode();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_code);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        imageUrl = getIntent().getStringExtra("image");
        // With no image extra nothing is drawn yet, but the refresh scheduled next still runs
        // after 1000 * 60 = 60000 ms and can fill the view.
        if (imageUrl != null) loadQrImage();

        // 一分钟后自动刷新二维码
        ivCode.postDelayed(refreshTask, 1000 * 60);
    }

    private void loadQrImage() {
        new ImageLoader2(this).loadImage(imageUrl, ivCode);
    }

    private void refreshCode() {
        BusinessRequests.doUnionPayPost(this, true, new SimpleDealListener() {
            @Override
            public void onError(String info) {
                // Nothing is rescheduled on failure, so automatic refreshing stops until a later
                // request, such as a manual tap, succeeds.
                ToastUtils.showToast(AccountCodeActivity.this, info);
            }

            @Override
            public void onSuccess(String result) {
                AccountCodeBean bean = JsonUtils.fromJson(result, AccountCodeBean.class);
                imageUrl = bean.getImage();
                if (imageUrl != null && ivCode != null) {
                    loadQrImage();
                    ToastUtils.showToast(AccountCodeActivity.this, "已刷新");
                    // Removing first keeps at most one pending refresh, so a manual tap never adds
                    // a second timer, and the next automatic run comes 60 seconds after this
                    // success.
                    ivCode.removeCallbacks(refreshTask);
                    ivCode.postDelayed(refreshTask, 1000 * 60);
                }
            }
        });
    }

    @OnClick(R.id.tv_refresh)
    public void onRefreshClick() {
        refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivCode != null) {
            ivCode.removeCallbacks(refreshTask);
        }
    }
}
