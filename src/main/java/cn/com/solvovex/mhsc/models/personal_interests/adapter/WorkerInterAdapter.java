/*
 * Shows the personal interest list with one row per insurance type. typeName turns the type code
 * into a display name, and time, month and fee each get their Chinese prefix. A ViewHolder stored
 * in the row's tag caches the four text views, so recycled rows skip the lookups.
 */
package cn.com.solvovex.mhsc.models.personal_interests.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterListBean;

import java.util.List;

/**
 * 个人权益列表：每个险种一行，显示险种名称、缴费时段、缴费月数和账户金额
 */
public class WorkerInterAdapter extends BaseAdapter {
    private Context context;
    private List<WorkerInterListBean> list;

    public WorkerInterAdapter(Context context, List<WorkerInterListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created only together with a freshly inflated row and saved as its tag. The
        // else branch relies on that tag being present.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worker_inter, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.timeTv = convertView.findViewById(R.id.tv_time);
            holder.monthTv = convertView.findViewById(R.id.tv_month);
            holder.feeTv = convertView.findViewById(R.id.tv_fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkerInterListBean bean = list.get(position);
        holder.nameTv.setText(typeName(bean.getType()));
        // A null field gives empty text instead of a bare prefix, which also clears stale text in
        // a recycled row. For example, month "36" shows "缴费月数：36".
        holder.timeTv.setText(bean.getTime() == null ? "" : "缴费时段：" + bean.getTime());
        holder.monthTv.setText(bean.getMonth() == null ? "" : "缴费月数：" + bean.getMonth());
        holder.feeTv.setText(bean.getFee() == null ? "" : "账户金额：" + bean.getFee());
        return convertView;
    }

    /**
     * 险种编号对应的名称
     */
    private String typeName(String type) {
        // A null code shows an empty name rather than "null".
        if (type == null) {
            return "";
        }
        // 101 and 102 share a name, and so do 601 and 701. Code 201 has a name here, although
        // accountPageOf in MyResident1Activity gives it no page. An unknown code such as "901" is
        // displayed as-is.
        switch (type) {
            case "101":
            case "102":
                return "职工养老";
            case "201":
                return "失业保险";
            case "301":
                return "职工医疗";
            case "401":
                return "工伤保险";
            case "501":
                return "生育保险";
            case "601":
            case "701":
                return "居民养老";
            case "801":
                return "居民医疗";
            default:
                return type;
        }
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView monthTv;
        TextView feeTv;
    }
}
