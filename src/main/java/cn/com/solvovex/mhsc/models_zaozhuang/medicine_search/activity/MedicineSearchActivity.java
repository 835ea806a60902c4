/*
 * Searches the medicine catalogue by the typed keyword and shows the results as a paged list.
 * onCreate binds the views and then calls initView, which connects the search icon, the Enter key
 * and load-more to refresh or loadNextPage; both of these go through loadPage. refresh empties the
 * shared medicineList and resets pageIndex to 1. A successful non-empty page appends its rows and
 * advances pageIndex. Each request takes a sequence number, and its failure and success callbacks
 * do nothing unless they answer the newest request.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.service_network.activity.ServiceNetworkActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.ZZSearchBaseActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine.api.MedicineCatalogueApi;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.adapter.MedicineSearchAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.bean.MedicineSearchBean;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.bean.MedicineSearchItemBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class MedicineSearchActivity extends ZZSearchBaseActivity implements View.OnClickListener {

    public static final String TAG = ServiceNetworkActivity.class.getSimpleName();

    private MedicineSearchAdapter adapter;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.et_search)
    EditText etSearchMedicine;

    @BindView(R.id.iv_search)
    ImageView ivSearchMedicine;

    @BindView(R.id.rv_medical)
    RecyclerView rvMedical;

    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;

    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;

    private List<MedicineSearchItemBean> medicineList = new ArrayList<>();

    /**
     * Next page number to request; it only advances after a page that returned rows, so a failed
     * or empty request retries the same page.
     */
    private int pageIndex = 1;
    /**
     * A returned page shorter than this means the list has ended, and load-more is switched off.
     */
    private int pageSize = 10;
    /** Counts the page requests; only the answer to the latest one is used. */
    private int requestSeq;

    private void initView() {

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "医保药品目录查询";
        }
        titleTv.setText(title);
        ivSearchMedicine.setOnClickListener(this);

        adapter = new MedicineSearchAdapter(this, medicineList);
        rvMedical.setAdapter(adapter);
        rvMedical.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // onSuccess sets this same mode 2 again after a full page and sets 0 once a short or empty
        // page ends the list.
        elasticLayout.setRefreshMode(2);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more pulls the page that pageIndex already points to, which is the one
                // after the last page loaded.
                MedicineSearchActivity.this.loadNextPage();
            }
        });

        etSearchMedicine.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so a single press does not search
                // twice through its down and up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    refresh();
                }
                return false;
            }
        });
        // The first load runs at once with whatever text the search box holds at that moment.
        refresh();
    }

    private void loadNextPage() {
        loadPage(pageIndex);
    }

    private void refresh() {
        // The rows are cleared and the adapter is told before the request goes out, so old results
        // do not stay visible while the new search loads.
        medicineList.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadPage(pageIndex);
    }

    private void loadPage(int pageIndex) {
        String keyWord = etSearchMedicine.getText().toString().trim();
        // The number is taken before the call, so a callback can compare it with requestSeq and
        // drop the answer if a newer search or page has started since.
        final int seq = ++requestSeq;

        // The keyword is trimmed, and the page size is sent as the literal "10".
        MedicineCatalogueApi.create(this).queryCatalogue(String.valueOf(pageIndex), "10", keyWord, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                if (seq != requestSeq) {
                    return;
                }
                elasticLayout.finishLoading();
                // With nothing on screen, the failure replaces the list with an error view whose
                // retry starts over. With rows already shown, only a toast appears and the rows
                // stay.
                if (medicineList.isEmpty()) {
                    layoutState.showError(response.getErrortext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                } else {
                    ToastUtils.getInstance(MedicineSearchActivity.this).showToast(response.getErrortext());
                }
            }

            @Override
            public void onCancel() {
                if (seq == requestSeq) {
                    elasticLayout.finishLoading();
                }
                // A cancel while rows are already shown leaves them on screen.
                if (medicineList.isEmpty()) {
                    layoutState.showCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, String bodyData) {

                if (seq != requestSeq) {
                    return;
                }
                elasticLayout.finishLoading();
                MedicineSearchBean searchBean = JsonUtils.fromJson(bodyData, MedicineSearchBean.class);

                // A null ds is treated as bad server data. An empty ds means no results on page 1,
                // or the end of the list on a later page. A non-empty ds is appended.
                if (searchBean.getDs() == null || searchBean.getDs().isEmpty()) {
                    if (searchBean.getDs() == null) {
                        if (medicineList.isEmpty()) {
                            layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refresh();
                                }
                            });
                        } else {
                            ToastUtils.getInstance(MedicineSearchActivity.this).showToast("服务器数据有误!");
                        }
                    } else {
                        if (medicineList.isEmpty()) {
                            layoutState.showEmpty();
                        } else {
                            elasticLayout.setRefreshMode(0);
                        }
                    }

                } else {
                    // For example, page 1 returns 10 rows, so pageIndex becomes 2 and mode stays
                    // 2. Page 2 then returns 4 rows, so pageIndex becomes 3 and load-more stops.
                    MedicineSearchActivity.this.pageIndex++;

                    layoutState.showContent();
                    // a short page means there is nothing more to load
                    if (searchBean.getDs().size() < pageSize) {
                        elasticLayout.setRefreshMode(0);
                    } else {
                        elasticLayout.setRefreshMode(2);
                    }
                    medicineList.addAll(searchBean.getDs());
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search) {
            refresh();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_search);
        // Binding has to come before initView, because initView uses every bound view.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_toolbar_end})
    public void onHelpClick() {
        showHelpInfo("HELP_YBYPMLCX");
    }
}
