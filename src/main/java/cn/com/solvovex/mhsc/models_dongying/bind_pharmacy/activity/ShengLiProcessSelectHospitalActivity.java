/*
 * Lists designated medical institutions page by page so the user can pick one, then submits an add
 * or change filing for it without photos. initView reads the business code, wires the list,
 * pull-to-refresh, keyword search and buttons, and starts the first load; an unknown code shows an
 * alert and loads nothing. Refresh, search, the refresh icon and the error retry all go through
 * reload, which resets pageIndex to 1 before loadHospitals. Load-more calls loadHospitals directly
 * to append the next page. Tapping an item makes it the only selection and records its code;
 * submit reads the selected item and opens the result screen on success.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter.ProcessHospitalAdapter;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHospitalBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHospitalItemBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class ShengLiProcessSelectHospitalActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<ProcessHospitalItemBean> {
    @BindView(R.id.bt_submit)
    Button submitBt;
    @BindView(R.id.iv_hospital)
    ImageView hospitalIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.rv_hospital)
    RecyclerView hospitalRv;
    @BindView(R.id.et_keyword)
    EditText keywordEt;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.tv_tip)
    TextView tipTv;


    private ProcessHospitalAdapter adapter;
    /**
     * Shared with the adapter and changed in place, so every change is followed by
     * notifyDataSetChanged or adapter.refresh.
     */
    private List<ProcessHospitalItemBean> hospitals = new ArrayList<>();
    private String businessCode;
    /**
     * Page to request next; 1 means the next response replaces the list. It only advances after a
     * successful response with a non-null list.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * yybm of the last tapped item; it survives reloads so page one can re-mark it, and both
     * requests send it.
     */
    private String selectedCode = "";
    private boolean hasSelection;
    /**
     * Set by submit from the first selected item and sent only with the add request; selectedName
     * goes to the result screen.
     */
    private String selectedInstitutionId = "";
    private String selectedName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_select_hospital_shengli);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        businessCode = getIntent().getStringExtra("ywbh");
        titleTv.setText("定点医疗机构");
        submitBt.setOnClickListener(this);
        hospitalIv.setOnClickListener(this);
        adapter = new ProcessHospitalAdapter(hospitals);
        hospitalRv.setLayoutManager(new LinearLayoutManager(this));
        hospitalRv.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // loadHospitals later switches the mode after each page depending on whether the page was
        // full; 0 is used at start and again on a first-page error.
        elasticLayout.setRefreshMode(0);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                loadHospitals();
            }
        });
        // On release of Enter, hides the keyboard and reloads from page one with the current
        // keyword; returning false lets the EditText still handle the key normally.
        keywordEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ShengLiProcessSelectHospitalActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    reload();
                }
                return false;
            }

        });
        // An unknown code returns before reload, so the list never loads and the loading state is
        // never shown.
        if ("mztcdzyljgxzba".equals(businessCode)) {
            tipTv.setText("请选择您要签约的定点医疗机构");
        } else if ("mztcdzyljgbgba".equals(businessCode)) {
            tipTv.setText("请选择您要变更的定点医疗机构");
        } else {
            dialogAlert("未知的流程");
            return;
        }
        reload();
    }

    /**
     * Scans in list order and stops at the first selected item; onItemCLick keeps at most one
     * selected. Without one, the toast says 签约 for the add code and 变更 for anything else.
     */
    private void submit() {
        hasSelection = false;
        for (int i = 0; i < hospitals.size(); i++) {
            if (hospitals.get(i).isSelect()) {
                selectedInstitutionId = hospitals.get(i).getJbjgid();
                selectedName = hospitals.get(i).getYymc();
                hasSelection = true;
                break;
            } else {
                hasSelection = false;
            }
        }
        if (hasSelection) {
            submitRequest(new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    dialogAlert(msg);
                }

                @Override
                public void onSuccess(String result) {
                    Intent intent = new Intent(ShengLiProcessSelectHospitalActivity.this, ProcessResultActivity.class);
                    intent.putExtra("hospital", selectedName);
                    startActivity(intent);
                }
            });

        } else {
            ToastUtils.show(ShengLiProcessSelectHospitalActivity.this,
                    "请选择你要" + (("mztcdzyljgxzba".equals(businessCode) ? "签约" : "变更")) + "的机构");
        }
    }

    /**
     * Empty strings fill both image arguments because this flow has no photos. Change sends only
     * selectedCode; add also sends selectedInstitutionId. Any other code sends nothing.
     */
    private void submitRequest(SimpleDealListener listener) {
        if ("mztcdzyljgbgba".equals(businessCode)) {
            BusinessRequests.changePtmztcReg(this, true, "", "", selectedCode, listener);
        } else if ("mztcdzyljgxzba".equals(businessCode)) {
            BusinessRequests.addPtmztcReg(this, true, "", "", selectedInstitutionId, selectedCode, listener);
        }
    }


    private void loadHospitals() {
        // Read on every call, so load-more uses whatever keyword is in the box at that moment.
        String keyword = keywordEt.getText().toString().trim();
        BusinessRequests.queryPtmztcOrders(ShengLiProcessSelectHospitalActivity.this, false, pageIndex, pageSize, keyword, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                elasticLayout.finishRefresh();
                // A first-page failure replaces the list with an error view whose retry reloads; a
                // later-page failure keeps the shown items and only toasts.
                if (pageIndex == 1) {
                    elasticLayout.setRefreshMode(0);
                    stateLayout.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                } else {
                    ToastUtils.show(ShengLiProcessSelectHospitalActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                elasticLayout.finishRefresh();
                ProcessHospitalBean processHospitalBean = JsonUtils.fromJson(result, ProcessHospitalBean.class);
                List<ProcessHospitalItemBean> newList = processHospitalBean.getDs();
                // A missing ds list goes through the same onError path, so on page one it shows
                // the error view and pageIndex stays put.
                if (newList == null) {
                    onError("数据有误");
                } else {
                    // The matching item is marked before the old list is cleared, so after a
                    // reload the chosen institution appears selected again if it is on the first
                    // page. For example, with selectedCode A02 and page one holding A01 and A02,
                    // A02 comes back marked.
                    if (pageIndex == 1) {
                        /*  第一页：选中已选的机构并清空旧数据  */
                        for (int i = 0; i < newList.size(); i++) {
                            if (selectedCode.equals(newList.get(i).getYybm())) {
                                newList.get(i).setSelect(true);
                                break;
                            }
                        }
                        hospitals.clear();
                    }
                    hospitals.addAll(newList);
                    if (hospitals.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }

                    // With pageSize 10, a page of 7 items sets mode 1 and a page of exactly 10
                    // sets mode 3, so a full last page still allows one more load that returns
                    // fewer.
                    if (newList.size() < pageSize) {
                        elasticLayout.setRefreshMode(1);
                    } else {
                        elasticLayout.setRefreshMode(3);
                    }
                    pageIndex++;
                }
                // Runs after both branches, so the adapter is refreshed even when the response
                // carried no list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void reload() {
        // Resetting to 1 makes the next successful response clear the old items instead of
        // appending.
        pageIndex = 1;
        stateLayout.showLoading();
        loadHospitals();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submit();
                break;

            case R.id.iv_hospital:
                reload();
                break;

        }
    }

    @Override
    public void onItemCLick(ProcessHospitalItemBean hospitalItemBean, int index) {
        // Assigned items ignore taps and the current selection is kept.
        if (hospitalItemBean.isAssigned()) return;

        // Every other item is cleared so exactly one stays selected. For example, tapping index 2
        // after index 0 leaves only index 2 marked.
        for (int i = 0; i < hospitals.size(); i++) {
            if (i == index) {
                hospitals.get(i).setSelect(true);
            } else {
                hospitals.get(i).setSelect(false);
            }
        }
        selectedCode = hospitals.get(index).getYybm();
        adapter.refresh();
    }
}
