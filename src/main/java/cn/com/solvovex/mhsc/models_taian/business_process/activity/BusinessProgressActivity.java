/*
 * Lists the progress records of one business, identified by the ywbh extra, and hands a chosen
 * record on to the handling screen. start packs the business name and id into the launching
 * Intent, and onCreate reads them back before building the list and requesting records with that
 * id. Records returned by the server are appended to the adapter's list; an error or empty result
 * shows a dialog that closes the screen once confirmed. Tapping a record's detail control opens
 * BusinessHandleActivity and finishes this screen.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.business_process.adapter.ProgressRvAdapter;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessProgressBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessProgressListBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessProgressActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_busi_progress_list)
    RecyclerView rvProgress;

    private ProgressRvAdapter adapter;

    private List<BusinessProgressBean> items;

    /**
     * Both are filled from the Intent in onCreate before initViews and initData use them.
     * businessId selects which records are queried, and businessName is forwarded to the handling
     * screen.
     */
    private String businessId;
    private String businessName;

    public BusinessProgressActivity() {
        items = new ArrayList<>();
    }

    private void initData() {
        BusinessRequests.queryProgressList(this, businessId, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, true);
            }

            @Override
            public void onSuccess(String result) {
                BusinessProgressListBean bean = JsonUtils.fromJson(result, BusinessProgressListBean.class);
                List<BusinessProgressBean> list = bean.getDs();
                // A null or empty list goes to the error path instead of leaving an empty list on
                // screen.
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    showError("获取进度列表为空", true);
                }
            }
        });
    }

    private void initViews() {
        tvTitle.setText("进度查询");

        adapter = new ProgressRvAdapter(items);
        adapter.setOnDetailClickListener(new ProgressRvAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(View view, BusinessProgressBean bean) {
                // Forwards the business name together with the record's ywlsh and state, plus the
                // fixed value 2. Calling finish() afterwards removes this screen from the back
                // stack, so backing out of the handling screen does not return here.
                BusinessHandleActivity.launch(BusinessProgressActivity.this, businessName, bean.getYwlsh(), 2, bean.getState());
                finish();
            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(this);
        rvProgress.setLayoutManager(layout);
        rvProgress.setAdapter(adapter);
    }

    /**
     * Takes the name before the id. The extra keys ywbh and ywmc are the ones onCreate reads back,
     * so renaming a key here means changing it there too.
     */
    public static void start(Context context, String businessName, String businessId) {
        Intent intent = new Intent(context, BusinessProgressActivity.class);
        intent.putExtra("ywbh", businessId);
        intent.putExtra("ywmc", businessName);
        context.startActivity(intent);
    }

    /**
     * Every call in this class passes true, so the dialog's positive button finishes the activity.
     */
    private void showError(String message, boolean finishOnOk) {
        if (finishOnOk) {
            dialogAlert(message, new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            dialogAlert(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_progress_taian);
        ButterKnife.bind(this);
        businessId = getIntent().getStringExtra("ywbh");
        businessName = getIntent().getStringExtra("ywmc");

        // The order matters: the adapter created in initViews must exist before initData's success
        // callback notifies it.
        initViews();
        initData();
    }
}
