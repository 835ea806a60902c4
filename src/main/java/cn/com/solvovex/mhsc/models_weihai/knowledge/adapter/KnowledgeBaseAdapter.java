/*
 * Template adapter for knowledge lists: onCreateViewHolder inflates the subclass's layout and
 * wraps it with createViewHolder, and onBindViewHolder hands the item at that position to
 * bindData. It also holds the static helper that opens a knowledge detail page in WebViewActivity,
 * building its address from the base URL, a fixed path and the kpid.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;

import java.util.ArrayList;

/**
 * 知识库列表的公共适配器：子类给出行布局、ViewHolder 和绑定方式。
 * 列表与界面共用同一个对象，界面改动后自己通知刷新。
 *
 * @param <T>  条目数据
 * @param <VH> 行的 ViewHolder，由 ButterKnife 绑定其视图
 */
public abstract class KnowledgeBaseAdapter<T, VH extends KnowledgeBaseAdapter.ViewHolderBase>
        extends RecyclerView.Adapter<VH> {

    /** 知识详情页地址，后接知识编号 kpid */
    private static final String DETAIL_PATH = "common/businessQuery/getKpDetail?kpid=";

    /**
     * Set from the runtime class, so each subclass gets its own tag.
     */
    protected String logTag = getClass().getSimpleName();
    protected Context context;
    protected ArrayList<T> list;
    /**
     * Only stored here; invoking it is left to each subclass's bindData.
     */
    protected ItemClickListener<T> itemClickListener;

    public KnowledgeBaseAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract void bindData(VH vh, T item);

    protected abstract int getLayoutRes();

    protected abstract VH createViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindData(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the list with no null check, so the list given to the constructor must not be
        // null.
        return list.size();
    }

    /**
     * 打开一条知识的详情页
     */
    public static void openKnowledge(Context context, String kpid, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        // For kpid 123 the url becomes mhssUrl + "common/businessQuery/getKpDetail?kpid=123"; the
        // kpid is appended unchanged.
        intent.putExtra("url", BaseApplication.mhssUrl + DETAIL_PATH + kpid);
        context.startActivity(intent);
    }

    /**
     * 行的 ViewHolder：构造时用 ButterKnife 绑定子类声明的视图
     */
    public static class ViewHolderBase extends RecyclerView.ViewHolder {
        public ViewHolderBase(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
