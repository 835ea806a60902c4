/*
 * Shows a service hotline the user can tap to open the dialer. A default number is shown at once.
 * A hotline query for type fwdh may then replace the number and fill in the tip text. Request
 * failures, non-zero error codes and malformed data all leave whatever is already displayed.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 电话服务：显示服务热线和说明，点号码打开拨号界面。
 * 号码和说明向服务端查询（热线类型 fwdh），查不到时显示全国人社服务热线 12333。
 */
public class CustomerServicePhoneActivity extends BaseActivity {

    private TextView phoneTv;
    private TextView tipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_phone);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.title_customer_service_phone);
        phoneTv = (TextView) findViewById(R.id.tv_service_phone);
        tipTv = (TextView) findViewById(R.id.tv_service_tip);
        // The default number is shown first, so the screen works even if the query never answers.
        phoneTv.setText(R.string.default_service_phone);
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. It reads the text at click time, so it dials whichever number is
                // shown.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTv.getText()));
                startActivity(intent);
            }
        });
        loadHotLine();
    }

    private void loadHotLine() {
        Map<String, String> params = new HashMap<>();
        params.put("rxlx", "fwdh");
        HttpClient.getInstance(this).post(this, false, BaseApplication.mhssUrl + "common/businessQuery/queryHotLine", params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Only error code "0" with non-null data is used; anything else keeps the current
                // display.
                if (!"0".equals(response.getErrorCode()) || response.getData() == null) {
                    return;
                }
                try {
                    // data arrives as a JSON string and is parsed a second time here.
                    JSONObject data = new JSONObject(response.getData());
                    // optString returns "" for a missing key, and an empty number keeps the
                    // default.
                    String tellNum = data.optString("tellnum");
                    if (!TextUtils.isEmpty(tellNum)) {
                        phoneTv.setText(tellNum);
                    }
                    // The tip is set even when it is empty, which clears any tip text.
                    tipTv.setText(data.optString("tsxx"));
                } catch (JSONException e) {
                    // Malformed data is only logged; if the number was already set, it stays.
                    e.printStackTrace();
                }
            }
        });
    }
}
