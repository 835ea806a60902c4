/*
 * Shows the user's e-medical-card number and binds two more cards to it in a fixed order: first
 * the e-health card, then the e-social-security card. On creation, loadCardInfo reads the current
 * bind state and sets the visible rows, the button label and bindStep. A button click queries
 * whichever card bindStep points to, and the matching listener binds the number it returns. Each
 * successful bind updates the rows and posts a BindCardEvent, which MedicalCardActivity subscribes
 * to so it can refresh its card colors.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.BindCardEvent;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.MedicalCardInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BindCardManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.tv_medical_card_no)
    TextView tv_medical_card_no;
    @BindView(R.id.tv_health_card_no)
    TextView tv_health_card_no;
    @BindView(R.id.tv_si_card_no)
    TextView tv_si_card_no;
    @BindView(R.id.rl_ybk)
    RelativeLayout rl_ybk;
    @BindView(R.id.rl_health)
    RelativeLayout rl_health;
    @BindView(R.id.rl_si_card)
    RelativeLayout rl_si_card;
    // 0:绑定电子健康卡, 1：绑定电子社保卡
    private int bindStep = 0;

    /**
     * Dispatches on bindStep. Once both cards are bound the button is hidden, so this is not
     * reached again.
     */
    private void onBindClick() {
        if (bindStep == 0) {
            BusinessRequests.getHealthCard(this, true, new HealthCardListener());
        } else if (bindStep == 1) {
            BusinessRequests.querySocialCard(this, true, new SiCardListener());
        }
    }

    /**
     * On success, shows the health card row and relabels the button for the social card. It also
     * sets bindStep to 1 so the next click binds the second card. Errors go to a dialog and leave
     * the step unchanged, so the user can retry.
     */
    final void bindHealthCard(final String cardNo) {
        BusinessRequests.bindEHealthCard(this, cardNo, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                rl_health.setVisibility(View.VISIBLE);
                tv_health_card_no.setText(cardNo);
                btn_bind.setText("绑定电子社保卡");
                bindStep = 1;
                EventBus.getDefault().post(new BindCardEvent());
            }
        });
    }

    /**
     * Hides the button after the social card binds, because nothing remains to bind; bindStep
     * keeps its value of 1.
     */
    final void bindSiCard(final String cardNo) {
        BusinessRequests.bindSiCardToEMediCard(this, cardNo, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                rl_si_card.setVisibility(View.VISIBLE);
                tv_si_card_no.setText(cardNo);
                btn_bind.setVisibility(View.GONE);
                EventBus.getDefault().post(new BindCardEvent());
            }
        });
    }

    /**
     * Fills the screen from the server's card info. Rows and the button are changed only when
     * qfflag is "1"; otherwise only the card number is set.
     */
    private void loadCardInfo() {
        BusinessRequests.queryDzybk(this, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                MedicalCardInfo medicalCardInfo = JsonUtils.fromJson(json, MedicalCardInfo.class);
                tv_medical_card_no.setText(medicalCardInfo.getIssuemedino());
                if ("1".equals(medicalCardInfo.getQfflag())) {
                    // The flags are compared with the string "false", so any other value,
                    // including null, is treated as bound. For example, isbindehealthcard "true"
                    // with isbindesbcard "false" shows the health row, labels the button for the
                    // social card and sets bindStep to 1.
                    if ("false".equals(medicalCardInfo.getIsbindehealthcard())) {
                        btn_bind.setVisibility(View.VISIBLE);
                        btn_bind.setText("绑定电子健康卡");
                        bindStep = 0;
                    } else {
                        rl_health.setVisibility(View.VISIBLE);
                        tv_health_card_no.setText(medicalCardInfo.getEhealthcard_no());
                        if ("false".equals(medicalCardInfo.getIsbindesbcard())) {
                            btn_bind.setVisibility(View.VISIBLE);
                            btn_bind.setText("绑定电子社保卡");
                            bindStep = 1;
                        } else {
                            rl_si_card.setVisibility(View.VISIBLE);
                            tv_si_card_no.setText(medicalCardInfo.getEsbcard_no());
                            btn_bind.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public static void start(Context c) {
        Intent i = new Intent(c, BindCardManageActivity.class);
        c.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:
                onBindClick();
                break;
            case R.id.rl_ybk:
                // All three rows pass the same literal code string to QrCodeActivity; only the
                // title and the icon resource differ.
                QrCodeActivity.start(this, "电子医保卡", "1231321321", R.mipmap.ic_launcher);
                break;
            case R.id.rl_health:
                QrCodeActivity.start(this, "电子健康卡", "1231321321", R.mipmap.ic_jkk_code);
                break;
            case R.id.rl_si_card:
                QrCodeActivity.start(this, "电子社保卡", "1231321321", R.mipmap.icon_ecard_round_s);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_manage);
        // Must follow setContentView, because ButterKnife looks the bound views up in the inflated
        // layout.
        ButterKnife.bind(this);
        label_toolbar_center.setText("绑定管理");
        iv_back.setOnClickListener(this);
        btn_bind.setOnClickListener(this);

        rl_ybk.setOnClickListener(this);
        rl_health.setOnClickListener(this);
        rl_si_card.setOnClickListener(this);
        // Runs after binding and listener setup, because its callback writes to the bound views.
        loadCardInfo();
    }

    /**
     * Answer of the health card query: the number comes in ehealthcard_no, the same field the
     * card info uses, and is bound at once.
     */
    class HealthCardListener extends SimpleDealListener {
        @Override
        public void onError(String msg) {
            dialogAlert(msg);
        }

        @Override
        public void onSuccess(String json) {
            String cardNo = JsonUtils.fromJson(json, MedicalCardInfo.class).getEhealthcard_no();
            // A null or empty number shows an alert instead of calling the bind request.
            if (cardNo == null || cardNo.isEmpty()) {
                dialogAlert("未查询到您的电子健康卡");
            } else {
                bindHealthCard(cardNo);
            }
        }
    }

    /**
     * Answer of the social security card query: the number comes in esbcard_no and is bound at
     * once.
     */
    class SiCardListener extends SimpleDealListener {
        @Override
        public void onError(String msg) {
            dialogAlert(msg);
        }

        @Override
        public void onSuccess(String json) {
            String cardNo = JsonUtils.fromJson(json, MedicalCardInfo.class).getEsbcard_no();
            // As with the health card, a missing number ends in an alert and no bind request is
            // made.
            if (cardNo == null || cardNo.isEmpty()) {
                dialogAlert("未查询到您的电子社保卡");
            } else {
                bindSiCard(cardNo);
            }
        }
    }
}
