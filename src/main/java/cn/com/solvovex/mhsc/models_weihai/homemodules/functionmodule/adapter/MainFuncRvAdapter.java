/*
 * Read-only grid of the main functions: each bind sets the icon and name of the function at that
 * position and wires a tap to that function's own onClick, with no edit mode and no listener. The
 * list is held by reference, so whoever owns it must call a notify method after changing it.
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
 * “全部应用”页顶部横排的主要功能：图标和名称，点击打开功能。
 */
public class MainFuncRvAdapter extends RecyclerView.Adapter<MainFuncRvAdapter.ViewHolder> {

    private List<AbsFunction> functions;

    public MainFuncRvAdapter(List<AbsFunction> functions) {
        this.functions = functions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_func_wh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by the click handler; each rebind replaces the handler, so a recycled holder
        // opens the function it now shows.
        final AbsFunction function = functions.get(position);
        holder.iconIv.setImageResource(function.getIcon());
        holder.nameTv.setText(function.getFunName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                function.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return functions == null ? 0 : functions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
