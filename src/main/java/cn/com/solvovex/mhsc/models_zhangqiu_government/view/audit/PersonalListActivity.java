/*
 * Shows the records of type "grjc", fetched in one unpaged request, and links each row to its
 * detail screen and the top button to the add form. BaseListActivity drives the flow: it calls
 * loadData, which passes the parsed rows to showData or the error text to showError. A successful
 * save in PersonalAuditAddActivity returns RESULT_OK, and onActivityResult then calls onRefresh to
 * reload the list.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.PersonalAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PersonalItemData;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PersonalList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonalListActivity extends BaseListActivity<PersonalItemData> {


    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalListActivity.class));
    }

    @Override
    protected BaseQuickAdapter<PersonalItemData, BaseViewHolder> createAdapter() {
        return new PersonalAdapter(R.layout.item_personal_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only RESULT_OK, which the form sends after a successful
        // submit, triggers a reload, so backing out of the form leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the row's getJcbh value with the type "grjc", the same type that loadData
        // queries.
        AuditDetailActivity.start(context, listAdapter.getItem(position).getJcbh(), "grjc");
    }

    // Opens the form for a new record
    @OnClick(R.id.tv_new_item)
    public void onViewClicked() {
        // Request code 100 is never read back; the reload depends on the result code alone.
        startActivityForResult(new Intent(context, PersonalAuditAddActivity.class), 100);
    }

    @Override
    protected int getLayoutId() {
        // The layout is shared with PharmacyListActivity and supplies the tv_new_item view bound
        // above.
        return R.layout.activity_pharmacy_list;
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryJclb(context, "grjc", new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(String data) {
                PersonalList list = JsonUtils.fromJson(data, PersonalList.class);
                // getDs() goes straight to showData, and with paging off the whole list arrives in
                // this single response.
                showData(list.getDs());
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return "个人稽查记录表";
    }
}
