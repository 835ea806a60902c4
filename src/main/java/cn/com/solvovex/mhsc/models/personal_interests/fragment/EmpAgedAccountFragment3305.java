/*
 * Shows an employer's pension payment summary as a paged pull-to-refresh list. onCreateView binds
 * the layout, shows a loading placeholder and calls initList. initList wires dsList into the
 * adapter and asks for page 1 with a progress indicator. Each successful response is decoded by
 * Gson twice (the outer bean, then its data string); its rows are appended to dsList and
 * pageNumber moves forward. Pulling down starts again at page 1, pulling up asks for the next
 * page, and showError picks a toast or the full-screen placeholder depending on whether rows are
 * already shown.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.personal_interests.adapter.EmpAgeAccountAdapter;
import cn.com.solvovex.mhsc.models.personal_interests.bean.MypastureBean3305;
import cn.com.solvovex.mhsc.models.payquery.EmpPayQueryApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用工单位-养老-汇总查询
 *
 */

public class EmpAgedAccountFragment3305 extends BankBaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private EmpPayQueryApi accountApi;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.lv_ds)
    PullToRefreshListView lvDs;
    private EmpAgeAccountAdapter listAdapter;
    private ArrayList<MypastureBean3305.Data.DsBean> dsList;
    /**
     * Sent as the page size and also used as the threshold for deciding whether more pages exist.
     */
    private int pageSize = 20;
    /**
     * The 1-based number of the next page to request; a value of 1 when a response arrives means
     * the list is replaced rather than extended.
     */
    private int pageNumber = 1;
    /**
     * personId and accountCode are public and are passed as-is in every request, so they need to
     * be assigned before the view is created.
     */
    public String personId;
    public String accountCode;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myresisent1011, container, false);
        ButterKnife.bind(this, v);
        AutoUtils.auto(v);
        // The tips bar stays hidden until a response carries a message for it.
        llTips.setVisibility(View.GONE);
        accountApi = new EmpPayQueryApi(activity);
        llContainer.setVisibility(View.GONE);
        // The list stays hidden behind a loading placeholder until the first response or error
        // replaces it.
        tvNodata.setText("加载中...");
        txtNodata.setVisibility(View.VISIBLE);

        initList();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadList(boolean showProgress) {

        accountApi.queryEmpAgedPaySummary(accountCode, personId, pageSize + "", pageNumber + "", showProgress, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                // The refresh indicator is stopped first, whatever the outcome of parsing.
                lvDs.onRefreshComplete();
                txtNodata.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                // Page 1 means a first load or a pull-down, so the old rows are dropped only now.
                // Until this response arrives they stay on screen.
                if (pageNumber == 1) {
                    dsList.clear();
                    listAdapter.notifyDataSetChanged();
                }
                Gson g = new Gson();
                MypastureBean3305 bean = g.fromJson(data, MypastureBean3305.class);
                if (bean != null) {
                    // The outer bean holds its payload as a JSON string, which has to be parsed a
                    // second time into Data.
                    MypastureBean3305.Data data1 = g.fromJson(bean.getData(), MypastureBean3305.Data.class);
                    // The tip is shown only when Jgcbbz is exactly "1" and Tsxx is non-empty;
                    // otherwise the bar is hidden again.
                    if (data1 != null && "1".equals(data1.getJgcbbz()) && !StringUtils.isEmpty(data1.getTsxx())) {
                        tvTips.setText(data1.getTsxx());
                        llTips.setVisibility(View.VISIBLE);
                    } else {
                        llTips.setVisibility(View.GONE);
                    }
                    if (data1 != null) {
                        List<MypastureBean3305.Data.DsBean> ds = data1.getDs();
                        if (ds != null) {
                            if (ds.size() > 0) {
                                dsList.addAll(ds);
                                listAdapter.notifyDataSetChanged();
                                // The page number advances only when rows arrived, so an empty
                                // page leaves it unchanged and the next pull-up asks for the same
                                // page.
                                pageNumber++;
                            }
                            // Example with pageSize 20: a page of 20 rows sets BOTH, so pull-up
                            // can load more. A page of 13 rows, or an empty page, allows pull-down
                            // only and is treated as the last page.
                            if (ds.size() < pageSize) {
                                lvDs.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                lvDs.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            // A Data object without a ds list is reported as an error rather than
                            // an empty result.
                            showError("数据获取出错");
                        }
                    } else {
                        showError("数据获取出错");
                    }
                } else {
                    showError("数据获取出错");
                }
            }

            @Override
            public void onFailure(Response error) {
                lvDs.onRefreshComplete();
                // The server's error text is shown when present; otherwise a generic server-error
                // message is used.
                showError(StringUtils.isEmpty(error.getErrorText()) ? "服务器异常" : error.getErrorText());
            }

            @Override
            public void onCancel() {
                // A cancelled request only stops the refresh indicator, leaving the list and
                // placeholder as they were.
                lvDs.onRefreshComplete();
            }
        });
    }

    private void initList() {
        dsList = new ArrayList<>();
        listAdapter = new EmpAgeAccountAdapter(dsList);
        lvDs.setAdapter(listAdapter);
        lvDs.setOnRefreshListener(this);
        // Pulling is disabled until the first response sets a mode, so the user cannot pull while
        // the initial load runs.
        lvDs.setMode(PullToRefreshBase.Mode.DISABLED);
        loadList(true);
    }

    private void showError(String msg) {
        // With rows already listed, an error only shows a toast, for example a failed pull-up
        // keeps the existing rows. With no rows, the placeholder shows the message in place of the
        // list.
        if (dsList != null && dsList.size() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            llContainer.setVisibility(View.GONE);
            tvNodata.setText(msg);
            txtNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets paging; the list itself is cleared only when the response arrives.
        pageNumber = 1;
        loadList(false);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests whatever pageNumber the last non-empty page left behind.
        loadList(false);
    }
}
