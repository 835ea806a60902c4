/*
 * Runs the UnionPay face-liveness certification and routes the user based on the result. onCreate
 * reads the person's id, name, process definition id, test time and address array from the intent
 * extras. A tap on the next button asks for camera and storage permissions, and only when they are
 * granted does it start FaceAliveVerifier with those values. The verifier's callbacks feed
 * handleCertResult: success opens IdentifyProcessActivity with id, name and pdid and finishes,
 * while failure turns the same button into an appeal entry that leads to ComplaintActivity.
 */
package cn.com.solvovex.mhsc.models_weihai.certification.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.identify.FaceAliveVerifier;
import cn.com.solvovex.mhsc.models.life_identify.activity.IdentifyProcessActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CertificationStartActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set once in onCreate from the intent extras, then passed to the verifier and to the next
     * screen.
     */
    private String certId;
    private String userName;
    private String processDefId;
    private String testTime;
    private String[] authAddresses;

    private void initViews() {
        labelToolbarCenter.setText("银联认证");

        ivBack.setVisibility(View.VISIBLE);

        showHighlightedHint("立即前往", "点击立即前往按钮将进行银联认证");
    }

    private void submitCertification() {
        // Stops repeat taps from starting a second verification while one is pending; only the
        // failure path makes the button clickable again.
        btnNext.setClickable(false);
        FaceAliveVerifier.create(this).startWhzgrzVerify(userName, certId, testTime, authAddresses, new FaceAliveVerifier.VerifyCallback() {
            @Override
            public void onFailure(String errCode, String errMsg) {
                // Any failure code or message is collapsed into RESULT_CANCELED, so the error
                // details are not shown to the user.
                handleCertResult(RESULT_CANCELED);
            }

            @Override
            public void onSuccess() {
                handleCertResult(RESULT_OK);
            }
        });
    }

    /**
     * The parameter carries an Activity result constant, not a request code; values other than
     * RESULT_OK and RESULT_CANCELED do nothing.
     */
    private void handleCertResult(int requestCode) {
        if(requestCode == RESULT_OK) {
            tv_title.setText("认证成功");
            txtDesc.setText("正在跳转请稍候...");
            btnNext.setText("等待跳转");
            Intent intent = new Intent();
            intent.setClass(this, IdentifyProcessActivity.class);
            intent.putExtra("id", certId);
            intent.putExtra("name", userName);
            intent.putExtra("pdid", processDefId);
            startActivity(intent);
            // Finishing removes this screen, so Back from the identify process does not return to
            // certification.
            finish();
        } else if(requestCode == RESULT_CANCELED) {
            tv_title.setText("认证失败");
            showHighlightedHint("申诉", "点击申诉按钮将进行申诉");
            btnNext.setText("申诉");
            // Re-enabled because submitCertification disabled it before verifying.
            btnNext.setClickable(true);
            // Replaces the listener bound for onBtnNextClick, so later taps open the appeal dialog
            // instead of asking for permissions and verifying again.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showDialog(CertificationStartActivity.this, "", "是否要进行申诉?", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CertificationStartActivity.this, ComplaintActivity.class);
                            intent.putExtra("id", certId);
                            startActivity(intent);
                            finish();
                        }
                    }, new DialogUtil.OnNegativeClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the appeal also closes this screen, so certification
                            // cannot be retried from here without reopening it.
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Colors the first occurrence of highlighted inside full: for "立即前往" in "点击立即前往按钮将进行银联认证" the
     * span covers indices 2 to 6. The span is inclusive at both ends, so text inserted at its
     * edges takes the same color.
     */
    private void showHighlightedHint(String highlighted, String full) {
        int startIndex = full.indexOf(highlighted);
        int endIndex = startIndex + highlighted.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(full);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(spannableStringBuilder);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        // RxPermissions emits one Boolean for the combined request, true only when every listed
        // permission is granted.
        final RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            submitCertification();
                        } else {
                            // A denial only shows a toast; the button stays clickable, so the user
                            // can tap again after changing settings.
                            ToastUtils.showToast("请在设置中开启权限");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reg_new_union_pay_identify);
        ButterKnife.bind(this);

        certId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        processDefId = getIntent().getStringExtra("pdid");
        testTime = getIntent().getStringExtra("zgrztesttime");
        // The "rzdz" extra is read as a string array and passed to the verifier unchanged.
        authAddresses = getIntent().getStringArrayExtra("rzdz");
        initViews();
    }

}
