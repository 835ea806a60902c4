/*
 * Contact search screen built on BaseListActivity: this class supplies the layout, title, adapter
 * and loadData, and turns paging off. The search text lives in an EditText that is pre-filled from
 * the "keywords" extra; both the keyboard search key and the search button call the base class's
 * onRefresh. loadData sends the trimmed text to BusinessRequests.queryAddressList and passes the
 * parsed vds list to showList, or passes the error message to showError. Tapping a row opens
 * ContractDetailActivity for that contact.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.ContractAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ContractList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通讯录搜索：按输入的关键字查询联系人（"keywords" 可带入初始关键字，如部门名称），点一项查看详情。
 */
public class ContractSearchActivity extends BaseListActivity<ContractList.Contract> {

    private EditText etSearch;

    public static void start(Context context) {
        // An empty string rather than null is passed, so the search box starts empty.
        start(context, "");
    }

    public static void start(Context context, String keywords) {
        Intent intent = new Intent(context, ContractSearchActivity.class);
        intent.putExtra("keywords", keywords);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_search;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        String keywords = getIntent().getStringExtra("keywords");
        // A missing extra yields null here, and it is replaced by an empty string.
        etSearch.setText(keywords == null ? "" : keywords);
        // 软键盘上的搜索键重新查询
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // super.initView runs after etSearch is assigned, so if the base class starts a load from
        // there, loadData already finds the search box set.
        super.initView();
    }

    @Override
    protected BaseQuickAdapter<ContractList.Contract, BaseViewHolder> createAdapter() {
        return new ContractAdapter(R.layout.item_contract_list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for an out-of-range position, which the check
        // below guards against.
        ContractList.Contract contract = listAdapter.getItem(position);
        if (contract != null) {
            ContractDetailActivity.start(context, contract);
        }
    }

    @Override
    protected void loadData() {
        // The text is trimmed, so a query made only of spaces is sent as an empty keyword.
        BusinessRequests.queryAddressList(context, false, etSearch.getText().toString().trim(), new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(String json) {
                // The response is parsed into ContractList, and its vds list is handed to showList
                // as it is.
                ContractList list = JsonUtils.fromJson(json, ContractList.class);
                showList(list.getVds());
            }
        });
    }
}
