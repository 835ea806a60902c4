/*
 * Drives one card loss action chosen by the launching Intent: TYPE 200 runs cancelLoss with the
 * KZT extra, TYPE 300 runs reportLoss with the KH extra, and any other value shows a toast and
 * closes the screen. onCreate reads all extras into fields before either request starts, because
 * both request methods read those fields. Both requests follow one pattern: show loading on the
 * MultiStateLayout, call BusinessQueryApi, show a retry view on cancel, error or exception, and
 * show a success view whose button finishes the activity.
 */
package cn.com.solvovex.mhsc.models.si_card.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.card.api.BusinessQueryApi;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class RevokeLossActivity extends BaseActivity {

    private static final String logTag = "Debug_" + RevokeLossActivity.class.getSimpleName();

    /**
     * Filled from the TITLE, KZT and KH extras in onCreate. Each can be null if the caller omits
     * the key; cancelLoss uses only kzt and reportLoss uses only cardNo.
     */
    private String title;
    private String kzt;
    private String cardNo;

    /**
     * Stays 0 when the TYPE extra is missing, and onCreate then rejects it.
     */
    private int type = 0;

    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    private void initViews() {
        titleTv.setText(title);
    }

    private void reportLoss() {
        // The loading state covers the screen until one of the four listener callbacks replaces
        // it.
        stateLayout.showLoading("正在挂失...");
        // Each retry handler calls reportLoss again, so a retry restarts from the loading state
        // and sends the same cardNo again.
        BusinessQueryApi.reportLoss(RevokeLossActivity.this, cardNo, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportLoss();
                    }
                });
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportLoss();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorMsg, @Nullable String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportLoss();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonString) {
                // Success only offers a way to close the screen. No result is returned to the
                // caller.
                stateLayout.showSuccess("挂失成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    private void cancelLoss() {
        stateLayout.showLoading("正在解除挂失...");
        // Mirrors reportLoss, but sends kzt instead of cardNo. Retries re-enter cancelLoss in the
        // same way.
        BusinessQueryApi.cancelReportLoss(RevokeLossActivity.this, kzt, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelLoss();
                    }
                });
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelLoss();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorMsg, @Nullable String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelLoss();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonString) {
                stateLayout.showSuccess("解挂成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_card_revoke_loss);
        ButterKnife.bind(this);

        // SiCardInfoActivity puts KZT only for TYPE 200 and KH only for TYPE 300. The other field
        // stays null, and the chosen branch never reads it.
        kzt = getIntent().getStringExtra("KZT");
        cardNo = getIntent().getStringExtra("KH");
        title = getIntent().getStringExtra("TITLE");

        type = getIntent().getIntExtra("TYPE", 0);

        // 200: cancel a reported loss, 300: report a loss
        if (type != 200 && type != 300) {
            ToastUtils.showToast(this, "参数错误！");
            finish();
            return;
        }

        // The title is set before the request starts, so it shows behind the loading state.
        initViews();

        if (type == 200) {
            cancelLoss();
        } else {
            reportLoss();
        }

    }
}
