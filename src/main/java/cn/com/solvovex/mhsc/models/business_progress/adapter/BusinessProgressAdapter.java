/*
 * ListView adapter over BusinessProgressBean rows. The useBjList flag, fixed at construction,
 * picks which time each row shows: with true the row reads "办结时间：" plus getBjsj, otherwise "申请时间："
 * plus getSqsj. Rows reuse convertView when one is given and look up their three text views on
 * every call.
 */
package cn.com.solvovex.mhsc.models.business_progress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.business_progress.bean.BusinessProgressBean;

import java.util.List;

/**
 * 业务进度列表：每行显示业务名称、办理状态，以及申请时间（办结列表为办结时间）
 */
public class BusinessProgressAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessProgressBean> beans;
    /**
     * Cannot be changed later; showing the other kind of list needs a new adapter.
     */
    private boolean useBjList;

    public BusinessProgressAdapter(Context context, List<BusinessProgressBean> beans, boolean useBjList) {
        this.context = context;
        this.beans = beans;
        this.useBjList = useBjList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; a recycled row is simply filled again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_progress, parent, false);
        }
        BusinessProgressBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getYwmc());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(bean.getBlztmc());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(useBjList
                ? "办结时间：" + bean.getBjsj() : "申请时间：" + bean.getSqsj());
        return convertView;
    }
}
