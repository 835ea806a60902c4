/*
 * Shows the list of available businesses fetched from the server in a vertical RecyclerView and
 * routes taps into the business-process flow. onCreate binds the views, builds the adapter around
 * the items list, then requests the list; the success callback appends to that list and refreshes
 * the adapter, while an error or empty result shows a dialog that closes the screen once
 * confirmed. Both tap handlers require a logged-in user and send anyone else to LoginActivity. A
 * row tap opens the progress screen for that business, while an info tap first runs checkYwbl on
 * the server and opens the description screen with the value the check returns.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.business_process.adapter.BusinessRvAdapter;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessItemBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessItemListBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_business_list)
    RecyclerView rvBusinessList;

    /**
     * Created in the constructor so it already exists when initViews hands it to the adapter; the
     * load callback appends to this same list and then notifies the adapter.
     */
    private List<BusinessItemBean> items;

    private BusinessRvAdapter adapter;

    public BusinessListActivity() {
        this.items = new ArrayList<>();
    }

    private void initData() {
        BusinessRequests.getServiceList(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, true);
            }

            @Override
            public void onSuccess(String result) {
                BusinessItemListBean bean = JsonUtils.fromJson(result, BusinessItemListBean.class);
                List<BusinessItemBean> businessItemBeans = bean.getDs();
                // A null list and a list of size zero both take the else branch, so only a
                // non-empty result ever reaches the adapter.
                if (businessItemBeans != null && businessItemBeans.size() > 0) {
                    items.addAll(businessItemBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    showError("获取业务列表为空", true);
                }

            }
        });
    }

    private void initViews() {
        tvTitle.setText("业务办理");

        adapter = new BusinessRvAdapter(items);
        adapter.setOnItemClickListener(new BusinessRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Login is checked on every tap, so a login made in LoginActivity takes effect on
                // the next tap; the return drops the tap that triggered the redirect, and the user
                // must tap the row again.
                if (!new UserManager(BusinessListActivity.this).isLogin()) {
                    startActivity(new Intent(BusinessListActivity.this, LoginActivity.class));
                    return;
                }
                // position indexes the same items list the adapter shows; start takes the name
                // before the id, so ywmc is passed first and ywbh second.
                BusinessItemBean bean = items.get(position);
                BusinessProgressActivity.start(BusinessListActivity.this, bean.getYwmc(), bean.getYwbh());
            }

            @Override
            public void onItemInfoClick(View view, int position) {
                if (!new UserManager(BusinessListActivity.this).isLogin()) {
                    startActivity(new Intent(BusinessListActivity.this, LoginActivity.class));
                    return;
                }
                // Held as final so the callback below uses the tapped row's ywbh and ywmc; only
                // fwjj is taken from the checkYwbl response.
                final BusinessItemBean item = items.get(position);
                BusinessRequests.checkYwbl(BusinessListActivity.this, item.getYwbh(), true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        // Unlike a failed list load, a failed check only shows an alert and leaves
                        // the list open.
                        dialogAlert(errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        BusinessItemBean bean = JsonUtils.fromJson(result, BusinessItemBean.class);
                        BusinessDescriptionActivity.launch(BusinessListActivity.this,
                                item.getYwbh(),
                                item.getYwmc(),
                                bean.getFwjj());
                    }
                });
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this);
        rvBusinessList.setLayoutManager(layout);
        rvBusinessList.setAdapter(adapter);
    }

    /**
     * With finishOnOk true, the dialog's positive button finishes the activity; with false, a
     * plain alert is shown. Every call in this class passes true.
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

    @OnClick(R.id.icon_toolbar_left)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);

        // initViews must run first because it creates the adapter that initData's success callback
        // notifies; both rely on the views bound by ButterKnife just above.
        initViews();
        initData();
    }
}
