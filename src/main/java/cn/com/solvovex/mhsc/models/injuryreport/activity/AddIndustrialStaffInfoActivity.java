/*
 * Collects the staff section of an injury report, prefilled from the current user, the intent
 * extras and any staff draft kept in CacheUtils. The "type" extra sets the mode: 1 and 3 leave the
 * fields editable with a cancel link, while 2 disables them and shows a back arrow. The injury and
 * visit-type fields open InjuryListActivity for a result and keep the returned code next to the
 * shown text, and the visit time comes from a wheel picker. Pressing next saves the form as JSON
 * through CacheUtils.setStaffInfo and opens AddIndustrialAccidentInfoActivity with the same type.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.app.Activity;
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddIndustrialStaffInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.tv_injury)
    TextView tvInjury;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_security_card)
    EditText tvSecurityCard;
    @BindView(R.id.et_call)
    EditText etCall;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_clinic)
    EditText etClinic;
    @BindView(R.id.tv_visit_type)
    TextView tvVisitType;
    @BindView(R.id.et_injury_part)
    EditText etInjuryPart;
    @BindView(R.id.ll_sfzhm)
    LinearLayout ll_sfzhm;
    @BindView(R.id.et_sfzhm)
    EditText et_sfzhm;

    /**
     * Mode read from the "type" extra; it is forwarded unchanged to the next page.
     */
    private int activityType;

    /**
     * Both come from extras; saveDraft writes them into the draft only when neither is empty.
     */
    private String hrid;
    private String unitId;

    /**
     * Shown in tvSecurityCard at start, but a cached draft's "sbkh" replaces it.
     */
    private String securityCardNo;

    /**
     * These hold the values behind the displayed text: visitTime mirrors tvVisitTime, and the two
     * codes come back from InjuryListActivity. They start as empty strings, so a form with nothing
     * picked still saves empty strings for "czsj", "sqcode" and "zlzl".
     */
    private String visitTime = "";
    private String injuryCode = "";
    private String visitTypeCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_industrial_staff_info);
        ButterKnife.bind(this);
        ActivityRegistry.register(this);
        ivBack.setVisibility(View.GONE);
        // A missing "type" extra falls back to 1, the editable new-record mode.
        activityType = getIntent().getIntExtra("type", 1);
        hrid = getIntent().getStringExtra("hrid");
        securityCardNo = getIntent().getStringExtra("sbkh");
        unitId = getIntent().getStringExtra("dwid");
        UserManager userManager = new UserManager(this);
        // The row holding et_sfzhm is made visible only for the dongYing flavor, but its value is
        // saved and loaded under "sfzhm" either way.
        if (Flavor.dongYing.match()) {
            ll_sfzhm.setVisibility(View.VISIBLE);
        }
        switch (activityType) {
            case 1:
                //新增
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText("取消");
                btnNext.setText("下一步");
                etCall.setEnabled(true);
                etPosition.setEnabled(true);
                etClinic.setEnabled(true);
                etSubject.setEnabled(true);
                etInjuryPart.setEnabled(true);
                tvInjury.setClickable(true);
                tvVisitType.setClickable(true);
                break;
            // Mode 2 is read-only: the inputs and both picker fields are disabled, cancel is
            // hidden, and the back arrow takes its place, wired to the same handler that clears
            // the caches.
            case 2:
                tvCancel.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                ivBack.setOnClickListener(this);
                btnNext.setText("下一页");
                etCall.setEnabled(false);
                etPosition.setEnabled(false);
                etClinic.setEnabled(false);
                etSubject.setEnabled(false);
                etInjuryPart.setEnabled(false);
                tvInjury.setEnabled(false);
                tvVisitType.setEnabled(false);
                break;
            case 3:
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText("取消");
                btnNext.setText("下一步");
                etCall.setEnabled(true);
                etPosition.setEnabled(true);
                etClinic.setEnabled(true);
                etSubject.setEnabled(true);
                etInjuryPart.setEnabled(true);
                tvInjury.setClickable(true);
                tvVisitType.setClickable(true);
                break;

            default:
                break;
        }
        // These defaults are set before loadSavedData, which runs last so that a cached draft
        // overrides the user's name and the card number from the intent.
        tvName.setText(userManager.getName());
        tvSecurityCard.setText(securityCardNo);
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarRight.setVisibility(View.GONE);
        labelToolbarCenter.setText(getString(R.string.label_staff_info));
        labelToolbarCenter.setVisibility(View.VISIBLE);
        tvVisitTime.setOnClickListener(this);
        tvInjury.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvVisitType.setOnClickListener(this);
        loadSavedData();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so the registry drops this screen once it is
        // destroyed.
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    /**
     * 加载缓存数据到页面
     */
    private void loadSavedData() {
        // Reads the JSON written by saveDraft or by the list screen's cacheAccidentData. Each key
        // is read with getString, which throws on a missing key. The catch then ends the copy, and
        // every field after that key keeps its earlier value. For example, a draft lacking "sfzhm"
        // fills tvName and etCall but leaves et_sfzhm and everything after it untouched.
        try {
            String json = CacheUtils.getStaffInfo();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                tvName.setText(jsonObject.getString("xm"));
                etCall.setText(jsonObject.getString("lxdh"));
                et_sfzhm.setText(jsonObject.getString("sfzhm"));
                etPosition.setText(jsonObject.getString("gzgw"));
                tvSecurityCard.setText(jsonObject.getString("sbkh"));
                tvInjury.setText(jsonObject.getString("sq"));
                etClinic.setText(jsonObject.getString("zzyljgmc"));
                etSubject.setText(jsonObject.getString("zlks"));
                // The code and its display text sit under separate keys ("zlzl" and "zlzlmc"), so
                // the code is restored for the next picker launch and for saving.
                visitTypeCode = jsonObject.getString("zlzl");
                tvVisitType.setText(jsonObject.getString("zlzlmc"));
                // visitTime is restored from the same "czsj" value shown in tvVisitTime, which
                // keeps the two in step.
                visitTime = jsonObject.getString("czsj");
                tvVisitTime.setText(jsonObject.getString("czsj"));
                etInjuryPart.setText(jsonObject.getString("ssbw"));
                injuryCode = jsonObject.getString("sqcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存数据
     */
    private void saveDraft() {
        try {
            // A fresh JSONObject is built from the current screen state each time. Every key that
            // loadSavedData reads is written here, plus "hrid" and "dwid" when both are known.
            JSONObject jsonObject = new JSONObject();
            if (!(TextUtils.isEmpty(hrid) || TextUtils.isEmpty(unitId))) {
                jsonObject.put("hrid", hrid);
                jsonObject.put("dwid", unitId);
            }
            jsonObject.put("xm", tvName.getText().toString());
            jsonObject.put("lxdh", etCall.getText().toString());
            jsonObject.put("sfzhm", et_sfzhm.getText().toString());
            jsonObject.put("gzgw", etPosition.getText().toString());
            jsonObject.put("sbkh", tvSecurityCard.getText().toString());
            jsonObject.put("sq", tvInjury.getText().toString());
            // The codes come from fields, not from views, because the views show only the picked
            // text.
            jsonObject.put("sqcode", injuryCode);
            jsonObject.put("zzyljgmc", etClinic.getText().toString());
            jsonObject.put("zlks", etSubject.getText().toString());
            jsonObject.put("czsj", visitTime);
            jsonObject.put("zlzl", visitTypeCode);
            jsonObject.put("zlzlmc", tvVisitType.getText().toString());
            jsonObject.put("ssbw", etInjuryPart.getText().toString());

            CacheUtils.setStaffInfo(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted with this pattern and stored in both tvVisitTime
                // and visitTime, so the saved "czsj" matches what the user sees.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvVisitTime.setText(simpleDateFormat.format(date));
                visitTime = simpleDateFormat.format(date);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isCenterLabel(false)
                .setContentSize(18)
                .build();
        // The picker opens at the current time on every call, not at a previously chosen
        // visitTime.
        Calendar currentTime = Calendar.getInstance();
        pvTime.setDate(currentTime);
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied; any other result leaves the text and the code as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 101 is the request code onClick uses for tv_injury and 102 the one for
                // tv_visit_type. Each result carries "content" for display and "code" for saving.
                case 101:
                    String injury = data.getStringExtra("content");
                    injuryCode = data.getStringExtra("code");
                    tvInjury.setText(injury);
                    break;
                case 102:
                    String visitType = data.getStringExtra("content");
                    visitTypeCode = data.getStringExtra("code");
                    tvVisitType.setText(visitType);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posting RefreshListBean after the back press makes the subscribed list screen reload its
        // first page.
        EventBus.getDefault().post(new RefreshListBean(""));
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front and given a target only by the branches that launch a
        // screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back and cancel both discard the whole report: the reporter, accident and staff
            // caches are set to null, the screen finishes, and the list is told to refresh.
            case R.id.iv_back:
            case R.id.tv_cancel:
                CacheUtils.setReporterInfo(null);
                CacheUtils.setAccidentInfo(null);
                CacheUtils.setStaffInfo(null);
                finish();
                EventBus.getDefault().post(new RefreshListBean(""));
                break;
            case R.id.tv_visit_time:
                showTimePicker();
                break;
            case R.id.tv_injury:
                intent.setClass(AddIndustrialStaffInfoActivity.this, InjuryListActivity.class);
                intent.putExtra("code", injuryCode);
                intent.putExtra("type", "SQ");
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_visit_type:
                intent.setClass(AddIndustrialStaffInfoActivity.this, InjuryListActivity.class);
                intent.putExtra("code", visitTypeCode);
                intent.putExtra("type", "ZLZL");
                startActivityForResult(intent, 102);
                break;
            case R.id.btn_next:
                // The draft is saved before navigation, so the cache holds this page's values when
                // the accident page starts; the current type is forwarded to keep the same mode.
                saveDraft();
                intent.setClass(AddIndustrialStaffInfoActivity.this, AddIndustrialAccidentInfoActivity.class);
                intent.putExtra("type", activityType);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
