/*
 * Shows the notice for one filing process, and once its acknowledgement box is ticked, runs a
 * server check before moving on to hospital selection. The "ywbh" code from the intent picks which
 * notice key loadNotice fetches and which check requestSignature calls. goNext forwards the same
 * code and opens the ShengLi variant of the selection screen when that flavor matches. A code
 * outside the switch cases only produces an unknown-process toast.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

public class ProcessNoticeActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.tv_data) TextView dataTv;
    @BindView(R.id.tv_describe) TextView describeTv;
    @BindView(R.id.cb_select) CheckBox selectCb;
    @BindView(R.id.bt_next) Button nextBt;

    private String businessCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_notice);
        ButterKnife.bind(this);

        initView();
    }

    private void initView()
    {
        Intent intent = getIntent();
        titleTv.setText(intent.getStringExtra("title"));
        // businessCode is later used as a switch key. A switch on a null String throws
        // NullPointerException, so this extra must be present.
        businessCode = intent.getStringExtra("ywbh");

        nextBt.setOnClickListener(this);

        loadNotice();
    }

    private void goNext()
    {
        // Unless the box is ticked, nothing is sent and an alert asks the user to tick it first.
        if (selectCb.isChecked()) {
            requestSignature(new SimpleDealListener()
            {
                @Override public void onError(String errorMessage)
                {
                    dialogAlert(errorMessage);
                }

                // Only a successful check navigates; both targets receive the same "ywbh" code.
                @Override public void onSuccess(String o)
                {
                    if (Flavor.shengli.match()) {
                        Intent intent = new Intent(ProcessNoticeActivity.this, ShengLiProcessSelectHospitalActivity.class);
                        intent.putExtra("ywbh", businessCode);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProcessNoticeActivity.this, ProcessSelectHospitalActivity.class);
                        intent.putExtra("ywbh", businessCode);
                        startActivity(intent);
                    }
                }
            });

        } else {
            dialogAlert("请先勾选业务须知");
        }
    }

    private void loadNotice()
    {
        String ywblbh = "";

        // Two of the codes share the same notice key. Any other code shows a toast and returns
        // before a request is made.
        switch (businessCode) {
            case "mztcdzyljgxzba":
                ywblbh = "ywbl_mzsm";
                break;

            case "mztcdzyljgbgba":
                ywblbh = "ywbl_bgsm";
                break;

            case "slytmztcdzyljgxzba":
                ywblbh = "ywbl_mzsm";
                break;

            default:
                ToastUtils.with(this).show("未知流程");
                return;
        }

        BusinessRequests.getTsxx(this, ywblbh, false, new SimpleDealListener()
        {
            @Override public void onError(String errorMessage)
            {
                ToastUtils.showToast(ProcessNoticeActivity.this, errorMessage);
            }

            @Override public void onSuccess(String o)
            {
                try {
                    DataObject data = DataObject.parseJSON(o);
                    String tsxx = data.getString("tsxx");

                    if (!TextUtils.isEmpty(tsxx)) {
                        // The text arrives with two tag placeholders that a plain TextView would
                        // not render, so they are swapped for a full-width space and a newline. An
                        // empty value leaves the layout's text as it was.
                        tsxx = tsxx.replace("<holder/>", "　").replace("<br/>", "\n");
                        describeTv.setText(tsxx);
                    }

                } catch (AppException e) {
                    ToastUtils.showToast(ProcessNoticeActivity.this, "获取提示信息失败");
                }
            }
        });
    }

    private void requestSignature(SimpleDealListener listener)
    {
        // Only two codes start a request. For any other code, including one that loadNotice
        // accepts, the listener is never called, so goNext does not navigate.
        switch (businessCode) {
            case "mztcdzyljgxzba":
                BusinessRequests.checkPtmztcReg(this, true, listener);
                break;

            case "mztcdzyljgbgba":
                BusinessRequests.checkYljgbgba(this, true, listener);
                break;

            default:
                ToastUtils.with(this).show("未知流程");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.bt_next:
                goNext();
                break;
        }
    }
}
