/*
 * Lists pharmacy inspection notices from the server in the shared list layout and lets the user
 * open one as a PDF or add a new one. BaseListActivity drives loading through loadData and shows
 * the outcome through showList or showError. This class supplies the adapter, layout, title and
 * request. Adding starts MedicalNoticeAddActivity for a result, and a RESULT_OK that comes back
 * triggers onRefresh so the new entry appears.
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
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.MedicalNoticeAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.MedicalNotice;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.MedicalNoticeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MedicalNoticeListActivity extends BaseListActivity<MedicalNotice> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MedicalNoticeListActivity.class));
    }

    @Override
    protected BaseQuickAdapter<MedicalNotice, BaseViewHolder> createAdapter() {
        return new MedicalNoticeAdapter(R.layout.item_medical_notice_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child that returns RESULT_OK causes a reload.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MedicalNotice item = listAdapter.getItem(position);

        // BaseQuickAdapter.getItem gives null for a position outside its data, and such a click is
        // ignored.
        if (item != null) {
            // The fixed "yd" type chooses which preview the detail screen requests, and the title
            // string is shown in its toolbar.
            NoticeDetailActivity.start(context, item.getId(), "yd", "药店稽查问题告知书");
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Request code 100 is never read back; onActivityResult acts on the result code alone.
        startActivityForResult(new Intent(context, MedicalNoticeAddActivity.class), 100);
    }

    @Override
    protected void loadData() {
        // idCardView and pageSize are inherited from BaseListActivity and are passed as the query
        // arguments.
        BusinessRequests.queryydjcgzs(context, idCardView, pageSize, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onSuccess(String data) {
                // The response is parsed into MedicalNoticeList, and only its ds list goes to the
                // base class for display.
                MedicalNoticeList list = JsonUtils.fromJson(data, MedicalNoticeList.class);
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
        return "药店稽查问题告知书";
    }
}
