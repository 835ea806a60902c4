/*
 * Shows a list of account beans as RecyclerView rows. Each row is inflated from one layout, and
 * onBindViewHolder fills the title, the profile text, a type icon and a detail indicator. A row
 * click goes to the optional listener, along with the bean at the row's current adapter position.
 * The list passed to the constructor is stored and read directly, and a null list yields zero
 * rows.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.accumulatefund.bean.AccumulateAccountBean;

import java.util.List;

public class AccumulateAccountAdapter extends RecyclerView.Adapter<AccumulateAccountAdapter.VH> {

    private List<AccumulateAccountBean.AccountBean> accounts;

    private ItemClickListener<AccumulateAccountBean.AccountBean> itemClickListener;

    public AccumulateAccountAdapter(List<AccumulateAccountBean.AccountBean> accounts) {

        this.accounts = accounts;
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {

        AccumulateAccountBean.AccountBean bean = accounts.get(position);

        holder.titleTv.setText(bean.getTitle());
        holder.contentTv.setText(bean.getProfile());

        // Only an id exactly equal to this literal gets the in/out icon. Any other id, including
        // null, gets the loan icon, because equals is called on the literal.
        if ("gjjszmx".equals(bean.getId())) {

            holder.typeIv.setImageResource(R.mipmap.icon_accumulate_in_out);
        }
        else {

            holder.typeIv.setImageResource(R.mipmap.icon_accumulate_loan);
        }

        // Only the string "1" shows the indicator, and null or any other value hides it. INVISIBLE
        // keeps the view's space in the layout, so rows line up whether or not it shows.
        holder.detailIv.setVisibility("1".equals(bean.getXqbz()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accumulate_account, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_type)
        ImageView typeIv;
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.iv_detail)
        ImageView detailIv;

        public VH(View view) {
            super(view);
            // Fields are injected here, before onBindViewHolder reads them for this holder.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (itemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // follows later inserts or moves.
                int position = getAdapterPosition();
                itemClickListener.onItemCLick(accounts.get(position), position);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener<AccumulateAccountBean.AccountBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty instead of throwing.
        return accounts == null ? 0 : accounts.size();
    }
}
