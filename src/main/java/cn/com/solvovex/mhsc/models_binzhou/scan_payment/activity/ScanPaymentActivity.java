/*
 * On creation the screen requests the payment address for the current flavour's city id. It then
 * either draws that address as a QR code into the image view or shows an alert. Three cases lead
 * to the alert: a request error, a reply that cannot be parsed, and a reply without a usable
 * "url". All three go through closeWithAlert, whose confirm button finishes the activity. There is
 * no retry; leaving and reopening the screen is the only way to request again.
 */
package cn.com.solvovex.mhsc.models_binzhou.scan_payment.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 扫码缴费：按本市编号取缴费地址（"url"），生成二维码供其他手机扫码缴费。
 * 取不到地址时提示原因，确认后关闭。
 */
public class ScanPaymentActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_scan_payment_qr)
    ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_payment);
        ButterKnife.bind(this);
        tvTitle.setText("扫码缴费");
        loadQrCode();
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    private void loadQrCode() {
        // The city id comes from Flavor.current(), so each build flavour requests its own city's
        // payment address.
        BusinessRequests.getPayQRcodeURL(this, true, Flavor.current().getCityId(), new SimpleDealListener() {
            @Override
            public void onError(String message) {
                closeWithAlert(message);
            }

            @Override
            public void onSuccess(String result) {
                // url starts as null, so a parse exception falls through to the same empty check
                // as a missing key.
                String url = null;
                try {
                    // The null default sends an absent "url" key to the empty check below.
                    url = DataObject.parseJSON(result).getString("url", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // TextUtils.isEmpty treats null and "" alike, so a reply of {"url":""} gets the
                // same alert as a missing address.
                if (TextUtils.isEmpty(url)) {
                    closeWithAlert("未取得缴费二维码");
                    return;
                }
                // The activity instance is passed as the loader's context. The code is drawn for
                // exactly the address string that was returned.
                new ImageLoader2(ScanPaymentActivity.this).createQrCode(url, ivQrCode);
            }
        });
    }

    /**
     * Serves both the request-error path and the missing-address path. Confirming the dialog ends
     * the screen instead of leaving an empty page.
     */
    private void closeWithAlert(String message) {
        dialogAlert(message, new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }
}
