/*
 * Lists emergency filing records, and lets the user open one or start a new filing. initView wires
 * the click handlers and the list adapter, then either hides a tips panel or fetches it, depending
 * on a stored never-show flag, and finally calls loadRecords. loadRecords refills the shared
 * records list and stores four values from the response, which tv_add later forwards to
 * AddEmergencyActivity. It also enables or disables tv_add by the response's getXjbz value.
 * Tapping a row opens EmergencyDetailActivity with that row's two identifiers. When
 * AddEmergencyActivity returns RESULT_OK for request code 100, the list is reloaded.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.emergency.adapter.EmergencyRecordAdapter;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyRecord;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.PrefsHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 急诊备案
 */
public class EmergencyRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView  iv_back;
    @BindView(R.id.rv)
    RecyclerView   recyclerView;
    @BindView(R.id.label_toolbar_center)
    TextView   tv_title;
    @BindView(R.id.tv_add)
    TextView   tv_add;
    @BindView(R.id.tv_message)
    TextView   tv_message;
    @BindView(R.id.rl_tips)
    View       rl_tips;
    @BindView(R.id.btn_konw)
    Button     btn_konw;
    @BindView(R.id.btn_never_show)
    Button     btn_never_show;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * replaced, so the adapter keeps pointing at the same list.
     */
    private List<EmergencyRecord.Data> records = new ArrayList<>();
    private EmergencyRecordAdapter    adapter;
    /**
     * These four values are copied from the latest records response and forwarded as extras when
     * tv_add opens AddEmergencyActivity; they are null until the first successful load.
     */
    private String jbjgId;
    private String gender;
    private String idCard;
    private String patientName;

    private void initView() {
        tv_title.setText("急诊备案");
        iv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        btn_konw.setOnClickListener(this);
        btn_never_show.setOnClickListener(this);

        adapter = new EmergencyRecordAdapter(R.layout.item_emergency_record, records);
        // The adapter shows this view whenever records is empty, for example before the first load
        // or when the response has no rows.
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_emergency, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int i) {
                // Position i indexes records directly. This holds because the adapter was built on
                // this same list and no header is added.
                EmergencyRecord.Data data = records.get(i);
                if (data != null) {
                    EmergencyDetailActivity.start(EmergencyRecordActivity.this, data.getTsid(), data.getYwid());
                }
            }
        });

        // Only the never-show button sets the "tips" flag in the "emergency_tip" prefs. When the
        // flag is true, the panel is hidden and no tips request is made. Its default is false, so
        // a first visit always fetches the tips.
        if (PrefsHelper.getPrefs("emergency_tip").getBoolean("tips", false)) {
            rl_tips.setVisibility(View.GONE);
        } else {
            loadTips();
        }

        loadRecords();
    }

    private void loadTips() {
        // The panel stays hidden on error. On success it becomes visible even if parsing fails or
        // "mbnr" is empty; in that case tv_message keeps its layout text.
        BusinessRequests.queryRzjzWxts(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                rl_tips.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                EmergencyRecordActivity.this.rl_tips.setVisibility(View.VISIBLE);
                try {
                    DataObject obj = DataObject.parseJSON(result);
                    String tips = obj.getString("mbnr");
                    // Html.fromHtml renders the markup in the text instead of showing raw tags.
                    if (!TextUtils.isEmpty(tips)) tv_message.setText(Html.fromHtml(tips));
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadRecords() {
        // Sent with an empty parameter map. On failure tv_add is greyed and made unclickable, so
        // no new filing can start without the values it must forward.
        BusinessRequests.queryEmergencyRecords(this, new HashMap<String, String>(), true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(EmergencyRecordActivity.this, errorMsg);
                tv_add.setBackgroundColor(getResources().getColor(R.color.bgColor_overlay));
                tv_add.setClickable(false);
            }

            @Override
            public void onSuccess(String result) {
                EmergencyRecord record = JsonUtils.fromJson(result, EmergencyRecord.class);
                jbjgId = record.getJbjgid();
                gender = record.getXb();
                idCard = record.getSfzhm();
                patientName = record.getXm();
                // Only the exact string "1" enables adding. Any other value, including null, greys
                // out and disables tv_add.
                if ("1".equals(record.getXjbz())) {
                    tv_add.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tv_add.setClickable(true);
                } else {
                    tv_add.setBackgroundColor(getResources().getColor(R.color.bgColor_overlay));
                    tv_add.setClickable(false);
                }

                // Clearing before addAll makes the list show exactly the latest response, instead
                // of appending to the previous rows on each reload.
                records.clear();
                records.addAll(record.getBaxxds());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code tv_add uses to start AddEmergencyActivity. A cancelled return
        // leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 100) {
            loadRecords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Hides the panel for this visit only, so the tips are fetched again on the next
            // visit.
            case R.id.btn_konw:
                rl_tips.setVisibility(View.GONE);
                break;
            case R.id.btn_never_show:
                // Persists the flag that initView checks, so later visits skip the tips request.
                PrefsHelper.getPrefs("emergency_tip").putBoolean("tips", true);
                rl_tips.setVisibility(View.GONE);
                break;
            case R.id.tv_add:
                // The extras carry the values saved from the last records response.
                Intent intent = new Intent(this, AddEmergencyActivity.class);
                intent.putExtra("jbjgid", jbjgId);
                intent.putExtra("xb", gender);
                intent.putExtra("sfzhm", idCard);
                intent.putExtra("name", patientName);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initView, because initView
        // uses the bound views.
        setContentView(R.layout.activity_emergency_record);
        ButterKnife.bind(this);
        initView();
    }
}
