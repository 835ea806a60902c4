/*
 * Binds each progress step to a numbered row whose number badge and name share one colour: the
 * done colour when the row's position is at or below currentProgress, the to-do colour otherwise.
 * The list comes by reference from the constructor. currentProgress changes only through
 * setCurrentProgress, which redraws every row.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardVdsBean;

import java.util.List;

/**
 * 制卡进度步骤列表（步骤已按顺序号排好）。下标不大于当前进度的步骤为已完成，
 * 以高亮颜色显示；之后的步骤为未完成，以灰色显示。
 */
public class ZaoZhuangMakeCardProcessAdapter extends RecyclerView.Adapter<ZaoZhuangMakeCardProcessAdapter.VH> {

    /** 与界面共用同一个列表 */
    private List<MakeCardVdsBean> steps;
    /** 当前进度：步骤列表中的下标，未设置前为 -1（全部未完成） */
    private int currentProgress = -1;

    /**
     * Stores the reference as given; getItemCount calls size() on it, so it must not be null.
     */
    public ZaoZhuangMakeCardProcessAdapter(List<MakeCardVdsBean> steps) {
        this.steps = steps;
    }

    /**
     * 设置当前进度并刷新整个列表
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_card_process, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MakeCardVdsBean step = steps.get(position);
        // Example: with currentProgress 2, positions 0, 1 and 2 get the done colour and position 3
        // onward the to-do colour; with -1 none do.
        int color = holder.itemView.getResources().getColor(
                position <= currentProgress ? R.color.cities_step_done : R.color.cities_step_todo);
        // The badge shows a 1-based number taken from the row position, not the step's sxh.
        holder.noTv.setText(String.valueOf(position + 1));
        holder.noTv.setBackgroundColor(color);
        holder.nameTv.setText(step.getJdmc());
        holder.nameTv.setTextColor(color);
        holder.descTv.setText(step.getJdsm());
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView noTv;
        TextView nameTv;
        TextView descTv;

        VH(View itemView) {
            super(itemView);
            noTv = (TextView) itemView.findViewById(R.id.tv_step_no);
            nameTv = (TextView) itemView.findViewById(R.id.tv_jdmc);
            descTv = (TextView) itemView.findViewById(R.id.tv_jdsm);
        }
    }
}
