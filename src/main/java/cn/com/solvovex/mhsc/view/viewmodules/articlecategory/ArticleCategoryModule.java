/*
 * Turns ArticleCategoryData into list rows. Each bind clears the content container and hides the
 * module when the list is null or empty. It then inflates one row per bean, showing the category
 * name and the latest title. A row click starts WebViewActivity with the category name as the
 * title and the article url, but only when the url is non-empty.
 */
package cn.com.solvovex.mhsc.view.viewmodules.articlecategory;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import java.util.List;

/**
 * 首页“通知公告等文章”模块：每类文章一行，显示类别和最新一篇的标题，点击用网页打开该文章；没有时不显示。
 */
public class ArticleCategoryModule extends BaseViewModule<ArticleCategoryData, ArticleCategoryModule.VH> {

    public ArticleCategoryModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, ArticleCategoryData data) {
        holder.tvTitle.setText(R.string.module_article_category);
        // Clearing first keeps a repeated setData from stacking new rows under those of the
        // previous bind.
        holder.llContent.removeAllViews();
        List<ArticleCategoryBean> items = data.getWzlbds();
        // Null and empty both hide the module; only null needs the early return below, since an
        // empty list just skips the loop.
        holder.getRootView().setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items == null) {
            return;
        }
        for (final ArticleCategoryBean item : items) {
            // Passing llContent with false gives the row its layout params without attaching it;
            // addView at the end of the loop attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.item_module_row, holder.llContent, false);
            ((TextView) row.findViewById(R.id.tv_row_name)).setText(item.getLbmc());
            ((TextView) row.findViewById(R.id.tv_row_value)).setText(item.getBt());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url leaves the click with no effect.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", item.getLbmc());
                        intent.putExtra("url", item.getUrl());
                        context.startActivity(intent);
                    }
                }
            });
            holder.llContent.addView(row);
        }
    }

    /**
     * Uses the shared list layout; tvTitle and llContent are bound by ButterKnife inside the super
     * constructor, before this body runs.
     */
    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.ll_module_content)
        LinearLayout llContent;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_list;
        }
    }
}
