/*
 * Lets the user search and page through medical institutions, pick one, and continue to the photo
 * step with its details. Selection is stored as a flag on the item objects in the hospitals list,
 * which the adapter shares. onItemCLick flags one item and remembers its yybm in
 * selectedHospitalCode, so the pick survives a reload of page 1. submit scans the list for the
 * flagged item and forwards its name, ids and the business code. The intent's "ywbh" sets the tip
 * text and the prompt wording. An unknown code shows an alert and skips the first load.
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
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter.ProcessHospitalAdapter;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHospitalBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHospitalItemBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class ProcessSelectHospitalActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<ProcessHospitalItemBean>
{
    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.layout_elastic) ElasticLayout elasticLayout;
    @BindView(R.id.layout_state) MultiStateLayout stateLayout;
    @BindView(R.id.rv_hospital) RecyclerView hospitalRv;
    @BindView(R.id.et_keyword) EditText keywordEt;
    @BindView(R.id.iv_hospital) ImageView hospitalIv;
    @BindView(R.id.tv_tip) TextView tipTv;
    @BindView(R.id.bt_submit) Button submitBt;

    private List<ProcessHospitalItemBean> hospitals = new ArrayList<>();
    private ProcessHospitalAdapter adapter;
    /**
     * Set in initView before any load, so the equals call in loadHospitals always has a non-null
     * receiver.
     */
    private String selectedHospitalCode;
    /**
     * Recomputed from the item flags on every submit, so it never carries over from an earlier
     * attempt.
     */
    private boolean hasSelection;
    private String selectedJbjgid;
    private String businessCode;

    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_select_hospital);
        ButterKnife.bind(this);

        initView();
    }

    private void initView()
    {
        selectedHospitalCode = "";
        selectedJbjgid = "";

        businessCode = getIntent().getStringExtra("ywbh");

        titleTv.setText("定点医疗机构");
        submitBt.setOnClickListener(this);
        hospitalIv.setOnClickListener(this);

        adapter = new ProcessHospitalAdapter(hospitals);
        hospitalRv.setLayoutManager(new LinearLayoutManager(this));
        hospitalRv.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Mode 0 holds until the first page's result sets 1 or 3.
        elasticLayout.setRefreshMode(0);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener()
        {
            @Override public void onRefresh()
            {
                refreshHospitals();
            }

            @Override public void onLoadMore()
            {
                loadHospitals();
            }
        });

        keywordEt.setOnKeyListener(new View.OnKeyListener()
        {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-up of Enter counts, so one press triggers one search rather than
                // two. The soft keyboard is hidden before the list reloads.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshHospitals();
                }
                // Returning false leaves the key event to the EditText's default handling.
                return false;
            }
        });

        if ("mztcdzyljgxzba".equals(businessCode)) { /** 新增流程 */
            tipTv.setText("请选择您要签约的定点医疗机构");

        } else if ("mztcdzyljgbgba".equals(businessCode)) { /** 变更流程 */
            tipTv.setText("请选择您要变更的定点医疗机构");

        } else {
            dialogAlert("未知的流程");
            return;
        }

        refreshHospitals();
    }

    private void loadHospitals()
    {
        // The keyword is read on every request, so later pages use whatever text is in the box at
        // that moment.
        String keyword = keywordEt.getText().toString().trim();

        BusinessRequests.queryPtmztcOrders(this, false, pageIndex, pageSize, keyword, new SimpleDealListener()
        {
            @Override public void onError(String errorMessage)
            {
                elasticLayout.finishRefresh();

                if (pageIndex == 1) {
                    elasticLayout.setRefreshMode(0);
                    stateLayout.showError(errorMessage, new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            refreshHospitals();
                        }
                    });
                } else {
                    ToastUtils.showToast(ProcessSelectHospitalActivity.this, errorMessage);
                }
            }

            @Override public void onSuccess(String o)
            {
                elasticLayout.finishRefresh();

                ProcessHospitalBean hospitalBean = JsonUtils.fromJson(o, ProcessHospitalBean.class);
                List<ProcessHospitalItemBean> hospitals = hospitalBean.getDs();

                if (hospitals != null) {
                    if (pageIndex == 1) {
                        // Only on page 1, the first item whose yybm matches the remembered code is
                        // flagged. For example, after picking an institution and searching again,
                        // it appears selected if the new results include it. Items on later pages
                        // are never flagged this way.
                        for (int i = 0; i < hospitals.size(); i++) {
                            if (selectedHospitalCode.equals(hospitals.get(i).getYybm())) {
                                hospitals.get(i).setSelect(true);
                                break;
                            }
                        }

                        // Clearing happens after the marking because the flags are set on the
                        // freshly parsed objects, not on the old ones.
                        ProcessSelectHospitalActivity.this.hospitals.clear();
                    }

                    ProcessSelectHospitalActivity.this.hospitals.addAll(hospitals);

                    if (ProcessSelectHospitalActivity.this.hospitals.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }

                    if (hospitals.size() < pageSize) {
                        elasticLayout.setRefreshMode(1);
                    } else {
                        elasticLayout.setRefreshMode(3);
                    }

                    pageIndex++;

                } else {
                    // A null list is routed through onError. On page 1 that shows the error view
                    // with a retry; on later pages it shows a toast. pageIndex does not advance,
                    // and the adapter is still notified below.
                    onError("数据有误");
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshHospitals()
    {
        // Resetting first makes the response handler clear old rows and restore the remembered
        // selection.
        pageIndex = 1;
        stateLayout.showLoading();
        loadHospitals();
    }

    // 提交
    private void submit()
    {
        ProcessHospitalItemBean selectItem = null;
        hasSelection = false;

        // The first flagged item wins. An empty list, or one with no flag set, leaves hasSelection
        // false.
        for (int i = 0; i < hospitals.size(); i++) {
            if (hospitals.get(i).isSelect()) {
                selectItem = hospitals.get(i);
                selectedJbjgid = selectItem.getJbjgid();
                hasSelection = true;
                break;

            } else {
                hasSelection = false;
            }
        }

        if (hasSelection) {
            Intent intent = new Intent(this, ProcessTakePhotoActivity.class);

            // selectItem is non-null whenever hasSelection is true, so these extras are always set
            // when the next screen starts.
            if (selectItem != null) {
                intent.putExtra("hospital", selectItem.getYymc());
                intent.putExtra("jbjgid", selectItem.getJbjgid());
                intent.putExtra("yybm", selectItem.getYybm());
                intent.putExtra("ywbh", businessCode);
            }

            startActivity(intent);

        } else {
            // The add-process code gets the first verb in the prompt; every other code gets the
            // second.
            ToastUtils.showToast(this, "请选择你要"
                    + ("mztcdzyljgxzba".equals(businessCode) ? "签约" : "变更")
                    + "的机构");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.bt_submit:
                submit();
                break;

            // Tapping the image reruns the search from page 1 with the current keyword.
            case R.id.iv_hospital: {
                refreshHospitals();
            }
                break;
        }
    }

    @Override public void onItemCLick(ProcessHospitalItemBean item, int position)
    {
        // Tapping an assigned item changes nothing: no flags are set and the remembered code stays
        // as it was.
        if (item.isAssigned()) return; // 已签约

        // Clears every other flag so that afterwards exactly one item, the tapped one, is
        // selected.
        for (int i = 0; i < hospitals.size(); i++) {

            if (i == position) {
                hospitals.get(i).setSelect(true);
            } else {
                hospitals.get(i).setSelect(false);
            }
        }

        // Remembered so refreshHospitals can flag the same institution again after a new search.
        selectedHospitalCode = hospitals.get(position).getYybm();
        adapter.refresh();
    }
}
