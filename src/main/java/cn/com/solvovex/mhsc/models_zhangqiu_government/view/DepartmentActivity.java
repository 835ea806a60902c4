/*
 * Lists the entries of the "department" code table as a non-paged BaseListActivity. loadData
 * fetches the table through BusinessRequests.getCode, parses it into QueryCode and shows its ds
 * entries, each rendered as its content text. Tapping a department opens ContractSearchActivity
 * with that text as the initial keyword, so this list feeds the contact search.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通讯录的部门列表（代码表 "department"），点一个部门查该部门的联系人。
 */
public class DepartmentActivity extends BaseListActivity<QueryCode.DsBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DepartmentActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "部门";
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected BaseQuickAdapter<QueryCode.DsBean, BaseViewHolder> createAdapter() {
        // Uses the platform simple_list_item_1 layout, whose single TextView has the id
        // android.R.id.text1, so no custom layout is needed.
        return new BaseQuickAdapter<QueryCode.DsBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, QueryCode.DsBean item) {
                helper.setText(android.R.id.text1, item.getContent());
            }
        };
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryCode.DsBean department = listAdapter.getItem(position);
        if (department != null) {
            // The department's display text becomes the search keyword; the search request
            // receives this text, not any other value of the entry.
            ContractSearchActivity.start(context, department.getContent());
        }
    }

    @Override
    protected void loadData() {
        BusinessRequests.getCode(context, "department", false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(String json) {
                // Errors go to showError and the parsed ds list goes to showList, the same split
                // that ContractSearchActivity uses.
                QueryCode queryCode = JsonUtils.fromJson(json, QueryCode.class);
                showList(queryCode.getDs());
            }
        });
    }
}
