/*
 * Template for single-field edit screens. onCreate calls the subclass hooks for title, input type
 * and extra name to build and prefill the form. The save button runs save(), which trims the
 * input, rejects an empty or pattern-mismatched value with a toast, and posts buildParams(value)
 * to getSaveUrl(). Because getFieldTitle and getFieldKey are called several times, they must
 * return the same value each time. A reply with error code "0" closes the screen with the trimmed
 * value; any other code keeps it open and shows the server's text.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import okhttp3.Call;

/**
 * 个人信息里单个字段的编辑页：输入框预填当前值，保存时把 {ryid, 字段名: 新值} 提交到
 * savePersonModifyUrl。保存成功后以 RESULT_OK 关闭，新值放在结果的 "info" 里。
 * <p>
 * 子类给出标题、字段名和传入当前值的 extra 名，需要时再给输入类型和格式。
 */
abstract class FieldModifyActivity extends BaseActivity {

    /**
     * Protected so that subclasses such as ModifyInfoActivity can replace the hint after
     * super.onCreate has set it.
     */
    protected EditText valueEt;

    /** 标题，也用在提示里 */
    protected abstract String getFieldTitle();

    /** 提交时的字段名 */
    protected abstract String getFieldKey();

    /** 传入当前值的 extra 名 */
    protected abstract String getValueExtra();

    /**
     * Plain text keyboard by default; the phone and postcode subclasses override it.
     */
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /** 新值须整串匹配的格式，null 为不限 */
    protected String getPattern() {
        return null;
    }

    /**
     * Overridable so a subclass can post elsewhere; ModifyInfoActivity takes the address from its
     * intent.
     */
    protected String getSaveUrl() {
        return BaseApplication.savePersonModifyUrl;
    }

    /**
     * ryid is read from UserManager on every save, and the subclass key is added alongside it,
     * giving a two-entry map.
     */
    protected Map<String, String> buildParams(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("ryid", new UserManager(this).getRyid());
        params.put(getFieldKey(), value);
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_modify);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getFieldTitle());
        ((TextView) findViewById(R.id.tv_field_name)).setText(getFieldTitle());
        valueEt = (EditText) findViewById(R.id.et_field_value);
        valueEt.setInputType(getInputType());
        // The hint is built from the title and is reused as the toast text when the trimmed value
        // is empty.
        valueEt.setHint(getString(R.string.hint_field_input, getFieldTitle()));
        // With no extra, the box stays empty. A prefilled value puts the cursor at its end, for
        // example after the sixth character of a six-digit postcode.
        String value = getIntent().getStringExtra(getValueExtra());
        if (value != null) {
            valueEt.setText(value);
            valueEt.setSelection(value.length());
        }
        findViewById(R.id.btn_field_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming happens before both checks and before the value goes into the result, so "  abc
        // " is saved and returned as "abc".
        final String value = valueEt.getText().toString().trim();
        if (value.isEmpty()) {
            Toast.makeText(this, valueEt.getHint(), Toast.LENGTH_SHORT).show();
            return;
        }
        // matches requires the whole string to fit; with the postcode pattern, 123456 passes while
        // 12345 and 1234567 fail.
        if (getPattern() != null && !value.matches(getPattern())) {
            Toast.makeText(this, getString(R.string.toast_field_invalid, getFieldTitle()), Toast.LENGTH_SHORT).show();
            return;
        }
        // value is final so the success callback can return exactly the string that was submitted.
        HttpClient.getInstance(this).post(this, true, getSaveUrl(), buildParams(value), new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(FieldModifyActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Only the exact string "0" counts as success.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(FieldModifyActivity.this, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FieldModifyActivity.this, R.string.toast_field_saved, Toast.LENGTH_SHORT).show();
                // The caller gets RESULT_OK with the saved value under "info"; failure paths set
                // no result.
                Intent data = new Intent();
                data.putExtra("info", value);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
