/*
 * RecyclerView adapter for the medical home page grid. It shows each function's icon and name and
 * routes a tap either to expansion or to the registered listener. It works directly on the
 * caller's lists: expanding removes the more cell from functions, moves every hidden function into
 * it and empties hiddenFunctions, so the caller sees those changes too.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;

/**
 * 就医首页的功能格：每格图标和名称。放不下的功能收在 hidden 里，由编号为 "moreFunction" 的"更多"格代替；
 * 点"更多"时把收起的功能展开到列表里，点其他格把功能交给监听。
 */
public class SpeakerFunctionAdapter extends RecyclerView.Adapter<SpeakerFunctionAdapter.FunctionHolder> {

    private Context context;
    private ArrayList<FunctionModel> functions;
    private ArrayList<FunctionModel> hiddenFunctions;
    private FunctionItemClickListener listener;

    public SpeakerFunctionAdapter(Context context, ArrayList<FunctionModel> functions, ArrayList<FunctionModel> hiddenFunctions) {
        this.context = context;
        this.functions = functions;
        this.hiddenFunctions = hiddenFunctions;
    }

    public void setOnFunctionItemClickListener(FunctionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionHolder(LayoutInflater.from(context).inflate(R.layout.item_nymph_function, parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, int position) {
        final FunctionModel function = functions.get(position);
        holder.tvName.setText(function.getFunctionName());
        // With an icon id of 0 the image is left untouched, so a recycled holder keeps whatever
        // icon it showed before.
        if (function.getFunctionIconId() != 0) {
            holder.ivIcon.setImageResource(function.getFunctionIconId());
        }
        // A new click listener is attached on every bind and captures this position's model, so a
        // tap acts on the function bound to that view most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("moreFunction".equals(function.getFunctionId())) {
                    // remove(Object) drops the first element equal to this model. Because
                    // hiddenFunctions is cleared afterwards, a second more cell, if present, would
                    // add nothing.
                    functions.remove(function);
                    functions.addAll(hiddenFunctions);
                    hiddenFunctions.clear();
                    notifyDataSetChanged();
                } else if (listener != null) {
                    listener.onFunctionItemClick(function);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null functions list counts as empty.
        return functions == null ? 0 : functions.size();
    }

    static class FunctionHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        FunctionHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_function_name);
        }
    }

    public interface FunctionItemClickListener {
        void onFunctionItemClick(FunctionModel functionModel);
    }
}
