/*
 * Collects a complaint about a place and submits it. initView reads a MapInfo parcel from the
 * "info" extra to fill in the place name and address, and reads the title from "title", falling
 * back to a default. Without the parcel it shows an alert whose confirmation finishes the
 * activity. onReportClick requires a reason, a detail and the ticked confirmation box. It then
 * sends them, with the stored place name and address and the phone number from UserManager,
 * through BusinessRequests.saveComplains, and finishes after the success alert is confirmed.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 对地点进行投诉的页面
 */

public class ReportActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.tv_place_name)
    TextView nameTv;

    @BindView(R.id.et_reason)
    EditText reasonEt;

    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.et_detail)
    EditText detailEt;

    @BindView(R.id.tv_address)
    TextView addressTv;

    @BindView(R.id.cb_confirm)
    CheckBox confirmCb;

    /**
     * Filled from the MapInfo in initView and sent with the complaint. Both stay null when no
     * MapInfo was passed.
     */
    private String address, placeName;

    private void initView() {
        Intent intent = getIntent();
        MapInfo mapInfo = intent.getParcelableExtra("info");
        String title = intent.getStringExtra("title");
        // A null or empty title falls back to the default complaint title.
        if (TextUtils.isEmpty(title)) {
            title = "投诉";
        }
        titleTv.setText(title);
        if (mapInfo != null) {
            address = mapInfo.getAddress();
            placeName = mapInfo.getName();
            nameTv.setText(placeName);
            addressTv.setText(address);
        } else {
            dialogAlert("要投诉的地点信息不正确", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.tv_report)
    public void onReportClick() {
        String reason = reasonEt.getText().toString();
        String detail = detailEt.getText().toString();
        String phone = UserManager.getInstance().getCellphone();
        // A missing cellphone is sent as an empty string, not null.
        phone = phone == null ? "" : phone;
        // The checks run in order and stop at the first failure (reason, then detail, then the
        // confirmation box), so each tap shows at most one message.
        if (reason.isEmpty()) {
            dialogAlert("请填写投诉原因");
            return;
        }
        if (detail.isEmpty()) {
            dialogAlert("请填写投诉说明");
            return;
        }
        if (!confirmCb.isChecked()) {
            ToastUtils.show(ReportActivity.this, "请勾选属实承诺！");
            return;
        }
        BusinessRequests.saveComplains(ReportActivity.this, true,
                placeName, address, reason, detail, phone,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        // Errors appear as an alert, and the form keeps its input.
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The activity closes only after the user confirms the success alert.
                        dialogAlert("投诉成功", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                });
    }

}
