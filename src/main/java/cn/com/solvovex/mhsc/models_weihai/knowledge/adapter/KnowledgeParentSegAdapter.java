/*
 * Binds each parent segment by setting its title and then rebuilding, in code, one TextView per
 * element of every child segment inside a LinearLayout. There is no inner adapter; elements are
 * flattened in order, child by child.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuElementBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuSegChildBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeMenuSegParentBean;

import java.util.ArrayList;

/**
 * 知识库首页的父分类列表：每行是一个父分类的标题，下面逐条列出其各子分类的条目，
 * 条目显示 longName（子分类标题 + 条目名称），点击打开该条知识。
 */
public class KnowledgeParentSegAdapter extends KnowledgeBaseAdapter<KnowledgeMenuSegParentBean, KnowledgeParentSegAdapter.VH> {

    public KnowledgeParentSegAdapter(Context context, ArrayList<KnowledgeMenuSegParentBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(VH vh, KnowledgeMenuSegParentBean item) {
        vh.tvTitle.setText(item.getSegtitle());
        // Holders are recycled, so old element views must be cleared first, or elements from
        // earlier segments would pile up.
        vh.llElements.removeAllViews();
        if (item.getDs() == null) {
            return;
        }
        // 12 dp in pixels: at density 2.0 this is 24 px, giving 48 px on the left and 24 px on the
        // other sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (KnowledgeMenuSegChildBean child : item.getDs()) {
            // Null children, and children without elements, are skipped; the rest still show.
            if (child == null || child.getFnds() == null) {
                continue;
            }
            for (final KnowledgeMenuElementBean element : child.getFnds()) {
                TextView elementTv = new TextView(context);
                elementTv.setPadding(padding * 2, padding, padding, padding);
                // Shows longName, which is empty text unless it was set beforehand; the detail
                // page title uses itemname instead.
                elementTv.setText(element.getLongName());
                elementTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openKnowledge(context, element.getKpid(), element.getItemname());
                    }
                });
                vh.llElements.addView(elementTv);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_knowledge_parent_seg;
    }

    @Override
    protected VH createViewHolder(View view) {
        return new VH(view);
    }

    class VH extends ViewHolderBase {
        @BindView(R.id.tv_parent_seg_title)
        TextView tvTitle;
        @BindView(R.id.ll_elements)
        LinearLayout llElements;

        public VH(View view) {
            super(view);
        }
    }
}
