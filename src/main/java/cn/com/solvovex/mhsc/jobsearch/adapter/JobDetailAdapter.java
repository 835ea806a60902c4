/*
 * Binds a list of job postings to list rows, one row per entry, showing title, salary range,
 * employer, publish date, region and education requirement. getView reuses a recycled row when it
 * gets one. It caches the row's six TextViews in a holder stored as the view tag, clears them, and
 * fills each one from the matching bean getter, writing "-" where a value is missing. The list
 * passed to the constructor is kept by reference, so later changes to it show once the adapter is
 * notified.
 */
package cn.com.solvovex.mhsc.jobsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.job_search.bean.JobDetailData;

import java.util.List;

public class JobDetailAdapter  extends BaseAdapter {
    /**
     * Holds one row's six TextViews, so findViewById runs only the first time a row is set up.
     */
    static class JobDetailViewHolder {
        TextView jobTitle;//岗位名称
        TextView workScope;//薪资范围
        TextView employer;//单位名称
        TextView publishDate;//发布时间
        TextView region;//所属地区
        TextView education;//学历要求
    }

    private Context context;
    private List<JobDetailData.GwdsBean> gwdsList;

    public JobDetailAdapter(Context context, List<JobDetailData.GwdsBean> gwdsList) {
        this.context = context;
        this.gwdsList = gwdsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return gwdsList != null ? gwdsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With a null list, the position itself is returned, boxed as an Integer.
        return gwdsList != null ? gwdsList.get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        if(convertView == null){
            // The row is inflated against the parent without being attached, so the list stays in
            // charge of placing it.
            view = LayoutInflater.from(context).inflate(R.layout.item_zibo_advertises,viewGroup, false);
        }else {
            view = convertView;
        }
        // A recycled row already carries its holder; a freshly inflated one has no tag yet, so the
        // holder is built and attached below.
        JobDetailViewHolder viewHolder = (JobDetailViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new JobDetailViewHolder();
            viewHolder.jobTitle = (TextView) view.findViewById(R.id.tv_gwmc);
            viewHolder.workScope = (TextView) view.findViewById(R.id.tv_gzfw);
            viewHolder.employer = (TextView) view.findViewById(R.id.tv_dwmc);
            viewHolder.publishDate = (TextView) view.findViewById(R.id.tv_fbsj);
            viewHolder.region = (TextView) view.findViewById(R.id.tv_ssdq);
            viewHolder.education = (TextView) view.findViewById(R.id.tv_xlyq);
            view.setTag(viewHolder);
        }

        //重置所有值
        viewHolder.jobTitle.setText("");
        viewHolder.workScope.setText("");
        viewHolder.employer.setText("");
        viewHolder.publishDate.setText("");
        viewHolder.region.setText("");
        viewHolder.education.setText("");

        JobDetailData.GwdsBean gwdsBean = gwdsList.get(i);
        String jobTitle = gwdsBean.getAcb217();//岗位名称
        String workScope = gwdsBean.getXzfw();//薪资范围
        String employer = gwdsBean.getAab004();//单位名称
        String publishDate = gwdsBean.getAae397();//发布时间
        String region = gwdsBean.getXzqhmc();//所属地区
        String education = gwdsBean.getAac011();//学历要求

        // A null or empty value shows "-" instead of a blank field.
        if (jobTitle != null && !jobTitle.equals("")) {
            viewHolder.jobTitle.setText(jobTitle);
        } else {
            viewHolder.jobTitle.setText("-");
        }

        // Salary is also treated as missing when it is "0". Any other value is shown as a monthly
        // amount, so "5000" becomes "￥5000/月".
        if (workScope != null && !workScope.equals("") && !workScope.equals("0")) {
            viewHolder.workScope.setText("￥" + workScope + "/月");
        } else {
            viewHolder.workScope.setText("-");
        }

        if (employer != null && !employer.equals("")) {
            viewHolder.employer.setText(employer);
        } else {
            viewHolder.employer.setText("-");
        }

        if (publishDate != null && !publishDate.equals("")) {
            viewHolder.publishDate.setText(publishDate);
        } else {
            viewHolder.publishDate.setText("-");
        }

        if (region != null && !region.equals("")) {
            viewHolder.region.setText(region);
        } else {
            viewHolder.region.setText("-");
        }

        if (education != null && !education.equals("")) {
            viewHolder.education.setText(education);
        } else {
            viewHolder.education.setText("-");
        }
        return view;
    }
}
