/*
 * RecyclerView adapter for a function grid that starts with a main list and, when the cell whose
 * id is moreFunction is tapped, swaps that cell for the extra functions in one step. items is the
 * adapter's own list holding the main items' elements, so later edits to the caller's list do not
 * change the grid. moreItems is kept by reference and read only at the moment of expansion. Taps
 * go from the view holder to onItemClick, which either expands the grid or forwards the model to
 * onFunctionClick for subclasses to handle.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;

/**
 * 功能网格：先显示主列表；点“更多”格（编号 moreFunction）时，“更多”换成其余功能，整组一起显示。
 * 每格显示图标（有地址时从网络取，否则用本地图标）、名称和角标数字（有值时）。
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.VH> {

    protected final Context context;
    protected final List<FunctionModel> items = new ArrayList<>();
    private final List<FunctionModel> moreItems;

    public FunctionAdapter(Context context, List<FunctionModel> mainItems, List<FunctionModel> moreItems) {
        this.context = context;
        this.items.addAll(mainItems);
        this.moreItems = moreItems;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nymph_function, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        FunctionModel model = items.get(position);
        holder.nameTv.setText(model.getFunctionName());
        // A network icon takes priority over the local resource, and an id of 0 means there is no
        // resource. The image is cleared explicitly because a recycled holder would otherwise keep
        // the previous cell's icon.
        if (!TextUtils.isEmpty(model.getFunctionIconUrl())) {
            Glide.with(context).load(model.getFunctionIconUrl()).into(holder.iconIv);
        } else if (model.getFunctionIconId() != 0) {
            holder.iconIv.setImageResource(model.getFunctionIconId());
        } else {
            holder.iconIv.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(model.getNumber())) {
            holder.numberTv.setVisibility(View.GONE);
        } else {
            holder.numberTv.setVisibility(View.VISIBLE);
            holder.numberTv.setText(model.getNumber());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 点了一格：“更多”展开其余功能，其他格交给 onFunctionClick */
    protected void onItemClick(int position) {
        FunctionModel model = items.get(position);
        if ("moreFunction".equals(model.getFunctionId())) {
            // For example, a main list [A, B, more] with moreItems [C, D] becomes [A, B, C, D].
            // The more cell is gone afterwards, so it cannot be tapped again unless moreItems
            // itself holds one. A null moreItems just removes the cell.
            items.remove(position);
            if (moreItems != null) {
                items.addAll(moreItems);
            }
            notifyDataSetChanged();
        } else {
            onFunctionClick(model);
        }
    }

    /** 点了一个功能；本类不做处理 */
    protected void onFunctionClick(FunctionModel model) {
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView numberTv;

        VH(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_function_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_function_name);
            numberTv = (TextView) itemView.findViewById(R.id.tv_function_number);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder has no valid adapter
                    // position, such as during a refresh after notifyDataSetChanged, so such taps
                    // are dropped.
                    if (getAdapterPosition() >= 0) {
                        onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
