/*
 * Final step of the injury report: takes reporter name, report time and phone, then sends the
 * report. Its own fields are kept as a draft in CacheUtils. On save or submit it stores them, then
 * buildReportJson merges this draft with the person and accident drafts into one flat JSON body
 * for BusinessRequests.submitHarmReport4Person. On success the drafts are cleared, the registered
 * screens are finished and a RefreshListBean is posted on EventBus. The dongYing flavor fills the
 * reporter from UserManager and the time from the clock, and neither can be changed there.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.injuryreport.bean.AddReportSuccessBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * 填报信息
 */

public class AddIndustrialReportInfoActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reportor)
    EditText tvReportor;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_person_button)
    LinearLayout personButtonLl;
    @BindView(R.id.tv_person_save)
    Button personSaveTv;
    @BindView(R.id.tv_person_submit)
    Button personSubmitTv;
    @BindView(R.id.btn_save)
    Button btnSave;

    private String reportTime = "";
    /**
     * 1 or 3 shows the save/submit bar and 2 the back-to-list button; any other value matches no
     * switch case but still takes the else branch, which shows the bar.
     */
    private int type;
    //报告的提交方式
    private String submitMode = "save";

    /**
     * 草稿提交成功后，需要删除草稿
     */
    private void clearDrafts() {
        // Called only after a successful response, so a failed request keeps all three drafts for
        // another try.
        CacheUtils.setReportInfo(null);
        CacheUtils.setAccidentInfo(null);
        CacheUtils.setPersonInfo(null);
    }

    private String buildReportJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The three drafts are copied in this order into one object, so when two share a key
            // the later draft's value wins. Values are read with getString, so every field is sent
            // as a string.
            String user = CacheUtils.getReportInfo();
            String accident = CacheUtils.getPersonInfo();
            String injure = CacheUtils.getAccidentInfo();
            // An empty draft is skipped. A draft that fails to parse aborts the merge, and the
            // body then holds only what was copied before it.
            if(!TextUtils.isEmpty(user)){
                JSONObject json = new JSONObject(user) ;
                Iterator<String> it = json.keys();
                while(it.hasNext()){
                    String key = it.next();
                    jsonObject.put(key,json.getString(key));
                }
            }
            if(!TextUtils.isEmpty(accident)){
                JSONObject json = new JSONObject(accident) ;
                Iterator<String> it = json.keys();
                while(it.hasNext()){
                    String key = it.next();
                    jsonObject.put(key,json.getString(key));
                }
            }
            if(!TextUtils.isEmpty(injure)){
                JSONObject json = new JSONObject(injure) ;
                Iterator<String> it = json.keys();
                while(it.hasNext()){
                    String key = it.next();
                    jsonObject.put(key,json.getString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Since the object is built outside the try, the worst case returns an empty JSON object,
        // not null.
        return jsonObject.toString();
    }

    private void loadReportInfo() {
        try {
            String object = CacheUtils.getReportInfo();
            if (!TextUtils.isEmpty(object)) {
                JSONObject jsonObject = new JSONObject(object);
                etPhone.setText(jsonObject.getString("bgrlxdh"));
                // For dongYing the reporter and time set in onCreate are kept and the draft's bgr
                // and bgsj are ignored; the label is then set from reportTime either way.
                if (!Flavor.dongYing.match()) {
                    tvReportor.setText(jsonObject.getString("bgr"));
                    reportTime = jsonObject.getString("bgsj");
                }
                tvTime.setText(reportTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交工伤报告
     */
    private void submitReport() {
        String jsonBody = buildReportJson();
        BusinessRequests.submitHarmReport4Person(this, jsonBody, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String responseStr) {
                AddReportSuccessBean response = JsonUtils.fromJson(responseStr, AddReportSuccessBean.class);
                // Both branches clear the drafts, finish the registered screens and post the
                // returned hrid; only the toast text differs.
                if ("submit".equals(submitMode)) {
                    clearDrafts();
                    ActivityRegistry.finishAll();
                    EventBus.getDefault().post(new RefreshListBean(response.getHrid()));
                    ToastUtils.showToast(AddIndustrialReportInfoActivity.this, "提交成功");
                } else {
                    clearDrafts();
                    ActivityRegistry.finishAll();
                    EventBus.getDefault().post(new RefreshListBean(response.getHrid()));
                    ToastUtils.showToast(AddIndustrialReportInfoActivity.this, "保存成功");
                }
            }

            @Override
            public void onError(String error) {
                // On failure the drafts stay in the cache and the error text is shown in a dialog.
                dialogAlert(error);
            }
        });
    }

    /**
     * The parameter shadows the type field: it is the string "add" or "submit", stored under
     * "type" and so carried into the merged body.
     */
    private void saveDraft(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bgr", tvReportor.getText().toString());
            // reportTime is stored, not the label text; it is empty unless picked, restored or set
            // by the dongYing branch.
            jsonObject.put("bgsj", reportTime);
            jsonObject.put("bgrlxdh", etPhone.getText().toString());
            jsonObject.put("type", type);
            CacheUtils.setReportInfo(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvTime.setText(sdf.format(date));
                reportTime = sdf.format(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isCenterLabel(false).setContentSize(18).build();

        // Same six-wheel picker as the accident screen, opening at the current time and producing
        // yyyy-MM-dd HH:mm:ss.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_industrial_report_info);
        ButterKnife.bind(this);
        ActivityRegistry.register(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft("add");
                finish();
            }
        });

        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
            case 3:
                btnSave.setText("保 存");
                tvReportor.setEnabled(true);
                etPhone.setEnabled(true);
                break;
            case 2:
                btnSave.setText("返回列表");
                tvReportor.setEnabled(false);
                etPhone.setEnabled(false);
                break;
        }
        //type 为 2 时显示返回列表，其他时候显示底栏
        if (2 == type) {
            personButtonLl.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        } else {
            personButtonLl.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        }
        tvCancel.setVisibility(View.GONE);
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarRight.setVisibility(View.GONE);
        labelToolbarCenter.setText(getString(R.string.label_report_info));
        labelToolbarCenter.setVisibility(View.VISIBLE);

        tvTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        personSaveTv.setOnClickListener(this);
        personSubmitTv.setOnClickListener(this);

        //如果是东营项目，则填入当前用户的信息和当前时间
        if (Flavor.dongYing.match()) {
            // Runs before loadReportInfo, which leaves these two values alone for this flavor, so
            // a draft cannot replace the current user or the fresh time; the phone is still
            // restored.
            UserManager userManager = new UserManager(this);
            tvReportor.setText(userManager.getName());
            tvReportor.setEnabled(false);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvTime.setText(sdf.format(new Date()));
            reportTime = sdf.format(new Date()) ;
        }

        loadReportInfo();
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key always saves as "add", whichever button was used before.
        saveDraft("add") ;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shown only in mode 2; it leaves without saving a draft.
            case R.id.btn_save:
                //返回列表
                ActivityRegistry.finishAll();
                break;
            case R.id.tv_time:
                //只有东营不能选择填报时间
                if (!Flavor.dongYing.match()) {
                    // Outside dongYing the time can be picked; in dongYing a tap does nothing,
                    // keeping the clock time set in onCreate.
                    showTimePicker();
                }
                break;
            case R.id.tv_person_save:
                // The mode is set before the request so the callback shows the right toast. The
                // draft is written first because submitReport rebuilds the body from the cache,
                // not from the views.
                submitMode = "save";
                saveDraft("add");
                submitReport();
                break;
            case R.id.tv_person_submit:
                // Same steps as save; only the "type" value carried in the body and the toast
                // shown differ.
                submitMode = "submit";
                saveDraft("submit");
                submitReport();
                break;
        }
    }
}
