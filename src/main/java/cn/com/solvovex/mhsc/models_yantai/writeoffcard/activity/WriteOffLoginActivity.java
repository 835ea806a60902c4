/*
 * The entry step of card cancellation. The user enters a name and an ID card number, and the query
 * button is enabled only while both are non-empty. queryCard sends the trimmed values through
 * BusinessRequests.queryCardInfo. On success it parses the reply into WriteOffLoginBean and opens
 * WriteOffCardActivity with the card number, ID number and name as extras. Failures appear in a
 * dialog, and this screen stays open.
 */
package cn.com.solvovex.mhsc.models_yantai.writeoffcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean.WriteOffLoginBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class WriteOffLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.et_login_name)
    EditText et_login_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.btn_card_query)
    Button btn_card_query;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // If the "title" extra is missing or empty, the built-in heading is used.
        titleTv.setText(TextUtils.isEmpty(title) ? "省厅社保卡信息查询" : title);

        btn_card_query.setOnClickListener(this);
        et_login_name.addTextChangedListener(this);
        et_id_card.addTextChangedListener(this);

        // The button starts disabled until both fields have text.
        btn_card_query.setEnabled(false);
    }

    // 展示对话框
    private void showMessage(String message, final boolean close) {
        // Every call in this class passes false, so the dialog only dismisses itself.
        DialogUtil.showDialog(this, "提示", message, "确定", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (close) {
                    WriteOffLoginActivity.this.finish();
                }
            }
        });
    }


    // 查询社保卡信息
    private void queryCard() {

        // The ID card number is passed before the name, and both are trimmed.
        BusinessRequests.queryCardInfo(
                WriteOffLoginActivity.this,
                et_id_card.getText().toString().trim(),
                et_login_name.getText().toString().trim(), new ResponseDealer.DealResponseListener() {
                    @Override
                    public void onCancel() {

                    }

                    // The server's message is shown, and the inputs stay filled for another try.
                    @Override
                    public void onError(String errorMsg, String errorReason) {

                        showMessage(errorMsg, false);

                    }

                    @Override
                    public void onException(@Nullable Exception e, String libError, @Nullable String libErrorMsg) {
                        showMessage("网络错误！", false);
                    }

                    @Override
                    public void onSuccess(String response) {

                            // getShbzhm() is stored under the "sfzhm" key, which
                            // WriteOffCardActivity shows as the ID number. No "title" extra is
                            // set, so that screen uses its default heading.
                            WriteOffLoginBean loginBean = JsonUtils.fromJson(response, WriteOffLoginBean.class);
                            String kh = loginBean.getKh();
                            String shbzhm = loginBean.getShbzhm();
                            String xm = loginBean.getXm();

                            Intent intent = new Intent(WriteOffLoginActivity.this, WriteOffCardActivity.class);
                            intent.putExtra("kh", kh);
                            intent.putExtra("sfzhm", shbzhm);
                            intent.putExtra("xm", xm);
                            // This screen is not finished, so it is still there when the card
                            // screen closes after a successful cancellation.
                            startActivity(intent);

                    }

                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Both watchers run this check on every edit of either field.
        btn_card_query.setEnabled(!et_login_name.getText().toString().isEmpty() && !et_id_card.getText().toString().isEmpty());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the query button is handled here.
            case R.id.btn_card_query:
                queryCard();
                break;

        }
    }

}
