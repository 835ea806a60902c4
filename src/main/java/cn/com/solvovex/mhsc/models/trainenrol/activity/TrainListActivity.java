/*
 * Lists a person's training enrollments. It reads the name and ID number from the "xm" and "sfzhm"
 * extras set by TrainSearchActivity, queries the enrollments once on creation, parses the JSON
 * reply and shows the "ds" rows through the adapter. An empty reply or an error is shown as a
 * dialog.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.trainenrol.adapter.TrainListAdapter;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainItemBean;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainListResponseBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainListActivity extends BaseActivity {

   @BindView(R.id.label_toolbar_center)
   TextView titleTv;

  @BindView(R.id.rv_train)
   RecyclerView trainRv;

    /**
     * Passed to the adapter by reference, so rows are added to this list and then the adapter is
     * notified.
     */
    private  List<TrainItemBean> items = new ArrayList<>();

    private TrainListAdapter adapter;

    private String userName;
    private String idCardNo;

    private void initView() {
        titleTv.setText("培训报名");

        Intent intent = getIntent();

        userName = intent.getStringExtra("xm");
        idCardNo = intent.getStringExtra("sfzhm");

        // The adapter is attached before loadData runs, because the response writes into items and
        // notifies this adapter.
        adapter = new TrainListAdapter(items);

        trainRv.setItemAnimator(new DefaultItemAnimator());
        trainRv.setLayoutManager(new LinearLayoutManager(this));

        trainRv.setAdapter(adapter);

        loadData();

    }


    private void loadData(){
        BusinessRequests.queryEnrollmentInfo(this, idCardNo, userName, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String msg) {
                TrainListResponseBean result = JsonUtils.fromJson(msg,
                        TrainListResponseBean.class);

                // Rows are appended, not replaced; this works because loadData runs only once,
                // from initView.
                List<TrainItemBean> ds = result.getDs();
                if(ds!=null && ds.size()>0){
                    items.addAll(ds);
                    adapter.notifyDataSetChanged();
                }else{
                    dialogAlert("数据为空");
                }

            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list);
        ButterKnife.bind(this);
        initView();
    }
}
