/*
 * Shows the user's social security card details in masked form and lets them ask for the card's
 * transaction password to be reset. onCreate binds the views, wires the back and reset clicks, and
 * then requests the card info. A successful load shows the masked name, ID number and card number
 * and keeps the raw values in fields. The reset button needs a non-empty card number on screen. It
 * then asks for confirmation, and resetPassword sends the stored card number. An error code of "0"
 * shows the server text and closes the page once the user confirms.
 */
package cn.com.solvovex.mhsc.model_jinan.reset_card_password;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.beans.CommonResponse;
import cn.com.solvovex.library.android.beans.JavaBean;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.DataBean;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 社保卡重置交易密码
 */
public class SocialCardRestPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sfz)
    TextView tvSfz;
    @BindView(R.id.tv_sbkh)
    TextView tvSbkh;
    @BindView(R.id.btn_reset_password)
    Button btnResetPassword;

    /**
     * Raw values from the card-info response, with no masking. socialCardNo is the value
     * resetPassword sends, and it stays null until loadCardInfo succeeds.
     */
    private String userName, idCardNumber, socialCardNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_card_transaction_password_reset);
        // Binding must come before initViews, which dereferences the bound views and would
        // otherwise throw on null fields.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because its success callback writes into the bound text views.
        loadCardInfo();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        ivBack.setOnClickListener(this);
        labelToolbarCenter.setText("社保卡交易密码重置");
        btnResetPassword.setOnClickListener(this);
    }

    /**
     * 请求用户社保卡信息
     */
    private void loadCardInfo() {
        // The card query is scoped to the city id of the current build flavor.
        String cityId = Flavor.current().getCityId();
        BusinessRequests.querySicardInfo(context, "", cityId, true, new SimpleDealListener() {
            @Override
            public void onError(String data) {
                dialogAlert(data);
            }

            @Override
            public void onSuccess(String data) {
                // The response is unwrapped twice: first into CommonResponse, then its data
                // payload is parsed as SicardInfoBean.
                SicardInfoBean bean = JsonUtils
                        .fromJson(JavaBean.fromJson(data, CommonResponse.class).getData(), SicardInfoBean.class);
                // Each field is passed through NetworkUtils.mask with its own pair of arguments,
                // so the screen never shows the raw strings kept below.
                tvName.setText(NetworkUtils.mask(bean.getXm(), 1, 0));
                tvSfz.setText(NetworkUtils.mask(bean.getSfzhm(), 6, 4));
                tvSbkh.setText(NetworkUtils.mask(bean.getKh(), 3, 3));
                userName = bean.getXm();
                idCardNumber = bean.getSfzhm();
                socialCardNo = bean.getKh();
            }
        });
    }

    /**
     * 进行密码重置
     */
    private void resetPassword() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("cityid", "3701");
        stringStringMap.put("kh", socialCardNo);
        BusinessRequests.resetCardTransPassword(context, stringStringMap, true, new SimpleDealListener() {
            @Override
            public void onError(String data) {
                dialogAlert(data);
            }

            @Override
            public void onSuccess(String data) {
                // Unlike the card query, the whole response body is parsed directly as DataBean,
                // with no CommonResponse wrapper.
                DataBean dataBean = JsonUtils.fromJson(data, DataBean.class);
                // Only error code "0" attaches a handler that finishes the activity. Any other
                // code just shows the server text and leaves the page open so the user can retry.
                if (dataBean.getErrorcode().equals("0")) {
                    dialogAlert(dataBean.getErrortext(), new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    dialogAlert(dataBean.getErrortext());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reset_password:
                // The displayed card number is the only check that card info has loaded. Pressing
                // reset before that, or after a failed load, stops here without sending a request.
                if (tvSbkh.getText().toString().trim().isEmpty()) {
                    dialogAlert("未获得您的社保卡号");
                    return;
                }
                // The positive button starts the request. The negative button closes the dialog
                // and also leaves the page.
                DialogUtils.createConfirmDialog(context, "是否重置交易密码?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定
                        resetPassword();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                        dialog.dismiss();
                        // Cancelling closes the whole activity, not only the dialog.
                        finish();
                    }
                }).show();
                break;
        }
    }
}
