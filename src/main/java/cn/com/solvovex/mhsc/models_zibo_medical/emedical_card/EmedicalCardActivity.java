/*
 * Shows the name, card number and ID number for the issue number passed through start. onCreate
 * binds the views, reads the number from the intent, and fills the three fields from the
 * queryMcardInfo reply. The code button passes the same number on to EmedicalCodeActivity.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.EmedicalCardInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class EmedicalCardActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    private String issueNo;

    /**
     * The extra key must match the one onCreate reads; EmedicalCodeActivity uses the same key.
     */
    public static void start(Context context, String issueNo) {
        Intent intent = new Intent(context, EmedicalCardActivity.class);
        intent.putExtra("e_medi_card_issue_no", issueNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emedical_card_info);
        // Binding must come before any use of the annotated views, tvTitle included.
        ButterKnife.bind(this);
        tvTitle.setText("电子医保凭证");
        // The number is kept in a field so onViewClicked can forward it later.
        issueNo = getIntent().getStringExtra("e_medi_card_issue_no");

        BusinessRequests.queryMcardInfo(context, issueNo, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // On failure only a dialog appears, and the three fields keep their layout values.
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                EmedicalCardInfo info = JsonUtils.fromJson(response, EmedicalCardInfo.class);
                tvName.setText(info.getXm());
                tvCardNo.setText(info.getMedi_card_no());
                tvSfzhm.setText(info.getSfzhm());
            }
        });
    }

    @OnClick(R.id.btn_code)
    public void onViewClicked() {
        EmedicalCodeActivity.start(context, issueNo);
    }
}
