/*
 * Grid adapter for the functions shown on the home page, switching between an open-on-tap mode and
 * an edit mode that marks removable cells. Each bind decides from editMode, the deletable flag and
 * the function's own isEditable whether the cell may be deleted, and the click handler captures
 * that decision. setEditMode must therefore rebind every row, which it does through
 * notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter;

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
 * 已选到首页的功能格子。编辑模式下可删除的功能（deletable 且功能本身可编辑）显示“－”，
 * 点击即交给 OnFunctionChangeListener.onDelete；非编辑模式下点击打开功能。
 * 列表由调用方持有并改动，改动后须 notify。
 */
public class FunctionRvAdapter extends RecyclerView.Adapter<FunctionRvAdapter.ViewHolder> {

    /**
     * 编辑首页功能时的增删：onDelete 来自已选功能格子，onAdd 来自分类列表中的功能
     */
    public interface OnFunctionChangeListener {
        void onDelete(int position, AbsFunction function);

        void onAdd(int segPos, int funPos);
    }

    private List<AbsFunction> functions;
    private boolean deletable;
    /**
     * Starts false, so a new adapter opens functions on tap until setEditMode(true) is called.
     */
    private boolean editMode = false;
    private OnFunctionChangeListener onFunctionChangeListener;

    public FunctionRvAdapter(List<AbsFunction> functions, boolean deletable) {
        this.functions = functions;
        this.deletable = deletable;
    }

    public void setOnFunctionChangeListener(OnFunctionChangeListener onFunctionChangeListener) {
        this.onFunctionChangeListener = onFunctionChangeListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_function_wh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AbsFunction function = functions.get(position);
        holder.iconIv.setImageResource(function.getIcon());
        holder.nameTv.setText(function.getFunName());
        final boolean canDelete = editMode && deletable && function.isEditable();
        // The mark is reset on every bind; INVISIBLE rather than GONE keeps its space, so cells
        // stay the same size whether or not the mark shows.
        holder.markTv.setText("－");
        holder.markTv.setVisibility(canDelete ? View.VISIBLE : View.INVISIBLE);
        // In edit mode a tap on a cell that cannot be deleted does nothing, and with no listener
        // set, taps on deletable cells are ignored too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    function.onClick(v);
                } else if (canDelete && onFunctionChangeListener != null) {
                    // The position is read at tap time rather than captured at bind, so a cell
                    // moved by drag without a rebind still reports its current index.
                    onFunctionChangeListener.onDelete(holder.getAdapterPosition(), function);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return functions == null ? 0 : functions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView markTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            markTv = (TextView) itemView.findViewById(R.id.tv_mark);
        }
    }
}
