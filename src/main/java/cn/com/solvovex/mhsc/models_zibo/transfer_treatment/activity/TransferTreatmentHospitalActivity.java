/*
 * Lists hospitals for transfer treatment outside the city in a vertical RecyclerView. The list is
 * created in the constructor and handed to the adapter in initView, which runs after ButterKnife
 * binds the views in onCreate and then starts the single query. On success, the full result text
 * is parsed, its ds rows are appended to that list and the adapter redraws; after a failure or
 * cancel, the list stays empty.
 */
package cn.com.solvovex.mhsc.models_zibo.transfer_treatment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zibo.transfer_treatment.adapter.TransferTreatmentAdapter;
import cn.com.solvovex.mhsc.models_zibo.transfer_treatment.bean.TransferTreatmentBean;
import cn.com.solvovex.mhsc.models_zibo.transfer_treatment.bean.TransferTreatmentItemBean;
import cn.com.solvovex.mhsc.transfer.query.HospitalQueryHelper;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TransferTreatmentHospitalActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv_hospital)
    RecyclerView rv_hospital;

    private TransferTreatmentAdapter adapter ;
    private List<TransferTreatmentItemBean> items;

    /**
     * Created before onCreate, so the adapter built in initView holds this same instance, which
     * loadHospitals later fills.
     */
    public TransferTreatmentHospitalActivity(){
        items = new ArrayList<>();
    }

    private void initView(){
        titleTv.setText("市外转诊医院");

        rv_hospital.setLayoutManager(new LinearLayoutManager(this));
        rv_hospital.setItemAnimator(new DefaultItemAnimator());

        adapter = new TransferTreatmentAdapter(this, items);
        rv_hospital.setAdapter(adapter);

        loadHospitals();
    }

    private void loadHospitals() {
        HospitalQueryHelper.queryTransferHospitals(this, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String resultOfAll) {
                // Rows are appended to whatever the list already holds; with the single call from
                // initView, it starts empty.
                TransferTreatmentBean data = JsonUtils.fromJson(resultOfAll, TransferTreatmentBean.class);
                items.addAll(data.getDs());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_treatment);
        // Views must be bound before initView, which sets the title and configures the
        // RecyclerView.
        ButterKnife.bind(this);
        this.initView();
    }
}
