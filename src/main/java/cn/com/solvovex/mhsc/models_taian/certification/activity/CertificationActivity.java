/*
 * Runs a face liveness verification through `FaceAliveVerifier` after the user taps the next
 * button and grants camera and storage permissions. On success it saves the outcome with
 * `BusinessRequests.savePhotoAuth` and closes the screen. On failure it switches the button to a
 * retry state. The button is made unclickable while a check is running and re-enabled on each
 * failure path, so only one verification runs at a time. Identity data comes from intent extras
 * read in `onCreate`.
 */
package cn.com.solvovex.mhsc.models_taian.certification.activity;

import android.Manifest;
import android.app.Activity;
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.identify.FaceAliveVerifier;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CertificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * These fields are filled from intent extras in `onCreate` and are null when the launching
     * intent omits them.
     */
    private String userId;
    private String userName;
    private String pdId;
    private String testTime;
    private String[] rzdzArray;


    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_next)
    Button btnNext;

    private void initViews() {
        labelToolbarCenter.setText("银联认证");
        ivBack.setVisibility(View.VISIBLE);
        highlightHint("立即前往", "点击立即前往按钮将进行银联认证");
    }



    private void startCertify(){
        // Blocks repeated taps until a callback path re-enables the button.
        btnNext.setClickable(false);
        FaceAliveVerifier.create(this).startWhzgrzVerify(userName, userId,
                testTime, rzdzArray,new FaceAliveVerifier.VerifyCallback() {
                    @Override
                    public void onFailure(String event,String desc) {
                        // 0 is the failure code `showResult` checks for; `RESULT_OK` is the
                        // success code.
                        showResult(0);
                    }

                    @Override
                    public void onSuccess() {
                        showResult(Activity.RESULT_OK);
                    }
                });
    }

    /**
     * Only `RESULT_OK` and 0 are handled; any other value leaves the screen unchanged.
     */
    private void showResult(int result)
    {
        if(result== Activity.RESULT_OK) {
            tv_title.setText("认证成功");
            txtDesc.setText("正在保存认证结果...");
            btnNext.setText("请等待");
            // The button stays unclickable while the save request runs, so the user cannot start a
            // new check mid-save.
            BusinessRequests.savePhotoAuth(this, userId, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    dialogAlert(msg);
                    tv_title.setText("认证结果保存失败");
                    highlightHint("重新认证", "认证结果保存失败，点击重新认证按钮将再次认证");
                    btnNext.setText("重新认证");
                    // Re-enabling here lets the user retry the whole verification, not just the
                    // save.
                    btnNext.setClickable(true);
                }

                @Override
                public void onSuccess(String msg) {
                    tv_title.setText("保存认证结果成功");
                    txtDesc.setText("保存认证结果成功...");
                    btnNext.setText("认证完成");
                    // Finishing closes the screen straight after the success texts are set, so
                    // they may barely be seen.
                    finish();
                    return;
                }

            });
        }
        else if(result==0){
            tv_title.setText("认证失败");
            highlightHint("重新认证", "点击重新认证按钮将再次认证");
            btnNext.setText("重新认证");
            btnNext.setClickable(true);
        }
    }

    private void highlightHint(String extra, String wholeText) {
        // `extra` must occur in `wholeText`; for "立即前往" inside "点击立即前往按钮将进行银联认证", begin is 2 and
        // end is 6, so characters 2–5 are colored.
        int begin = wholeText.indexOf(extra);
        int end = begin + extra.length();
        SpannableStringBuilder style = new SpannableStringBuilder(wholeText);
        // INCLUSIVE_INCLUSIVE only matters if text is later inserted at the span edges; here the
        // text is set once.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(style);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        RxPermissions rxPermissions = new RxPermissions(context);
        // RxPermissions emits one combined Boolean for `request`, true only when both permissions
        // are granted.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Verification starts only after both permissions are granted; a
                            // denial shows a toast and leaves the button usable.
                            startCertify();
                        } else {
                            // permission denied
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
        // The extra keys must match those the launching screen puts.
        userId=this.getIntent().getStringExtra("id");
        userName=this.getIntent().getStringExtra("name");
        pdId=this.getIntent().getStringExtra("pdid");
        testTime=this.getIntent().getStringExtra("zgrztesttime");
        rzdzArray=this.getIntent().getStringArrayExtra("rzdz");
        initViews();
    }
}
