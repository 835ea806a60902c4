/*
 * Runs the two-step electronic medical-insurance card application inside one fragment container.
 * onCreate shows CertificationFragment with the applicant's PerInfo; goToNextStep swaps in
 * SettingPwdFragment; finishApply opens the card page and closes this activity. The issue number
 * is held here between the steps: setIssueNo must be called before finishApply, which passes it
 * on.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.PerInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 电子医保凭证申领：先是协议与身份核验（CertificationFragment），再设置密码（SettingPwdFragment），
 * 完成后打开凭证页。签发号由第一步存在这里，第二步读取。
 */
public class EmedicalCardApplyActivity extends BaseActivity {

    /**
     * Null until setIssueNo is called.
     */
    private String issueNo;

    /**
     * The only shown way to supply the "info" extra that onCreate reads.
     */
    public static void start(Context context, PerInfo info) {
        Intent intent = new Intent(context, EmedicalCardApplyActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emedical_card_apply);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("电子医保凭证申领");
        // On recreation the fragment manager restores the current step itself; adding
        // CertificationFragment again would drop the user back to step one.
        if (savedInstanceState == null) {
            PerInfo info = getIntent().getParcelableExtra("info");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, CertificationFragment.newInstance(info))
                    .commit();
        }
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    /**
     * 身份核验通过后进入设置密码
     */
    public void goToNextStep() {
        // Replace without a back stack, so Back leaves the activity instead of returning to
        // certification.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, SettingPwdFragment.newInstance())
                .commit();
    }

    /**
     * 密码设置成功：打开凭证页并结束申领
     */
    public void finishApply() {
        // Passes whatever issueNo holds at this moment, which is null if setIssueNo was never
        // called.
        EmedicalCardActivity.start(context, issueNo);
        finish();
    }
}
