/*
 * Loads the file list of one electronic contract, identified by the "htid" extra from the previous
 * screen, and lets the user pick one file to download. onCreate reads the id, starts the request
 * in initData, then builds the list in initView. The response fills contractFiles in place and
 * refreshes the adapter created in initView. Picking a file stores it in the static
 * selectedContractFile, opens ContractDownloadActivity and closes this screen.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.adapter.ShowContractListAdapter;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean.ContractFileBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowContractListActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.contract_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataLayout;
    @BindView(R.id.layout_load_fail)
    RelativeLayout loadFailLayout;
    @BindView(R.id.data_scrollView)
    ScrollView scrollView;
    /**
     * Static hand-off of the picked file to ContractDownloadActivity, used instead of an intent
     * extra. It is overwritten on every pick and is not cleared here.
     */
    public static ContractFileBean.ContractFileMiddle.ContractFile selectedContractFile;

    private String contractId;//上一页面传递过来的htid
    private ShowContractListAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so appending to it and calling notifyDataSetChanged is
     * enough to update the list.
     */
    private List<ContractFileBean.ContractFileMiddle.ContractFile> contractFiles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_contract_list);
        ButterKnife.bind(this);
        contractId = getIntent().getStringExtra("htid");
        tv_title.setText("合同文件列表");
        // initData only starts the request. Its success path calls notifyDataSetChanged on
        // mAdapter, which is assigned in initView, so the response handler relies on initView
        // having run by the time the response arrives.
        initData();
        initView();
    }


    private void initData() {
        String cityId = Flavor.current().getCityId();
        BusinessRequests.queryDzhtWjInfoByHtid(this, contractId, cityId, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String str) {
                // Two-stage parse: the wrapper first, then its data string into the file list.
                // Only errorcode "0" counts as success. An empty file list shows the no-data
                // layout. A non-empty one makes the scroll view visible and appends the files to
                // contractFiles.
                ContractFileBean contractFileBean = JsonUtils.fromJson(str, ContractFileBean.class);
                ContractFileBean.ContractFileMiddle contractList = JsonUtils.fromJson(contractFileBean.getData(), ContractFileBean.ContractFileMiddle.class);
                if (!contractFileBean.getErrorcode().isEmpty() && contractFileBean.getErrorcode().equals("0")) {
                    List<ContractFileBean.ContractFileMiddle.ContractFile> fjds = contractList.getFjds();
                    if (fjds.size() < 1){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else {
                        scrollView.setVisibility(View.VISIBLE);
                        contractFiles.addAll(fjds);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadFailLayout.setVisibility(View.VISIBLE);
                    dialogAlert(contractFileBean.getErrormsg());
                }
            }

            @Override
            public void onError(String msg) {
                loadFailLayout.setVisibility(View.VISIBLE);
                dialogAlert(msg);
            }
        });

    }


    /**
     * The adapter wraps contractFiles itself, so later appends show up without creating a new
     * adapter.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new ShowContractListAdapter(contractFiles, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ShowContractListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShowContractListActivity.this, ContractDownloadActivity.class);
                // The field is set before startActivity so the download screen can read it. finish
                // removes this list from the back stack.
                selectedContractFile = contractFiles.get(position);
                startActivity(intent);
                finish();
            }
        });
    }
}
