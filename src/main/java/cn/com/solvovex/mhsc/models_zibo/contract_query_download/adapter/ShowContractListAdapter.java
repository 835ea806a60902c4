/*
 * Binds a caller-owned list of contract files to rows showing only fjmc, using the same two-line
 * layout as the contract list. Each ViewHolder is its own row's click listener and forwards the
 * adapter position to whichever ItemClickListener is set at click time.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean.ContractFileBean;

import java.util.List;

/**
 * 合同文件列表：每行文件名称，点击交给监听（参数为点击的视图和位置）。
 */
public class ShowContractListAdapter extends RecyclerView.Adapter<ShowContractListAdapter.VH> {

    /**
     * Held by reference: the caller must notify the adapter after changing it, since getItemCount
     * reads its size directly.
     */
    private final List<ContractFileBean.ContractFileMiddle.ContractFile> list;
    private final Context context;
    private ItemClickListener listener;

    /** 点击一行 */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShowContractListAdapter(List<ContractFileBean.ContractFileMiddle.ContractFile> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_two_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ContractFileBean.ContractFileMiddle.ContractFile item = list.get(position);
        holder.tvTitle.setText(item.getFjmc());
        // The shared layout has a second line that this list doesn't use, so it is hidden on every
        // bind.
        holder.tvContent.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvContent;

        VH(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_item_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be NO_POSITION (-1) during removal or pending layout, and it is
                // passed on unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
