/*
 * A form for submitting a suggestion, with an optional anonymous choice and a contact phone
 * number. onCreate binds the views and then runs initView. initView reads the title and a type
 * index from the intent and builds the form according to whether a user is logged in. The radio
 * group and the login state together set anonymousFlag. submit validates the input, sends the
 * category code mapped from the type index, and closes the screen on success. A logged-in user
 * also gets a toolbar button that opens MySuggestActivity for the same category code.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.suggest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rg_anonymous)
    RadioGroup rg_anonymous;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_anonymous)
    View ll_anonymous;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;


    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Index from the "type" extra, defaulting to 0, which maps to "5" in typeCodes. It must be 0,
     * 1 or 2, because any other value makes typeCodes.get throw IndexOutOfBoundsException.
     */
    private int suggestType;
    // indexed by the "type" extra, so the order matters
    private List<String> typeCodes = new ArrayList<String>() {{
        add("5");
        add("6");
        add("7");
    }};


    /**
     * "0" means a named submission and "1" an anonymous one; the value is sent as the "anonymous"
     * parameter.
     */
    private String anonymousFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Binding has to happen before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        suggestType = getIntent().getIntExtra("type", 0);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // A signed-out user never sees the phone and anonymity rows and always submits with "1".
        // That user also gets no "我的" button.
        if (!UserManager.getInstance().isLogin()) {
            ll_phone.setVisibility(View.GONE);
            ll_anonymous.setVisibility(View.GONE);
            anonymousFlag = "1";
        } else {
            tv_toolbar_right.setVisibility(View.VISIBLE);
            tv_toolbar_right.setText("我的");
            rg_anonymous.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only rb_no makes the submission named and shows the phone row; any other
                    // checked button makes it anonymous and hides the row.
                    if (checkedId == R.id.rb_no) {
                        anonymousFlag = "0";
                        ll_phone.setVisibility(View.VISIBLE);
                    } else {
                        ll_phone.setVisibility(View.GONE);
                        anonymousFlag = "1";
                    }
                }
            });
            tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a "type" extra of 2, the list opens with code "7", the same code that
                    // submit sends.
                    MySuggestActivity.launch(SuggestActivity.this.context, typeCodes.get(suggestType));
                }
            });
        }
    }


    private void submit() {
        String content = et_content.getText().toString().trim();
        // The phone number is read even when its row is hidden, and it is then sent as whatever
        // the box holds, possibly empty.
        String sjhm = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入要提交的内容");
            return;
        }

        // A phone number is required only for a logged-in user who chose the named option.
        // Anonymous and signed-out submissions pass this check without one.
        if (UserManager.getInstance().isLogin() && rb_no.isChecked() && TextUtils.isEmpty(sjhm)) {
            ToastUtils.show("请输入手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        //手机号码
        params.put("sjhm", sjhm);
        //分类
        params.put("type", typeCodes.get(suggestType));
        //内容
        params.put("content", content);
        //渠道
        params.put("channel", "app");

        params.put("anonymous", anonymousFlag);
        // The request goes out with context, the shared params map and a true flag. Its outcome is
        // handled only in the listener below.
        BusinessRequests.saveSuggestion(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // On error the form stays open, with the message shown in a dialog.
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show("提交成功");
                // After a successful save, the toast is shown and the form closes.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is wired to this listener; other ids are ignored.
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }
}
