/*
 * Lists accounts fetched by queryAccountList and opens AccountEditActivity for results. The
 * toolbar "add" label opens it with mode 1 and request code 100. A child-view click in a row opens
 * it with mode 2, the row's Account and request code 200. When the editor returns RESULT_OK,
 * whatever the request code, the list is reloaded through onRefresh.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.AccountAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AccountList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountManageActivity extends BaseListActivity<AccountList.Account> {
    /**
     * Paging is reported as off to BaseListActivity, matching a query call that takes no page
     * argument.
     */
    @Override
    protected boolean isPageEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "账号管理";
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvAdd = (TextView) findViewById(R.id.tv_toolbar_right);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("添加");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AccountEditActivity.class);
                intent.putExtra("mode", 1);
                startActivityForResult(intent,100);
            }
        });
        // Fires only for the row child views that AccountAdapter registers for clicks. Plain row
        // taps go to the empty onItemClick below.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccountList.Account account = listAdapter.getItem(position);
                // BaseQuickAdapter.getItem returns null for a position outside its data. The check
                // keeps the editor from starting in mode 2 without the account that its fillForm
                // needs.
                if (account != null) {
                    Intent intent = new Intent(context, AccountEditActivity.class);
                    intent.putExtra("mode", 2);
                    intent.putExtra("account", account);
                    startActivityForResult(intent,200);
                }
            }
        });
    }

    /**
     * Left empty, so tapping a row itself opens nothing; editing goes through the child-click
     * listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected BaseQuickAdapter<AccountList.Account, BaseViewHolder> createAdapter() {
        return new AccountAdapter(R.layout.item_account_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add (100) and edit (200) are not told apart; any RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            //更新列表
            onRefresh();
        }

    }

    @Override
    protected void loadData() {
        // On success the JSON is parsed into AccountList and its getVds() list is handed to
        // showList. Errors go to showError.
        BusinessRequests.queryAccountList(context, false,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        AccountList accountList = JsonUtils.fromJson(json, AccountList.class);
                        showList(accountList.getVds());
                    }
                });
    }


}
