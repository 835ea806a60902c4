/*
 * Wraps one inflated form row. The label views are looked up here, and the row is attached to the
 * container only when save runs.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 一个信息项的视图：由行布局建出（布局须含 tv_label 和 tv_required），save 时加到表单容器的末尾。
 * 视图可以在后台线程建好，save 须在主线程调用。
 */
public class ViewHolder {
    protected final View itemView;
    protected final ViewGroup parent;
    protected TextView tvLabel;
    protected TextView tvRequired;

    public ViewHolder(ViewGroup parent, int layoutId) {
        this.parent = parent;
        // Inflated against parent to get layout params but not attached, so building the row does
        // not touch the live container.
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        tvRequired = (TextView) itemView.findViewById(R.id.tv_required);
    }

    /**
     * 把视图加到表单容器中
     */
    public void save() {
        // A second call throws, because the view already has a parent.
        parent.addView(itemView);
    }
}
