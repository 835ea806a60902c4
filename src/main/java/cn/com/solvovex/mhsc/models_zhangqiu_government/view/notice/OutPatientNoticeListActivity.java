/*
 * Lists outpatient inspection notices from the server and lets the user open one as a PDF or add a
 * new one. BaseListActivity runs loadData and shows results through showList or showError, while
 * this class supplies the adapter, layout, title and queryMzjcGzs request. New entries are created
 * in OutpatientNoticeAddActivity, started for a result, and a RESULT_OK reply triggers onRefresh.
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
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.OutpatientNoticeAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.OutpatientList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OutPatientNoticeListActivity extends BaseListActivity<OutpatientList.Outpatient> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OutPatientNoticeListActivity.class));
    }

    @Override
    protected BaseQuickAdapter<OutpatientList.Outpatient, BaseViewHolder> createAdapter() {
        return new OutpatientNoticeAdapter(R.layout.item_outpatient_notice_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child's RESULT_OK reloads the list; requestCode is not checked.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position outside the adapter's data, and such clicks are
        // skipped.
        OutpatientList.Outpatient item = listAdapter.getItem(position);

        if (item != null) {
            // "mz" is the type the detail screen forwards to printPreview, so a different code
            // here would fetch a different kind of preview.
            NoticeDetailActivity.start(context, item.getId(), "mz", "门诊稽查问题告知书");
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // The 100 request code is not read back; only the result code is checked.
        startActivityForResult(new Intent(context, OutpatientNoticeAddActivity.class), 100);
    }

    @Override
    protected void loadData() {
        // idCardView and pageSize are inherited from BaseListActivity and sent as the query
        // parameters.
        BusinessRequests.queryMzjcGzs(context, idCardView, pageSize,
                new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        showError(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Only the ds list of the parsed OutpatientList is handed to the base
                        // class for display.
                        OutpatientList list = JsonUtils.fromJson(data, OutpatientList.class);
                        showList(list.getDs());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected String getTitleText() {
        return "门诊稽查问题告知书";
    }
}
