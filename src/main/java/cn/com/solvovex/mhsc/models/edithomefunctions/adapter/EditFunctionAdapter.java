/*
 * Binds EditFunction items to grid cells in one of two modes fixed at construction. Each cell
 * shows an icon, a name and a state label. Its holder is also the click listener and, by mode,
 * sends the adapter position to one of two listener interfaces set through the setters. The list
 * is held by reference, so callers change it and then call the notify methods; a null list counts
 * as zero items.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.edithomefunctions.bean.EditFunction;

/**
 * 编辑首页功能的功能格。selected 为 true 时是“已选功能”网格：可编辑的功能带“-”，点击即移除；
 * 否则是模块中的可选功能：未添加的带“+”，已添加的标“已添加”，点击交给 OnFunctionClickListener。
 */
public class EditFunctionAdapter extends RecyclerView.Adapter<EditFunctionAdapter.VH> {

    private final List<EditFunction> functions;
    /**
     * Fixed per instance. It decides both the label shown in onBindViewHolder and which listener
     * onClick uses.
     */
    private final boolean selected;
    private OnEditFunctionClickListener onEditFunctionClickListener;
    private OnFunctionClickListener onFunctionClickListener;

    public EditFunctionAdapter(List<EditFunction> functions, boolean selected) {
        this.functions = functions;
        this.selected = selected;
    }

    public void setOnEditFunctionClickListener(OnEditFunctionClickListener listener) {
        this.onEditFunctionClickListener = listener;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.onFunctionClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_function, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        EditFunction function = functions.get(position);
        holder.iconIv.setImageResource(function.getIcon());
        holder.nameTv.setText(function.getFunName());
        if (selected) {
            // Non-editable items show an empty label, which matches onClick ignoring taps on them.
            holder.stateTv.setText(function.isEditable() ? "-" : "");
        } else {
            // Example: an item with added true shows '已添加', yet tapping it still calls
            // onFunctionClick, since no added check is made on this path.
            holder.stateTv.setText(function.isAdded() ? "已添加" : "+");
        }
    }

    @Override
    public int getItemCount() {
        return functions == null ? 0 : functions.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconIv;
        TextView nameTv;
        TextView stateTv;

        VH(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            stateTv = (TextView) itemView.findViewById(R.id.tv_state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed or before layout, and such taps are dropped instead of indexing the list.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (selected) {
                // Both listeners are optional; with none set, taps do nothing.
                if (functions.get(position).isEditable() && onEditFunctionClickListener != null) {
                    onEditFunctionClickListener.onSelectedFunctionRemove(position);
                }
            } else if (onFunctionClickListener != null) {
                onFunctionClickListener.onFunctionClick(position);
            }
        }
    }

    /** 已选功能被点击（移除） */
    public interface OnEditFunctionClickListener {
        void onSelectedFunctionRemove(int position);
    }

    /** 模块中的可选功能被点击 */
    public interface OnFunctionClickListener {
        void onFunctionClick(int position);
    }
}
