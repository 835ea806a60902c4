/*
 * Shows the details of one filing record in a read-only screen. start() packs two identifiers into
 * the intent extras "tsid" and "ywid"; onCreate binds the views and calls initView, which reads
 * those extras back and fires loadDetail. loadDetail sends both as request parameters through
 * BusinessRequests.queryJzbzDetail. On success it decodes the response in two stages, since the
 * outer object's data is itself parsed again as JSON, then fills eight text views from the inner
 * object. Errors appear in an alert dialog, and the back icon finishes the activity.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyDetail;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class EmergencyDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView     tv_title;
    @BindView(R.id.tv_start_date)
    TextView     tv_start_date;
    @BindView(R.id.tv_medical_type)
    TextView     tv_medical_type;
    @BindView(R.id.tv_area)
    TextView     tv_area;
    @BindView(R.id.et_phone)
    TextView     et_phone;
    @BindView(R.id.et_address)
    TextView     et_address;
    @BindView(R.id.tv_hospital_name)
    TextView     tv_hospital_name;
    @BindView(R.id.et_hospital_real_name)
    TextView     et_hospital_real_name;
    @BindView(R.id.et_remark)
    TextView     et_remark;
    /**
     * Read from the launching intent in initView and sent unchanged as the "tsid" and "ywid"
     * request parameters; they stay null if the activity is started without those extras.
     */
    private String tsId;
    private String ywId;

    /**
     * Must run after ButterKnife.bind, because it uses the bound title view. It ends by starting
     * the network load, so the fields show their layout text until the response arrives.
     */
    private void initView() {
        tv_title.setText("备案详情");
        findViewById(R.id.iv_back).setOnClickListener(this);

        tsId = getIntent().getStringExtra("tsid");
        ywId = getIntent().getStringExtra("ywid");

        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tsid", tsId);
        params.put("ywid", ywId);

        BusinessRequests.queryJzbzDetail(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The response is decoded twice: getData of the outer object is a string that is
                // parsed again into the inner Data type. If that inner parse yields null, every
                // view keeps its layout text.
                EmergencyDetail detail = JsonUtils.fromJson(result, EmergencyDetail.class);
                EmergencyDetail.Data data = JsonUtils.fromJson(detail.getData(), EmergencyDetail.Data.class);
                if (data != null) {
                    tv_start_date.setText(data.getQsrq());
                    tv_medical_type.setText(data.getJylbmc());
                    tv_area.setText(data.getZrdqmc());
                    et_phone.setText(data.getLxdh());
                    et_address.setText(data.getJtzz());
                    et_remark.setText(data.getBz());
                    tv_hospital_name.setText(data.getZryymc());
                    et_hospital_real_name.setText(data.getSjzymc());
                }
            }
        });
    }

    /**
     * Entry point for other screens. The extra keys written here must match the ones initView
     * reads, or both identifiers arrive as null.
     */
    public static void start(Context context, String tsId, String ywId) {
        Intent intent = new Intent(context, EmergencyDetailActivity.class);
        intent.putExtra("tsid", tsId);
        intent.putExtra("ywid", ywId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any other id falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated view ids in
        // it; initView then relies on those bound fields.
        setContentView(R.layout.activity_emergenc_detail);
        ButterKnife.bind(this);
        initView();
    }
}
