/*
 * Shows a searchable, paged list of medical reimbursement policy articles and opens the tapped one
 * in ArticleDetailActivity. initView sets up paging state, listeners and the adapter, then starts
 * the first loadPolicies call. Pull-to-refresh, text changes, keyboard search and the query button
 * all reset pageIndex to 1 and clear policyList before loading, while load-more keeps both.
 * loadPolicies parses each JSON page into beans, appends them to policyList (which the adapter
 * shares) and sorts the whole list, and showResult switches between the list and a message view.
 * loadSeq ties each response to the latest request so that stale answers are dropped.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.ZZSearchBaseActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.adapter.MedicalReimbursePolicyAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.bean.MedicalReimbursePolicyBean;
import cn.com.solvovex.mhsc.navigation.ClassInfoLoader;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.ArticleDetailActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicalReimbursePolicyActivity extends ZZSearchBaseActivity implements ItemClickListener<MedicalReimbursePolicyBean> {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;
    @BindView(R.id.ll_clss_data)
    LinearLayout llClssData;
    @BindView(R.id.rv_articles)
    RecyclerView rvArticles;
    @BindView(R.id.tv_nodata_article)
    TextView tvNodataArticle;

    private ClassInfoLoader policyApi;

    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<MedicalReimbursePolicyBean> policyList;
    private MedicalReimbursePolicyAdapter adapter;
    /**
     * 1-based page to request next; it is advanced only after a full page arrives.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Counts requests; only the response whose captured seq still equals this value may update the
     * screen.
     */
    private int loadSeq;

    /**
     * Requests page pageIndex of size pageSize, filtered by the current search text; loadingShow
     * is passed straight through to queryArticles.
     */
    private void loadPolicies(boolean loadingShow) {
        String searchStr = etSearch.getText().toString();
        // Typing "ab" fires loads with seq 1 and 2; if reply 1 arrives after load 2 began, 1 != 2
        // and it is ignored, so a slower older query cannot overwrite the newer list.
        final int seq = ++loadSeq;
        policyApi.queryArticles(loadingShow, "370408", searchStr, String.valueOf(pageIndex), String.valueOf(pageSize), new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                if (seq != loadSeq) {
                    return;
                }
                elRefresh.stopRefresh();
                try {
                    JSONObject json = new JSONObject(result);
                    String dataStr = json.getString("data");
                    // An empty data string shows the no-data message and leaves policyList and the
                    // adapter untouched.
                    if (StringUtils.isEmpty(dataStr)) {
                        showResult(false, "暂无数据");
                    } else {
                        JSONArray data = new JSONArray(json.getString("data"));
                        // With pageSize 20, a 20-item page moves pageIndex from 1 to 2 for the
                        // next onLoadMore and sets mode 3; a 15-item page leaves pageIndex
                        // unchanged and sets mode 1.
                        if (data.length() >= pageSize) {
                            pageIndex = pageIndex + 1;
                            elRefresh.setRefreshMode(3);
                        } else {
                            elRefresh.setRefreshMode(1);
                        }
                        for (int i = 0; i < data.length(); i++) {
                            String item = data.getString(i);
                            JSONObject itemObj = new JSONObject(item);
                            String xh = itemObj.getString("xh");
                            String title = itemObj.getString("title");
                            String articleid = itemObj.getString("articleid");
                            String updatetime = itemObj.getString("updatetime");
                            String url = itemObj.getString("url");
                            String uploadfiles = itemObj.getString("uploadfiles");

                            MedicalReimbursePolicyBean bean = new MedicalReimbursePolicyBean();
                            bean.setTitle(title);
                            bean.setUpdatetime(updatetime);
                            bean.setUrl(url);
                            bean.setUploadfiles(uploadfiles);
                            // A non-numeric xh becomes 0 instead of failing the whole page.
                            try {
                                int xhInt = Integer.parseInt(xh);
                                bean.setXh(xhInt);
                            } catch (Exception e) {
                                bean.setXh(0);
                            }
                            bean.setArticleid(articleid);
                            policyList.add(bean);
                        }
                        if (policyList.size() > 0) {
                            // Sorts the whole accumulated list, earlier pages included, by xh
                            // descending: xh 7 comes before xh 3, and items whose xh fell back to
                            // 0 go behind positive ones.
                            Collections.sort(policyList, new Comparator<MedicalReimbursePolicyBean>() {
                                @Override
                                public int compare(MedicalReimbursePolicyBean o1, MedicalReimbursePolicyBean o2) {
                                    return o2.getXh() - o1.getXh();
                                }
                            });
                            showResult(true, "");
                        } else {
                            showResult(false, "暂无数据");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showResult(false, "系统异常");
                }
            }

            @Override
            public void onError(Response response) {
                if (seq != loadSeq) {
                    return;
                }
                elRefresh.stopRefresh();
                showResult(false, "服务器异常");
            }

            @Override
            public void onCancel() {
                elRefresh.stopRefresh();
            }
        });
    }

    /**
     * When suc is true, the list is shown and the message hidden; when false, the ElasticLayout
     * and list are hidden and message is shown. The outer container is made visible in both cases.
     */
    private void showResult(boolean suc, String message) {
        llClssData.setVisibility(View.VISIBLE);
        if (suc) {
            tvNodataArticle.setVisibility(View.GONE);
            elRefresh.setVisibility(View.VISIBLE);
            rvArticles.setVisibility(View.VISIBLE);
        } else {
            tvNodataArticle.setText(message);
            tvNodataArticle.setVisibility(View.VISIBLE);
            elRefresh.setVisibility(View.GONE);
            rvArticles.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after ButterKnife.bind in onCreate, because it uses the bound views.
     */
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "医疗保险报销政策查询";
        }
        titleTv.setText(title);
        policyApi = new ClassInfoLoader(this);
        // Paging starts at page 1 with 20 items per page; loadPolicies uses pageSize both in the
        // request and to decide whether more pages exist.
        pageIndex = 1;
        pageSize = 20;
        elRefresh.setRefreshMode(0);
        elRefresh.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 with an empty list; onLoadMore keeps both, so
                // its results are appended.
                policyList.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadPolicies(false);
            }

            @Override
            public void onLoadMore() {
                loadPolicies(false);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the search from page 1 without a loading indicator; loadSeq
                // keeps only the result of the last keystroke.
                pageIndex = 1;
                policyList.clear();
                adapter.notifyDataSetChanged();
                loadPolicies(false);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action, or to a key event passed with the editor
                // action; this search shows the loading indicator.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.KEYCODE_ENTER)) {
                    pageIndex = 1;
                    policyList.clear();
                    adapter.notifyDataSetChanged();
                    loadPolicies(true);
                    return true;
                }
                return false;
            }
        });
        // The listeners above read policyList and adapter only when they fire, so creating both
        // here, before the first loadPolicies, is enough.
        policyList = new ArrayList<>();
        adapter = new MedicalReimbursePolicyAdapter(policyList);
        rvArticles.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemListener(this);
        rvArticles.setAdapter(adapter);

        // Hides the list and shows the loading text until the first response arrives.
        showResult(false, "加载中...");
        loadPolicies(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_reimburse_policy);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClick() {
        showHelpInfo("HELP_YLBXBXZCCX");
    }

    @OnClick(R.id.rl_query)
    public void onQueryClick() {
        // Same reset as a keyboard search: restart at page 1 with loading shown.
        pageIndex = 1;
        policyList.clear();
        adapter.notifyDataSetChanged();
        loadPolicies(true);
    }

    @Override
    public void onItemCLick(MedicalReimbursePolicyBean data, int position) {
        // Only the article url is passed; the title extra is a single space.
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        intent.putExtra("url", data.getUrl());
        intent.putExtra("title", " ");
        startActivity(intent);
    }
}
