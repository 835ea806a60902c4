/*
 * Shows the notice for replacing a social security card and lets the user continue to bank
 * selection only after ticking the agree box. onCreate loads the notice text while the state
 * layout shows its loading view. The layout then switches either to the content or to an error
 * view whose retry runs loadNotice again. Continuing opens SocialSecurityCardBankActivity and
 * finishes this screen.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 社保补卡业务说明页面
 */

public class SocialSecurityCardReplacementBusinessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_next)
    LinearLayout llNext;
    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_card);
        ButterKnife.bind(this);
        initViews();
        // Loading starts only after the views are bound, because loadNotice uses layoutState and
        // tvContent at once.
        loadNotice();
    }

    private void initViews() {
        titleTv.setText("社保卡补卡说明");
        llNext.setOnClickListener(this);
    }

    private void loadNotice() {
        layoutState.showLoading();
        BusinessRequests.queryTipsInfo(this, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String json) {
                // errorcode "0" is the only success value; anything else shows a generic
                // server-error view with a retry.
                SocialBean bean = JsonUtils.fromJson(json, SocialBean.class);
                if (bean.getErrorcode().equals("0")) {
                    String tsxx = bean.getTsxx();
                    // A null or empty tsxx keeps the layout's existing text in tvContent, but the
                    // content is still shown.
                    if (tsxx != null && !tsxx.isEmpty()) {
                        tvContent.setText(tsxx);
                    }
                    layoutState.showContent();
                } else {
                    layoutState.showError("服务器数据错误", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNotice();
                        }
                    });
                }
            }

            @Override
            public void onError(String error, String errorCode) {
                // Each error path offers a retry that reruns loadNotice, starting again from the
                // loading view.
                layoutState.showError(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNotice();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorCode, @Nullable String error) {
                // Exceptions show a fixed network-error message rather than the error text that
                // was passed in.
                layoutState.showError("网络错误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNotice();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_next:
                // Agreement is required before moving on; without it a toast is shown and nothing
                // else happens.
                if (!cbAgree.isChecked()) {
                    ToastUtils.showToast("请选择同意上述业务通知");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, SocialSecurityCardBankActivity.class);
                startActivity(intent);
                // Finishing removes this notice screen, so going back from the bank screen does
                // not return to it.
                finish();
                break;
            default:
                break;
        }
    }


}
