/*
 * Shows a paged list of process records for the filing number passed in the intent, and from a row
 * lets the user read two of its text fields in a dialog, open its web form, or go to injury data
 * upload. The add button asks the server for a new record before opening a blank form. initView
 * reads the extras, wires the adapter and the pull-to-refresh layout, then calls refreshList,
 * which resets paging and hands off to loadProcessList. Every successful page is written into the
 * shared items list that the adapter reads, and row callbacks index straight into that list. An
 * EventBus registration held between onCreate and onDestroy lets a RefreshBusinessProcessBean
 * event reload from page 1.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryidentify.bean.InjuryBean;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryDataUploadActivity;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter.ProcessListAdapter;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.CheckAddBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessListBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessListItemBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.RefreshBusinessProcessBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProcessListActivity extends BaseActivity implements ProcessListAdapter.OnItemClickListener, View.OnClickListener
{
    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.el_refresh) ElasticLayout elRefresh;
    @BindView(R.id.layout_state) MultiStateLayout stateLayout;
    @BindView(R.id.rv_accidents) RecyclerView accidentsRv;
    @BindView(R.id.btn_add) Button addBt;

    private ProcessListAdapter adapter;
    /**
     * Holds the next page to request, starting at 1. refreshList resets it, and it is incremented
     * only after a successful response with a non-null list, so a failed request leaves it
     * unchanged and the same page is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * This is the same list instance the adapter receives in initView, so it is cleared and
     * appended in place and never reassigned. Replacing it would leave the adapter showing a stale
     * list.
     */
    private List<ProcessListItemBean> items = new ArrayList<>();

    private String babh;
    private String processName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_accident_list);
        // Paired with the unregister in onDestroy so refresh events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        initView();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView()
    {
        Intent intent = getIntent();
        babh = intent.getStringExtra("babh");
        processName = intent.getStringExtra("name");

        titleTv.setText(processName);

        adapter = new ProcessListAdapter(items);
        adapter.setOnItemClickListener(this);

        accidentsRv.setLayoutManager(new LinearLayoutManager(this));
        accidentsRv.setAdapter(adapter);

        // Starting mode before any data arrives; loadProcessList later switches between 0, 1 and 3
        // depending on each page's outcome.
        elRefresh.setRefreshMode(1);
        elRefresh.setRefreshListener(new ElasticLayout.RefreshListener()
        {
            @Override public void onRefresh()
            {
                refreshList();
            }

            @Override public void onLoadMore()
            {
                loadMore();
            }
        });

        addBt.setOnClickListener(this);

        // The first load runs only after the adapter, the listeners and babh are set, because the
        // request and its response handler use all of them.
        refreshList();
    }

    // 打开新增页面
    private void openAddWeex()
    {
        // The server check on babh must succeed before the form opens. On failure the error is
        // shown in an alert and no page is started. On success the response supplies the web URL
        // and the ids for the new record.
        BusinessRequests.checkBusinessFlow(this, true, babh, new SimpleDealListener()
        {
            @Override public void onError(String errorMessage)
            {
                dialogAlert(errorMessage);
            }

            @Override public void onSuccess(String o)
            {
                CheckAddBean bean = JsonUtils.fromJson(o, CheckAddBean.class);
                Intent wxIntent = new Intent(ProcessListActivity.this, WeexActivity.class);
                wxIntent.putExtra("pageName", processName);
                wxIntent.setData(Uri.parse(bean.getWeburl()));

                Bundle bundle = new Bundle();
                JSONObject param = new JSONObject();
                param.put("hideback", "false");
                param.put("showclose", "false");
                param.put("ywid", bean.getYwid());
                param.put("babh", bean.getBabh());
                param.put("name", processName);
                param.put("serveraddress", BaseApplication.baseUrl);
                param.put("fnid", "");

                // All form parameters travel as one JSON string under "options". The keys match
                // openProcessWeex, but here "name" is the list's processName and not a row field.
                bundle.putSerializable("options", param.toJSONString());
                wxIntent.putExtras(bundle);
                WeexSupport.startWeexActivity(ProcessListActivity.this, wxIntent);
            }
        });
    }

    private void loadProcessList()
    {
        BusinessRequests.queryYwlcList(this, true, pageIndex, pageSize, babh, new SimpleDealListener()
        {
            @Override public void onError(String errorMessage)
            {
                elRefresh.finishRefresh();

                // A failure on page 1 replaces the list with an error view whose retry starts
                // again from page 1, and sets mode 0. A failure on a later page keeps the rows
                // already shown and only shows a toast.
                if (pageIndex == 1) {
                    elRefresh.setRefreshMode(0);
                    stateLayout.showError(errorMessage, new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            refreshList();
                        }
                    });
                } else {
                    ToastUtils.showToast(ProcessListActivity.this, errorMessage);
                }
            }

            @Override public void onSuccess(String o)
            {
                elRefresh.finishRefresh();

                ProcessListBean listBean = JsonUtils.fromJson(o, ProcessListBean.class);
                // This local list shadows the field, which is why the field is reached as
                // ProcessListActivity.this.items below.
                List<ProcessListItemBean> items = listBean.getDs();

                if (items != null) {
                    // Page 1 clears first so a refresh replaces the old rows; later pages append
                    // to them.
                    if (pageIndex == 1) ProcessListActivity.this.items.clear();
                    ProcessListActivity.this.items.addAll(items);

                    if (ProcessListActivity.this.items.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }

                    // A short page is treated as the last one. With pageSize 10, a page of 7 rows
                    // sets mode 1. A page of exactly 10 sets mode 3, so one more request follows,
                    // and an empty next page then sets mode 1.
                    if (items.size() < pageSize) {
                        elRefresh.setRefreshMode(1);
                    } else {
                        elRefresh.setRefreshMode(3);
                    }

                    pageIndex++;

                } else {
                    // When the list in the response is null, the empty view is shown, but the rows
                    // already loaded are kept and pageIndex does not advance.
                    stateLayout.showEmpty();

                }

                // Runs after both branches, so the adapter always redraws from the current items.
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 加载列表
    private void loadMore()
    {
        // Requests whatever pageIndex the last success left, which is already the following page.
        loadProcessList();
    }

    // 刷新列表
    private void refreshList()
    {
        // Resetting before the request makes the response handler treat this as the first page,
        // clearing rows and showing page-1 errors.
        pageIndex = 1;
        stateLayout.showLoading();
        loadProcessList();
    }

    @Override
    public void showOpinionDialog(int index)
    {
        // index is an adapter position into items. The dialog can't be cancelled, and its positive
        // listener body is empty.
        DialogUtil.showDialogNotCancelAble(this, items.get(index).getShjgmc(), items.get(index).getShyj(), "确定", new DialogUtil.OnPositiveClickedListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {

            }
        });
    }

    @Override
    public void openProcessWeex(int index)
    {
        // Opens an existing record, taking the URL, ywid and babh from the row itself, and the
        // title from getJbmc.
        ProcessListItemBean item = items.get(index);

        Intent intent = new Intent(ProcessListActivity.this, WeexActivity.class);
        intent.putExtra("pageName", processName);
        intent.setData(Uri.parse(item.getWeburl()));

        Bundle bundle = new Bundle();
        JSONObject param = new JSONObject();
        param.put("hideback", "false");
        param.put("showclose", "false");
        param.put("ywid", item.getYwid());
        param.put("babh", item.getBabh());
        param.put("name", item.getJbmc());
        param.put("serveraddress", BaseApplication.baseUrl);
        param.put("fnid", "");

        bundle.putSerializable("options", param.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(ProcessListActivity.this, intent);
    }

    @Override
    public void openInjuryUpload(int index)
    {
        // Saves a process variable keyed "ywbl" for the row's ywid. The piid and dmbh parsed from
        // the response are what the upload screen receives.
        BusinessRequests.saveProcessVar(this, "", items.get(index).getYwid(), "ywbl", true, new SimpleDealListener()
        {
            @Override public void onError(String errorMessage)
            {
                dialogAlert(errorMessage);
            }

            @Override public void onSuccess(String o)
            {
                InjuryBean bean = JsonUtils.fromJson(o, InjuryBean.class);
                Intent intent = new Intent(ProcessListActivity.this, InjuryDataUploadActivity.class);
                intent.putExtra("piid",  bean.getPiid());
                intent.putExtra("dmbh",  bean.getDmbh());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Only the add button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_add:
                openAddWeex();
                break;
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, and refreshList updates
     * views, so the event needs to be posted from the main thread.
     */
    @Subscribe
    public void refreshView(RefreshBusinessProcessBean bean)
    {
        refreshList();
    }
}
