/*
 * Shows a paged, searchable list of service outlets from the endpoint named by the "url" extra,
 * with an optional filter popup, and opens a map screen for a tapped outlet. The first load waits
 * until the location attempt reports success or failure. Typing, pull-to-refresh, the search key
 * and picking a filter all reset to page 1, clear the shared list and reload, while load-more
 * requests the next page. The fields page and mechanisms are shared by all of these paths, and
 * loadSeq makes sure only the newest request's reply changes the screen.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationMapActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.ZZSearchBaseActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.mechanism.api.MechanismApi;
import cn.com.solvovex.mhsc.models_zaozhuang.map.adapter.MechanismAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismBean;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismResponse;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.SpinnerBean;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.WXTSActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LocationHelper;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the refresh, editor-action, text-change and item-click listener, so every
 * one of these events flows into the same page, list and loadSeq state.
 */
public class MechanismListActivity extends ZZSearchBaseActivity implements
        ElasticLayout.RefreshListener,
        TextView.OnEditorActionListener,
        TextWatcher,
        ItemClickListener<MechanismBean> {

    @BindView(R.id.iv)
    ImageView ivIcon;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_tsxx)
    TextView tvTSXX;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;
    @BindView(R.id.layout_tsxx)
    LinearLayout layoutTSXX;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.tv_select)
    TextView selectTv;
    @BindView(R.id.layout_select)
    LinearLayout selectLayout;

    private MechanismAdapter adapter;
    private List<MechanismBean> mechanisms;
    private MechanismApi api;
    /**
     * This is the 1-based number of the next page to request. It is reset to 1 by each reset path
     * and advanced only after a reply with a non-null ds list.
     */
    private int page;
    private int pageSize;
    /**
     * Each request raises this counter and captures its new value. A callback whose captured value
     * no longer matches is ignored, so a slow reply to an old keyword cannot overwrite newer
     * results.
     */
    private int loadSeq;
    /**
     * The value is null until the user picks a filter, and it is "" after picking the added "全部"
     * entry.
     */
    private String filterCode;
    private String title;
    private String url;
    private boolean selectable;
    /**
     * The filter options are filled at most once, from the first successful reply that carries
     * ds_jbjg, and only when the list is selectable.
     */
    private List<SpinnerBean> filters = new ArrayList<>();
    private LocationHelper locator;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_list);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        selectable = getIntent().getBooleanExtra("select", false);
        labelToolbarCenter.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MechanismListActivity.this.finish();

            }
        });
        page = 1;
        pageSize = 10;
        mechanisms = new ArrayList<>();
        // The adapter's second argument is true only when the endpoint name contains "Ddyy", for
        // example "queryDdyy".
        adapter = new MechanismAdapter(mechanisms, this.url != null && this.url.contains("Ddyy"));
        adapter.setOnItemClickListener(this);
        adapter.setSearchType(this.url);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // The refresh mode starts at 0; each successful load then switches it to 1 or 3 depending
        // on whether the page came back short.
        elRefresh.setRefreshMode(0);
        elRefresh.setRefreshListener(this);

        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        api = new MechanismApi(this);

        // A loading placeholder shows and the list stays hidden until the first reply decides
        // between data, empty and error views.
        tvNodata.setText("加载中...");
        txtNodata.setVisibility(View.VISIBLE);
        elRefresh.setVisibility(View.GONE);
        rvList.setVisibility(View.GONE);
        // The code is copied into a final local so that the help click handler can capture it.
        final String code = getIntent().getStringExtra("code");
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpInfo(code);
            }
        });
        if(selectable){
            selectLayout.setVisibility(View.VISIBLE);
        } else{
            selectLayout.setVisibility(View.GONE);
        }

        // For the bank outlet endpoint, some flavors hide the distance column and some show the
        // contact column instead.
        if("queryBankOutletsList".equals(url) ) {
            if(Flavor.huaiNan.match()){
                adapter.setShowLxr(true);
                adapter.setShowDistance(false);
            }
            if(Flavor.ziBo.match()){
                adapter.setShowDistance(false);
            }
            if(Flavor.weiHai.match()){
                adapter.setShowLxr(true);
                adapter.setShowDistance(false);
            }
            if(Flavor.taiAn.match()){
                adapter.setShowDistance(false);
            }
            if(Flavor.deZhou.match()){
                adapter.setShowDistance(false);
            }
        }
        // The distance column is hidden for "searchSbkwd" in every flavor except ziBo.
        if("searchSbkwd".equals(url) && !Flavor.ziBo.match()){
            adapter.setShowDistance(false);
        }

        // In the taiAnMedical flavor, the pharmacy and "queryDdyy" lists show the tip row and hide
        // the filter selector, even when "select" was passed.
        if(Flavor.taiAnMedical.match()){
            if("getPharmacyDotSearch".equals(url) || "queryDdyy".equals(url)) {
                layoutTSXX.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
            }
        }
        // The first load starts only from these callbacks, and both success and failure call
        // loadMechanisms, so the list loads whether or not a location was obtained.
        locator = LocationHelper.create(context);
        locator.requestPermissionAndLocate();
        locator.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess() {
                loadMechanisms();
            }

            @Override
            public void onLocationFailure() {
                ToastUtils.showMessage("获取位置失败");
                loadMechanisms();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the locator created in onCreate when the screen is destroyed.
        if(locator != null){
            locator.stopLocation();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so each keystroke starts a fresh page-1 load; loadSeq drops
        // the replies to the earlier keystrokes.
        page = 1;
        mechanisms.clear();
        adapter.notifyDataSetChanged();
        loadMechanisms();
    }

    @Override
    public void onRefresh() {
        page = 1;
        mechanisms.clear();
        adapter.notifyDataSetChanged();
        loadMechanisms();
    }

    /**
     * The request reads the current keyword, page, pageSize and filterCode, so callers set page
     * and filterCode before calling it.
     */
    private void loadMechanisms() {
        String key = etSearch.getText().toString();
        final int seq = ++loadSeq;
        api.queryMechanisms(url,key, String.valueOf(page), String.valueOf(pageSize),
                filterCode, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response response) {
                        // A stale reply is dropped without touching the refresh indicator or the
                        // views.
                        if (seq != loadSeq) {
                            return;
                        }
                        elRefresh.finishRefresh();
                        tvNodata.setText("服务器异常");
                        txtNodata.setVisibility(View.VISIBLE);
                        elRefresh.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Response response, String json) {
                        if (seq != loadSeq) {
                            return;
                        }
                        elRefresh.finishRefresh();
                        try {
                            MechanismResponse bean = JsonUtils.fromJson(json, MechanismResponse.class);
                            List<SpinnerBean> filterList = bean.getDs_jbjg();
                            if(selectable && filters.isEmpty() && filterList != null){
                                filters.addAll(filterList);
                                // "全部" is placed at index 0 with an empty code, so choosing it
                                // sends an empty filter.
                                filters.add(0, new SpinnerBean("", "全部"));
                            }
                            List<MechanismBean> ds = bean.getDs();
                            if (ds != null) {
                                // A short page means there is nothing more to load. With pageSize
                                // 10, a reply of 7 items sets mode 1, while a reply of exactly 10
                                // sets mode 3 because more may follow.
                                if (ds.size() < pageSize) {
                                    elRefresh.setRefreshMode(1);
                                } else {
                                    elRefresh.setRefreshMode(3);
                                }
                                // Results are appended, so pages accumulate until a reset path
                                // clears the list.
                                mechanisms.addAll(ds);
                                adapter.notifyDataSetChanged();
                                if (mechanisms.isEmpty()) {
                                    tvNodata.setText("暂无数据");
                                    txtNodata.setVisibility(View.VISIBLE);
                                    elRefresh.setVisibility(View.GONE);
                                    rvList.setVisibility(View.GONE);
                                } else {
                                    txtNodata.setVisibility(View.GONE);
                                    elRefresh.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.VISIBLE);
                                }
                                // The page advances only after a reply is accepted, so load-more
                                // after an error asks for the same page again.
                                page += 1;
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is reached when ds is null or when parsing throws; items already in
                        // the list stay in memory but are hidden.
                        tvNodata.setText("系统异常");
                        txtNodata.setVisibility(View.VISIBLE);
                        elRefresh.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only stops the refresh indicator and does not compare seq.
                        elRefresh.finishRefresh();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A load is triggered by the keyboard's search action or by a hardware Enter key-down; the
        // key-up of the same press is ignored, so one press loads once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
            page = 1;
            mechanisms.clear();
            adapter.notifyDataSetChanged();
            loadMechanisms();
        }
        // Returning false leaves the event to the default editor handling.
        return false;
    }

    @OnClick(R.id.layout_select)
    public void onSelectClick(){
        // The filter list is empty when the screen is not selectable or no reply has supplied
        // filters yet; the ziBo and weiHai flavors return silently in this case.
        if(filters.isEmpty()){
            if(!(Flavor.ziBo.match() || Flavor.weiHai.match())) {
                ToastUtils.show(this, "没有可以选择的数据");
            }
            return;
        }
        PopupChooser<SpinnerBean> chooser = new PopupChooser<>(this);
        chooser.setItems(filters);
        chooser.setAnchor(selectLayout);
        chooser.setGravity(Gravity.BOTTOM);
        chooser.setListener(new ItemClickListener<SpinnerBean>() {
            @Override
            public void onItemCLick(SpinnerBean item, int position) {
                selectTv.setText(item.getContent());
                // The chosen code is kept in filterCode so that later pages and reloads use the
                // same filter.
                filterCode = item.getCode();
                page = 1;
                mechanisms.clear();
                adapter.notifyDataSetChanged();
                loadMechanisms();
            }
        });
        chooser.show();
    }

    @OnClick(R.id.tv_tsxx)
    public void onTipClick(){
        Intent intent = new Intent(this, WXTSActivity.class);
        intent.putExtra("type", "2");
        startActivity(intent);
    }
    @Override
    public void onItemCLick(MechanismBean item, int position) {
        String address = item.getAddress();
        String netName = item.getName();
        double netLatitude = item.getLatitude();
        double netLongitude = item.getLongtitude();
        Intent intent = new Intent(this, HandleOrganizationMapActivity.class);
        intent.putExtra("netAddress", address);
        intent.putExtra("netName", netName);
        intent.putExtra("network", true);
        intent.putExtra("title", title);
        intent.putExtra("netLatitude", netLatitude);
        intent.putExtra("netLongitude", netLongitude);
        // The map opens only when fine location permission is granted; otherwise a dialog asks the
        // user to enable it, and the prepared intent is dropped.
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String content = "检测到您未开启位置权限,为保证功能正常使用,请前往系统设置手动开启,并重启APP!";
            dialogAlert(content);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Load-more does not reset anything and requests the page set by the last accepted reply.
     */
    @Override
    public void onLoadMore() {
        loadMechanisms();
    }
}
