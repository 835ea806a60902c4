/*
 * Shows one news category as a vertical list, with a search bar above it. The adapter is built
 * only when setupRecycler runs, over whatever newsList holds at that moment. This fragment
 * registers itself as the item listener, so a tap opens WebviewActivity with the item's title and
 * url. The search-type popup is built once in initViews and opens when the arrow or the type label
 * is tapped; picking an entry writes it into the label. The category set through setArticleClass
 * supplies the page title.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WebviewActivity;
import cn.com.solvovex.mhsc.view.customview.OptionPopup;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean.ArticleClass;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean.NewsAbstract;

import java.util.ArrayList;
import java.util.List;

public class NewsChildFragment extends AbstractFragment implements ItemClickListener<NewsAbstract>
        , View.OnClickListener {

    @BindView(R.id.rv_news)
    RecyclerView newsRv;
    @BindView(R.id.et_keyword)
    EditText keywordEt;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.iv_search_more)
    ImageView ivSearchMore;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.ly_search_bar)
    LinearLayout searchBar;

    protected NewsAdapter adapter;
    protected List<NewsAbstract> newsList;
    private ArticleClass articleClass;
    private OptionPopup optionPopup;
    /**
     * Order matters: popup items are added in this order, so the popup's click position indexes
     * straight into this list.
     */
    List<String> searchTypes = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_home_child;
    }

    @Override
    protected void initViews(View view) {
        keywordEt.clearFocus();
        ivSearchMore.setOnClickListener(this);
        tvSearchType.setOnClickListener(this);
        // Subclasses can override isSearchBarVisible to hide the bar.
        searchBar.setVisibility(isSearchBarVisible() ? View.VISIBLE : View.GONE);
        initSearchPopup();
    }

    private void initSearchPopup() {
        optionPopup = new OptionPopup(getActivity());
        // Cleared first so that a repeated call does not duplicate the entries.
        searchTypes.clear();
        searchTypes.add("全部");
        searchTypes.add("公共就业");
        searchTypes.add("社会保险");
        searchTypes.add("人才工作");
        searchTypes.add("人事管理");
        searchTypes.add("规范性文件草案");
        for(String className : searchTypes){
            optionPopup.addItem(className);
        }
        optionPopup.setItemOnClickListener(new OptionPopup.OnItemClickListener() {//监听点击
            @Override
            public void onItemClick(String s, int position) {
                optionPopup.dismiss();
                // Only the label changes; no search or reload is started here.
                tvSearchType.setText(searchTypes.get(position));
            }
        });
    }

    protected boolean isSearchBarVisible() {
        return true;
    }

    public String getCategoryName() {
        // Returns the literal text "null" when no class was set, so the pager tab still gets a
        // non-null title.
        return articleClass == null ? "null" : articleClass.getClassName();
    }

    @Override
    public void onItemCLick(NewsAbstract item, int position) {

        Intent intent = new Intent(context,WebviewActivity.class);
        intent.putExtra("title", item.getNewsTitle());
        intent.putExtra("url", item.getUrl());
        context.startActivity(intent);
    }

    /**
     * newsList must be assigned before this call. The adapter keeps that list reference, so later
     * changes must go through the same object.
     */
    protected void setupRecycler() {
        adapter = new NewsAdapter(newsList);
        newsRv.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        newsRv.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public NewsChildFragment setArticleClass(ArticleClass articleClass) {
        this.articleClass = articleClass;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        // Hides the keyboard, hides the cancel button and removes focus from the keyword box,
        // which undoes what onKeywordClick set up.
        hideKeyboard(context);
        cancelTv.setVisibility(View.GONE);
        keywordEt.clearFocus();
    }

    @OnClick(R.id.et_keyword)
    public void onKeywordClick() {
        // The cancel button appears whenever the keyword box is tapped.
        cancelTv.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {//显示选择列表
        // Both the arrow and the label open the same popup, anchored on whichever view was tapped.
        switch (v.getId())
        {
            case R.id.iv_search_more:
            case R.id.tv_search_type:
                optionPopup.show(v);
                break;
        }
    }
}
