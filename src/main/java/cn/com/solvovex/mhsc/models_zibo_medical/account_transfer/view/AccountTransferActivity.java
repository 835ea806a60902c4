/*
 * Lists the user's medical account transfer applications and lets them start a new one. loadData
 * makes one unpaged query and hands its getBaxxds list to the base list class. The add button
 * first runs a server check, and it opens AddAccountTransferActivity only when that check
 * succeeds. When that screen comes back with RESULT_OK, the list is refreshed so a newly saved
 * application appears without leaving this screen.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.adapter.AccountTransferAdapter;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity.AccountTransfer;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity.AccountTransferItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountTransferActivity extends BaseListActivity<AccountTransferItem> {

    @OnClick(R.id.btn_add)
    public void addRecord(){

        // A failed check shows its message in a dialog and the form is not opened; on success the
        // JSON is not read, only its arrival matters.
        BusinessRequests.checkMediAccountApply(logTag, true, new SimpleDealListener() {
            @Override
            public void onError(String exceptionMessage) {
                dialogAlert(exceptionMessage);
            }

            @Override
            public void onSuccess(String jsonString) {
                Intent intent = new Intent(logTag, AddAccountTransferActivity.class);
                // onActivityResult does not check request code 100, so any child result of
                // RESULT_OK triggers the refresh.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected String getTitleText() {
        // The title comes from the launching intent's "title" extra; if that extra is absent the
        // title is null.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_transfer;
    }

    @Override
    protected boolean isPagingEnabled() {
        // With paging off, one request yields the whole list.
        return false;
    }

    @Override
    protected BaseQuickAdapter<AccountTransferItem, BaseViewHolder> createAdapter() {
        return new AccountTransferAdapter(R.layout.item_account_transfer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @Override
    protected View createEmptyView() {
        return View.inflate(this, R.layout.empty_record_layout, null);
    }

    /**
     * Tapping a row intentionally does nothing on this screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void loadData() {
        BusinessRequests.queryMedicalAccountApply(logTag, true, new SimpleDealListener() {
            @Override
            public void onError(String exceptionMessage) {
                onLoadFailed(exceptionMessage);
            }

            @Override
            public void onSuccess(String jsonString) {
                AccountTransfer accountTransfer = JsonUtils.fromJson(jsonString, AccountTransfer.class);
                // If the JSON cannot be parsed into AccountTransfer, neither setListData nor
                // onLoadFailed is called, so the list keeps what it showed before.
                if (accountTransfer != null) {
                    setListData(accountTransfer.getBaxxds());
                }
            }
        });
    }
}
