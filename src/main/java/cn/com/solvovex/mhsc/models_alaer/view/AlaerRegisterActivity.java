/*
 * Registration screen for either a person or an organisation. It collects an ID or account number,
 * a name, a password twice, an email and a phone, checks them in a fixed order and posts them
 * through BusinessRequests.saveRegistInfo. Picking a role in a string picker sets userType and
 * relabels the ID and name fields. sendRegister reads userType to choose both the checks and the
 * server keys that receive those two fields. Views are bound by ButterKnife in onCreate before
 * initView attaches listeners. On success a toast is shown and the screen closes, and on failure
 * the error appears in a dialog.
 */
package cn.com.solvovex.mhsc.models_alaer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlaerRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_repwd)
    EditText et_repwd;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.cb_yszc)
    CheckBox cb_yszc;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_yhxy)
    TextView tv_yhxy;
    @BindView(R.id.tv_yszc)
    TextView tv_yszc;

    /**
     * 0 means person and 1 means organisation. It starts at 0 and changes only in the role picker,
     * so sendRegister refuses to go on while tv_role is empty rather than trust the default.
     */
    private int userType;

    /**
     * The back arrow finishes the screen. Each link text opens WebViewActivity with a title, a URL
     * read from AppConfig under privacyUrl or protocolUrl, and needTitle set to true. tv_role is
     * routed to this activity's onClick.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlaerRegisterActivity.this.finish();
            }
        });
        tv_role.setOnClickListener(this);
        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alaerNews = new Intent(context, WebViewActivity.class);
                alaerNews.putExtra("title", "隐私政策");
                alaerNews.putExtra("url", AppConfig.getInstance().getString("privacyUrl"));
                alaerNews.putExtra("needTitle", true);
                startActivity(alaerNews);
            }
        });
        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alaerNews = new Intent(context, WebViewActivity.class);
                alaerNews.putExtra("title", "用户协议");
                alaerNews.putExtra("url", AppConfig.getInstance().getString("protocolUrl"));
                alaerNews.putExtra("needTitle", true);
                startActivity(alaerNews);
            }
        });
    }

    /**
     * Trims first, so input made only of whitespace counts as empty.
     */
    private boolean isFieldEmpty(EditText et) {
        return (TextUtils.isEmpty(et.getText().toString().trim()));
    }

    /**
     * Returns trimmed text, so the length checks below ignore leading and trailing spaces.
     */
    private String getFieldText(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Passes no extras, and the screen starts from its defaults with no role chosen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlaerRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_role:
                final List<String> role = new ArrayList<>();
                role.add("个人");
                role.add("单位");
                // The index follows the order of the role list. 0 is 个人, and any other index is
                // treated as 单位.
                PickerHelper.showStringPicker(AlaerRegisterActivity.this, role, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        tv_role.setText(item);
                        if (index == 0) {
                            userType = 0;
                            tv_id_card.setText("身份证号码：");
                            et_id_card.setHint("身份证号码作为个人登录账号使用");
                            tv_name.setText("姓名：");
                            et_name.setHint("请输入姓名");
                        } else {
                            // For example, picking 单位 gives index 1, so userType becomes 1 and the
                            // labels and hints switch to login account and organisation name. Text
                            // already typed in the fields is kept.
                            userType = 1;
                            tv_id_card.setText("登录账号：");
                            et_id_card.setHint("社保登记证编号或营业执照编号作为单位登录账号使用");
                            tv_name.setText("单位名称：");
                            et_name.setHint("请输入单位名称");
                        }
                    }
                });

                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_alaer);
        // bind must run before initView, which uses the bound tv_role, tv_yszc and tv_yhxy. It
        // also connects the @OnClick handler on send_register.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.send_register)
    public void sendRegister() {
        // Checks stop at the first failure and show it as a toast, in this order: role, then ID or
        // account and name according to userType, password, repeated password, match, email, and
        // the agreement box.
        if (TextUtils.isEmpty(tv_role.getText().toString().trim())) {
            ToastUtils.show("请选择人员类别");
            return;
        } else {
            if (userType == 0) {//规则：身份证15位和18位
                if (isFieldEmpty(et_id_card)) {
                    ToastUtils.show("请输入身份证号码");
                    return;
                } else if (getFieldText(et_id_card).length() != 15 && getFieldText(et_id_card).length() != 18) {
                    ToastUtils.show("请输入15位或18位身份证号码");
                    return;
                } else if (isFieldEmpty(et_name)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
            } else {
                // Organisations have no length rule on the account number, only a non-empty check.
                if (isFieldEmpty(et_id_card)) {
                    ToastUtils.show("请输入登录账号");
                    return;
                } else if (isFieldEmpty(et_name)) {
                    ToastUtils.show("请输入单位名称");
                    return;
                }
            }
        }
        if (isFieldEmpty(et_pwd)) {
            ToastUtils.show("请输入密码");
            return;
        } else if (getFieldText(et_pwd).length() < 6 || getFieldText(et_pwd).length() > 20) {
            ToastUtils.show("请输入6-20位英文字母或数字密码");
            return;
        } else if (isFieldEmpty(et_repwd)) {
            ToastUtils.show("请再次输入密码");
            return;
        } else if (getFieldText(et_repwd).length() < 6 || getFieldText(et_repwd).length() > 20) {
            ToastUtils.show("请输入6-20位英文字母或数字密码");
            return;
        } else if (!et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
            ToastUtils.show("两次密码输入不一致");
            return;
        } else if (isFieldEmpty(et_email)) {
            ToastUtils.show("请输入电子邮箱");
            return;
        } else if (!StringUtils.isEmail(getFieldText(et_email))) {
            ToastUtils.show("请输入正确的电子邮箱");
            return;
        } else if (!cb_yszc.isChecked()) {
            ToastUtils.show("请阅读并同意用户协议及隐私政策");
            return;
        }
        // Both branches send the same eight keys. Keys that do not apply to the chosen type go as
        // empty strings. The phone is sent as typed, possibly empty, because nothing above checks
        // it.
        HashMap<String, String> params = new HashMap<>();
        if (userType == 0) {
            params.put("usertype", "0");
            params.put("sfzhm", getFieldText(et_id_card));
            params.put("xm", getFieldText(et_name));
            params.put("mm", getFieldText(et_pwd));
            params.put("yx", getFieldText(et_email));
            params.put("sjhm", getFieldText(et_phone));
            params.put("dwbh", "");
            params.put("dwmc", "");
        } else if (userType == 1) {
            params.put("usertype", "1");
            params.put("sfzhm", "");
            params.put("xm", "");
            params.put("mm", getFieldText(et_pwd));
            params.put("yx", getFieldText(et_email));
            params.put("sjhm", getFieldText(et_phone));
            // For organisations, the ID field's text goes under dwbh and the name field's text
            // under dwmc.
            params.put("dwbh", getFieldText(et_id_card));
            params.put("dwmc", getFieldText(et_name));
        }
        BusinessRequests.saveRegistInfo(context, true, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show("注册成功");
                AlaerRegisterActivity.this.finish();
            }

            @Override
            public void onError(String err) {
                // The screen stays open on error, so the entered values remain and can be
                // corrected and sent again.
                AlaerRegisterActivity.this.dialogAlert(err);
            }
        });
    }
}
