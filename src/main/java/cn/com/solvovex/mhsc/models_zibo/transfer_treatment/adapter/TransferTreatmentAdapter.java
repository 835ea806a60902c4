/*
 * Binds a list of transfer hospitals to two-line rows. Each row's title is the hospital name, and
 * the second line is built by join from grade, region and address. The adapter reads the caller's
 * list directly, so size and contents are always current at bind time.
 */
package cn.com.solvovex.mhsc.models_zibo.transfer_treatment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.transfer_treatment.bean.TransferTreatmentItemBean;

import java.util.List;

/**
 * 市外转诊医院列表：每行医院名称，下面是等级、地区和地址。列表按引用持有，调用方改动后通知刷新即可。
 */
public class TransferTreatmentAdapter extends RecyclerView.Adapter<TransferTreatmentAdapter.VH> {

    private final Context context;
    private final List<TransferTreatmentItemBean> items;

    public TransferTreatmentAdapter(Context context, List<TransferTreatmentItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches rows itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_two_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        TransferTreatmentItemBean item = items.get(position);
        holder.tvTitle.setText(item.getYymc());
        // Missing parts are dropped instead of leaving gaps. For example, grade "三级甲等", region
        // null and address "A路1号" give "三级甲等  A路1号".
        holder.tvContent.setText(join(item.getYydj(), item.getSzdq(), item.getDz()));
    }

    /**
     * The two-space separator goes only between non-empty parts, so there is never a leading or
     * trailing gap; if every part is null or empty the result is "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so it changes as soon as the caller
        // edits the list.
        return items.size();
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
