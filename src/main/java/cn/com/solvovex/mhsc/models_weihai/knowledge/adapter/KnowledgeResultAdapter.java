/*
 * Fills each row of the knowledge result list from a KnowledgeResultBean: the knowledge-point name
 * and question are joined into one HTML string for the title, and two constructor flags decide
 * whether the divider and the recommendation count appear. Layout and holder creation are handed
 * to KnowledgeBaseAdapter through getLayoutRes and createViewHolder. A click anywhere on a row
 * reports its bean and layout position to the listener held by that base.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.util.html.HtmlTagHandler;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;

import java.util.ArrayList;

public class KnowledgeResultAdapter extends KnowledgeBaseAdapter<KnowledgeResultBean, KnowledgeResultAdapter.VH> {

    /**
     * Set once in the constructor, so every row shows or hides the same parts.
     */
    private boolean showDivider;
    private boolean showRecCount;

    public KnowledgeResultAdapter(Context context, ArrayList<KnowledgeResultBean> list, boolean showDivider, boolean showRecCount){
        super(context, list);
        this.showDivider = showDivider;
        this.showRecCount = showRecCount;
    }

    @Override
    protected void bindData(VH vh, KnowledgeResultBean item) {
        StringBuilder builder = new StringBuilder();
        String kpname = item.getKpname();
        String question = item.getQuestion();
        // "em" tags are renamed so the custom tag handler picks them up
        if(kpname != null){
            // Renames em open and close tags, e.g. "<em>x</em>" becomes "<justTag>x</justTag>";
            // the word boundary keeps longer names such as "<emph>" unchanged. Either part may be
            // null and is then left out of the title.
            kpname = kpname.replaceAll("(</?)em\\b", "$1justTag");
            builder.append(kpname);
        }
        if(question != null){
            question = question.replaceAll("(</?)em\\b", "$1justTag");
            builder.append(question);
        }
        // The handler receives the title's current colors, which are read before the new text is
        // set.
        vh.tvKnowledgeTitle.setText(Html.fromHtml(builder.toString(), null,
                new HtmlTagHandler(logTag, vh.tvKnowledgeTitle.getTextColors())));
        if(showDivider) {
            vh.vDivider.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE keeps the divider's space, so row height does not change, unlike the GONE
            // used for the count container.
            vh.vDivider.setVisibility(View.INVISIBLE);
        }
        int count = item.getCount();
        if(showRecCount){
            vh.llRecContainer.setVisibility(View.VISIBLE);
            // Turned into a String because setText with an int would be taken as a string resource
            // id.
            vh.tvRecNumber.setText("" + count);
        } else {
            vh.llRecContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_knowledge_list;
    }

    @Override
    protected VH createViewHolder(View view) {
        return new VH(view);
    }

    class VH extends ViewHolderBase{
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_knowledge_title)
        TextView tvKnowledgeTitle;
        @BindView(R.id.ll_recommend_container)
        LinearLayout llRecContainer;
        @BindView(R.id.tv_recommend_number)
        TextView tvRecNumber;
        public VH(View view){
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeResultAdapter outer = getOuter();
                    if(outer.itemClickListener != null) {
                        outer.itemClickListener.onItemCLick(outer.list.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
        final KnowledgeResultAdapter getOuter(){
            return KnowledgeResultAdapter.this;
        }
    }
}
