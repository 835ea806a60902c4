/*
 * Binds drug catalogue entries to two-line RecyclerView rows. The title shows the drug name as
 * received. The second line joins four labelled fields, each passed through orDash so that empty
 * values still show a placeholder.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.bean.MedicineSearchItemBean;

import java.util.List;

/**
 * 药品目录列表：每行药品名称，下面是剂型、规格、医保类别和备注，空值显示为“-”。
 * 列表按引用持有，调用方追加分页后通知刷新即可。
 */
public class MedicineSearchAdapter extends RecyclerView.Adapter<MedicineSearchAdapter.VH> {

    private final Context context;
    private final List<MedicineSearchItemBean> list;

    public MedicineSearchAdapter(Context context, List<MedicineSearchItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context and attachToRoot false, so RecyclerView attaches
        // the row itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_two_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MedicineSearchItemBean item = list.get(position);
        holder.tvTitle.setText(item.getYpmc());
        // Example: jx "片剂", gg null, yblb "甲类", bz "" gives 剂型：片剂  规格：-  类别：甲类  备注：-.
        holder.tvContent.setText("剂型：" + orDash(item.getJx()) + "  规格：" + orDash(item.getGg())
                + "  类别：" + orDash(item.getYblb()) + "  备注：" + orDash(item.getBz()));
    }

    /**
     * Treats null and the empty string alike; whitespace-only text is kept as it is.
     */
    private static String orDash(String value) {
        return value == null || value.length() == 0 ? "-" : value;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;

        VH(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_item_content);
        }
    }
}
