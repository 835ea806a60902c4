/*
 * Shows a paged, searchable list of outpatient illness categories. Editing the search text, an IME
 * search action, pull-to-refresh and a chooser pick each reset to page 1, empty the shared list
 * and call loadOutpatients. loadOutpatients tags each request with a new requestSeq value and
 * ignores any reply that is no longer the latest. A current successful reply appends its rows,
 * sets the refresh mode from the page size, switches between the list and the empty view, and
 * advances pageIndex. Load-more fetches the next page with no reset.
 */
package cn.com.solvovex.mhsc.models_taian_medical.activity;

import android.content.Intent;
import android.os.Bundle;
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian_medical.adapter.OutpatientQueryAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.ZZSearchBaseActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.SpinnerBean;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import java.util.ArrayList;
import java.util.List;

public class OutpatientQueryActivity extends ZZSearchBaseActivity implements View.OnClickListener, ElasticLayout
        .RefreshListener, TextView.OnEditorActionListener, TextWatcher, ItemClickListener {
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    
    @BindView(R.id.layout_select)
    LinearLayout selectLayout;
    
    @BindView(R.id.tv_select)
    TextView selectTv;
    
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    
    @BindView(R.id.tv_tsxx)
    TextView tvTSXX;
    
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;
    
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    
    @BindView(R.id.layout_tsxx)
    LinearLayout layoutTSXX;
    
    @BindView(R.id.txt_city)
    TextView txtCity;
    
    @BindView(R.id.iv)
    ImageView iv;
    
    @BindView(R.id.tv_help)
    TextView tvHelp;
    
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    
    private OutpatientQueryAdapter adapter;
    
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    
    @BindView(R.id.iv_back)
    ImageView ivBack;
    
    @BindView(R.id.et_search)
    EditText etSearch;
    
    /**
     * 1-based number of the page to request next; it goes back to 1 on every reset and moves
     * forward only after a successful reply with a non-null ds.
     */
    private int pageIndex;
    
    /**
     * Sent as the page size, and also compared with each reply's row count to tell a full page
     * from a short one.
     */
    private int pageSize;
    
    private String selectedCode;
    
    /**
     * Incremented for every request; only the response to the latest request is applied.
     */
    private int requestSeq;
    
    
    /**
     * All loaded rows across pages; the code changes this list and then notifies the adapter that
     * was built with it.
     */
    private List<Outpatient> outpatients = new ArrayList<>();
    
    private List<SpinnerBean> spinnerItems = new ArrayList<>();
    
    private void initView() {
        pageIndex = 1;
        pageSize = 10;
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        tvHelp.setVisibility(View.GONE);
        
        selectLayout.setVisibility(View.GONE);
        
        // The layout's refresh mode is changed again after each successful page, to 1 or 3
        // depending on the row count.
        elRefresh.setRefreshMode(0);
        elRefresh.setRefreshListener(this);
        
        labelToolbarCenter.setText(getIntent().getStringExtra("title") != null ? getIntent()
                .getStringExtra("title") : "门诊大病病种查询");
        ivBack.setOnClickListener(this);
        
        adapter = new OutpatientQueryAdapter(this, outpatients);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        
        // The first load runs with an empty search term.
        loadOutpatients();
    }
    /**
     * Every edit starts a new page-1 query, so fast typing sends one request per change; the
     * requestSeq check lets only the last reply land.
     */
    @Override
    public void afterTextChanged(Editable s) {
        pageIndex = 1;
        outpatients.clear();
        adapter.notifyDataSetChanged();
        loadOutpatients();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    private void loadOutpatients() {
        // The raw text is sent untrimmed, so leading or trailing spaces become part of the query.
        String sickName = etSearch.getText().toString();
        // Example: typing "a" then "b" sends requests 1 and 2. If reply 1 arrives after request 2
        // was sent, 1 no longer equals requestSeq (2) and the reply is dropped, so old rows never
        // land in the list that was just cleared.
        final int requestId = ++requestSeq;
    
        BusinessRequests.getMzdbSickInfo(this, pageIndex + "", sickName, pageSize + "", true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        if (requestId != requestSeq) {
                            return;
                        }
                        // On error the loaded rows stay in memory but are hidden, and the no-data
                        // view shows a server error text.
                        elRefresh.finishLoading();
                        tvNodata.setText("服务器异常");
                        txtNodata.setVisibility(View.VISIBLE);
                        elRefresh.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                    }
                
                    @Override
                    public void onSuccess(String data) {
                        if (requestId != requestSeq) {
                            return;
                        }
                        elRefresh.finishLoading();
                        OutpatientResponse response = JsonUtils.fromJson(data, OutpatientResponse.class);
                        List<Outpatient> outpatientList = response.getDs();
                    
                        if (outpatientList != null) {
                            // A short page means there is no more data. With pageSize 10, a reply
                            // of 7 rows sets mode 1, while exactly 10 rows sets mode 3, since
                            // another page may exist.
                            if (outpatientList.size() < pageSize) {
                                elRefresh.setRefreshMode(1);
                            } else {
                                elRefresh.setRefreshMode(3);
                            }
                        
                            // Rows are appended, not replaced, which lets pages build up; each
                            // reset therefore clears the list before loading.
                            outpatients.addAll(outpatientList);
                            adapter.notifyDataSetChanged();
                        
                            // The check runs after the append, so it covers a first page that
                            // returns zero rows as well as an empty list overall.
                            if (outpatients.isEmpty()) {
                                tvNodata.setText("暂无数据");
                                txtNodata.setVisibility(View.VISIBLE);
                                elRefresh.setVisibility(View.GONE);
                                rvList.setVisibility(View.GONE);
                            
                            } else {
                                txtNodata.setVisibility(View.GONE);
                                elRefresh.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                        
                            // Advancing only here means a failed reply or a null ds leaves
                            // pageIndex unchanged, so the next load-more asks for the same page
                            // again.
                            pageIndex++;
                            return;
                        }
                    
                        // With a null ds no rows are added and neither the refresh mode nor
                        // pageIndex changes; only the visibility is updated from the rows already
                        // loaded.
                        if (outpatients.isEmpty()) {
                            tvNodata.setText("暂无数据");
                            txtNodata.setVisibility(View.VISIBLE);
                            elRefresh.setVisibility(View.GONE);
                            rvList.setVisibility(View.GONE);
                        
                        } else {
                            txtNodata.setVisibility(View.GONE);
                            elRefresh.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    
    @Override
    public void onRefresh() {
        // Like the other resets, this notifies the adapter at once, so the old rows disappear
        // before the reload returns.
        pageIndex = 1;
        outpatients.clear();
        adapter.notifyDataSetChanged();
        loadOutpatients();
    }
    
    /**
     * No reset here: the call uses the pageIndex that the last successful reply already advanced.
     */
    @Override
    public void onLoadMore() {
        loadOutpatients();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_list);
        ButterKnife.bind(this);
        
        initView();
    }
    
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search action resets paging and reloads; returning false tells the framework the
        // action was not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getAction() == KeyEvent.KEYCODE_ENTER)) {
            pageIndex = 1;
            outpatients.clear();
            adapter.notifyDataSetChanged();
            loadOutpatients();
        }
        return false;
    }
    
    @Override
    public void onItemCLick(Object object, int position) {
        Intent intent = new Intent(this, PdfPreviewActivity.class);
        startActivity(intent);
    }
    
    /**
     * selectLayout is hidden in initView. If no choices are loaded, the method returns early, and
     * the "nothing to choose" toast is skipped for the ziBo and weiHai flavors.
     */
    @OnClick(R.id.layout_select)
    public void onSelectClick() {
    
        if (spinnerItems.isEmpty()) {
            if (!Flavor.ziBo.match() && !Flavor.weiHai.match()) {
                ToastUtils.showToast(this, "没有可以选择的数据");
            }
            return;
        }
    
        // The chooser opens below selectLayout. A pick updates the label, stores the code and
        // restarts paging from page 1.
        PopupChooser<SpinnerBean> popupChooser = new PopupChooser<>(this);
        popupChooser.setItems(spinnerItems);
        popupChooser.setAnchor(selectLayout);
        popupChooser.setGravity(Gravity.BOTTOM);
        popupChooser.setListener(new ItemClickListener<SpinnerBean>() {
            @Override
            public void onItemCLick(SpinnerBean object, int position) {
                selectTv.setText(object.getContent());
                selectedCode = object.getCode();
            
                //重新加载数据
                pageIndex = 1;
                outpatients.clear();
                loadOutpatients();
            }
        });
    
        popupChooser.show();
    }
    
    /**
     * One row in the ds list of the outpatient reply.
     */
    public class Outpatient extends JsonUtils {
        private String jbbm;
        private String jblb;
        private String jblbmc;
        private String jbmc;
        private String jtbcbz;
        private String mzdbib;
        private String sickkind;
        private String zxbz;
    
        public String getJbbm() {
            return jbbm;
        }
    
        public void setJbbm(String jbbm) {
            this.jbbm = jbbm;
        }
    
        public String getJblb() {
            return jblb;
        }
    
        public void setJblb(String jblb) {
            this.jblb = jblb;
        }
    
        public String getJblbmc() {
            return jblbmc;
        }
    
        public void setJblbmc(String jblbmc) {
            this.jblbmc = jblbmc;
        }
    
        public String getJbmc() {
            return jbmc;
        }
    
        public void setJbmc(String jbmc) {
            this.jbmc = jbmc;
        }
    
        public String getJtbcbz() {
            return jtbcbz;
        }
    
        public void setJtbcbz(String jtbcbz) {
            this.jtbcbz = jtbcbz;
        }
    
        public String getMzdbib() {
            return mzdbib;
        }
    
        public void setMzdbib(String mzdbib) {
            this.mzdbib = mzdbib;
        }
    
        public String getSickkind() {
            return sickkind;
        }
    
        public void setSickkind(String sickkind) {
            this.sickkind = sickkind;
        }
    
        public String getZxbz() {
            return zxbz;
        }
    
        public void setZxbz(String zxbz) {
            this.zxbz = zxbz;
        }
    }
    
    /**
     * Reply wrapper for loadOutpatients, which reads only ds; when ds is absent it stays null, and
     * loadOutpatients treats that as no new rows.
     */
    public class OutpatientResponse extends JsonUtils {
        private String errorcode;
        private String errortext;
        private List<Outpatient> ds;
    
        public String getErrorcode() {
            return errorcode;
        }
    
        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }
    
        public String getErrortext() {
            return errortext;
        }
    
        public void setErrortext(String errortext) {
            this.errortext = errortext;
        }
    
        public List<Outpatient> getDs() {
            return ds;
        }
    
        public void setDs(List<Outpatient> ds) {
            this.ds = ds;
        }
    }
    
    /**
     * Wrapper for a list of SpinnerBean items under ds.
     */
    public class DataList extends JsonUtils {
        List<SpinnerBean> ds;
        
        public List<SpinnerBean> getDs() {
            return ds;
        }
        
        public void setDs(List<SpinnerBean> ds) {
            this.ds = ds;
        }
    }
    
    /**
     * Holds a code, content and xh triple, the same keys a document entry in FileListActivity
     * carries.
     */
    public class DateOb extends JsonUtils {
        String code;
        String content;
        String xh;
        
        public String getCode() {
            return code;
        }
        
        public void setCode(String code) {
            this.code = code;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
        
        public String getXh() {
            return xh;
        }
        
        public void setXh(String xh) {
            this.xh = xh;
        }
    }
}
