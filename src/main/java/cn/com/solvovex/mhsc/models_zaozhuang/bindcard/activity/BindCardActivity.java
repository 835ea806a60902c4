/*
 * Lets the user bind a social security card number: onCreate inflates the layout, binds the views
 * and sets the toolbar title. The bind button trims the typed number and sends it through
 * BusinessRequests.saveECard. On success the binding is recorded in UserManager and a confirmation
 * dialog closes the screen.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.bindcard.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class BindCardActivity extends BaseActivity {

    @BindView(R.id.et_card)
    EditText cardEt;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @OnClick(R.id.btn_bind)
    public void onBindClick() {

        // The input is trimmed, so a number typed with surrounding spaces is checked and sent
        // without them, and input of only spaces counts as empty.
        String cardNo = cardEt.getText().toString().trim();

        if (cardNo.isEmpty()) {
            dialogAlert("请输入您的社保卡号");
            return;
        }

        BusinessRequests.saveECard(this, true, cardNo, new SimpleDealListener() {

            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {

                // The bound flag is updated as soon as the request succeeds, ahead of the
                // confirmation dialog.
                UserManager.getInstance().setBindCard(true);

                // The dialog's confirm button finishes the activity and returns to whatever screen
                // opened it.
                DialogUtil.showDialogNotCancelAble(BindCardActivity.this, "提示", "您的社保卡绑定成功！", "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_zz);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");

        // A missing or empty "title" extra falls back to the default card-binding title.
        if (TextUtils.isEmpty(title)) {
            title = "社保卡绑定";
        }
        titleTv.setText(title);

    }
}
