/*
 * Drives every hook from the launching intent. After the base onCreate builds the form, it
 * replaces the label and hint only when the tip_text and hint extras are present; otherwise the
 * title-based text stays. Unlike the base class, its params carry no ryid, and its prefill is read
 * from the same "info" key that the result returns.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用的单项修改页，全部由 intent 给出：标题 "title"、输入提示 "hint"、输入框上方的说明 "tip_text"、
 * 提交地址 "url" 和提交时的字段名 "request"。只提交这一个字段；成功后新值在结果的 "info" 里。
 */
public class ModifyInfoActivity extends FieldModifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because the base class creates valueEt and the label that the
        // following lines replace.
        super.onCreate(savedInstanceState);
        String tip = getIntent().getStringExtra("tip_text");
        if (tip != null) {
            ((TextView) findViewById(R.id.tv_field_name)).setText(tip);
        }
        String hint = getIntent().getStringExtra("hint");
        if (hint != null) {
            valueEt.setHint(hint);
        }
    }

    @Override
    protected String getFieldTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String getFieldKey() {
        return getIntent().getStringExtra("request");
    }

    @Override
    protected String getValueExtra() {
        return "info";
    }

    @Override
    protected String getSaveUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Replaces the base map so that only the one requested field is posted, with no ryid.
     */
    @Override
    protected Map<String, String> buildParams(String value) {
        Map<String, String> params = new HashMap<>();
        params.put(getFieldKey(), value);
        return params;
    }
}
