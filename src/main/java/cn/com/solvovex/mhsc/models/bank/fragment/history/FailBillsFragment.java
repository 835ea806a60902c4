/*
 * Loads a paged list of aborted bills from the server into a pull-to-refresh list, and keeps a
 * no-data view in step with the list. onCreateView builds the shared bills list and the adapter
 * that renders it, registers pull-down and pull-up handlers, and fires the first request. Each
 * handler sets pageNumber and loadDirection before calling loadBills, which sends the page, a
 * count of 10 and an optional jftype. The success callback then either replaces or extends bills
 * and advances the page. The bound views, bills and the adapter are all created in onCreateView,
 * so loadBills must not run before it.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.history;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.adpter.BankBillAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBaseListBean;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Relies on BillBaseFragment for the activity field, showLoading, dismissLoading and the getTitle
 * contract. It registers itself as the item-click listener of the inner list view.
 */
public class FailBillsFragment extends BillBaseFragment implements AdapterView.OnItemClickListener {


    /**
     * ButterKnife.bind in onCreateView injects these views, and they stay null until that call.
     */
    @BindView(R.id.lv_listview)
    PullToRefreshListView lawsPullToRef;
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;
    @BindView(R.id.iv)
    ImageView iv;
    private ListView listView;
    private BankBillAdapter adapter;
    private String firstParam, secondParam;

    public FailBillsFragment() {
        // Required empty public constructor
    }

    private String logTag = "Debug_" + RuningBillsFragment.class.getSimpleName();
    /**
     * The adapter receives this same list instance, so changes made here show on screen only after
     * notifyDataSetChanged.
     */
    private List<BankBase> bills;
    /**
     * pageNumber is the 1-based page the next request asks for. loadDirection -1 means the reply
     * replaces the list, and 1 means the reply is appended.
     */
    private int pageNumber = 1, loadDirection = -1;
    private Context context;


    /**
     * Requests the current page. Without a network it shows a toast, clears the loading indicators
     * and sends nothing.
     */
    public void loadBills() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            dismissLoading();
            lawsPullToRef.onRefreshComplete();
            return;
        }
        String url = BaseApplication.mhssUrl + "secure/businessHandle/getAbortedBills";
        Map<String, String> params = new HashMap<>();
        // The hosting activity's intent picks the bill kind: 6 sends jftype=aged and 28 sends
        // jftype=medi. Any other value, including the default -1, sends no jftype.
        int type = activity.getIntent().getIntExtra("type", -1);
        switch (type) {
            case 6:
                params.put("jftype", "aged");
                break;
            case 28:
                params.put("jftype", "medi");
                break;
        }
        // For example, after two successful loads pageNumber is 3, so a pull-up sends page=3 and
        // count=10.
        params.put("page", pageNumber + "");
        params.put("count", "10");
        dismissLoading();
        showLoading("数据加载中....");
        // The reply reaches bills only through the callbacks below.
        HttpClient.getInstance(activity).request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                LogUtils.d("Debug_HttpUtils", "onError:" + e);
                lawsPullToRef.onRefreshComplete();
                // The no-data view shows only when the list exists and is empty. A null list,
                // before onCreateView, hides it.
                if (bills != null && bills.size() == 0)
                    nodataRlayout.setVisibility(View.VISIBLE);
                else nodataRlayout.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (bills != null && bills.size() == 0)
                    nodataRlayout.setVisibility(View.VISIBLE);
                else nodataRlayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoading();
                LogUtils.d("Debug_MessageActivity", pageNumber + "|response:" + response);
                dismissLoading();
                try {
                    // A null response throws here, and the catch below handles it.
                    response = response.trim();
                    Logger.d(logTag, "response " + response);
                    if (response != null && !"".equals(response.trim())) {
                        Gson gson = new Gson();
                        Response ret = gson.fromJson(response, Response.class);
                        Logger.d(logTag, "ret " + ret);
                        // Only errorCode "0" counts as success. Any other code leaves bills as it
                        // was, but the adapter is still notified and the refresh still ends.
                        if (ret != null && ret.getErrorCode() != null && ret.getErrorCode().equals("0")) {
                            String data = "{list:" + ret.getData() + "}";
                            Logger.d(logTag, "data " + data);
                            // Parses the whole trimmed response body into BankBaseListBean, and
                            // the items come from getDs().
                            BankBaseListBean myInfoBenefits = gson.fromJson(response, BankBaseListBean.class);
                            // Suppose 20 bills are shown. With loadDirection -1 the list is
                            // cleared and then holds only the 10 new items; with 1, those 10 are
                            // added after the 20.
                            if (loadDirection == -1) {
                                if (bills != null)
                                    bills.clear();
                            }
                            // Items are appended in reply order. If getDs() returns null, the
                            // exception goes to the catch and pageNumber is not advanced.
                            for (int i = 0; i < myInfoBenefits.getDs().size(); i++) {
                                bills.add(myInfoBenefits.getDs().get(i));
                            }
                            // Advanced only once a page is read, so a reply with a nonzero code
                            // or an unreadable body is asked for again on the next pull-up.
                            pageNumber++;
                            if (bills == null || bills.size() == 0)
                                nodataRlayout.setVisibility(View.VISIBLE);
                            else
                                nodataRlayout.setVisibility(View.GONE);
                        }

                    }
                    // Runs for any reply that gets this far, successful or not, so the adapter
                    // redraws from the current contents of bills.
                    adapter.notifyDataSetChanged();
                    lawsPullToRef.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(logTag, "onResponse:Exception:" + e);
                    lawsPullToRef.onRefreshComplete();
                }
                // Repeats the no-data check after the try block, so the check also runs when an
                // exception cut the success path short.
                if (bills != null && bills.size() == 0)
                    nodataRlayout.setVisibility(View.VISIBLE);
                else
                    nodataRlayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fail_bills, container, false);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, view);
        context = activity;
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        lawsPullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lawsPullToRef.getRefreshableView();
        bills = new LinkedList<>();
        // The adapter holds the same object as bills. bills is created just before this line and
        // afterwards is only cleared and filled, never reassigned.
        adapter = new BankBillAdapter(activity, bills, true, true);
        lawsPullToRef.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // loadBills dismisses this indicator on both of its paths.
        showLoading("正在加载...");
        lawsPullToRef.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils
                        .formatDateTime(
                                context, System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.d(logTag, "label:" + label);
                // Pull-down starts over with page 1 and a replacing load.
                loadDirection = -1;
                pageNumber = 1;
                LogUtils.d(logTag, "onPullDownToRefresh:" + loadDirection);
                loadBills();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils
                        .formatDateTime(
                                context, System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-up keeps pageNumber, which the last successful load already advanced, and
                // appends the reply.
                loadDirection = 1;
                LogUtils.d(logTag, "onPullUpToRefresh:" + loadDirection);
                loadBills();
            }
        });
        pageNumber = 1;
        loadBills();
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Logger.i(logTag, "Finished Items OnClick");
    }

    @Override
    public String getTitle() {
        return "已作废";
    }
}
