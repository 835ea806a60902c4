/*
 * Shows a booking summary built from the launching Intent's string extras and, on confirm, sends
 * the order. onCreate fills each text view once and keeps the Intent so that the confirm button
 * can pass it to submit. submit copies a fixed set of extras into a map and hands it to
 * ReservationHandler. The button stays disabled while a request is in flight. Success broadcasts
 * "reserve_finish" and closes the page, and failure or cancel enables the button again for another
 * try.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationHandler;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认预约：显示就诊人、医院、科室、医生、就诊日期（上午/下午和时间点）、费用和预约须知，
 * 确认后提交预约。成功时发出 "reserve_finish" 广播，整条预约页面随之关闭。
 */
public class SureDateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sure_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sure_hosp_name)
    TextView tvHospName;
    @BindView(R.id.tv_sure_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_sure_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_sure_date)
    TextView tvDate;
    @BindView(R.id.tv_sure_cost)
    TextView tvCost;
    @BindView(R.id.tv_sure_note)
    TextView tvNote;
    @BindView(R.id.btn_sure_reserve)
    Button btnSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_date);
        ButterKnife.bind(this);
        // Declared final so that the confirm listener can capture it and read the extras again
        // when the user taps.
        final Intent in = getIntent();
        String dayType = in.getStringExtra("day_type");
        tvUserName.setText("就诊人：" + in.getStringExtra("userName"));
        tvHospName.setText("医院：" + in.getStringExtra("bee_hosp_name"));
        tvDeptName.setText("科室：" + in.getStringExtra("dept_name"));
        tvDocName.setText("医生：" + in.getStringExtra("doc_name"));
        // day_type 为 am 是上午，其余为下午（与选时间页一致）
        tvDate.setText("就诊时间：" + in.getStringExtra("sch_date") + " " + ("am".equals(dayType) ? "上午" : "下午")
                + " " + in.getStringExtra("hysj"));
        tvCost.setText("费用：" + in.getStringExtra("cost") + "元");
        tvNote.setText(in.getStringExtra("reserve_note"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(in);
            }
        });
    }

    private void submit(Intent in) {
        Map<String, String> order = new HashMap<>();
        // Only these nine extras go into the order. Display-only extras such as userName and
        // reserve_note are left out.
        String[] keys = {"bee_hosp_id", "dept_id", "doc_id", "sch_date", "day_type", "hysj", "rsrc_type", "rsrc_type_id", "cost"};
        for (String key : keys) {
            String value = in.getStringExtra(key);
            // A missing extra is sent as an empty string rather than null, so all nine keys are
            // always present in the map.
            order.put(key, value == null ? "" : value);
        }
        // Disabling the button before the request stops a second tap from sending the same order
        // twice. Each callback below decides whether to enable it again.
        btnSure.setEnabled(false);
        new ReservationHandler(this).submitReserve(order, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                Toast.makeText(SureDateActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                // The broadcast goes out before finish(), while this page is still running.
                sendBroadcast(new Intent("reserve_finish"));
                finish();
            }

            @Override
            public void onFailure(Response response) {
                // 错误提示已由 HttpCallbacks 显示，可再次提交
                btnSure.setEnabled(true);
            }

            @Override
            public void onCancel() {
                // A cancelled request places no order, so the button comes back just as it does on
                // failure.
                btnSure.setEnabled(true);
            }
        });
    }
}
