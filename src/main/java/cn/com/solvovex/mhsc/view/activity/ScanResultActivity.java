/*
 * Shows the result of a scanned QR code and asks the user to confirm logging in to a self-service
 * terminal for the current flavor's city. Confirming sends the scanned code and the stored ID-card
 * number to checkQrcodeValid; success shows a toast and finishes, and an error shows the message
 * in a dialog. The back and cancel buttons only finish the activity.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import java.util.HashMap;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView mTvTitle;
    @BindView(R.id.tv_city_name)
    TextView mTvCityName;
    /**
     * Holds the "result" intent extra and is null if the launching intent did not set one.
     */
    private String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        mTvTitle.setText("扫描结果");
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.tv_confirm_login).setOnClickListener(this);
        this.findViewById(R.id.tv_cancel_login).setOnClickListener(this);
        mTvCityName.setText("登录" + Flavor.current().getCityName() + "自助服务终端");
        scanResult = getIntent().getStringExtra("result");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void submitLogin(String qrCode) {
        // The ID-card number comes from the shared UserManager instance, so it belongs to whoever
        // is currently logged in.
        String sfzhm = UserManager.getInstance().getIdcard();
        HashMap<String, String> params = new HashMap<>();
        params.put("qrCode", qrCode);
        params.put("sfzhm", sfzhm);
        BusinessRequests.checkQrcodeValid(this, params, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.show(ScanResultActivity.this, "登录终端成功");
                finish();
            }

            @Override
            public void onError(String message) {
                // On error the activity stays open, so the user can try to confirm again.
                dialogAlert(message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back icon and the cancel button fall through to the same finish call.
            case R.id.iv_back:
            case R.id.tv_cancel_login:
                this.finish();
                break;
            case R.id.tv_confirm_login:
                submitLogin(scanResult);
                break;
        }
    }
}
