/*
 * Shows the knowledge-base menu screen, with its title taken from the launching intent. The menu
 * is loaded once, in onCreate, from queryZskList. The response is parsed into parent segments,
 * each containing child segments with elements. Before display, every element gets a long name
 * made from its child segment's title plus its own item name. The parents are then appended to the
 * list the adapter already holds, and the adapter is notified. The search box opens the separate
 * search screen.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.knowledge.adapter.KnowledgeParentSegAdapter;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuElementBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuOriginBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuSegChildBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuSegParentBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

public class KnowledgeMainActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rv_parent_segs)
    RecyclerView rvParentSegs;

    private KnowledgeParentSegAdapter segAdapter;
    /**
     * The same list object is handed to the adapter, so the response is added to this list in
     * place and then notifyDataSetChanged is called, rather than building a new adapter.
     */
    private ArrayList<KnowledgeMenuSegParentBean> parentSegs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_main);
        ButterKnife.bind(this);
        initViews();
        loadMenuData();
    }

    private void initViews() {
        //设置标题
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        //初始化父功能列表
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off, so this RecyclerView does not take part in nested
        // scrolling with its parents.
        rvParentSegs.setNestedScrollingEnabled(false);
        rvParentSegs.setLayoutManager(new LinearLayoutManager(this));
        segAdapter = new KnowledgeParentSegAdapter(this, parentSegs);
        rvParentSegs.setAdapter(segAdapter);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.fl_search)
    public void onSearchClick() {
        startActivity(new Intent(this, KnowledgeSearchActivity.class));
    }

    private void loadMenuData() {
        BusinessRequests.queryZskList(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorInfo) {
                // On a failed request the error text is shown in a dialog, and the list stays
                // empty.
                dialogAlert(errorInfo);
            }

            @Override
            public void onSuccess(String rspStr) {
                KnowledgeMenuOriginBean menuOrigin = JsonUtils.fromJson(rspStr, KnowledgeMenuOriginBean.class);
                // If the response cannot be parsed into the bean, nothing is added and the list
                // stays empty.
                if (menuOrigin != null) {
                    for (KnowledgeMenuSegParentBean parent : menuOrigin.getSegds()) {
                        if (parent != null) {
                            for (KnowledgeMenuSegChildBean child : parent.getDs()) {
                                if (child != null) {
                                    String childName = child.getSegtitle();
                                    for (KnowledgeMenuElementBean element : child.getFnds()) {
                                        // Joins the titles with no separator. For example, a child
                                        // titled "A" with an element named "B" gives the long name
                                        // "AB".
                                        element.setLongName(childName + element.getItemname());
                                    }
                                }
                            }
                        }
                    }
                    // Appends to the list. Because loadMenuData runs only once, in onCreate, the
                    // list is never filled twice.
                    parentSegs.addAll(menuOrigin.getSegds());
                    segAdapter.notifyDataSetChanged();
                }
            }
        });

    }
}
