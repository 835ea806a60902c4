/*
 * Feeds a RecyclerView with TrusteeSelectZiboItemBean rows in two layouts. Items whose getXzbz is
 * "101" use YLVH, which shows getJfjs, getNjfe and the selected state on a container. All other
 * items use VH, which shows getJfjs on a selectable text view. Either holder can show getXzmc as a
 * section title when isShowTitle is true. Row taps go to itemClickListener with the item and its
 * adapter position, so the listener must be set before the first tap.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeSelectZiboItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TrusteeSelectZiboAdapter extends RecyclerView.Adapter {

    private List<TrusteeSelectZiboItemBean> items;

    public TrusteeSelectZiboAdapter(List<TrusteeSelectZiboItemBean> items) {
        this.items = items;
    }

    //点击事件callback
    private ItemClickListener<TrusteeSelectZiboItemBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<TrusteeSelectZiboItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //渲染方式
    @Override
    public int getItemViewType(int position) {
        // For example, a getXzbz of "101" gives type 101 and the yanglao layout. Anything else,
        // including null, gives 303.
        return "101".equals(items.get(position).getXzbz()) ? 101 : 303;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {//养老
            return new YLVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yanglao_type, parent, false));
        }
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrusteeSelectZiboItemBean itemBean = items.get(position);
        if (holder instanceof YLVH) {
            // Visibility is set in both branches because holders are reused, and a title shown for
            // one item would otherwise stay visible for the next.
            if (itemBean.isShowTitle()) {
                YLVH yh = (YLVH) holder;
                yh.labelLl.setVisibility(View.VISIBLE);
                yh.labelTv.setText(itemBean.getXzmc());
            } else {
                ((YLVH) holder).labelLl.setVisibility(View.GONE);
            }
            YLVH yh = (YLVH) holder;
            yh.ratioTv.setText(itemBean.getJfjs());
            yh.moneyTv.setText(itemBean.getNjfe());
            yh.typeLl.setSelected(itemBean.isSelect());
        } else {
            if (itemBean.isShowTitle()) {
                VH vh = (VH) holder;
                vh.labelTv.setVisibility(View.VISIBLE);
                vh.labelTv.setText(itemBean.getXzmc());
            } else {
                ((VH) holder).labelTv.setVisibility(View.GONE);
            }
            VH vh = (VH) holder;
            vh.typeTv.setText(itemBean.getJfjs());
            vh.typeTv.setSelected(itemBean.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holder for the non-101 layout. Its click handler reads the bound item again from items at
     * the current adapter position.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView labelTv;
        @BindView(R.id.tv_type)
        TextView typeTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps that arrive while the row has no adapter position, for example
                    // during removal, so items.get is not called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holder for type 101 rows. Its title sits in a container whose visibility is toggled, and the
     * selection state is set on typeLl.
     */
    public class YLVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_label)
        LinearLayout labelLl;
        @BindView(R.id.tv_label)
        TextView labelTv;
        @BindView(R.id.tv_ratio)
        TextView ratioTv;
        @BindView(R.id.tv_money)
        TextView moneyTv;
        @BindView(R.id.ll_type)
        LinearLayout typeLl;

        public YLVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
