/*
 * Fragment base shared by the knowledge pages, which also acts as their row click listener. Setup
 * runs in a fixed order inside onCreateView: inflate, bind ButterKnife fields, let the subclass
 * build its views, then start loading, so the adapter exists before any data arrives.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_weihai.knowledge.adapter.KnowledgeBaseAdapter;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 知识库各列表页的基类：按 getLayoutRes 加载布局并绑定视图，交给 initViews，
 * 再由 loadInitialPage 加载首屏数据。点击一条知识打开其详情。
 * 宿主必须是 BaseActivity。
 */
public abstract class KnowledgeBaseFragment extends Fragment implements ItemClickListener<KnowledgeResultBean> {

    protected BaseActivity activity;
    /** 列表数据，与适配器共用同一个对象 */
    protected ArrayList<KnowledgeResultBean> list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is set by the time initViews and loading
        // use it; any other host type throws ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binding must come before initViews, because the subclass's @BindView fields are null
        // until then.
        ButterKnife.bind(this, view);
        initViews(view);
        loadInitialPage();
        return view;
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews(View view);

    /** 加载首屏数据 */
    protected abstract void loadInitialPage();

    /** 页面底色 */
    protected abstract int getBackgroundColor();

    @Override
    public void onItemCLick(KnowledgeResultBean item, int position) {
        openKnowledge(item.getKpid());
    }

    /**
     * 打开一条知识的详情
     */
    protected void openKnowledge(String kpid) {
        // Every item opens with the same fixed title, whatever the item's name.
        KnowledgeBaseAdapter.openKnowledge(activity, kpid, "知识详情");
    }
}
