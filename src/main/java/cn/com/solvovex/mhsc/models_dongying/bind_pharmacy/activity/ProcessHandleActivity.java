/*
 * Lists the business items for the fnid given in the intent, fetched page by page with
 * pull-to-refresh and load-more. A tapped item goes to a Weex page, a native screen or a web page,
 * chosen by its pagetag and babh. reload resets to page 1 and shows the loading state.
 * loadProcessList fetches the page in pageIndex and moves pageIndex on only after a good reply. A
 * posted RefreshBusinessProcessBean triggers reload between register in onCreate and unregister in
 * onDestroy. For the shengli flavor, user details are fetched once and cached in userInfos for one
 * item's URL.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.ServerConfig;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InDustrialAccidentListActivity;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.RemoteMedicalTreatmentActivity;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter.ProcessHandleAdapter;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHandleBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHandleItemBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.RefreshBusinessProcessBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.UserInfoBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 业务办理
 */
public class ProcessHandleActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<ProcessHandleItemBean> {
    @BindView(R.id.ll_query)
    LinearLayout queryLl;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv_process)
    RecyclerView processRv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    private ProcessHandleAdapter adapter;
    /**
     * The same list is handed to ProcessHandleAdapter in initView. Changes to it show only after
     * notifyDataSetChanged.
     */
    private List<ProcessHandleItemBean> items = new ArrayList<>();
    /**
     * Holds at most one entry, since each success clears the list before adding. It stays empty
     * until loadUserInfo succeeds.
     */
    private List<UserInfoBean> userInfos = new ArrayList<>();
    /**
     * 1-based number of the next page to request. reload sets it to 1, and each successful page
     * adds one.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for detecting the last page in loadProcessList.
     */
    private int pageSize = 10;
    private String fnid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_handle);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Read before initView, because the reload there sends fnid with the first request.
        fnid = getIntent().getStringExtra("fnid");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshView(RefreshBusinessProcessBean event) {
        reload();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? "业务办理" : title;
        titleTv.setText(title);
        queryLl.setOnClickListener(this);

        processRv.setLayoutManager(new LinearLayoutManager(this));
        processRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProcessHandleAdapter(items);
        processRv.setAdapter(adapter);

        // Mode 0 is also restored after a first-page error. After a good page it becomes 1 or 3,
        // depending on whether the page was full.
        elasticLayout.setRefreshMode(0);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is not reset here, so load-more asks for the page after the last one
                // that loaded.
                loadProcessList();
            }
        });
        adapter.setItemClickListener(this);

        // 胜利加载用户信息
        if (Flavor.shengli.match()) {
            // Only the shengli flavor loads user details, so for other flavors userInfos stays
            // empty. The item that needs them then shows a toast and retries the load.
            loadUserInfo();
        }

        // Runs alongside loadUserInfo, with no ordering between the two requests.
        reload();
    }

    private void loadProcessList() {
        BusinessRequests.queryBusinessHandleList(this, false, fnid, pageIndex, pageSize, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                // The refresh indicator is stopped on both outcomes.
                elasticLayout.stopRefresh();
                ProcessHandleBean bean = JsonUtils.fromJson(json, ProcessHandleBean.class);
                List<ProcessHandleItemBean> elements = bean.getDs();
                // A reply without ds goes through this listener's own onError with a fixed
                // message. It is handled like a request failure, and pageIndex stays unchanged.
                if (null == elements) {
                    onError("数据有误");
                } else {
                    // Page 1 replaces the list instead of appending, so reload drops old items.
                    if (pageIndex == 1) {
                        items.clear();
                    }
                    items.addAll(elements);
                    // 展示状态
                    if (items.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    // 刷新样式
                    if (elements.size() < pageSize) {
                        elasticLayout.setRefreshMode(1);
                    } else {
                        elasticLayout.setRefreshMode(3);
                    }
                    // After page 1 returns 10 items, pageIndex becomes 2, so the next load-more
                    // requests page 2.
                    pageIndex++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                elasticLayout.stopRefresh();
                // Because pageIndex only moves on success, this tells whether no page has loaded
                // yet. A first-page error replaces the content with a retry view. A later error
                // keeps the shown list and only shows a toast.
                if (pageIndex == 1) {
                    elasticLayout.setRefreshMode(0);
                    stateLayout.showError(error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                } else {
                    ToastUtils.showToast(ProcessHandleActivity.this, error);
                }
            }
        });
    }

    /**
     * 加载用户信息  获取sfzhm ryid
     */
    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        String shortToken = UserManager.getInstance().getShortToken();
        // The short token from UserManager is the only parameter sent.
        params.put("token", shortToken);

        BusinessRequests.queryUserInfoByToken(context, params, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                userInfos.clear();
                UserInfoBean bean = JsonUtils.fromJson(result, UserInfoBean.class);
                userInfos.add(bean);
            }

            @Override
            public void onError(String error) {
                // On failure, userInfos keeps whatever it held before.
                dialogAlert(error);
            }
        });
    }

    private void reload() {
        pageIndex = 1;
        stateLayout.showLoading();
        loadProcessList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_query) {
            // The query entry only shows a toast.
            ToastUtils.showToast(this, "进度查询");
        }
    }

    @Override
    public void onItemCLick(ProcessHandleItemBean bean,int position) {
        // A pagetag of exactly "1" opens Weex. Any other value, including null, goes to the babh
        // switch.
        if("1".equals(items.get(position).getPagetag())){
            //让跳入weex页面
            Intent intent = new Intent(this, WeexActivity.class);
            intent.putExtra("pageName",items.get(position).getBamc());
            // The item's weburl becomes the Weex page's data URI.
            intent.setData(Uri.parse(items.get(position).getWeburl()));
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject();
            json.put("hideback","false");
            json.put("showclose","false");
            json.put("name",items.get(position).getBamc());
            json.put("babh",items.get(position).getBabh());
            json.put("serveraddress", ServerConfig.getServerUrl());
            json.put("fnid","");
            // The options travel as one JSON string under "options". hideback and showclose are
            // the string "false", not booleans.
            bundle.putSerializable("options", json.toJSONString());
            intent.putExtras(bundle);
            // Started through WeexSupport, not startActivity.
            WeexSupport.startWeexActivity(this,intent);
        }else {
            Intent intent;
            // A switch on a String throws NullPointerException if babh is null.
            switch (items.get(position).getBabh()) {
                case "ksptzylwba":
                case "snptzylwba":
                    intent = new Intent(ProcessHandleActivity.this, RemoteMedicalTreatmentActivity.class);
                    break;
                case "slytmztcdzyljgbgba":
                    intent = new Intent(this, WebViewActivity.class);
                    // Requires loadUserInfo to have succeeded first. With userInfos empty, the
                    // details are requested again and the page is not opened.
                    if (userInfos.isEmpty()) {
                        ToastUtils.showToast(this, "用户信息加载中，请稍后重试");
                        loadUserInfo();
                        return;
                    }
                    // The query is appended directly to weburl. For weburl "u", sfzhm "A" and ryid
                    // "B", this gives "u?sfzhm=A&ryid=B&ywly=1".
                    String realUrl = items.get(position).getWeburl() + "?sfzhm=" + userInfos.get(0).getSfzhm() + "&ryid=" + userInfos.get(0).getRyid() + "&ywly=1";
                    intent.putExtra("title", items.get(position).getBamc());
                    intent.putExtra("url", realUrl);
                    intent.putExtra("needTitle", true);
                    break;
                case "gskb":
                    intent = new Intent(this, InDustrialAccidentListActivity.class);
                    break;
                default:
                    // Any other babh goes to the notice screen, with babh sent as both "bh" and
                    // "ywbh".
                    intent = new Intent(this, ProcessNoticeActivity.class);
                    intent.putExtra("bh", items.get(position).getBabh());
                    intent.putExtra("ywbh", items.get(position).getBabh());
                    break;
            }

            // Every native branch gets the item's bamc as its title before it starts.
            intent.putExtra("title", items.get(position).getBamc());
            startActivity(intent);
        }

    }
}
