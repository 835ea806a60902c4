/*
 * Lists accounts so the user can pick recipients; whether each account is checked is stored on the
 * Account object itself. The confirm button turns every checked account into a PushMan of name and
 * sfzhm and returns the list under "result" with RESULT_OK. accounts is the same list object the
 * adapter was given, so loadData refills it in place and notifies the adapter instead of going
 * through the base class's result handling.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.document;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.PushmanAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AccountList;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PushMan;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推送人
 */
public class PushmanActivity extends BaseListActivity<AccountList.Account> {


    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;

    /**
     * Cleared and rebuilt on every confirm tap, so it holds only the accounts checked at that
     * moment.
     */
    private ArrayList<PushMan> selectedPushmen;
    /**
     * Shared with PushmanAdapter through createAdapter; it must be changed in place and never
     * replaced, or the adapter stops seeing the data.
     */
    private List<AccountList.Account> accounts;

    /**
     * Both lists are created here so that they already exist when createAdapter hands accounts to
     * the adapter.
     */
    public PushmanActivity() {
        this.selectedPushmen = new ArrayList<>();
        this.accounts = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText("确定");
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPushmen.clear();
                if (accounts.size() > 0) {
                    for (AccountList.Account account : accounts) {
                        if (account.isChecked()) {
                            selectedPushmen.add(new PushMan(account.getName(), account.getSfzhm()));
                        }
                    }
                }
                // An empty selection shows a toast and keeps the screen open, so the caller never
                // gets RESULT_OK with an empty list.
                if (selectedPushmen.size() == 0) {
                    ToastUtils.show("请选择推送人");
                    return;
                } else {
                    Intent intent = new Intent();
                    // The ArrayList is stored as a Serializable extra; DocumentAddActivity reads
                    // it back with getSerializableExtra.
                    intent.putExtra("result", selectedPushmen);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<AccountList.Account, BaseViewHolder> createAdapter() {
        return new PushmanAdapter(R.layout.item_pushman_list, accounts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void loadData() {
        BusinessRequests.queryAccountList(mContext, false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                handleLoadError(error);
            }

            @Override
            public void onSuccess(String json) {
                // The list is replaced with fresh Account objects from the answer, so any earlier
                // checks are lost on a reload.
                AccountList accountList = JsonUtils.fromJson(json, AccountList.class);
                accounts.clear();
                accounts.addAll(accountList.getVds());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_man;
    }

    @Override
    protected String getTitleText() {
        return "选择推送人";
    }

    /**
     * Every account arrives in one request, so there is no paging.
     */
    @Override
    protected boolean isPagingEnabled() {
        return false;
    }
}
