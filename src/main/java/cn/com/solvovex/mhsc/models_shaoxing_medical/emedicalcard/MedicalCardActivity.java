/*
 * Shows the combined card code for the logged-in user. The name and ID number come from
 * UserManager and are masked through StringUtils. The code image and the bind state come from the
 * MedicalCardInfo passed to start, and the health and social card labels are greyed when those
 * cards are unbound. The activity registers with EventBus while it lives, and each BindCardEvent
 * re-queries the card info and recolors both labels. Unbinding goes through a confirm dialog, and
 * success closes the screen.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.BindCardEvent;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.MedicalCardInfo;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicalCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.fl_card)
    FrameLayout fl_card;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_si_no)
    TextView tv_si_no;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_health_card)
    TextView tv_health_card;
    @BindView(R.id.tv_si_card)
    TextView tv_si_card;
    @BindView(R.id.cv_code)
    CardView cv_code;
    /**
     * Set to this in onCreate, and used as the Context for the dialog and the requests.
     */
    private BaseActivity activity;

    /**
     * The info goes in as a Parcelable under the key "MedicalCardInfo", and onCreate reads it back
     * with the same key.
     */
    public static void start(Context c, MedicalCardInfo medicalCardInfo) {
        Intent intent = new Intent(c, MedicalCardActivity.class);
        intent.putExtra("MedicalCardInfo", medicalCardInfo);
        c.startActivity(intent);
    }

    private void showUnbindDialog() {
        // The positive button sends the cancel request, and on success shows a toast and finishes.
        // The negative button only dismisses the dialog.
        DialogUtils.buildConfirmDialog(activity, "解除绑定电子医保卡?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusinessRequests.cancelEMediCardInfo(activity, true, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.show("解除绑定成功");
                        finish();
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                showUnbindDialog();
                break;
            case R.id.fl_card:
                MedicalCardInfoActivity.start(activity);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meidical_card);
        // Paired with unregister in onDestroy. Without that, EventBus would keep the destroyed
        // activity and still deliver BindCardEvent to it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        activity = this;
        label_toolbar_center.setText("三卡融合码");
        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setText("解绑");

        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        fl_card.setOnClickListener(this);

        UserManager um = UserManager.getInstance();
        // The name and ID come from the global user, not from the intent's card info.
        tv_name.setText(StringUtils.maskName(um.getName()));
        tv_si_no.setText(StringUtils.mask(um.getIdcard(), 4, 4));

        // start always supplies this extra. If the activity were launched without it, the next
        // line would throw a NullPointerException.
        MedicalCardInfo medicalCardInfo=getIntent().getParcelableExtra("MedicalCardInfo");
        new ImageLoader2(this).display(medicalCardInfo.getEmedidynamiccode(),iv_code);
        // Only unbound cards are greyed here; a bound card keeps the color set in the layout.
        if("false".equals(medicalCardInfo.getIsbindehealthcard())){
            tv_health_card.setTextColor(getResources().getColor(R.color.hintColor));
        }
        if("false".equals(medicalCardInfo.getIsbindesbcard())){
            tv_si_card.setTextColor(getResources().getColor(R.color.hintColor));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateCard(BindCardEvent eventBus) {
        BusinessRequests.queryDzybk(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
               dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                MedicalCardInfo medicalCardInfo = JsonUtils.fromJson(json, MedicalCardInfo.class);

                if ("1".equals(medicalCardInfo.getQfflag())) {
                    if("false".equals(medicalCardInfo.getIsbindehealthcard())){
                        tv_health_card.setTextColor(getResources().getColor(R.color.hintColor));
                    }else {
                        tv_health_card.setTextColor(getResources().getColor(R.color.White));
                    }

                    // The same "false" string test as onCreate, so a null flag counts as bound and
                    // shows White.
                    if("false".equals(medicalCardInfo.getIsbindesbcard())){
                        tv_si_card.setTextColor(getResources().getColor(R.color.hintColor));
                    }else {
                        tv_si_card.setTextColor(getResources().getColor(R.color.White));
                    }

                    new ImageLoader2(MedicalCardActivity.this).display(medicalCardInfo.getEmedidynamiccode(),iv_code);
                }
            }
        });
    }
}
