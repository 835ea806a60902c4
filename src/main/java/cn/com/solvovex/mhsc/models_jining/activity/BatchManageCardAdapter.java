/*
 * Adapter showing community members, one row per entry, each bound from three getters of the
 * person. The click listener is attached during binding and reads the holder's current position at
 * tap time. The callback therefore gets the row's position and view rather than the person, and
 * the caller looks the person up in its own list.
 */
package cn.com.solvovex.mhsc.models_jining.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_jining.bean.PeopleBean;

import java.util.List;

/**
 * 社区人员列表：每行显示姓名、社会保障号码和手机号，点击交给 OnItemClickListener。
 * 列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示。
 */
public class BatchManageCardAdapter extends RecyclerView.Adapter<BatchManageCardAdapter.VH> {

    private final List<PeopleBean.PeopleMessage> people;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public BatchManageCardAdapter(List<PeopleBean.PeopleMessage> people, Context context) {
        this.people = people;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_batch_manage_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        PeopleBean.PeopleMessage person = people.get(position);
        holder.tvName.setText(person.getXm());
        holder.tvSfzhm.setText(person.getShbzhm());
        holder.tvSjhm.setText(person.getSjhm());
        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // never carries its old listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The holder's position is read at tap time instead of the bind-time position,
                    // which can be stale after insertions or removals.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSfzhm;
        TextView tvSjhm;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSfzhm = itemView.findViewById(R.id.tv_sfzhm);
            tvSjhm = itemView.findViewById(R.id.tv_sjhm);
        }
    }
}
