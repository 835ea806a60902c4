/*
 * Feeds a RecyclerView with bound accounts held by reference. Each row is inflated from one layout
 * and filled from the account at its position. The ID number is passed through MaskUtil.mask
 * before display. A tap reports the holder's current adapter position to the optional listener.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_changxing.si_card_binding.bean.BindAccountBean;
import cn.com.solvovex.mhsc.utils.MaskUtil;

import java.util.List;

/**
 * 已绑定医保账户列表：每行显示姓名、社保卡号和遮挡后的身份证号；点击一行把位置交给 OnItemClickListener。
 * 列表由调用方持有，改动后须 notify。
 */
public class BindListAdapter extends RecyclerView.Adapter<BindListAdapter.ViewHolder> {

    private Context context;
    private List<BindAccountBean> accounts;
    /**
     * Optional. While it is null, row taps are ignored rather than failing.
     */
    private OnItemClickListener onItemClickListener;

    public BindListAdapter(Context context, List<BindAccountBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bind_account, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position comes from RecyclerView, so it is always within 0 to getItemCount() - 1 at
        // bind time.
        BindAccountBean account = accounts.get(position);
        holder.nameTv.setText(account.getXm());
        holder.cardNoTv.setText(account.getKh());
        // The raw ID number is never put on screen. It goes through MaskUtil.mask with 6 and 4,
        // and that utility decides what stays visible.
        holder.idNoTv.setText(MaskUtil.mask(account.getSfzhm(), 6, 4));
        // A new listener is set on every bind and replaces the one left on this holder by an
        // earlier row. The position is read at click time, so it follows any moves made since
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so rebinding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView cardNoTv;
        TextView idNoTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_bind_name);
            cardNoTv = (TextView) itemView.findViewById(R.id.tv_bind_card_no);
            idNoTv = (TextView) itemView.findViewById(R.id.tv_bind_id_no);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
