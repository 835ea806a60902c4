/*
 * Fills each row of the while-typing suggestion list with a bean's question, rendered as HTML in a
 * single title view. Row layout and holders are supplied to KnowledgeBaseAdapter. Only a tap on
 * the title, not on the whole row, reports the bean and its layout position to the base's click
 * listener.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.util.html.HtmlTagHandler;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;

import java.util.ArrayList;

public class KnowledgeSearchingAdapter extends KnowledgeBaseAdapter<KnowledgeResultBean, KnowledgeSearchingAdapter.VH> {

    private String keyword;

    public KnowledgeSearchingAdapter(Context context, ArrayList<KnowledgeResultBean> list) {
        this(context, list, "");
    }

    public KnowledgeSearchingAdapter(Context context, ArrayList<KnowledgeResultBean> list, String keyword) {
        super(context, list);
    }

    @Override
    protected void bindData(VH vh, KnowledgeResultBean item) {
        String question = item.getQuestion();
        // "em" tags are renamed so the custom tag handler picks them up
        question = question.replaceAll("(</?)em\\b", "$1justTag");
        vh.tvTitle.setText(Html.fromHtml(question, null, new HtmlTagHandler(logTag, vh.tvTitle.getTextColors())));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_knowledge_list_searching;
    }

    @Override
    protected VH createViewHolder(View view) {
        return new VH(view);
    }

    /**
     * Stores the keyword and rebinds every visible row through notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    class VH extends ViewHolderBase {
        @BindView(R.id.tv_knowledge_searching_title)
        TextView tvTitle;

        public VH(View view) {
            super(view);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeSearchingAdapter outer = getOuter();
                    if (outer.itemClickListener != null) {
                        // The layout position is read at click time, so the bean matches the row
                        // as it is currently laid out rather than as it was when the holder was
                        // created.
                        outer.itemClickListener.onItemCLick(outer.list.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }

        final KnowledgeSearchingAdapter getOuter() {
            return KnowledgeSearchingAdapter.this;
        }
    }
}
