/*
 * Shows a list of JobInfo records in a RecyclerView, one item_job_info row per entry, and passes
 * row taps to an optional ItemClickListener. onCreateViewHolder inflates a row, and VH binds its
 * views and registers itself as the row's click handler. onBindViewHolder copies the post,
 * company, address, head count, date and logo into those views. The adapter keeps the same list
 * reference passed to the constructor, so the item count and the clicked item both come from that
 * list.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.servicechild;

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
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.servicechild.bean.JobInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.VH> {

    /**
     * Null is allowed: getItemCount then reports 0, so no row is ever bound from it.
     */
    private List<JobInfo> jobs;

    /**
     * Optional; while it is null, taps on rows are ignored in VH.onClick.
     */
    private ItemClickListener<JobInfo> itemClickListener;

    public JobsAdapter(List<JobInfo> jobs) {
        this.jobs = jobs;
    }

    public void setItemClickListener(ItemClickListener<JobInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        JobInfo jobInfo = jobs.get(position);
        holder.postTv.setText(jobInfo.getPost());
        holder.companyTv.setText(jobInfo.getCompany());
        holder.addressTv.setText(jobInfo.getAddress());
        // The head count gets the 人 suffix, so a number of 5 shows as 5人.
        holder.numberTv.setText(jobInfo.getNumber() + "人");
        holder.dateTv.setText(jobInfo.getDate());

        // The placeholder shows until Glide finishes loading the logo, and centerCrop fills the
        // ImageView without distortion.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_hospital_load)
                .centerCrop();

        Glide.with(holder.itemView.getContext())
                .load(jobInfo.getLogo())
                .apply(options)
                .into(holder.logoIv);

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_info, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }


    /**
     * ViewHolder
     */
    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_logo)
        ImageView logoIv;
        @BindView(R.id.tv_address)
        TextView addressTv;
        @BindView(R.id.tv_company)
        TextView companyTv;
        @BindView(R.id.tv_number)
        TextView numberTv;
        @BindView(R.id.tv_post)
        TextView postTv;
        @BindView(R.id.tv_date)
        TextView dateTv;

        public VH(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            AutoUtils.autoSize(convertView);
            // Registering the holder on the whole row view means a tap anywhere on the row reaches
            // onClick.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or is not
                // yet laid out. Returning then avoids indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                itemClickListener.onItemCLick(jobs.get(position), position);
            }
        }
    }
}
