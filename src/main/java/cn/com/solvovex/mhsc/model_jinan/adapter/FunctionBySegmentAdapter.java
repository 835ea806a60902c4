/*
 * Binds one segment's functions to grid cells. Each bind sets the name, loads the icon through
 * Glide with the adapter's context, and attaches a tap that opens the function through
 * FunctionRouter.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 一个功能分段的宫格：每格显示功能图标和名称，点击经 FunctionRouter 打开该功能。
 * 列表为 null 时宫格为空。
 */
public class FunctionBySegmentAdapter extends RecyclerView.Adapter<FunctionBySegmentAdapter.VH> {

    /**
     * Must be a BaseActivity, because it is cast to one on every tap; it is also used to inflate
     * cells and load icons.
     */
    private final Context context;
    /**
     * Held by reference, so changes the caller makes appear after a notify.
     */
    private final List<Function> functions;

    public FunctionBySegmentAdapter(Context context, List<Function> functions) {
        this.context = context;
        this.functions = functions;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions come from getItemCount, so with a null list this method is never reached.
        final Function function = functions.get(position);
        holder.nameTv.setText(function.getFnname());
        if (!TextUtils.isEmpty(function.getImageurl())) {
            Glide.with(context).load(function.getImageurl()).into(holder.iconIv);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function is looked up by fnid alone; the other fields shown in the cell are
                // not passed.
                FunctionRouter.getInstance((BaseActivity) context).openFunction(function.getFnid(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return functions == null ? 0 : functions.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;

        VH(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
