/*
 * Shows a paged list of injury-identification records, which the user can refresh, extend, open,
 * start anew, or send on to material upload. `loadList` fetches one page at a time: `pageNum` and
 * the refresh mode of `elRefresh` decide whether the next load replaces or extends
 * `industrialList`. Opening a record fetches its details and splits them into four JSON sections
 * in `CacheUtils` before starting `InjuryIdentityBaseInfoActivity`. The add button clears those
 * sections instead, after a server check. A `RefreshListBean` posted on the EventBus, as
 * `InjuryIdentityOtherActivity` does after a save or submit, reloads page one.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.injuryidentify.bean.InjuryBean;
import cn.com.solvovex.mhsc.models.injuryidentify.bean.InjuryIdentityItemDetailBean;
import cn.com.solvovex.mhsc.models.injuryidentify.bean.InjuryIdentityListBean;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryDataUploadActivity;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.IndustrialAccidentListAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.CheckResponseBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.IndustrialBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InjuryIdentityListActivity extends BaseActivity implements View.OnClickListener, IndustrialAccidentListAdapter.OnItemClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.rv_accidents)
    RecyclerView accidentsRv;

    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;

    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;

    @BindView(R.id.btn_add)
    Button addBt;

    private IndustrialAccidentListAdapter accidentAdapter;

    /**
     * Next page to request; reset to 1 by `reloadFirstPage` and advanced only after a successful
     * page with a non-null list, so a failed load asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;//每页10条
    /**
     * Rows handed to the adapter at construction; adapter callbacks pass positions that are looked
     * up here, and each change is followed by `notifyDataSetChanged`.
     */
    private List<IndustrialBean> industrialList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_accident_list);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in `onDestroy`, so list refresh events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void reloadFirstPage() {
        // Resetting before `loadList` makes `onSuccess` see page 1 and clear the old rows instead
        // of appending to them.
        pageNum = 1;
        stateLayout.showLoading();
        loadList();
    }

    /**
     * Splits one detail response into the four cached sections (base, employer, accident, other)
     * that `InjuryIdentityOtherActivity.collectFormData` later merges back into a single JSON
     * object. If a `JSONException` occurs, the sections already written stay cached and the later
     * ones are not written.
     */
    private void cacheDetailData(InjuryIdentityItemDetailBean bean) {
        try {
            //1
            JSONObject jBasicInfo = new JSONObject();
            jBasicInfo.put("hrid", bean.getHrid());
            jBasicInfo.put("sbkh", bean.getSbkh());
            // The name comes from the logged-in user via `UserManager`, not from the detail bean.
            jBasicInfo.put("xm", new UserManager(this).getName());
            jBasicInfo.put("gzgw", bean.getGzgw());
            jBasicInfo.put("sqr", bean.getSqr());
            jBasicInfo.put("sqrlxdh", bean.getSqrlxdh());
            jBasicInfo.put("sqrlxcode", bean.getSqrlxcode());
            jBasicInfo.put("sqrlx", bean.getSqrlx());
            jBasicInfo.put("sqryshrgxcode", bean.getSqryshrgxcode());
            jBasicInfo.put("sqryshrgx", bean.getSqryshrgx());
            jBasicInfo.put("rdsqlbcode", bean.getRdsqlbcode());
            jBasicInfo.put("rdsqlb", bean.getRdsqlb());
            jBasicInfo.put("dwxzcode", bean.getDwxzcode());
            jBasicInfo.put("dwxz", bean.getDwxz());
            jBasicInfo.put("dwbh", bean.getDwbh());
            jBasicInfo.put("dwlxr", bean.getDwlxr());
            jBasicInfo.put("dwmc", bean.getDwmc());
            jBasicInfo.put("dwlxdh", bean.getDwlxdh());
            jBasicInfo.put("dwdz", bean.getDwdz());
            jBasicInfo.put("dwdjid", bean.getDwdjid());
            CacheUtils.cacheBaseInfo(jBasicInfo.toString());

            //2
            JSONObject jEmployerInfo = new JSONObject();
            jEmployerInfo.put("ygdwlxr", bean.getYgdwlxr());
            jEmployerInfo.put("ygdwlxdh", bean.getYgdwlxdh());
            jEmployerInfo.put("ygdwxz", bean.getYgdwxz());
            jEmployerInfo.put("ygdwmc", bean.getYgdwmc());
            jEmployerInfo.put("ygdwdz", bean.getYgdwdz());
            jEmployerInfo.put("ygdwxzcode", bean.getYgdwxzcode());
            CacheUtils.cacheEmployerInfo(jEmployerInfo.toString());

            //3
            JSONObject jAccidentInfo = new JSONObject();
            jAccidentInfo.put("sgsj", bean.getSgsj());
            jAccidentInfo.put("sgdd", bean.getSgdd());
            jAccidentInfo.put("sszkcode", bean.getSszkcode());
            jAccidentInfo.put("sszk", bean.getSszk());
            jAccidentInfo.put("zdsj", bean.getZdsj());
            jAccidentInfo.put("ssbw", bean.getSsbw());
            jAccidentInfo.put("zdjl", bean.getZdjl());
            jAccidentInfo.put("gszyjg", bean.getGszyjg());
            jAccidentInfo.put("yljzjg", bean.getYljzjg());
            CacheUtils.cacheAccidentInfo(jAccidentInfo.toString());

            //4
            JSONObject jOtherInfo = new JSONObject();
            jOtherInfo.put("ldnlyggxjdqk", bean.getLdnlyggxjdqk());
            jOtherInfo.put("jtsgzrrdqk", bean.getJtsgzrrdqk());
            jOtherInfo.put("zgswqk", bean.getZgswqk());
            jOtherInfo.put("bz", bean.getBz());
            // Written as an empty string, the same value `cacheForm` in the other screen stores
            // for this key.
            jOtherInfo.put("zglxdh", "");
            CacheUtils.cacheOtherInfo(jOtherInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        titleTv.setText("工伤认定列表");
        accidentAdapter = new IndustrialAccidentListAdapter(industrialList);
        accidentAdapter.setOnItemClickListener(this);
        accidentsRv.setLayoutManager(new LinearLayoutManager(this));
        accidentsRv.setAdapter(accidentAdapter);

        // The initial mode matches the one `loadList` sets after a short last page.
        elRefresh.setRefreshMode(1);
        elRefresh.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        addBt.setOnClickListener(this);

        reloadFirstPage();
    }

    /**
     * Runs the server check first, and only on success clears the cached form and opens the
     * base-info screen with `type` 1 and the ids returned by the check; on failure the cache is
     * left as it was and an alert shows the message.
     */
    private void checkAndOpenBaseInfo() {
        BusinessRequests.checkPerHarmAffirm(this, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String contentJson) {
                // Clearing before navigation means the new form starts without data left from a
                // previously opened record.
                clearFormCache();
                CheckResponseBean bean = JsonUtils.fromJson(contentJson, CheckResponseBean.class);
                Intent intent = new Intent(InjuryIdentityListActivity.this, InjuryIdentityBaseInfoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("hrid", bean.getHrid());
                intent.putExtra("sbkh", bean.getSbkh());
                intent.putExtra("dwbh", bean.getDwbh());
                intent.putExtra("dwdjid", bean.getDwdjid());
                startActivity(intent);
            }
        });
    }

    private void clearFormCache() {
        CacheUtils.cacheBaseInfo(null);
        CacheUtils.cacheEmployerInfo(null);
        CacheUtils.cacheAccidentInfo(null);
        CacheUtils.cacheOtherInfo(null);
    }

    /**
     * Fetches the record's details, caches them with `cacheDetailData`, then opens the same
     * base-info screen as the add button, choosing `type` from the row's status.
     */
    private void openDetail(final String hrId, final String status) {
        BusinessRequests.queryPerHarmAffirmInfo(this, hrId, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String contentJson) {
                InjuryIdentityItemDetailBean bean = JsonUtils.fromJson(contentJson, InjuryIdentityItemDetailBean.class);
                cacheDetailData(bean);
                Intent intent = new Intent(InjuryIdentityListActivity.this, InjuryIdentityBaseInfoActivity.class);
                intent.putExtra("hrid", hrId);
                intent.putExtra("sbkh", bean.getSbkh());
                intent.putExtra("dwid", bean.getDwbh());
                intent.putExtra("dwdjid", bean.getDwdjid());

                // Only the exact string "0" selects 3; any other status, including null, selects
                // 2.
                if ("0".equals(status)) {
                    intent.putExtra("type", 3);
                } else {
                    intent.putExtra("type", 2);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Loads page `pageNum` of `pageSize` rows. Errors on page 1 replace the screen with a retry
     * view; errors on later pages only show a toast so loaded rows stay visible.
     */
    private void loadList() {
        BusinessRequests.queryHarmAffirmList(this, true, pageNum, pageSize, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                elRefresh.finishRefresh();
                if (pageNum == 1) {
                    // After a first-page failure the refresh mode is set to 0, and the retry
                    // view's click handler reloads page 1.
                    elRefresh.setRefreshMode(0);
                    stateLayout.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reloadFirstPage();
                        }
                    });
                } else {
                    ToastUtils.showToast(InjuryIdentityListActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(String contentJson) {
                elRefresh.finishRefresh();
                InjuryIdentityListBean list = JsonUtils.fromJson(contentJson, InjuryIdentityListBean.class);
                List<IndustrialBean> newList = list.getDs();
                // A null `ds` shows the empty state without touching `pageNum` or the rows already
                // in the list.
                if (newList == null) {
                    stateLayout.showEmpty();
                } else {
                    if (pageNum == 1) {
                        industrialList.clear();
                    }
                    industrialList.addAll(newList);
                    // The empty check runs on the accumulated list, so an empty later page still
                    // shows the rows loaded earlier.
                    if (industrialList.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    // With `pageSize` 10, a page of 10 rows sets mode 3 and the next load asks for
                    // the following page. A page of 7 sets mode 1, the same mode set in
                    // `initView`.
                    if (newList.size() < pageSize) {
                        elRefresh.setRefreshMode(1);
                    } else {
                        elRefresh.setRefreshMode(3);
                    }

                    // Advanced even when `newList` is shorter than `pageSize`.
                    pageNum++;
                }
                accidentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Relies on `pageNum` already pointing at the next page, advanced by the previous successful
     * `loadList`.
     */
    private void loadMore() {
        loadList();
    }

    @Override
    public void onUploadClick(int position) {
        // Registers the process variables for the row's `hrid` with the fixed kind "gsrd". The
        // returned `piid` and `dmbh` are forwarded to the upload screen.
        BusinessRequests.saveProcessVar(this, industrialList.get(position).getHrid(), "", "gsrd", true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String contentJson) {
                InjuryBean injuryBean = JsonUtils.fromJson(contentJson, InjuryBean.class);

                Intent intent = new Intent(InjuryIdentityListActivity.this, InjuryDataUploadActivity.class);
                intent.putExtra("piid", injuryBean.getPiid());
                intent.putExtra("dmbh", injuryBean.getDmbh());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Passes the row's `hrid` and current status `dqzt`, which `openDetail` uses to choose
        // `type` 2 or 3.
        openDetail(industrialList.get(position).getHrid(), industrialList.get(position).getDqzt());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                checkAndOpenBaseInfo();
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(RefreshListBean refreshListBean) {
        reloadFirstPage();
    }

    @Override
    public void onShowOpinion(int position) {
        // Shows the row's reviewer name as the title and its opinion as the message in a dialog
        // that cannot be cancelled; the confirm button only closes it.
        DialogUtil.showDialogNotCancelAble(this, industrialList.get(position).getShjgmc(),
                industrialList.get(position).getShyj(), "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
