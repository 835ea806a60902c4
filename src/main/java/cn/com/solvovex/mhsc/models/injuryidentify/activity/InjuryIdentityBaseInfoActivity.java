/*
 * Collects the injured worker's job, applicant and employer details as the first screen of a
 * multi-step form, and keeps every field in a JSON draft stored through CacheUtils so the screen
 * can be refilled later. onCreate binds the views, and initView then reads the intent extras, sets
 * field access by mode and refills the fields from the draft. Coded choices are picked in
 * InjuryListActivity, started for a result, and onActivityResult keeps the returned code apart
 * from its label. The next button saves the draft and opens InjuryIdentityUnitInfoActivity with
 * the same mode. The back arrow saves and closes, while system back clears the later screens'
 * drafts and posts a list refresh event.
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
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryListActivity;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets one onClick method serve every clickable view, dispatching on
 * the view id.
 */
public class InjuryIdentityBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.et_position)
    EditText positionEt;
    @BindView(R.id.ll_date)
    LinearLayout dateLl;
    @BindView(R.id.ll_type)
    LinearLayout typeLl;
    @BindView(R.id.et_proposer)
    EditText proposerEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.ll_relationship)
    LinearLayout relationshipLl;
    @BindView(R.id.ll_category)
    LinearLayout categoryLl;
    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_relationship)
    TextView relationshipTv;
    @BindView(R.id.tv_category)
    TextView categoryTv;

    @BindView(R.id.ll_yrdwxz)
    LinearLayout yrdwxzLl;
    @BindView(R.id.et_yrdwbh)
    EditText yrdwbhEt;
    @BindView(R.id.et_yrdwlxr)
    EditText yrdwlxrEt;
    @BindView(R.id.tv_yrdwxz)
    TextView yrdwxzTv;
    @BindView(R.id.et_yrdwmc)
    EditText yrdwmcEt;
    @BindView(R.id.et_yrdwlxdh)
    EditText yrdwlxdhEt;
    @BindView(R.id.et_yrdwdz)
    EditText yrdwdzEt;

    /**
     * Formatted date-time from the picker, written at the same moment as dateTv.
     */
    private String selectedDate = "";
    /**
     * Codes of the four list choices, held apart from the labels shown in the text views. They
     * start as "" so the list screen gets an empty code before anything is chosen, and saveDraft
     * and restoreDraft carry them with their labels.
     */
    private String identityTypeCode = "";
    private String relationCode = "";
    private String categoryCode = "";
    private String unitTypeCode = "";
    /**
     * Form mode from the "type" extra. Modes 1 and 3 leave the form editable, mode 2 locks it, and
     * it is passed on to the next screen.
     */
    private int mode;
    /**
     * Intent extras that are only written into the draft, never shown or read back on this screen.
     */
    private String hrId;
    private String insuranceNo;
    private String unitCode;
    private String unitRegisterId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_identity_base_info);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        this.titleTv.setText("受伤职工信息");
        // Registered here and unregistered in onDestroy, so each instance is listed only while it
        // exists.
        ActivityRegistry.register(this);
        // Defaults to 1, an editable mode, when the caller passes no "type" extra.
        this.mode = getIntent().getIntExtra("type", 1);
        this.hrId = getIntent().getStringExtra("hrid");
        this.insuranceNo = getIntent().getStringExtra("sbkh");
        this.unitCode = getIntent().getStringExtra("dwbh");
        this.unitRegisterId = getIntent().getStringExtra("dwdjid");

        // The user's name is shown first, but restoreDraft replaces it with the saved "xm" value
        // when a draft exists.
        this.nameTv.setText(new UserManager(this).getName());
        this.dateLl.setOnClickListener(this);
        this.typeLl.setOnClickListener(this);
        this.relationshipLl.setOnClickListener(this);
        this.categoryLl.setOnClickListener(this);
        this.yrdwxzLl.setOnClickListener(this);
        this.nextBt.setOnClickListener(this);
        this.backIv.setOnClickListener(this);
        // applyMode must run after the listeners are attached, because setOnClickListener makes a
        // view clickable again and would undo mode 2's setClickable(false). restoreDraft only sets
        // text, so it leaves these states alone.
        this.applyMode();
        this.restoreDraft();
    }

    private void restoreDraft() {
        try {
            String draft = CacheUtils.getBaseInfoDraft();
            // With no draft, the fields keep their layout text and the codes stay "".
            if (!TextUtils.isEmpty(draft)) {
                JSONObject jsonDraft = new JSONObject(draft);
                // getString throws when a key is missing, and the catch below then ends the
                // restore. Fields set before that key keep their draft values, and later fields
                // and codes keep their current ones.
                this.nameTv.setText(jsonDraft.getString("xm"));
                this.positionEt.setText(jsonDraft.getString("gzgw"));
                this.proposerEt.setText(jsonDraft.getString("sqr"));
                this.phoneEt.setText(jsonDraft.getString("sqrlxdh"));
                this.typeTv.setText(jsonDraft.getString("sqrlx"));
                this.relationshipTv.setText(jsonDraft.getString("sqryshrgx"));
                this.categoryTv.setText(jsonDraft.getString("rdsqlb"));
                this.yrdwbhEt.setText(jsonDraft.getString("dwbh"));
                this.yrdwlxrEt.setText(jsonDraft.getString("dwlxr"));
                this.yrdwxzTv.setText(jsonDraft.getString("dwxz"));
                this.yrdwmcEt.setText(jsonDraft.getString("dwmc"));
                this.yrdwlxdhEt.setText(jsonDraft.getString("dwlxdh"));
                this.yrdwdzEt.setText(jsonDraft.getString("dwdz"));
                this.identityTypeCode = jsonDraft.getString("sqrlxcode");
                this.relationCode = jsonDraft.getString("sqryshrgxcode");
                this.categoryCode = jsonDraft.getString("rdsqlbcode");
                this.unitTypeCode = jsonDraft.getString("dwxzcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new object each time, so the stored draft is replaced as a whole. Labels and codes
     * are both stored, so restoring needs no second trip to the list screen.
     */
    private void saveDraft() {
        try {
            JSONObject jsonDraft = new JSONObject();
            // org.json drops a key whose value is null, so a missing intent extra leaves that key
            // out of the draft.
            jsonDraft.put("hrid", this.hrId);
            jsonDraft.put("sbkh", this.insuranceNo);
            jsonDraft.put("xm", this.nameTv.getText().toString());
            jsonDraft.put("gzgw", this.positionEt.getText().toString());
            jsonDraft.put("sqr", this.proposerEt.getText().toString());
            jsonDraft.put("sqrlxdh", this.phoneEt.getText().toString());
            jsonDraft.put("sqrlxcode", this.identityTypeCode);
            jsonDraft.put("sqrlx", this.typeTv.getText().toString());
            jsonDraft.put("sqryshrgxcode", this.relationCode);
            jsonDraft.put("sqryshrgx", this.relationshipTv.getText().toString());
            jsonDraft.put("rdsqlbcode", this.categoryCode);
            jsonDraft.put("rdsqlb", this.categoryTv.getText().toString());

            jsonDraft.put("dwxzcode", this.unitTypeCode);
            jsonDraft.put("dwxz", this.yrdwxzTv.getText().toString());
            jsonDraft.put("dwbh", this.yrdwbhEt.getText().toString());
            jsonDraft.put("dwlxr", this.yrdwlxrEt.getText().toString());
            jsonDraft.put("dwmc", this.yrdwmcEt.getText().toString());
            jsonDraft.put("dwlxdh", this.yrdwlxdhEt.getText().toString());
            jsonDraft.put("dwdz", this.yrdwdzEt.getText().toString());
            jsonDraft.put("dwdjid", this.unitRegisterId);

            CacheUtils.setBaseInfoDraft(jsonDraft.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date-time picker and writes the pick to both the label and selectedDate.
     */
    private void showDatePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The zero-padded 24-hour pattern gives 19 characters. For example, 9:05:07 on the
                // 3rd of March becomes "…-03-03 09:05:07".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd " +
                        "HH:mm:ss");
                dateTv.setText(simpleDateFormat.format(date));
                selectedDate = simpleDateFormat.format(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isCenterLabel(false)
                .setContentSize(18).build();
        // The picker always opens at the current time, not at an earlier pick.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Modes 1 and 3 enable every input and choice row, and mode 2 disables them and labels the
     * button "next page" instead of "next step". Any other value leaves the layout defaults as
     * they are.
     */
    private void applyMode() {
        switch (this.mode) {
            case 1:
            case 3:
                this.nextBt.setText("下一步");
                this.positionEt.setEnabled(true);
                this.proposerEt.setEnabled(true);
                this.phoneEt.setEnabled(true);
                this.yrdwbhEt.setEnabled(true);
                this.yrdwlxrEt.setEnabled(true);
                this.yrdwmcEt.setEnabled(true);
                this.yrdwdzEt.setEnabled(true);
                this.yrdwlxdhEt.setEnabled(true);
                this.dateLl.setClickable(true);
                this.typeLl.setClickable(true);
                this.relationshipLl.setClickable(true);
                this.categoryLl.setClickable(true);
                this.yrdwxzLl.setClickable(true);
                break;
            case 2:
                this.nextBt.setText("下一页");
                this.positionEt.setEnabled(false);
                this.proposerEt.setEnabled(false);
                this.phoneEt.setEnabled(false);
                this.yrdwbhEt.setEnabled(false);
                this.yrdwlxrEt.setEnabled(false);
                this.yrdwmcEt.setEnabled(false);
                this.yrdwdzEt.setEnabled(false);
                this.yrdwlxdhEt.setEnabled(false);
                this.dateLl.setClickable(false);
                this.typeLl.setClickable(false);
                this.relationshipLl.setClickable(false);
                this.categoryLl.setClickable(false);
                this.yrdwxzLl.setClickable(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so the previous code and label stay. For a result, data is
        // read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 100 to 103 match the launches in onClick: applicant type,
                // relation, category and employer type.
                case 100:
                    this.identityTypeCode = data.getStringExtra("code");
                    this.typeTv.setText(data.getStringExtra("content"));
                    break;
                case 101:
                    this.relationCode = data.getStringExtra("code");
                    this.relationshipTv.setText(data.getStringExtra("content"));
                    break;
                case 102:
                    this.categoryCode = data.getStringExtra("code");
                    this.categoryTv.setText(data.getStringExtra("content"));
                    break;
                case 103:
                    this.unitTypeCode = data.getStringExtra("code");
                    this.yrdwxzTv.setText(data.getStringExtra("content"));
                    break;
            }
        }
    }

    /**
     * Clears the drafts of the other, unit and material screens but keeps this screen's draft, and
     * unlike the back arrow it saves nothing first.
     */
    @Override
    public void onBackPressed() {
        CacheUtils.setOtherInfoDraft(null);
        CacheUtils.setUnitInfoDraft(null);
        CacheUtils.setMaterialDraft(null);
        super.onBackPressed();
        // Posted after the activity starts finishing, with an empty payload, so listeners refresh
        // their lists.
        RefreshListBean refresh = new RefreshListBean("");
        EventBus.getDefault().post(refresh);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on each click, but only the branches that start a screen use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                // The toolbar arrow does not go through onBackPressed. It saves this screen's
                // draft and closes without clearing other drafts or posting the refresh event.
                this.saveDraft();
                this.finish();
                break;
            case R.id.ll_date:
                this.showDatePicker();
                break;
            case R.id.ll_type:
                intent.setClass(this, InjuryListActivity.class);
                // The current code goes to the list screen along with a dictionary type key. The
                // result comes back to onActivityResult under request code 100.
                intent.putExtra("code", this.identityTypeCode);
                intent.putExtra("type", "SQRLX");
                this.startActivityForResult(intent, 100);
                break;
            case R.id.ll_category:
                intent.setClass(this, InjuryListActivity.class);
                intent.putExtra("code", this.categoryCode);
                intent.putExtra("type", "RDSQLB");
                this.startActivityForResult(intent, 102);
                break;
            case R.id.ll_relationship:
                intent.setClass(this, InjuryListActivity.class);
                intent.putExtra("code", this.relationCode);
                intent.putExtra("type", "LZGX");
                this.startActivityForResult(intent, 101);
                break;
            case R.id.ll_yrdwxz:
                intent.setClass(this, InjuryListActivity.class);
                intent.putExtra("code", this.unitTypeCode);
                intent.putExtra("type", "DWXZ");
                this.startActivityForResult(intent, 103);
                break;
            case R.id.bt_next:
                // Saving before leaving lets this screen refill itself if the user returns to it.
                this.saveDraft();
                intent.setClass(this, InjuryIdentityUnitInfoActivity.class);
                intent.putExtra("type", this.mode);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, balancing the register call in initView.
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }
}
