/*
 * A menu screen: onCreate inflates the layout, binds five views with ButterKnife and sends every
 * click to onClick. onClick closes the screen or opens PersonalInfoActivity,
 * BindCardManageActivity or CardRecordActivity through their static start methods. Nothing is
 * passed along and no result is awaited, so the screen keeps no state of its own.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * Card menu opened from the card face: personal info, binding of the other two cards and the
 * card's usage record.
 */
public class MedicalCardInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife assigns these package-private fields in bind; they are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.tv_personal_info)
    TextView tv_personal_info;
    @BindView(R.id.tv_bind_manage)
    TextView tv_bind_manage;
    @BindView(R.id.tv_card_record)
    TextView tv_card_record;

    /**
     * Needs no extras, since this screen reads none.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, MedicalCardInfoActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four listed do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_personal_info:
                PersonalInfoActivity.start(this);
                break;
            case R.id.tv_bind_manage:
                BindCardManageActivity.start(this);
                break;
            case R.id.tv_card_record:
                CardRecordActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_card_info);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        label_toolbar_center.setText("电子医保卡");
        iv_back.setOnClickListener(this);
        tv_personal_info.setOnClickListener(this);
        tv_bind_manage.setOnClickListener(this);
        tv_card_record.setOnClickListener(this);
    }
}
