/*
 * Lists medical-institution inspection records fetched with queryJclb for the type "yljgjc".
 * Tapping a row opens AuditDetailActivity with that row's jcbh and the same type. The new-item
 * button opens AgencyAuditAddActivity for a result, and a RESULT_OK return reloads the list
 * through onRefresh.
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
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.AgencyAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AgencyItemData;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AgencyList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AgencyListActivity extends BaseListActivity<AgencyItemData> {
    /**
     * Starts the list with a plain startActivity, so this screen returns no result to its caller.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, AgencyListActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pharmacy_list;
    }

    @Override
    protected String getTitleText() {
        return "医疗机构记录表";
    }

    @Override
    protected boolean isPageEnabled() {
        return false;
    }

    @Override
    protected BaseQuickAdapter<AgencyItemData, BaseViewHolder> createAdapter() {
        return new AgencyAdapter(R.layout.item_agency_list);
    }


    @OnClick(R.id.tv_new_item)
    public void onViewClicked() {
        // Any request code works here, because onActivityResult only checks resultCode.
        startActivityForResult(new Intent(context,AgencyAuditAddActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //更新列表
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The record number jcbh and the type "yljgjc" are the two values AuditDetailActivity uses
        // to request the PDF.
        AgencyItemData itemData = listAdapter.getItem(position);
        AuditDetailActivity.start(context, itemData.getJcbh(), "yljgjc");
    }

    @Override
    protected void loadData() {
        // The list response is parsed into AgencyList, and its getDs() list is handed to showList.
        // Errors go to showError.
        BusinessRequests.queryJclb(context, "yljgjc",
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        AgencyList list = JsonUtils.fromJson(json, AgencyList.class);
                        showList(list.getDs());
                    }
                });
    }
}
