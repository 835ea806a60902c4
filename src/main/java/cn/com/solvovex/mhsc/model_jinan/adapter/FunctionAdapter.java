/*
 * Binds the home page's chosen functions to grid cells, and an edit flag switches what a tap does.
 * setEditMode rebinds every cell, and each bind decides whether the delete mark shows and how a
 * tap acts. A delete copies the function into an EditFunctionBean, passes it with the cell's
 * current position to the edit listener, then asks the home host to refresh. Icons load through
 * Glide, tied to the fragment.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EditFunctionBean;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已加入首页的功能格子。编辑模式下可删除的功能（deletable 且功能本身可编辑）显示“－”，
 * 点击即交给 OnFunctionEditListener.onDelete；非编辑模式下点击打开功能。
 * 列表由调用方持有并改动，改动后须 notify。
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {

    /**
     * 编辑首页功能时的增删：onDelete 来自已选功能格子，onAdd 来自分段列表中的功能
     */
    public interface OnFunctionEditListener {
        void onAdd(int segPosition, int funPosition);

        void onDelete(int funPosition, EditFunctionBean target);
    }

    /** 首页功能需要刷新时通知宿主 */
    public interface OnHomeRefreshListener {
        void onHomeRefresh();
    }

    /**
     * Held by reference, so changes the caller makes show after a notify.
     */
    private final List<Function> functions;
    /**
     * When false, deletion is off for the whole grid whatever the edit mode.
     */
    private final boolean deletable;
    private final Fragment fragment;
    private boolean editMode = false;
    private OnFunctionEditListener editListener;
    private OnHomeRefreshListener onHomeRefreshListener;

    public FunctionAdapter(List<Function> functions, boolean deletable, Fragment fragment) {
        this.functions = functions;
        this.deletable = deletable;
        this.fragment = fragment;
    }

    public void setEditListener(OnFunctionEditListener editListener) {
        this.editListener = editListener;
    }

    public void setOnHomeRefreshListener(OnHomeRefreshListener onHomeRefreshListener) {
        this.onHomeRefreshListener = onHomeRefreshListener;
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
        final Function function = functions.get(position);
        holder.nameTv.setText(function.getFnname());
        // Without an image URL, no Glide load is started for this cell.
        if (!TextUtils.isEmpty(function.getImageurl())) {
            Glide.with(fragment).load(function.getImageurl()).into(holder.iconIv);
        }
        // An editable value of "0" marks a fixed function, and null or any other value counts as
        // removable. For example, with editMode and deletable true, editable "1" shows the mark
        // and editable "0" hides it.
        final boolean canDelete = editMode && deletable && !"0".equals(function.getEditable());
        holder.markTv.setText("－");
        // INVISIBLE rather than GONE keeps the cell's layout the same with or without the mark.
        holder.markTv.setVisibility(canDelete ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode every tap opens the function; fragment.getActivity() must be a
                // BaseActivity or the cast fails.
                if (!editMode) {
                    FunctionRouter.getInstance((BaseActivity) fragment.getActivity()).openFunction(function.getFnid(), true);
                } else if (canDelete && editListener != null) {
                    // Copies the fields the edit listener needs into a new EditFunctionBean, so
                    // the list item itself is not handed out.
                    EditFunctionBean target = new EditFunctionBean();
                    target.setFnid(function.getFnid());
                    target.setFnname(function.getFnname());
                    target.setSxh(function.getSxh());
                    target.setIsweex(function.getIsweex());
                    target.setWeexurl(function.getWeexurl());
                    target.setImageurl(function.getImageurl());
                    // getAdapterPosition gives the cell's current index, which can differ from the
                    // bound position after earlier deletes; it is NO_POSITION (-1) while a layout
                    // update is pending.
                    editListener.onDelete(holder.getAdapterPosition(), target);
                    if (onHomeRefreshListener != null) {
                        // Runs after onDelete, so the host refreshes only once the listener has
                        // handled the deletion.
                        onHomeRefreshListener.onHomeRefresh();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return functions == null ? 0 : functions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView markTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
            markTv = itemView.findViewById(R.id.tv_mark);
        }
    }
}
