/*
 * Shows the employer form of the identification flow, restores it from a JSON draft kept by
 * CacheUtils, and writes it back before leaving by the back icon, the system back key or the next
 * button. The "type" extra chooses editable mode (1 or 3) or read-only mode (2), and it is passed
 * on unchanged to InjuryIdentityHurtInfoActivity. The unit nature is picked in InjuryListActivity
 * under request code 110. Its returned code is held in unitTypeCode and its text in the label, and
 * both go into the draft.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryListActivity;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用工单位信息界面
 */
public class InjuryIdentityUnitInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.et_ygdwlxr)
    EditText ygdwlxrEt;

    @BindView(R.id.et_lxdh)
    EditText lxdhEt;

    @BindView(R.id.et_dwmc)
    EditText dwmcEt;

    @BindView(R.id.et_dwdz)
    EditText dwdzEt;

    @BindView(R.id.tv_dwxz)
    TextView dwxzTv;

    @BindView(R.id.ll_dwxz)
    LinearLayout dwxzLl;

    /**
     * 1 or 3 means editable and 2 means read-only; any other value matches no case in
     * updateEditableState, so the widgets keep their layout defaults.
     */
    private int type;

    /**
     *  用工单位性质代码
     */
    private String unitTypeCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_identity_unit_info);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the registry in step with the
        // screens that are alive.
        ActivityRegistry.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    // 初始化控件
    private void initView() {
        titleTv.setText("用工单位信息");

        backIv.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        dwxzLl.setOnClickListener(this);

        // 默认为 1
        type = getIntent().getIntExtra("type", 1);
        // This only toggles enabled and clickable state, so loadSavedInfo can still fill disabled
        // fields afterwards and read-only mode shows the draft.
        updateEditableState();


        loadSavedInfo();

    }

    private void loadSavedInfo() {
        String json = CacheUtils.getUnitInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws on a missing key, so restoring stops at the first absent key;
                // for example, a draft without "ygdwxz" keeps contact and phone filled but leaves
                // nature, name, address and code unset.
                ygdwlxrEt.setText(jsonObject.getString("ygdwlxr"));
                lxdhEt.setText(jsonObject.getString("ygdwlxdh"));
                dwxzTv.setText(jsonObject.getString("ygdwxz"));
                dwmcEt.setText(jsonObject.getString("ygdwmc"));
                dwdzEt.setText(jsonObject.getString("ygdwdz"));
                this.unitTypeCode  = jsonObject.getString("ygdwxzcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the contact name is trimmed; the other texts are stored as typed. The keys must
            // match those read in loadSavedInfo.
            jsonObject.put("ygdwlxr", ygdwlxrEt.getText().toString().trim());
            jsonObject.put("ygdwlxdh", lxdhEt.getText().toString());
            jsonObject.put("ygdwxz", dwxzTv.getText().toString());
            jsonObject.put("ygdwmc", dwmcEt.getText().toString());
            jsonObject.put("ygdwdz", dwdzEt.getText().toString());
            jsonObject.put("ygdwxzcode", unitTypeCode);

            CacheUtils.setUnitInfo(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateEditableState() {
        switch (type) {
            case 2:
                ygdwlxrEt.setEnabled(false);
                lxdhEt.setEnabled(false);
                dwmcEt.setEnabled(false);
                dwdzEt.setEnabled(false);
                // Turning off the row's clicks stops the nature list from opening in read-only
                // mode.
                dwxzLl.setClickable(false);
                nextBt.setText("下一页");
                break;
            case 3:
            case 1:
                ygdwlxrEt.setEnabled(true);
                lxdhEt.setEnabled(true);
                dwmcEt.setEnabled(true);
                dwdzEt.setEnabled(true);
                dwxzLl.setClickable(true);
                nextBt.setText("下一步");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 110 is the code used when opening the nature list; a cancelled pick or any other code
        // leaves both the code and the text unchanged.
        if (resultCode == RESULT_OK && requestCode == 110) {
            // 选择单位性质后的返回
            unitTypeCode = data.getStringExtra("code");
            dwxzTv.setText(data.getStringExtra("content"));
        }
    }

    @Override
    public void onBackPressed() {
        saveInfo();
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                saveInfo();
                finish();
                break;
            case R.id.ll_dwxz:
                intent.setClass(this, InjuryListActivity.class);
                // Sends the current code so the list knows the present choice, and "DWXZ" as the
                // kind of list to show.
                intent.putExtra("code", unitTypeCode);
                intent.putExtra("type", "DWXZ");
                startActivityForResult(intent, 110);
                break;
            case R.id.bt_next:
                // Saved before moving on, so the draft holds the latest input when the next screen
                // opens.
                saveInfo();
                intent.setClass(InjuryIdentityUnitInfoActivity.this, InjuryIdentityHurtInfoActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
        }
    }
}
