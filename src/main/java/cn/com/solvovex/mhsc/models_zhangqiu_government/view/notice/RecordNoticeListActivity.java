/*
 * Shows the paged list of inspection records on top of BaseListActivity, which owns the paging
 * state, refresh and display. The subclass supplies the adapter, layout and title, plus a loadData
 * that requests page and pageSize and passes the parsed ds list to showData. The toolbar's right
 * button opens the add screen for a result, and a tapped row opens NoticeDetailActivity with that
 * record's id.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.RecordNoticeAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.RecordNoticeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecordNoticeListActivity extends BaseListActivity<RecordNoticeList.Record> {
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordNoticeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<RecordNoticeList.Record, BaseViewHolder> createAdapter() {
        return new RecordNoticeAdapter(R.layout.item_record_notice_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected String getTitleText() {
        return "稽查笔录";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child that returns RESULT_OK triggers a reload from
        // the first refresh path.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the activity's own adapter field rather than the adapter parameter,
        // and skips the tap when getItem yields null.
        RecordNoticeList.Record item = this.adapter.getItem(position);
        if (item != null) {
            NoticeDetailActivity.start(context, item.getId(), "bl","稽查笔录");
        }
    }

    @OnClick({R.id.btn_toolbar_right})
    public void onViewClicked() {
        Intent intent = new Intent(context, RecordNoticeAddActivity.class);
        // Request code 100 is not compared in onActivityResult; only the result code matters.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryAuditRatio(context, page, pageSize, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onSuccess(String response) {
                // page and pageSize are the base class's current values, and the ds list from the
                // response fills that page.
                RecordNoticeList data = JsonUtils.fromJson(response, RecordNoticeList.class);
                showData(data.getDs());
            }
        });
    }
}
