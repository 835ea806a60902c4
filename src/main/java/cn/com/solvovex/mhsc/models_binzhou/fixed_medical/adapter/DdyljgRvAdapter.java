/*
 * Binds a list of designated medical institutions to RecyclerView rows, one row per entry. It
 * holds the caller's list, so the row count and the rows follow whatever the list contains when
 * the adapter is asked. Each bind reads six fields from the bean and writes them into text views
 * that the holder finds once. Every field except the name gets a label in front.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean.DdyljgBean;

import java.util.List;

/**
 * 定点医疗机构查询结果：每行一家机构的名称、编码、级别、类型、地址和电话。
 * 空字段显示为空串。
 */
public class DdyljgRvAdapter extends RecyclerView.Adapter<DdyljgRvAdapter.VH> {

    /** 与界面共用同一个列表，界面改动后自己通知刷新 */
    private List<DdyljgBean> list;

    public DdyljgRvAdapter(List<DdyljgBean> list) {
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddyljg, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DdyljgBean bean = list.get(position);
        holder.nameTv.setText(text(bean.getYymc()));
        holder.codeTv.setText("机构编码：" + text(bean.getYybm()));
        holder.levelTv.setText("机构级别：" + text(bean.getYyjb()));
        holder.typeTv.setText("机构类型：" + text(bean.getYyjglx()));
        holder.addressTv.setText("地址：" + text(bean.getDz()));
        holder.phoneTv.setText("电话：" + text(bean.getLxdh()));
    }

    /**
     * Turns a null field into an empty string, so a missing value shows as the bare label. For
     * example, a null phone gives "电话：" rather than "电话：null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView codeTv;
        TextView levelTv;
        TextView typeTv;
        TextView addressTv;
        TextView phoneTv;

        /**
         * Looks up the six text views once per holder, so rebinding a recycled row only sets text.
         */
        VH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_yymc);
            codeTv = (TextView) itemView.findViewById(R.id.tv_yybm);
            levelTv = (TextView) itemView.findViewById(R.id.tv_yyjb);
            typeTv = (TextView) itemView.findViewById(R.id.tv_yyjglx);
            addressTv = (TextView) itemView.findViewById(R.id.tv_dz);
            phoneTv = (TextView) itemView.findViewById(R.id.tv_lxdh);
        }
    }
}
