/*
 * Shows the user's injury reports in a paged list with pull-to-refresh and load-more, and starts
 * new or existing reports in AddIndustrialStaffInfoActivity. Pages come from queryHarmReportList.
 * pageIndex advances after each successful page and is reset by reloadFirstPage, which a
 * RefreshListBean on the EventBus also triggers. Adding runs a server check, sets the three report
 * caches to null and opens the staff page in mode 1. Tapping a row fetches the full record and
 * splits it into staff, accident and reporter JSON caches. It then opens the staff page in mode 3
 * when the row's dqzt is "0" and in mode 2 otherwise.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.IndustrialAccidentListAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.CheckResponseBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.HarmListBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.IndustrialAccidentBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.IndustrialBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InDustrialAccidentListActivity extends BaseActivity implements View.OnClickListener, IndustrialAccidentListAdapter.OnItemActionListener {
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
    @BindView(R.id.rv_accidents)
    RecyclerView rvAccidents;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;

    private IndustrialAccidentListAdapter adapter;
    /**
     * accidents is only cleared and appended to, never reassigned, and each successful load ends
     * with notifyDataSetChanged.
     */
    private List<IndustrialBean> accidents = new ArrayList<>();
    /**
     * pageIndex is the next page to request, starting at 1; pageSize is both the requested count
     * and the threshold for whether more pages may follow.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_accident_list);
        ButterKnife.bind(this);
        // Registering lets onEvent receive the RefreshListBean posted by the staff page; onDestroy
        // unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCancel.setVisibility(View.GONE);
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarRight.setVisibility(View.GONE);
        labelToolbarCenter.setText("工伤事故列表");
        labelToolbarCenter.setVisibility(View.VISIBLE);

        btnAdd.setOnClickListener(this);
        adapter = new IndustrialAccidentListAdapter(accidents);
        adapter.setOnItemClickListener(this);
        rvAccidents.setAdapter(adapter);
        rvAccidents.setLayoutManager(new LinearLayoutManager(this));
        // Mode 1 is set before any data arrives; loadPage later switches between modes 0, 1 and 3
        // based on the result.
        elRefresh.setRefreshMode(1);
        elRefresh.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        reloadFirstPage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshListBean event) {
        // Runs on any RefreshListBean, including those posted when the staff page is cancelled or
        // backed out of, so the list shows current data again.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Resetting to 1 makes loadPage's success handler clear the old rows before adding new
        // ones.
        pageIndex = 1;
        stateLayout.showLoading();
        loadPage();
    }

    /**
     * 缓存工伤事故
     *
     * @param bean 工伤事故
     */
    private void cacheAccidentData(IndustrialAccidentBean bean) {
        // Splits one fetched record into the three JSON strings the report pages read. The staff
        // block uses the keys that AddIndustrialStaffInfoActivity.loadSavedData reads, plus "xb".
        // JSONObject.put drops a key whose value is null, so a null getter leaves its key out, and
        // loadSavedData's getString then stops at that key.
        try {
            //cache 人员信息
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("sfzhm", bean.getSfzhm());
            jsonObject1.put("xm", bean.getXm());
            jsonObject1.put("xb", bean.getXb());
            jsonObject1.put("lxdh", bean.getLxdh());
            jsonObject1.put("gzgw", bean.getGzgw());
            jsonObject1.put("sbkh", bean.getSbkh());
            jsonObject1.put("sq", bean.getSq());
            jsonObject1.put("sqcode", bean.getSqcode());
            jsonObject1.put("zzyljgmc", bean.getZzyljgmc());
            jsonObject1.put("zlks", bean.getZlks());
            jsonObject1.put("czsj", bean.getCzsj());
            jsonObject1.put("zlzl", bean.getZlzl());
            jsonObject1.put("zlzlmc", bean.getZlzlmc());
            jsonObject1.put("ssbw", bean.getSsbw());

            // The staff info is stored before the accident and reporter blocks are built, so a
            // JSONException in a later block still leaves this one cached.
            CacheUtils.setStaffInfo(jsonObject1.toString());

            //cache 事故信息
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("sgsj", bean.getSgsj());
            jsonObject2.put("sgdd", bean.getSgdd());
            jsonObject2.put("sgyy", bean.getSgyy());
            jsonObject2.put("sfbj", bean.getSfbj());
            jsonObject2.put("sgjggs", bean.getSgjggs());
            jsonObject2.put("zmr", bean.getZmr());
            jsonObject2.put("yrdwdchsqk", bean.getYrdwdchsqk());

            CacheUtils.setAccidentInfo(jsonObject2.toString());

            //cache 报告人信息
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("bgr", bean.getBgr());
            jsonObject3.put("bgsj", bean.getBgsj());
            jsonObject3.put("bgrlxdh", bean.getBgrlxdh());

            CacheUtils.setReporterInfo(jsonObject3.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 【下一页】
     */
    private void loadNextPage() {
        // Uses the current pageIndex, already advanced by the previous successful load, so it
        // requests the following page.
        loadPage();
    }

    /**
     * 加载一页列表数据
     */
    private void loadPage() {
        BusinessRequests.queryHarmReportList(this, "" + pageIndex, "" + pageSize, false, new SimpleDealListener() {
            @Override
            public void onError(String desc) {
                // On failure pageIndex is not advanced, so a retry asks for the same page. A
                // first-page failure sets refresh mode 0 and replaces the list with an error view
                // whose click calls reloadFirstPage. A later page only shows a toast and keeps the
                // loaded rows.
                elRefresh.finishRefresh();
                if (pageIndex == 1) {
                    elRefresh.setRefreshMode(0);
                    stateLayout.showError(desc, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadFirstPage();
                        }
                    });
                } else {
                    ToastUtils.showToast(InDustrialAccidentListActivity.this, desc);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                elRefresh.finishRefresh();
                HarmListBean beans = JsonUtils.fromJson(responseBody, HarmListBean.class);
                List<IndustrialBean> ds = beans.getDs();

                // A null ds shows the empty state without clearing accidents or moving pageIndex.
                if (ds == null) {
                    stateLayout.showEmpty();
                } else {
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageIndex == 1)
                        accidents.clear();
                    accidents.addAll(ds);
                    if (accidents.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    // A page shorter than pageSize ends the paging. With pageSize 10, a first page
                    // of 10 rows sets mode 3 and pageIndex 2. A second page of 4 rows then sets
                    // mode 1, leaving 14 rows and pageIndex 3.
                    if (ds.size() < pageSize) {
                        elRefresh.setRefreshMode(1);
                    } else {
                        elRefresh.setRefreshMode(3);
                    }
                    pageIndex++;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                checkAddStaff();
                break;

            default:
                break;
        }
    }

    /**
     * 新增前检查，通过后打开人员信息页
     */
    private void checkAddStaff() {
        // The check must pass before a new report starts; on failure its error text is shown in an
        // alert and no form opens.
        BusinessRequests.checkPerHarmReport(this, true, new SimpleDealListener() {
            @Override
            public void onError(String desc) {
                dialogAlert(desc);
            }

            @Override
            public void onSuccess(String responseBody) {
                // The three caches are set to null before the staff page opens, because that
                // page's loadSavedData fills the form from the cached staff info.
                clearCacheData();
                CheckResponseBean beans = JsonUtils.fromJson(responseBody, CheckResponseBean.class);
                Intent intent = new Intent(InDustrialAccidentListActivity.this, AddIndustrialStaffInfoActivity.class);
                // Mode 1, plus the hrid, sbkh and dwid returned by the check, gives the new form
                // its starting values.
                intent.putExtra("type", 1);
                intent.putExtra("hrid", beans.getHrid());
                intent.putExtra("sbkh", beans.getSbkh());
                intent.putExtra("dwid", beans.getDwid());
                startActivity(intent);
            }
        });
    }

    /**
     * 清除缓存数据
     */
    private void clearCacheData() {
        CacheUtils.setReporterInfo(null);
        CacheUtils.setAccidentInfo(null);
        CacheUtils.setStaffInfo(null);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes accidents directly: the row's hrid selects the record, and dqzt decides
        // the mode the staff page opens in.
        loadAccidentAndOpen(accidents.get(position).getHrid(), accidents.get(position).getDqzt());
    }

    @Override
    public void onItemChildClick(int position) {

    }

    @Override
    public void showAuditDialog(int position) {
        // Passes the row's shjgmc and shyj fields to DialogUtil.showDialogNotCancelAble with a
        // single "确定" button.
        DialogUtil.showDialogNotCancelAble(this, accidents.get(position).getShjgmc(), accidents.get(position).getShyj(), "确定", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 加载工伤事故数据并打开人员信息页
     */
    private void loadAccidentAndOpen(String hrid, String state) {
        // The record is cached before the intent is built, so the staff page can load it from
        // CacheUtils in its onCreate.
        BusinessRequests.queryPerHarmReportInfo(this, hrid, true, new SimpleDealListener() {
            @Override
            public void onError(String desc) {
                ToastUtils.showToast(InDustrialAccidentListActivity.this, desc);
            }

            @Override
            public void onSuccess(String responseBody) {
                IndustrialAccidentBean data = JsonUtils.fromJson(responseBody, IndustrialAccidentBean.class);
                cacheAccidentData(data);
                Intent intent = new Intent(InDustrialAccidentListActivity.this, AddIndustrialStaffInfoActivity.class);
                // hrid comes from the tapped row, while sbkh and dwid come from the fetched
                // record.
                intent.putExtra("hrid", hrid);
                intent.putExtra("sbkh", data.getSbkh());
                intent.putExtra("dwid", data.getDwid());
                // A dqzt of "0" opens the editable mode 3; any other value, including null, opens
                // the read-only mode 2.
                if ("0".equals(state)) {
                    intent.putExtra("type", 3);
                } else {
                    intent.putExtra("type", 2);
                }
                startActivity(intent);
            }
        });
    }
}
