/*
 * Binds handled-business records to rows and sends three tap targets through one handler in the
 * view holder. Each holder is bound with ButterKnife and sized with AutoUtils once, when it is
 * inflated. The holder then registers itself as the click listener of the row, the opinion view
 * and the upload view. onClick tells them apart by identity and calls the matching listener method
 * with the current adapter position.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessListItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * One row per handled business: name, time and review result. The row opens the business page,
 * the opinion button shows the review opinion and the upload button opens the material upload.
 * The adapter keeps the caller's list.
 */
public class ProcessListAdapter extends RecyclerView.Adapter<ProcessListAdapter.VH> {
    /**
     * Held by reference, not copied. getItemCount treats null as empty, so no row is ever bound in
     * that case.
     */
    private List<ProcessListItemBean> items;

    /**
     * Null until setOnItemClickListener is called. All taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ProcessListAdapter(List<ProcessListItemBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process_list, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only jbmc, blsj and shjgmc are displayed. The other fields of the bean are not shown in
        // the row.
        ProcessListItemBean bean = items.get(position);
        holder.nameTv.setText(bean.getJbmc());
        holder.timeTv.setText(bean.getBlsj());
        holder.resultTv.setText(bean.getShjgmc());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Every method receives the clicked row's adapter position, which indexes the caller's list to
     * find the bean.
     */
    public interface OnItemClickListener {
        /** 查看审核意见 */
        void showOpinionDialog(int index);

        /** 打开业务办理页面 */
        void openProcessWeex(int index);

        /** 上传材料 */
        void openInjuryUpload(int index);
    }

    /**
     * Non-static inner class, so onClick can read the adapter's onItemClickListener field
     * directly.
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.tv_time)
        TextView timeTv;

        @BindView(R.id.tv_result)
        TextView resultTv;

        @BindView(R.id.tv_opinion)
        TextView opinionTv;

        @BindView(R.id.tv_upload)
        TextView uploadTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Scales the row's dimensions for the screen, once per holder rather than on every
            // bind.
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(this);
            opinionTv.setOnClickListener(this);
            uploadTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            // Read at click time, so the index reflects any moves made since the row was bound.
            int position = getAdapterPosition();
            // Checks by reference equality. The opinion and upload views are tested first. The row
            // itself is the only other view with this listener, so it falls through to opening the
            // business page.
            if (v == opinionTv) {
                onItemClickListener.showOpinionDialog(position);
            } else if (v == uploadTv) {
                onItemClickListener.openInjuryUpload(position);
            } else {
                onItemClickListener.openProcessWeex(position);
            }
        }
    }
}
