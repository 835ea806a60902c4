/*
 * Shows a paged, pull-to-refresh list of business progress records fetched through
 * BusinessProgressApi, ten rows per request. onViewCreated and a pull-down both request page 1
 * with loadMode -1, which clears progressBeans before rows are added. A pull-up sets loadMode 1
 * and appends the next page. progressBeans is the same list object the adapter holds, so each
 * reply changes it in place and then calls notifyDataSetChanged. useBjList selects both the server
 * query and which array of ProgressList fills the list.
 */
package cn.com.solvovex.mhsc.models.business_progress.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.business_progress.adapter.BusinessProgressAdapter;
import cn.com.solvovex.mhsc.models.business_progress.bean.BusinessProgressBean;
import cn.com.solvovex.mhsc.models.business_progress.bean.ProgressList;
import cn.com.solvovex.mhsc.models.progress.BusinessProgressApi;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务进度
 */
public class BusinessProgressFragment extends Fragment{

    private String logTag = "Debug_" + BusinessProgressFragment.class.getSimpleName();

    private BaseActivity activity;
    @BindView(R.id.lv_listview)
    PullToRefreshListView lawsPullToRef;
    private List<BusinessProgressBean> progressBeans;
    private BusinessProgressAdapter adapter;
    /**
     * Next page to request. It is reset to 1 for a reload and goes up by one on each successful
     * reply, so after pages 1 and 2 have loaded a pull-up asks for page 3.
     */
    private int pageNum = 1;
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;
    /**
     * -1 means the next successful reply replaces the rows and 1 means it appends them; the
     * refresh callbacks set it just before each request.
     */
    private int loadMode = -1;
    /**
     * Read on every request and copied into the adapter when the view is created, so setUseBjList
     * has to run before onCreateView for the two to agree.
     */
    public boolean useBjList = false;

    public void requestProgressList(){

        // When offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }
        // Requests page pageNum with a page size of 10; the callback applies the reply using
        // whatever loadMode holds when the reply arrives.
        new BusinessProgressApi(activity).getProgressList(pageNum, 10, useBjList, new BusinessProgressApi.BusinessProgressListener() {
            @Override
            public void onFail(Response response) {
                lawsPullToRef.onRefreshComplete();
                // The empty placeholder appears only when a list exists and holds no rows; if rows
                // are already shown, a failed page leaves them visible.
                if (progressBeans!=null&&progressBeans.size()==0){
                    nodataRlayout.setVisibility(View.VISIBLE);
                }else {
                    nodataRlayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Counted before the body is checked, so an empty or unparsable reply still
                    // moves the page on by one.
                    pageNum++;
                    String result = response.getData();
                    if (result != null && !result.equals("")) {
                        ProgressList list = new Gson().fromJson(result, ProgressList.class);
                        if (list != null) {
                            // Clearing happens only after a ProgressList has been parsed, so a
                            // reload that fails or returns an empty body keeps the old rows on
                            // screen.
                            if (loadMode == -1) {
                                if (progressBeans != null) {
                                    progressBeans.clear();
                                }
                            }

                            // Example: with useBjList true and a page-1 reply holding 10 ds_bj
                            // entries, the cleared list ends with 10 rows; a later pull-up that
                            // returns 10 more leaves 20.
                            if (useBjList) {
                                progressBeans.addAll(list.getDs_bj());
                            }
                            else {
                                progressBeans.addAll(list.getDs_zb());
                            }

                            Logger.debug(logTag, "list大小" + progressBeans.size());
                            // An empty result shows the placeholder and falls through to the final
                            // onRefreshComplete. A non-empty result stops the refresh here and
                            // returns early, so that final call is skipped.
                            if (progressBeans==null||progressBeans.size()==0){
                                adapter.notifyDataSetChanged();
                                nodataRlayout.setVisibility(View.VISIBLE);
                            }else {
                                lawsPullToRef.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                                Logger.debug(logTag, "notifyDataSetChanged");
                                nodataRlayout.setVisibility(View.GONE);
                                return;
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any parse or list error is only logged; control still reaches the
                    // onRefreshComplete below.
                    Logger.error(logTag, "Exception" + e.toString());
                }

                // Reached for empty bodies, null parse results, empty lists and caught exceptions,
                // so the pull indicator is released on every success path except the early return
                // above.
                lawsPullToRef.onRefreshComplete();
            }
        });
    }

    /**
     * Changes which list later requests load; the adapter keeps the value it was built with.
     */
    public void setUseBjList(boolean bjList) {
        this.useBjList = bjList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_progress, container, false);
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        progressBeans = new ArrayList<>();
        // BOTH enables both the pull-down reload and the pull-up next-page gesture handled by the
        // listener below.
        lawsPullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = lawsPullToRef.getRefreshableView();
        // The adapter wraps progressBeans itself, which is why the list is only cleared and
        // refilled, never replaced.
        adapter = new BusinessProgressAdapter(activity, progressBeans, useBjList);
        lawsPullToRef.setAdapter(adapter);
        lawsPullToRef.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //更新时间
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label under the pull indicator shows the current date and time in
                // abbreviated form.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(logTag, "label:" + label);
                loadMode = -1;
                // Resetting to page 1 with loadMode -1 makes the reply replace the whole list
                // instead of adding to it.
                pageNum = 1;
                LogUtils.debug(logTag, "onPullDownToRefresh:" + loadMode);
                requestProgressList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //更新时间
                String getLabel = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLabel);

                // pageNum is left where the last success moved it, so this fetches the following
                // page and appends it.
                loadMode = 1;
                LogUtils.debug(logTag, "onPullUpToRefresh:" + loadMode);
                requestProgressList();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is taken again here because requestProgressList uses it for the network check
        // and the API call.
        activity = (BaseActivity) getActivity();
        // First load. loadMode is set to -1 from page 1, so this request replaces the rows.
        loadMode = -1;
        pageNum = 1;
        requestProgressList();
    }
}
