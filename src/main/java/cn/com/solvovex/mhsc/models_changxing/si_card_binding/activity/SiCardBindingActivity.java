/*
 * Lists the user's bound accounts, unbinds one after a confirm dialog, and opens
 * BindNewCardActivity to add one. onCreate binds the views with ButterKnife, sets the title from
 * the "title" extra and calls initViews, which wires the adapter and listeners and starts the
 * first load. loadBindAccounts moves AutoStateLayout through loading, error, empty or content, and
 * it refills the accounts list in place, which the adapter also holds. A result of RESULT_BOUND
 * for request 1000 triggers another load.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.request.account.api.SiCardQueryApi;
import cn.com.solvovex.mhsc.models_changxing.si_card_binding.adapter.BindListAdapter;
import cn.com.solvovex.mhsc.models_changxing.si_card_binding.bean.BindAccountBean;
import cn.com.solvovex.mhsc.models_changxing.si_card_binding.bean.BindAccountListBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiCardBindingActivity extends BaseActivity {

    private static final String TAG = "Debug_" + SiCardBindingActivity.class.getSimpleName();
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;
    @BindView(R.id.btn_add)
    Button addBtn;

    private BindListAdapter adapter;
    /**
     * The adapter is handed this same list. It is cleared and refilled in place, never replaced,
     * so the adapter always reads the current contents.
     */
    private List<BindAccountBean> accounts = new ArrayList<>();

    private void initViews() {

        // The adapter must exist before loadBindAccounts runs, because the success callback calls
        // notifyDataSetChanged on it.
        this.adapter = new BindListAdapter(this, this.accounts);

        this.rv.setLayoutManager(new LinearLayoutManager(this));
        this.rv.setAdapter(this.adapter);

        this.loadBindAccounts();

        this.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiCardBindingActivity.this, BindNewCardActivity.class);
                intent.putExtra("title", getString(R.string.add_hospital_account));
                // onActivityResult checks for request code 1000 before it reloads.
                startActivityForResult(intent, 1000);
            }
        });
        this.adapter.setOnItemClickListener(new BindListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The account object is captured now, so the success callback removes this exact
                // object from the list rather than whatever sits at that index later.
                final BindAccountBean account = SiCardBindingActivity.this.accounts.get(position);
                if (account != null) {
                    DialogUtils.confirm(SiCardBindingActivity.this, "解除绑定?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the account's sjid is sent. The list changes only after
                                    // the server reports success; on failure the message is shown
                                    // in an alert and the row stays.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("sjid", account.getSjid());
                                    BusinessRequests.deletePerAccreditBind(SiCardBindingActivity.this, params, true, new SimpleDealListener() {
                                        @Override
                                        public void onError(String message) {
                                            dialogAlert(message);
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            SiCardBindingActivity.this.accounts.remove(account);
                                            // notifyItemRemoved with the captured position updates
                                            // just that row instead of rebinding the whole list.
                                            SiCardBindingActivity.this.adapter.notifyItemRemoved(position);
                                        }
                                    });
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative button only dismisses the dialog; no request is
                                    // sent.
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
    }

    /*获取已绑定的账户列表*/
    private void loadBindAccounts() {
        // Each attempt starts in the loading state. Every error branch below installs a click that
        // calls this method again, so a retry goes through the same path.
        this.stateLayout.showLoading();

        SiCardQueryApi.queryAccounts(this, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String response) {
                BindAccountListBean bean = JsonUtils.fromJson(response, BindAccountListBean.class);
                // A null ds is shown as a server data error, and an empty ds shows a toast and the
                // empty state. In both cases accounts is left untouched; only the third branch
                // replaces its contents.
                if (bean.getDs() == null) {
                    stateLayout.showError("服务器数据有误！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBindAccounts();
                        }
                    });
                } else if (bean.getDs().isEmpty()) {
                    ToastUtils.with(SiCardBindingActivity.this).show("没有绑定的医保账户!");
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    accounts.clear();
                    accounts.addAll(bean.getDs());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                // The state layout shows the error code here, not the message.
                stateLayout.showError(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBindAccounts();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String code, @Nullable String message) {
                // Exceptions show a fixed text whatever e, code and message hold.
                stateLayout.showError("网络错误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBindAccounts();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when request 1000 comes back with RESULT_BOUND; any other result leaves
        // the list as it is.
        if (requestCode == 1000 && resultCode == BindNewCardActivity.RESULT_BOUND) {
            this.loadBindAccounts();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);

        // ButterKnife.bind must run before initViews, because the @BindView fields are only set by
        // this call.
        ButterKnife.bind(this);

        this.titleTv.setText(this.getIntent().getStringExtra("title"));

        this.initViews();
    }
}
