/*
 * Collects the accident time and place, injury state, diagnosis time, body part, diagnosis
 * conclusion and institution fields as a later step of the injury identification form. It mirrors
 * them into a hurt-info JSON draft stored through CacheUtils. onCreate binds and registers the
 * screen, and initView attaches listeners, reads the mode, sets field access and refills from the
 * draft. The injury state comes from InjuryListActivity under request code 120, and one shared
 * time picker fills either time field. Next saves and opens InjuryIdentityOtherActivity with the
 * same mode, and both the back arrow and system back save before leaving.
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

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InjuryIdentityHurtInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.ll_sgsj)
    LinearLayout sgsjLl;
    @BindView(R.id.et_sgdd)
    EditText sgddEt;
    @BindView(R.id.ll_sszk)
    LinearLayout sszkLl;
    @BindView(R.id.ll_zdsj)
    LinearLayout zdsjLl;
    @BindView(R.id.et_ssbw)
    EditText ssbwEt;
    @BindView(R.id.et_zdjl)
    EditText zdjlEt;
    @BindView(R.id.et_gszyjg)
    EditText gszyjgEt;
    @BindView(R.id.et_yljzjg)
    EditText yljzjgEt;
    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.tv_sgsj)
    TextView sgsjTv;
    @BindView(R.id.tv_sszk)
    TextView sszkTv;
    @BindView(R.id.tv_zdsj)
    TextView zdsjTv;

    /**
     * Read from the "type" extra with default 1. Modes 1 and 3 are editable and mode 2 is
     * read-only.
     */
    private int mode;
    /**
     * These stay null until picked or restored. They are saved as-is rather than read back from
     * the labels.
     */
    private String injuryTime;
    private String injuryStateCode;
    private String diagnosisTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_identity_hurt_info);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy.
        ActivityRegistry.register(this);

        this.initView();
    }

    private void initView() {
        this.titleTv.setText("受伤害基本信息");
        this.backIv.setOnClickListener(this);
        this.nextBt.setOnClickListener(this);
        this.sgsjLl.setOnClickListener(this);
        this.sszkLl.setOnClickListener(this);
        this.zdsjLl.setOnClickListener(this);

        this.mode = getIntent().getIntExtra("type", 1);
        // Runs after the listeners are set, since setOnClickListener would turn clickable back on
        // for mode 2's locked rows. Restoring only sets text and does not change access.
        this.applyMode();
        this.restoreDraft();
    }



    /**
     * Only JSONException is caught. The accident time, diagnosis time and injury state code may be
     * absent from the draft, so they are read with optString and stay null when missing.
     */
    private void restoreDraft() {
        String draft = CacheUtils.getHurtInfoDraft();
        // With no stored draft, every field keeps its layout default and the time and code fields
        // stay null.
        if (!TextUtils.isEmpty(draft)) {
            try {
                JSONObject jsonDraft = new JSONObject(draft);
                this.injuryTime = jsonDraft.optString("sgsj", null);
                this.sgsjTv.setText(injuryTime);
                // These keys use getString, so a missing one throws, and the restore stops with
                // later fields left unset.
                this.sgddEt.setText(jsonDraft.getString("sgdd"));
                this.sszkTv.setText(jsonDraft.getString("sszk"));
                this.diagnosisTime = jsonDraft.optString("zdsj", null);
                this.zdsjTv.setText(diagnosisTime);
                this.ssbwEt.setText(jsonDraft.getString("ssbw"));
                this.zdjlEt.setText(jsonDraft.getString("zdjl"));
                this.gszyjgEt.setText(jsonDraft.getString("gszyjg"));
                this.yljzjgEt.setText(jsonDraft.getString("yljzjg"));
                this.injuryStateCode = jsonDraft.optString("sszkcode", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveDraft() {
        try {
            JSONObject jsonDraft = new JSONObject();
            // org.json removes a key whose value is null, so unpicked times and code are absent
            // from the draft. This is why restoreDraft reads them with optString.
            jsonDraft.put("sgsj", injuryTime);
            jsonDraft.put("sgdd", sgddEt.getText().toString());

            jsonDraft.put("sszkcode", injuryStateCode);
            jsonDraft.put("sszk", sszkTv.getText().toString());

            jsonDraft.put("zdsj", diagnosisTime);
            jsonDraft.put("ssbw", ssbwEt.getText().toString());
            jsonDraft.put("zdjl", zdjlEt.getText().toString());
            jsonDraft.put("gszyjg", gszyjgEt.getText().toString());
            jsonDraft.put("yljzjg", yljzjgEt.getText().toString());

            CacheUtils.setHurtInfoDraft(jsonDraft.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * timeField chooses which label and field receive the pick.
     */
    private void showTimePicker(final String timeField) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd " +
                        "HH:mm:ss");
                // Any value other than "sgsj" goes to the diagnosis time, so "zdsj" relies on this
                // else branch.
                if ("sgsj".equals(timeField)) {
                    sgsjTv.setText(simpleDateFormat.format(date));
                    injuryTime = simpleDateFormat.format(date);
                } else {
                    zdsjTv.setText(simpleDateFormat.format(date));
                    diagnosisTime = simpleDateFormat.format(date);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isCenterLabel(false)
                .setContentSize(18).build();
        // Starts at the current time each time, whatever was picked before.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Modes 1 and 3 enable the inputs and time and state rows, mode 2 disables them, and other
     * values leave the layout's states unchanged.
     */
    private void applyMode() {
        switch (this.mode) {
            case 1:
            case 3:
                this.sgddEt.setEnabled(true);
                this.sgddEt.setEnabled(true);
                this.ssbwEt.setEnabled(true);
                this.zdjlEt.setEnabled(true);
                this.gszyjgEt.setEnabled(true);
                this.yljzjgEt.setEnabled(true);
                this.sgsjLl.setClickable(true);
                this.sszkLl.setClickable(true);
                this.zdsjLl.setClickable(true);
                this.nextBt.setText("下一步");
                break;
            case 2:
                this.sgddEt.setEnabled(false);
                this.sgddEt.setEnabled(false);
                this.ssbwEt.setEnabled(false);
                this.zdjlEt.setEnabled(false);
                this.gszyjgEt.setEnabled(false);
                this.yljzjgEt.setEnabled(false);
                this.sgsjLl.setClickable(false);
                this.sszkLl.setClickable(false);
                this.zdsjLl.setClickable(false);
                this.nextBt.setText("下一页");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 120 updates the injury state, and data is
        // read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:
                    this.injuryStateCode = data.getStringExtra("code");
                    this.sszkTv.setText(data.getStringExtra("content"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saving before super lets system back keep edits the same way the toolbar arrow does.
        saveDraft();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click, used only by the branches that start another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                this.saveDraft();
                this.finish();
                break;
            case R.id.ll_sgsj:
                this.showTimePicker("sgsj");
                break;
            case R.id.ll_zdsj:
                this.showTimePicker("zdsj");
                break;
            case R.id.ll_sszk:
                intent.setClass(this, InjuryListActivity.class);
                // The current code, possibly null, goes to the list screen with the "SSZK" type
                // key.
                intent.putExtra("code", this.injuryStateCode);
                intent.putExtra("type", "SSZK");
                this.startActivityForResult(intent, 120);
                break;
            case R.id.bt_next:
                // Saving before opening the next screen lets this one refill itself on return.
                this.saveDraft();
                intent.setClass(this, InjuryIdentityOtherActivity.class);
                intent.putExtra("type", this.mode);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate before the base class tears down.
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }
}
