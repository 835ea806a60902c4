/*
 * Binds registered functions into a fixed-column grid. Each cell shows the icon and name and
 * passes clicks to AbsFunction.onClick(View), so the login gate applies. Dividers on the outer
 * edges are hidden by position arithmetic that depends on spanCount and the item count.
 */
package cn.com.solvovex.mhsc.base.function.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;

import java.util.List;

/**
 * 人社功能宫格：每格图标和名称，点击打开功能。spanCount 须与 GridLayoutManager 的列数一致，
 * 最后一行不显示底部分割线，每行最后一格不显示右侧分割线。
 */
public class SiFunctionAdapter extends RecyclerView.Adapter<SiFunctionAdapter.ViewHolder> {

    private List<AbsFunction> items;
    private int spanCount;
    /**
     * Number of cells in the last row, computed once in the constructor from the list size at that
     * moment; a spanCount of 0 would throw ArithmeticException there.
     */
    private int remainderCount;

    public SiFunctionAdapter(List<AbsFunction> items, int spanCount) {
        this.items = items;
        this.spanCount = spanCount;
        int reminder = items.size() % spanCount;
        // Example with spanCount 4: 10 items leave 2 in the last row, while 8 items leave 0, which
        // means a full last row of 4.
        remainderCount = reminder == 0 ? spanCount : reminder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AbsFunction item = items.get(position);
        holder.iconIv.setImageResource(item.getIcon());
        holder.nameTv.setText(item.getFunName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.onClick(v);
            }
        });
        // Counts the cells after this one. With 10 items and a remainder of 2, positions 8 and 9
        // have 1 and 0 cells after them and hide the bottom divider; position 7 has 2 after it and
        // keeps the divider.
        holder.bottomDivider.setVisibility((items.size() - position - 1) < remainderCount ? View.INVISIBLE : View.VISIBLE);
        // With spanCount 4, positions 3, 7 and 11 end their rows and hide the right divider.
        holder.rightDivider.setVisibility((position + 1) % spanCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        View bottomDivider;
        View rightDivider;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            bottomDivider = itemView.findViewById(R.id.v_divider_bottom);
            rightDivider = itemView.findViewById(R.id.v_divider_right);
        }
    }
}
