/*
 * Shows exam scores in a RecyclerView, one row per ExamResultItemBean with its subject name and
 * score. The adapter keeps the caller's list by reference, so getItemCount and binding always read
 * its current contents; the caller changes the list, then calls a notify method. VH caches the two
 * text views, so binding does not search the row again.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.exam_query.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.exam_query.bean.ExamResultItemBean;

import java.util.List;

/**
 * 考试成绩列表：每行一个科目及其成绩。列表按引用持有，调用方填入后通知刷新。
 */
public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.VH> {
    private final Context context;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private final List<ExamResultItemBean> items;

    public ExamAdapter(Context context, List<ExamResultItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while the parent still supplies
        // the layout params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_exam_result, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // With three items, position 2 binds the third item's kmmc and cj.
        ExamResultItemBean item = items.get(position);
        holder.tvSubject.setText(item.getKmmc());
        holder.tvScore.setText(item.getCj());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once, when a row is
     * created.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView tvSubject;
        final TextView tvScore;

        VH(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
