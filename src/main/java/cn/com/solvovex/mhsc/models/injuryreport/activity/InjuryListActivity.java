/*
 * Shows a code list fetched for the "type" extra, marks the entry whose code matches the "code"
 * extra, and returns the tapped entry's code and content to the caller as an OK result. The list
 * is loaded once after view binding in onCreate, and any tap ends the screen immediately.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.InjuryListAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 伤害报告 - 列表选择
 */
public class InjuryListActivity extends BaseActivity implements ItemClickListener<InjuryListItemBean> {

    @BindView(R.id.rv_injury)
    RecyclerView injuryRv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.label_toolbar_center)
    TextView title;

    private InjuryListAdapter adapter;
    /**
     * Shared with the adapter, so entries added here appear after notifyDataSetChanged.
     */
    private List<InjuryListItemBean> itemList = new ArrayList<>();
    //已选中项的编号
    private String selectedCode;
    //请求列表的类型
    private String injuryType;


    private void initView() {
        // Previously chosen code; if the caller passed none it is null and, since
        // String.equals(null) is false, no entry gets marked.
        selectedCode = getIntent().getStringExtra("code");
        injuryType = getIntent().getStringExtra("type");
        title.setText("请选择");
        injuryRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InjuryListAdapter(itemList);
        adapter.setOnItemClickListener(this);
        injuryRv.setAdapter(adapter);
        loadItems();
    }

    private void loadItems() {
        // Errors show a retry that reruns this request; a null list leaves the state layout as it
        // was.
        BusinessRequests.getCode2(this, false, injuryType, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                stateLayout.showError(errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadItems();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                InjuryListBean listBean = JsonUtils.fromJson(data, InjuryListBean.class);
                List<InjuryListItemBean> items = listBean.getDs();
                if (items != null) {
                    // 标记已选中的项
                    for (int i = 0; i < items.size(); i++) {
                        // Flags are set on the fetched beans before they join itemList, so the
                        // adapter sees the mark on its first bind; more than one entry is marked
                        // if codes repeat.
                        if (items.get(i).getCode().equals(selectedCode)) {
                            items.get(i).setSelect(true);
                        }
                    }
                    itemList.addAll(items);
                    if (itemList.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_injury);
        // Views must be bound before initView reads them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemCLick(InjuryListItemBean item, int position) {
        // Returns the tapped entry's code and content; the "code" key matches the extra initView
        // reads, so a caller passing it back gets this entry marked next time.
        Intent intent = new Intent();
        intent.putExtra("code", item.getCode());
        intent.putExtra("content", item.getContent());
        setResult(RESULT_OK, intent);
        finish();
    }
}
