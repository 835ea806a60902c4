/*
 * Shows running bills in a pull-to-refresh list, ten per request, from the getRunningBills
 * endpoint. onCreateView builds the list, adapter and refresh listener, then starts the first
 * load. A pull-down resets to page 1 and replaces the list, while a pull-up requests the page
 * pageNum holds and appends it. loadRunningBills and its callbacks share pageNum, loadDirection
 * and bankBaseList: a successful page advances pageNum, and loadDirection decides whether the list
 * is cleared first. The callbacks end the pull animation and show the no-data layout only when the
 * list exists and is empty.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.history;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RuningBillsFragment extends BillBaseFragment {

    private String paramOne;
    private String paramTwo;
    @BindView(R.id.lv_listview)
    PullToRefreshListView lawsPullToRef;
    private List<BankBase> bankBaseList;
    private Context context;
    private BankBillAdapter billAdapter;

    /**
     * Next page to request, starting at 1. It rises by one only after a page parses with errorCode
     * "0", so a failed or rejected request retries the same page. After the first load succeeds it
     * is 2, a pull-up then asks for page 2 and moves it to 3, and a pull-down puts it back to 1.
     */
    private int pageNum = 1;
    /**
     * -1 makes a successful response clear bankBaseList before adding the new page; 1 appends to
     * it. Only the pull listeners change it, so after a pull-up it stays 1 until the next
     * pull-down, and the first load runs with the initial -1.
     */
    private int loadDirection = -1;
    private String logTag = "Debug_" + RuningBillsFragment.class.getSimpleName();
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Needs bankBaseList and billAdapter to exist, so it runs only after onCreateView has built
     * them. With no network it shows a toast, clears the loading indicators and sends nothing,
     * and pageNum stays unchanged.
     */
    public void loadRunningBills() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).showToast("当前网络不可用");
            hideLoading();
            lawsPullToRef.onRefreshComplete();
            return;
        }

        String url = BaseApplication.mhssUrl + "secure/businessHandle/getRunningBills";
        Map<String, String> stringStringMap = new HashMap<>();
        // The intent extra picks the bill kind: type 6 sends jftype "aged" and 28 sends "medi".
        // Any other value, including a missing extra read as -1, sends no jftype.
        int type = activity.getIntent().getIntExtra("type", -1);
        String currentView = type + "";
        if (type == 6) {
            stringStringMap.put("jftype", "aged");
        } else if (type == 28) {
            stringStringMap.put("jftype", "medi");
        }
        // page is the 1-based pageNum and count fixes the page size at 10, both sent as strings.
        stringStringMap.put("page", pageNum + "");
        stringStringMap.put("count", "10");

        HttpClient.getInstance(activity).post(activity, false, url, stringStringMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                LogUtils.debug("Debug_HttpUtils", "onError:" + e);
                // If ending the refresh throws, the callback returns before the no-data check, so
                // that layout keeps its earlier visibility.
                try {
                    lawsPullToRef.onRefreshComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                // The no-data layout shows only for an existing empty list, so after a failed
                // later page the rows already loaded stay visible.
                if (bankBaseList != null && bankBaseList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                lawsPullToRef.onRefreshComplete();
                if (bankBaseList != null && bankBaseList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                LogUtils.debug("Debug_MessageActivity", pageNum + "|response:" + response);
                try {
                    Response ret;
                    response = response.trim();
                    Logger.debug(logTag, "response " + response);
                    if (response != null && !"".equals(response.trim())) {
                        Gson gson = new Gson();
                        ret = gson.fromJson(response, Response.class);
                        Logger.debug(logTag, "ret " + ret);
                        if (ret != null) {
                            if (ret.getErrorCode() != null) {
                                if (ret.getErrorCode().equals("0")) {
                                    BankBaseListBean bankBaseListBean;
                                    // data is wrapped as an object whose list field
                                    // BankBaseListBean reads, e.g. [{..},{..}] becomes
                                    // {list:[{..},{..}]}.
                                    String data = "{list:" + ret.getData() + "}";
                                    Logger.debug(logTag, "data " + data);
                                    bankBaseListBean = gson.fromJson(data, BankBaseListBean.class);
                                    // 初始加载数据或者下拉刷新数据时,清空列表
                                    if (loadDirection == -1 && bankBaseList != null) {
                                        bankBaseList.clear();
                                    }

                                    // Rows are added in server order after the optional clear, so
                                    // pages accumulate in request order.
                                    for (int i = 0; i < bankBaseListBean.getList().size(); i++) {
                                        bankBaseList.add(bankBaseListBean.getList().get(i));
                                    }
                                    // 获取下一页数据的page
                                    pageNum++;

                                }
                            }
                        }
                    }
                    // The adapter is refreshed and the pull animation ended even for an empty body
                    // or a non-zero errorCode. In that case the list and pageNum are unchanged.
                    billAdapter.notifyDataSetChanged();

                    lawsPullToRef.onRefreshComplete();
                } catch (Exception e) {
                    // A parse failure still ends the refresh; if that throws too, the no-data
                    // check below is skipped.
                    try {
                        e.printStackTrace();
                        LogUtils.debug(logTag, "onResponse:Exception:" + e);
                        lawsPullToRef.onRefreshComplete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }
                if (bankBaseList != null && bankBaseList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                // On cancel only the list is redrawn, and pageNum and bankBaseList stay as they
                // were.
                if (billAdapter != null) {
                    billAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_runing_bills, container, false);
        // Binding must come first, because lawsPullToRef and the other @BindView fields are null
        // until ButterKnife.bind fills them from this view.
        ButterKnife.bind(this, view);
        context = activity;
        // BOTH enables pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh below.
        lawsPullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        ListView actualListView = lawsPullToRef.getRefreshableView();
        // The list and adapter are created before the first load because the response callback
        // adds to bankBaseList and notifies billAdapter.
        bankBaseList = new LinkedList<>();
        billAdapter = new BankBillAdapter(activity, bankBaseList, false, false);
        lawsPullToRef.setAdapter(billAdapter);

        showLoading("正在加载...");
        // Each new view starts from page 1; loadDirection is left as it was.
        pageNum = 1;
        loadRunningBills();

        // 添加下拉上拉,刷新的事件监听
        lawsPullToRef
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 得到当前系统时间的文本描述
                        String label = DateUtils.formatDateTime(context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // The pull header shows the time of this pull as its last-updated text,
                        // with abbreviated date and time.
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        LogUtils.debug(logTag, "label:" + label);
                        // Pull-down restarts paging: -1 with page 1 makes the response replace the
                        // whole list.
                        loadDirection = -1;
                        pageNum = 1;
                        LogUtils.debug(logTag, "onPullDownToRefresh:" + loadDirection);
                        loadRunningBills();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 得到当前系统时间的文本描述
                        String label = DateUtils.formatDateTime(context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        // Pull-up keeps pageNum, which already points past the last loaded page,
                        // so the response is appended.
                        loadDirection = 1;
                        LogUtils.debug(logTag, "onPullUpToRefresh:" + loadDirection);
                        loadRunningBills();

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
    public String getTitle() {
        return "未完成";
    }
}
