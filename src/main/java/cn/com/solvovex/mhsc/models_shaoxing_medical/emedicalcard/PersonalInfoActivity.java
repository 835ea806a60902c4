/*
 * Shows a person's details without editing. onCreate binds the views, sets the toolbar title and
 * the back action, then calls loadPersonDetail, which requests the data through
 * BusinessRequests.getPersonNationality. The response is parsed in two steps: first as
 * PersonalInfo, then its getData() string as PersonDetail, whose fields fill the six text views. A
 * request error is shown as an alert dialog.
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.PersonDetail;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.PersonalInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_iland)
    TextView tv_iland;
    @BindView(R.id.tv_note)
    TextView tv_note;

    private void loadPersonDetail() {
        BusinessRequests.getPersonNationality(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorInfo) {
                dialogAlert(errorInfo);
            }

            @Override
            public void onSuccess(String body) {
                PersonalInfo personalInfo = JsonUtils.fromJson(body, PersonalInfo.class);
                // The outer JSON carries the detail as a string in its data field, so that string
                // needs a second parse before its fields can be read.
                PersonDetail pd = JsonUtils.fromJson(personalInfo.getData(), PersonDetail.class);
                tv_username.setText(pd.getXm());
                tv_idcard.setText(pd.getSfzhm());
                tv_phone.setText(pd.getSjhm());
                tv_address.setText(pd.getTxdz());
                tv_note.setText(pd.getYzbm());
                tv_iland.setText(pd.getHkszd());
            }
        });
    }

    /**
     * Needs no extras: everything shown comes from the request made in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding must come before the toolbar, back-button and request steps below, because each
        // of them uses the bound views.
        ButterKnife.bind(this);
        label_toolbar_center.setText("个人信息");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last so the views the callback writes into are already bound.
        loadPersonDetail();
    }
}
