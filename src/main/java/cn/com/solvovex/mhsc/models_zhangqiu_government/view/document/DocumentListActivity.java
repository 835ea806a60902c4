/*
 * Shows a paged list of documents that can be filtered to all of them, those created by me or
 * those pushed to me; the filter's index 0–2 is sent as "type". Tapping a row opens
 * DocumentDetailActivity. The toolbar's right text starts DocumentAddActivity for a result, and
 * any RESULT_OK that comes back reloads the list.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.document;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.DocumentAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Document;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.DocumentList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.HashMap;

public class DocumentListActivity extends BaseListActivity<Document> {


    @BindView(R.id.iv_toolbar_news)
    ImageView ivRight;
    /**
     * Index picked in the filter dialog, 0 at the start; it is sent as "type" and preselects that
     * row when the dialog opens again.
     */
    private int filterType;

    @Override
    protected void initView() {
        super.initView();

        ivRight.setImageResource(R.mipmap.ic_shaixuan);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext).asCenterList("请选择", new String[]{"全部", "我创建的", "推送给我的"}, null, filterType, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Stored before the refresh so that the next loadData sends the new type.
                        filterType = position;
                        onRefresh();
                    }
                }).show();
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Document, BaseViewHolder> createAdapter() {
        return new DocumentAdapter(R.layout.item_document_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, whatever the request code; DocumentAddActivity sets it
        // after a successful submit.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Document item = mAdapter.getItem(position);
        DocumentDetailActivity.start(mContext, item);
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onViewClicked() {
        startActivityForResult(new Intent(mContext, DocumentAddActivity.class), 100);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Page and page size come from the base list class and are sent as strings.
        params.put("page", mPage + "");
        params.put("count", mPageSize + "");
        params.put("type", filterType + "");
        BusinessRequests.queryPushInfo(mContext, false, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                handleLoadError(error);
            }

            @Override
            public void onSuccess(String json) {
                DocumentList documents = JsonUtils.fromJson(json, DocumentList.class);
                // The "vds" list from the answer is passed to the base class, which handles the
                // page results.
                handleLoadResult(documents.getVds());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }

    @Override
    protected String getTitleText() {
        return "公文办理";
    }

}
