/*
 * Hosts the card loss-report flow in the frame_loss_report container and swaps fragments as the
 * user moves on. It opens with ReportLossCommitFragment and registers itself as that fragment's
 * LossReportListener. The listener methods all funnel into submitLoss, which sends a
 * temporary-loss request when the "lsgs" intent extra equals "lsgs" and a normal one otherwise.
 * Either reply replaces the frame with ReportLossResultFragment, which carries a success flag and
 * a message. A cancelled request leaves the current fragment in place.
 */
package cn.com.solvovex.mhsc.models.loss_report.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.loss_report.fragment.ReportLossCommitFragment;
import cn.com.solvovex.mhsc.models.loss_report.fragment.ReportLossIDPhotoFragment;
import cn.com.solvovex.mhsc.models.loss_report.fragment.ReportLossResultFragment;
import cn.com.solvovex.mhsc.models.loss.listener.LossReportListener;
import cn.com.solvovex.mhsc.models.loss.request.LossRequester;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class LossReportActivity extends BaseActivity implements LossReportListener {

    /**
     * Read once from the "lsgs" intent extra; only the exact value "lsgs" selects the
     * temporary-loss request.
     */
    private String lsgsFlag;

    @BindView(R.id.label_toolbar_center)
    TextView mTv_title;


    /**
     * All three fragments are created once in initView and reused, so showResult updates the same
     * result fragment instance each time.
     */
    ReportLossCommitFragment commitFragment;
    ReportLossResultFragment resultFragment;
    ReportLossIDPhotoFragment idPhotoFragment;

    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife.
     */
    ImageView backImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_report);
        ButterKnife.bind(this);
        // Read before initView, so the flag is set before any listener callback can reach
        // submitLoss.
        lsgsFlag = getIntent().getStringExtra("lsgs");
        initView();

    }


    private void initView() {
        String title = getIntent().getStringExtra("title");
        // Without a non-empty title extra, the label keeps the text the layout gives it.
        if (!StringUtils.isEmpty(title)) {
            mTv_title.setText(title);
        }

        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commitFragment = new ReportLossCommitFragment();
        resultFragment = new ReportLossResultFragment();
        idPhotoFragment = new ReportLossIDPhotoFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_loss_report, commitFragment);
        transaction.commit();

        // The listener is stored on the fragment instance, so it is in place before the user can
        // press the commit button.
        commitFragment.setOnLossReportListener(this);
    }


    /**
     * Callers pass partly null arguments. lossWithParams sends name and ID card, lossByCardNo
     * sends only the card number, and startLoss sends none.
     */
    private void submitLoss(String name, String idCard, String cardNo) {
        if ("lsgs".equals(lsgsFlag)) {
            submitTempLoss(name, idCard, cardNo);
            return;
        }
        HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                // The request's error text is appended to a fixed failure prefix and shown on the
                // result fragment.
                showResult(false, "挂失失败！" + response.getErrorText());
            }

            @Override
            public void onSuccess(Response data, String msg) {
                showResult(true, "挂失成功！");
            }

            // A cancelled request shows no result, so the current fragment stays on screen.
            @Override
            public void onCancel() {

            }
        };
        LossRequester.reportLoss(LossReportActivity.this, name, idCard, cardNo, callback);
    }

    private void submitTempLoss(String name, String idCard, String cardNo) {
        HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                // Same handling as the normal loss path, with temporary-loss wording in the result
                // text.
                showResult(false, "临时挂失失败！" + response.getErrorText());
            }

            @Override
            public void onSuccess(Response data, String msg) {
                showResult(true, "临时挂失成功！");
            }

            @Override
            public void onCancel() {

            }
        };
        LossRequester.reportTempLoss(LossReportActivity.this, name, idCard, cardNo, callback);
    }


    private void showResult(boolean isSuccess, String msg) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The state is set on the fragment before the replace, so the values are present when the
        // transaction builds its view.
        resultFragment.setSuccess(isSuccess);
        resultFragment.setErrorMessage(msg);
        transaction.replace(R.id.frame_loss_report, resultFragment);
        transaction.commit();
    }



    @Override
    public void lossWithParams(String name, String idCard) {
        submitLoss(name, idCard, null);
    }

    @Override
    public void lossByCardNo(String cardNo) {
        submitLoss(null, null, cardNo);
    }

    @Override
    public void startLoss() {
        // For one specific package name, the ID-photo fragment is shown next, with this activity
        // as its listener. Every other package submits at once with all arguments null.
        if ("cn.com.solvovex.mhsc_binzhou".equals(getPackageName())) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            idPhotoFragment.setOnLossReportListener(this);
            transaction.replace(R.id.frame_loss_report, idPhotoFragment);
            transaction.commit();
        } else {
            submitLoss(null, null, null);
        }
    }
}
