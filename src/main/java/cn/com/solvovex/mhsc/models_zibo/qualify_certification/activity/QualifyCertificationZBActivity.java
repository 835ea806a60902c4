/*
 * Screen that sends the certification request as soon as it is created and then shows the outcome.
 * onCreate binds the views and passes the ID card extra to certify, which calls
 * BusinessRequests.fwdZgrz. Both callbacks end in showResult, which sets the icon, headline and
 * tip text. The finish button and the toolbar back button both just close the screen.
 */
package cn.com.solvovex.mhsc.models_zibo.qualify_certification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 淄博资格认证结果：身份核验通过后，以核验人的身份证号（"ZBIdCard"）向服务器办理资格认证，
 * 显示成功或失败，以及服务器给出的提示信息（tsxx，其中 &lt;holder/&gt; 为全角空格、&lt;br/&gt; 为换行）。
 */
public class QualifyCertificationZBActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_qualify_result)
    ImageView ivResult;
    @BindView(R.id.tv_qualify_result)
    TextView tvResult;
    @BindView(R.id.tv_qualify_tip)
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualify_certification_zb);
        ButterKnife.bind(this);
        tvTitle.setText("资格认证");
        // A missing extra yields null, which is passed on to the request unchecked.
        certify(getIntent().getStringExtra("ZBIdCard"));
    }

    private void certify(String idCard) {
        BusinessRequests.fwdZgrz(this, idCard, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                showResult(false, message);
            }

            @Override
            public void onSuccess(String result) {
                // Starts empty, so an unparsable response still shows success, just with no tip.
                String tip = "";
                try {
                    tip = DataObject.parseJSON(result).getString("tsxx", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The markers are swapped after parsing. For example, a tsxx of
                // "A<holder/>B<br/>C" shows as A, a full-width space, B, then C on a new line.
                showResult(true, tip == null ? "" : tip.replace("<holder/>", "\u3000").replace("<br/>", "\n"));
            }
        });
    }

    private void showResult(boolean success, String tip) {
        // Both outcomes share one layout; only the icon, headline and tip differ.
        ivResult.setImageResource(success ? R.mipmap.bzzgrz_cg : R.mipmap.bzzgrz_sb);
        ivResult.setVisibility(View.VISIBLE);
        tvResult.setText(success ? "资格认证成功" : "资格认证失败");
        tvTip.setText(tip);
    }

    @OnClick({R.id.label_toolbar_back, R.id.btn_qualify_finish})
    public void onFinishClick() {
        finish();
    }
}
