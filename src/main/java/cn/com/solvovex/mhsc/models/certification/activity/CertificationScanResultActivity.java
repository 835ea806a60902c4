/*
 * Displays a scanned name and ID number passed in the launching intent, and submits them through
 * BusinessRequests.saveDjrxx when the user confirms. onCreate reads the extras into two fields,
 * and save later sends those fields, so the request carries exactly what was shown. An error from
 * the request is shown in a dialog and the screen stays open. Success returns RESULT_OK to the
 * caller and closes the screen.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * Shows the name ("name") and ID number ("id") read from a scanned ID card. Confirming saves that
 * person as a certification person through saveDjrxx; on success the caller gets RESULT_OK.
 */
public class CertificationScanResultActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_id)
    TextView idTv;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    private String name;
    private String idNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_scan_result);
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        // Either extra may be null if the caller did not set it, and that null is passed on
        // unchanged to saveDjrxx.
        name = getIntent().getStringExtra("name");
        idNumber = getIntent().getStringExtra("id");
        titleTv.setText("识别结果");
        nameTv.setText(name);
        idTv.setText(idNumber);
    }

    @OnClick(R.id.btn_confirm)
    public void save() {
        // The ID number goes before the name, matching saveDjrxx's parameter order; on this screen
        // the fourth argument is always empty and the fifth is always true.
        BusinessRequests.saveDjrxx(this, idNumber, name, "", true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
