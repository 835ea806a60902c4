/*
 * Shows a list of chosen persons in a RecyclerView, one row per person with a name, an ID number
 * and a delete icon. The adapter keeps the list it was given. A tap on a row's delete icon is
 * passed, with that item and its position, to the listener set through setItemClickListener.
 */
package cn.com.solvovex.mhsc.models.certification.adapter;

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
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CertificationManagePersonAdapter extends RecyclerView.Adapter<CertificationManagePersonAdapter.PersonViewHolder> {

    private List<ChosePersonItemBean> items;
    private ItemClickListener<ChosePersonItemBean> itemClickListener;

    public CertificationManagePersonAdapter(List<ChosePersonItemBean> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener<ChosePersonItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_certification_manage_person, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, final int position) {
        holder.nameTv.setText(items.get(position).getDjrxm());//姓名
        holder.idTv.setText(items.get(position).getDjrsfzhm());//身份证号
        // The listener is used with no null check, so setItemClickListener must be called before
        // any delete icon is tapped. The position passed is the one captured when the row was
        // bound.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemCLick(items.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound for it.
        return items != null ? items.size() : 0;
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_id)
        TextView idTv;
        @BindView(R.id.iv_delete)
        ImageView deleteIv;

        public PersonViewHolder(View itemView) {
            super(itemView);
            // Binding fills the three view fields from the row layout; AutoUtils.autoSize then
            // rescales the row's dimensions for the screen.
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }
}
