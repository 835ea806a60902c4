/*
 * Lets the user look up the progress of a reimbursement document by its number, either typed into
 * the text field or read from a scanned QR code. Both paths end in queryScheduleList, which sends
 * the number as the "piid" parameter. On success it refills scheduleList, the list handed to the
 * adapter in initView, and asks the adapter to redraw. The empty-state view is shown when the
 * reply has no entries or the request fails.
 */
package cn.com.solvovex.mhsc.models_zibo.schedule_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo.schedule_search.Bean.ScheduleListBean;
import cn.com.solvovex.mhsc.models_zibo.schedule_search.Bean.ScheduleSearchBean;
import cn.com.solvovex.mhsc.models_zibo.schedule_search.adapter.ScheduleAdapter;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 进度查询
 */
public class ScheduleSearchActivity extends BaseActivity {
    private static final String LOG_TAG = "Debug_" + ScheduleSearchActivity.class.getSimpleName();
    /**
     * Request code for the scan screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;// 扫描二维码
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.rv_result)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.et_result)
    EditText etResult;

    private ScheduleAdapter scheduleAdapter;
    /**
     * Passed to the adapter in initView; both request callbacks clear and refill this same list
     * instead of assigning a new one, then notify the adapter.
     */
    private List<ScheduleSearchBean> scheduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_search);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);

        this.initView();
    }

    private void initView() {
        // When StringUtils.isEmpty reports the "title" extra as empty, the default
        // reimbursement-progress title is used instead.
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            title = "报销进度查询";
        }
        labelToolbarCenter.setText(title);
        // The toolbar's news icon is reused as the scan button, and tapping it runs scan().
        ivToolbarNews.setImageResource(R.mipmap.ic_ziboscan);

        scheduleAdapter = new ScheduleAdapter(scheduleList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(scheduleAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 扫描二维码
     */
    @OnClick(R.id.iv_toolbar_news)
    public void scan() {
        Intent intent = new Intent(ScheduleSearchActivity.this, CaptureActivity.class);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Surrounding whitespace is trimmed, so input of only spaces counts as empty and is
        // rejected with a toast before any request is sent.
        String piid = etResult.getText().toString().trim();

        if (StringUtils.isEmpty(piid)) {
            ToastUtils.getInstance(this).show("请输入单据单号");
            return;
        }

        queryScheduleList(piid);
    }

    /**
     * 根据piid 获取数据
     */
    private void queryScheduleList(String piid) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        BusinessRequests.queryInsuranceProgress(this, params, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                // If parsing yields null, the list and the empty-state view stay as they were.
                final ScheduleListBean bean = JsonUtils.fromJson(json, ScheduleListBean.class);
                if (bean != null) {
                    final List<ScheduleSearchBean> dplist = bean.getDplist();
                    // The list is cleared before the size check so rows from an earlier search
                    // never mix with these. For example, 3 entries hide the empty view and show 3
                    // rows, while 0 entries show the empty view over an empty list.
                    scheduleList.clear();
                    if (dplist.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    scheduleList.addAll(dplist);

                    // The end state from the reply reaches the adapter before the redraw, so the
                    // rows are drawn with it.
                    scheduleAdapter.setEndState(bean.getEndstate());
                    scheduleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                dialogAlert(error);
                // On failure the alert is shown and the earlier results are wiped, so rows for a
                // previous number do not stay visible.
                llNoData.setVisibility(View.VISIBLE);
                scheduleList.clear();
                scheduleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data or without extras are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                // 获得的result结果即为二维码对应的字段
                final String result = bundle.getString("result_string");
                // The scanned value is queried directly; unlike search(), it is not trimmed and is
                // not written into etResult.
                queryScheduleList(result);

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ScheduleSearchActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
