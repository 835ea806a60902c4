/*
 * Feeds a list view with article rows, each showing a title and an update time taken from an
 * ArticleBean. getView inflates a row only when the list offers no recycled view. It builds a view
 * holder once per row view and keeps it in the view's tag, so later binds only set values. Row
 * setup and binding also change with the build flavor and with the region code given at
 * construction.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model_jinan.model.ArticleBean;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ArticleListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ArticleBean> articles;
    private Context context;
    /**
     * Read only while a holder is being built, where it decides whether titles scroll as a
     * marquee.
     */
    private String regionCode;

    public ArticleListAdapter2(ArrayList<ArticleBean> articles, Context context, String regionCode) {
        this.articles = articles;
        this.context = context;
        this.regionCode = regionCode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        int size = articles != null ? articles.size() : 0;
        Logger.debug(logTag, "article-size::" + size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the position itself, boxed as an Integer, instead of a bean.
        return articles != null ? articles.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read first because it is bound below to either a new or a recycled row.
        ArticleBean bean = articles.get(position);
        Logger.debug(logTag, "article-bean::" + bean.getTitle());
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_articlelist, parent, false);
            Logger.debug(logTag, "article-view=null");
        } else {
            Logger.debug(logTag, "article-view!=null");
        }
        // A freshly inflated row has no tag, so the holder is null once per row view; recycled
        // rows reuse the holder already set on them.
        ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();
        if (holder == null) {
            Logger.debug(logTag, "article-holder=null");
            holder = new ArticleViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_articlelist_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_articlelist_title);
            // Line mode and marquee are set only when the holder is built, because the flavor and
            // regionCode are the same for every row.
            if (Flavor.riZhaoNew.match()) {
                holder.titleView.setSingleLine(false);
            } else {
                holder.titleView.setSingleLine(true);
            }
            if (!StringUtils.isEmpty(regionCode)) {
                if ("3701_S_tz".equals(regionCode)) {
                    holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }
            RelativeLayout rlIcon = (RelativeLayout) convertView.findViewById(R.id.rl_item_articlelist_bg);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_articlelist_time);
            AutoUtils.auto(convertView);
            convertView.setTag(holder);
        }
        // Binding runs on every call, for new and recycled rows alike, so each value a row shows
        // must be set here.
        holder.titleView.setText(bean.getTitle());
        holder.timeView.setText(bean.getUpdatetime());
        // Only this flavor sets the status icon and the title color. Status "0" shows the unread
        // icon and "1" the point icon; any other status leaves whatever image the row view already
        // had. Titles that CacheUtils reports as read get the hint color, and the rest get the
        // darker color.
        if (Flavor.riZhaoNew.match()) {
            if ("0".equals(bean.getStatus())) {
                holder.iconView.setImageResource(R.mipmap.ic_article_unread);
            } else if ("1".equals(bean.getStatus())) {
                holder.iconView.setImageResource(R.mipmap.icon_article_point);
            }
            if (CacheUtils.isArticleRead(bean.getArticleid())) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.hintColor));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.blacktwo));
            }
        }
        return convertView;
    }

    /**
     * An instance field, so it is set while the adapter is constructed and is ready before
     * getCount first logs.
     */
    private String logTag = ArticleListAdapter2.class.getSimpleName();


    class ArticleViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView timeView;
    }
}
