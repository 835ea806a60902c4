/*
 * Collects the accident part of an injury report: time, place, cause, whether it was reported, the
 * course of events, witness and employer findings. Fields are restored from a JSON draft in
 * CacheUtils when the screen opens. They are written back on the back icon, the back key and
 * "next", which then opens AddIndustrialReportInfoActivity with the same "type" extra. Time and
 * the reported yes/no answer come from pickerview dialogs, not typing, and the picked time is kept
 * in accidentTime for saving. Type 2 disables the typed fields; 1 and 3 enable them.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/*
 * 工伤报告中的事故信息.
 */

public class AddIndustrialAccidentInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.tv_accident_time)
    TextView tvAccidentTime;
    @BindView(R.id.et_accident_address)
    EditText etAccidentAddress;
    @BindView(R.id.et_accident_reason)
    EditText etAccidentReason;
    @BindView(R.id.tv_reported)
    TextView tvReported;
    @BindView(R.id.et_story)
    EditText etStory;
    @BindView(R.id.et_witness)
    EditText etWitness;
    @BindView(R.id.et_check)
    EditText etCheck;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Mode from the launching screen: 1 or 3 is editable, 2 is read-only; it is forwarded
     * unchanged to the next step.
     */
    private int type;
    /**
     * Formatted accident time; it is empty until picked or restored, so an unpicked time is saved
     * as an empty string.
     */
    private String accidentTime = "";

    private void loadDraft() {
        try {
            String object = CacheUtils.getAccidentInfo();
            if (!TextUtils.isEmpty(object)) {
                JSONObject jsonObject = new JSONObject(object);

                // Each getString throws on a missing key and the catch ends restoring there, so
                // later fields keep their defaults; for example, a draft lacking "zmr" restores
                // reason, address, reported and story but not witness, check or time.
                etAccidentReason.setText(jsonObject.getString("sgyy"));
                etAccidentAddress.setText(jsonObject.getString("sgdd"));
                tvReported.setText(jsonObject.getString("sfbj"));
                etStory.setText(jsonObject.getString("sgjggs"));
                etWitness.setText(jsonObject.getString("zmr"));
                etCheck.setText(jsonObject.getString("yrdwdchsqk"));
                accidentTime = jsonObject.getString("sgsj");

                tvAccidentTime.setText(accidentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDraft() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Keys must match those read in loadDraft; the time comes from the field, not from the
            // label text.
            jsonObject.put("sgsj", this.accidentTime);
            jsonObject.put("sgdd", etAccidentAddress.getText().toString());
            jsonObject.put("sgyy", etAccidentReason.getText().toString());
            jsonObject.put("sfbj", tvReported.getText().toString());
            jsonObject.put("sgjggs", etStory.getText().toString());
            jsonObject.put("zmr", etWitness.getText().toString());
            jsonObject.put("yrdwdchsqk", etCheck.getText().toString());
            CacheUtils.setAccidentInfo(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern gives year-month-day hour:minute:second, the same string later
                // restored into the label from the draft.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvAccidentTime.setText(sdf.format(date));
                accidentTime = sdf.format(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isCenterLabel(false).setContentSize(18).build();

        // The dialog opens at the current moment, not at a previously picked time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_industrial_accident_info);
        ButterKnife.bind(this);
        ActivityRegistry.register(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                finish();
            }
        });

        // Defaults to 1 when the extra is absent, so a plain launch is editable.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
            case 3:
                btnNext.setText("下一步");
                etAccidentAddress.setEnabled(true);
                etAccidentReason.setEnabled(true);
                etStory.setEnabled(true);
                etWitness.setEnabled(true);
                etCheck.setEnabled(true);
                break;
            case 2:
                btnNext.setText("下一页");
                etAccidentAddress.setEnabled(false);
                etAccidentReason.setEnabled(false);
                etStory.setEnabled(false);
                etWitness.setEnabled(false);
                etCheck.setEnabled(false);
                break;
        }

        tvCancel.setVisibility(View.GONE);
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarRight.setVisibility(View.GONE);
        labelToolbarCenter.setText(getString(R.string.label_accident_info));
        labelToolbarCenter.setVisibility(View.VISIBLE);

        tvAccidentTime.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvReported.setOnClickListener(this);

        // Runs last so restored text goes into views that are already set up; in mode 2 the
        // disabled fields still show the draft values.
        loadDraft();
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        saveDraft();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Saving before starting the next screen puts the latest input into the cache that
                // the report screen merges into the submitted body.
                saveDraft();
                Intent intent = new Intent();
                intent.setClass(this, AddIndustrialReportInfoActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.tv_reported:
                showReportedPicker();
                break;
            case R.id.tv_accident_time:
                showTimePicker();
                break;
        }
    }

    void showReportedPicker() {
        final List<String> options = new ArrayList<String>();
        // List order fixes the mapping: index 0 gives "是" and index 1 gives "否".
        options.add("是");
        options.add("否");
        // Only the first-level index is used, because a single list is given to setPicker;
        // setSelectOptions(0) preselects the first entry.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvReported.setText(options.get(options1));
            }
        })
                .setCyclic(false, false, false)
                .isDialog(true)
                .setSelectOptions(0)
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(options);
        pvOptions.show();
    }
}
