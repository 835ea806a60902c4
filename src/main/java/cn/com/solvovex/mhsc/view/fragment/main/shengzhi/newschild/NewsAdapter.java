/*
 * Shows a list of news summaries in a RecyclerView and picks one of six row layouts for each item.
 * getItemViewType hands each item to ViewTypeResolver, which turns the presence of a title, an
 * abstract and pictures into a layout code. onCreateViewHolder maps that code to a holder
 * subclass, and onBindViewHolder calls the holder's bind to fill in text, switch views on or off
 * and load pictures through Glide. Each holder makes its whole row clickable and passes taps, with
 * the item and its position, to the listener set through setListener. All holders read the item
 * list and the listener from the enclosing adapter instance.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean.NewsAbstract;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Kept by reference as passed in. A null list is treated as empty by getItemCount.
     */
    private List<NewsAbstract> items;
    private ItemClickListener<NewsAbstract> listener;
    /**
     * One resolver serves every row, and it keeps no state between calls.
     */
    private ViewTypeResolver typeResolver = new ViewTypeResolver();

    public NewsAdapter(List<NewsAbstract> items) {
        this.items = items;
    }

    /**
     * Passing false for attachToRoot lets the parent's LayoutParams apply while RecyclerView adds
     * the row itself.
     */
    private static View inflateItem(@LayoutRes int layoutRes,
                                    ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutRes, viewGroup, false);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so each constant that resolveViewType returns needs
        // a case here. Any other value falls back to the plain text row.
        switch (viewType) {
            case ViewTypeResolver.VIEW_TYPE_TITLE_ONLY:
                return new TitleOnlyVH(parent);
            case ViewTypeResolver.VIEW_TYPE_PIC_ONLY:
                return new PicOnlyVH(parent);
            case ViewTypeResolver.VIEW_TYPE_TITLE_ABS:
                return new TitleAbsVH(parent);
            case ViewTypeResolver.VIEW_TYPE_TITLE_PIC:
                return new TitlePicVH(parent);
            case ViewTypeResolver.VIEW_TYPE_TITLE_ABS_PIC:
                return new TitleAbsPicVH(parent);
            case ViewTypeResolver.VIEW_TYPE_TITLE_MULTI_PIC:
                return new TitleMultiPicVH(parent);
            default:
                return new TitleOnlyVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView makes no type or bind calls for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeResolver.resolveViewType(items.get(position));
    }

    /**
     * Holders read this field on every click, so replacing the listener also affects rows already
     * on screen.
     */
    public void setListener(ItemClickListener<NewsAbstract> listener) {
        this.listener = listener;
    }

    abstract class NewsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NewsViewHolder(@LayoutRes int layoutRes, ViewGroup viewGroup) {
            super(inflateItem(layoutRes, viewGroup));
            // This must run before any subclass field initializer reads a bound view. Java runs
            // those initializers only after this constructor returns.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        abstract void bind(NewsAbstract newsAbstract);

        /**
         * The placeholder shows while the request runs, and the error image shows if it fails.
         * centerCrop fills the view's bounds.
         */
        void loadImage(ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.bg_load_banner)
                    .centerCrop()
                    .error(R.mipmap.icon_getdata_fail);

            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // NO_POSITION occurs when the row has been removed or the data changed before
                // layout ran. The tap is then dropped rather than indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemCLick(items.get(position), position);
            }
        }
    }

    /**
     * Default row. It is also used for items with only an abstract, items with no content, and
     * null items.
     */
    class TitleOnlyVH extends NewsViewHolder {
        @BindView(R.id.tv_news_tag)
        TextView tagTv;
        @BindView(R.id.tv_news_title)
        TextView titleTv;
        @BindView(R.id.tv_news_date)
        TextView dateTv;

        TitleOnlyVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_title_only, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            String title = newsAbstract.getNewsTitle();
            // The abstract stands in for an empty title, which covers the abstract-only items the
            // resolver sends to this row.
            if (TextUtils.isEmpty(title)) {
                titleTv.setText(newsAbstract.getNewsAbstract());
            } else {
                titleTv.setText(title);
            }

            String date = newsAbstract.getNewsDate();
            // Both branches set visibility, because a recycled holder may still carry the state
            // left by a previous item.
            if (TextUtils.isEmpty(date)) {
                dateTv.setVisibility(View.GONE);
            } else {
                dateTv.setText(date);
                dateTv.setVisibility(View.VISIBLE);
            }

            String tag = newsAbstract.getTag();
            if (TextUtils.isEmpty(tag)) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setText(tag);
                tagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for items that have pictures but no title or abstract, with up to three image slots.
     */
    class PicOnlyVH extends NewsViewHolder {
        @BindView(R.id.iv_news_img0)
        ImageView newsImg0Iv;
        @BindView(R.id.iv_news_img1)
        ImageView newsImg1Iv;
        @BindView(R.id.iv_news_img2)
        ImageView newsImg2Iv;
        /**
         * Field initializers run after the superclass constructor, so ButterKnife has already
         * filled the three view fields when this array and the sizes below read them.
         */
        ImageView[] imageViews = new ImageView[]{newsImg0Iv, newsImg1Iv, newsImg2Iv};
        /**
         * The first slot's layout size from the XML is kept so that a multi-picture bind can undo
         * the single-picture resize below.
         */
        private final int img0Width = newsImg0Iv.getLayoutParams().width;
        private final int img0Height = newsImg0Iv.getLayoutParams().height;

        public PicOnlyVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_pic_only, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            List<String> imgUrls = newsAbstract.getPicUrls();
            // Capped at three slots. For example, five URLs show the first three, and one URL
            // gives size 1.
            int size = Math.min(imgUrls.size(), imageViews.length);

            for (int i = 0; i < size; i++) {
                if (imageViews[i].getVisibility() != View.VISIBLE) {
                    imageViews[i].setVisibility(View.VISIBLE);
                }
                if (size == 1) {//只有一图时铺满
                    continue;
                }
                loadImage(imageViews[i], imgUrls.get(i));
            }

            // With one URL, the loop only made the first slot visible and did not load it. This
            // branch gives that slot a fixed size and a bundled image stretched with FIT_XY.
            if (size == 1) {
                ViewGroup.LayoutParams layoutParams = imageViews[0].getLayoutParams();
                layoutParams.height = 250;
                layoutParams.width = 994;
                imageViews[0].setLayoutParams(layoutParams);
                imageViews[0].setImageResource(R.mipmap.img_activity);
                imageViews[0].setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Restores the captured size and crop mode, because this holder may have been
                // bound to a single-picture item earlier.
                ViewGroup.LayoutParams layoutParams = imageViews[0].getLayoutParams();
                layoutParams.height = img0Height;
                layoutParams.width = img0Width;
                imageViews[0].setLayoutParams(layoutParams);
                imageViews[0].setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            //隐藏多余imageView
            for (; size < imageViews.length; size++) {
                // size carries on from the number of slots shown, so every slot from there to the
                // last is hidden. For example, two URLs hide only the third slot.
                if (imageViews[size].getVisibility() != View.GONE) {
                    imageViews[size].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row for items with both a title and an abstract but no pictures. Both texts are set directly
     * because the resolver sends only such items here.
     */
    class TitleAbsVH extends NewsViewHolder {
        @BindView(R.id.tv_news_tag)
        TextView tagTv;
        @BindView(R.id.tv_news_title)
        TextView newsTitleTv;
        @BindView(R.id.tv_news_date)
        TextView newsDateTv;
        @BindView(R.id.tv_news_abstract)
        TextView newsAbstractTv;

        public TitleAbsVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_title_abs, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            newsTitleTv.setText(newsAbstract.getNewsTitle());
            newsAbstractTv.setText(newsAbstract.getNewsAbstract());

            String date = newsAbstract.getNewsDate();
            if (TextUtils.isEmpty(date)) {
                newsDateTv.setVisibility(View.GONE);
            } else {
                newsDateTv.setText(date);
                newsDateTv.setVisibility(View.VISIBLE);
            }

            String tag = newsAbstract.getTag();
            if (TextUtils.isEmpty(tag)) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setText(tag);
                tagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for items with exactly one picture and either a title or an abstract.
     */
    class TitlePicVH extends NewsViewHolder {

        @BindView(R.id.tv_news_tag)
        TextView tagTv;
        @BindView(R.id.tv_news_title)
        TextView newsTitleTv;
        @BindView(R.id.tv_news_date)
        TextView newsDateTv;
        @BindView(R.id.iv_news)
        ImageView newsIv;

        public TitlePicVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_title_pic, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            String title = newsAbstract.getNewsTitle();
            if (TextUtils.isEmpty(title)) {
                title = newsAbstract.getNewsAbstract();
            }
            newsTitleTv.setText(title);
            // get(0) relies on the resolver choosing this row only when the list holds exactly one
            // URL.
            loadImage(newsIv, newsAbstract.getPicUrls().get(0));
            String date = newsAbstract.getNewsDate();
            if (TextUtils.isEmpty(date)) {
                newsDateTv.setVisibility(View.GONE);
            } else {
                newsDateTv.setVisibility(View.VISIBLE);
                newsDateTv.setText(date);
            }

            String tag = newsAbstract.getTag();
            if (TextUtils.isEmpty(tag)) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setText(tag);
                tagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for items with a title, an abstract and one or more pictures. The first three URLs load
     * into the slots in order, and unused slots are hidden.
     */
    class TitleAbsPicVH extends NewsViewHolder {

        @BindView(R.id.tv_news_tag)
        TextView tagTv;
        @BindView(R.id.tv_news_title)
        TextView newsTitleTv;
        @BindView(R.id.tv_news_date)
        TextView newsDateTv;
        @BindView(R.id.tv_news_abstract)
        TextView absTv;
        @BindView(R.id.iv_news_img0)
        ImageView newsImg0Iv;
        @BindView(R.id.iv_news_img1)
        ImageView newsImg1Iv;
        @BindView(R.id.iv_news_img2)
        ImageView newsImg2Iv;
        ImageView[] imageViews = new ImageView[]{newsImg0Iv, newsImg1Iv, newsImg2Iv};

        public TitleAbsPicVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_title_abs_pic, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            newsTitleTv.setText(newsAbstract.getNewsTitle());
            absTv.setText(newsAbstract.getNewsAbstract());

            List<String> imgUrls = newsAbstract.getPicUrls();
            int size = Math.min(imgUrls.size(), imageViews.length);

            for (int i = 0; i < size; i++) {
                if (imageViews[i].getVisibility() != View.VISIBLE) {
                    imageViews[i].setVisibility(View.VISIBLE);
                }

                // Unlike the picture-only row, a single URL is loaded normally here, into the
                // first slot.
                loadImage(imageViews[i], imgUrls.get(i));
            }

            //隐藏多余imageView
            for (; size < imageViews.length; size++) {
                if (imageViews[size].getVisibility() != View.GONE) {
                    imageViews[size].setVisibility(View.GONE);
                }
            }

            String date = newsAbstract.getNewsDate();
            if (TextUtils.isEmpty(date)) {
                newsDateTv.setVisibility(View.GONE);
            } else {
                newsDateTv.setVisibility(View.VISIBLE);
                newsDateTv.setText(date);
            }

            String tag = newsAbstract.getTag();
            if (TextUtils.isEmpty(tag)) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setText(tag);
                tagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for two or more pictures with either a title or an abstract, but not both.
     */
    class TitleMultiPicVH extends NewsViewHolder {
        @BindView(R.id.tv_news_tag)
        TextView tagTv;
        @BindView(R.id.tv_news_title)
        TextView newsTitleTv;
        @BindView(R.id.tv_news_date)
        TextView newsDateTv;
        @BindView(R.id.iv_news_img0)
        ImageView newsImg0Iv;
        @BindView(R.id.iv_news_img1)
        ImageView newsImg1Iv;
        @BindView(R.id.iv_news_img2)
        ImageView newsImg2Iv;
        ImageView[] imageViews = new ImageView[]{newsImg0Iv, newsImg1Iv, newsImg2Iv};

        public TitleMultiPicVH(ViewGroup viewGroup) {
            super(R.layout.item_home_news_title_multi_pic, viewGroup);
        }

        @Override
        void bind(NewsAbstract newsAbstract) {
            String title = newsAbstract.getNewsTitle();
            if (TextUtils.isEmpty(title)) {
                title = newsAbstract.getNewsAbstract();
            }
            newsTitleTv.setText(title);

            List<String> imgUrls = newsAbstract.getPicUrls();
            // At least two here, because the resolver picks this row only for lists longer than
            // one.
            int size = Math.min(imgUrls.size(), imageViews.length);

            for (int i = 0; i < size; i++) {
                if (imageViews[i].getVisibility() != View.VISIBLE) {
                    imageViews[i].setVisibility(View.VISIBLE);
                }
                loadImage(imageViews[i], imgUrls.get(i));
            }
            //隐藏多余imageView
            for (; size < imageViews.length; size++) {
                if (imageViews[size].getVisibility() != View.GONE) {
                    imageViews[size].setVisibility(View.GONE);
                }
            }

            String date = newsAbstract.getNewsDate();
            if (TextUtils.isEmpty(date)) {
                newsDateTv.setVisibility(View.GONE);
            } else {
                newsDateTv.setVisibility(View.VISIBLE);
                newsDateTv.setText(date);
            }

            String tag = newsAbstract.getTag();
            if (TextUtils.isEmpty(tag)) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setText(tag);
                tagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps an item's content to a layout code by building a bit mask of what is present and then
     * switching on the combination.
     */
    class ViewTypeResolver {
        static final int VIEW_TYPE_TITLE_ONLY = 1;
        static final int VIEW_TYPE_PIC_ONLY = 2;
        static final int VIEW_TYPE_TITLE_ABS = 3;
        static final int VIEW_TYPE_TITLE_PIC = 4;
        static final int VIEW_TYPE_TITLE_ABS_PIC = 5;
        static final int VIEW_TYPE_TITLE_MULTI_PIC = 6;

        /**
         * The flags combine into masks, and at most one of the two picture flags is set for any
         * item.
         */
        static final int HAS_TITLE = 1;
        static final int HAS_ABS = 1 << 1;
        static final int HAS_1_PIC = 1 << 2;
        static final int HAS_MULTI_PIC = 1 << 3;

        /**
         * Example: a title, an abstract and three URLs give 1|2|8 = 11, which is
         * VIEW_TYPE_TITLE_ABS_PIC. An abstract plus one URL gives 2|4 = 6, which is
         * VIEW_TYPE_TITLE_PIC. An abstract alone (2), a title alone (1) or no content (0) reaches
         * default.
         */
        int resolveViewType(NewsAbstract news) {
            // A null item maps to the plain text row without any of its fields being read.
            if (news == null) {
                return VIEW_TYPE_TITLE_ONLY;
            }

            int viewType = 0;
            if (!TextUtils.isEmpty(news.getNewsTitle())) {
                viewType |= HAS_TITLE;
            }

            if (!TextUtils.isEmpty(news.getNewsAbstract())) {
                viewType |= HAS_ABS;
            }

            List<String> picUrls = news.getPicUrls();
            if (picUrls != null && !picUrls.isEmpty()) {
                // Any list longer than one counts as multi-picture, so lists of two and of three
                // both get the multi flag.
                if (picUrls.size() > 1) {
                    viewType |= HAS_MULTI_PIC;
                } else {
                    viewType |= HAS_1_PIC;
                }
            }

            switch (viewType) {
                case HAS_TITLE | HAS_ABS:
                    return VIEW_TYPE_TITLE_ABS;
                case HAS_TITLE | HAS_MULTI_PIC:
                case HAS_ABS | HAS_MULTI_PIC:
                    return VIEW_TYPE_TITLE_MULTI_PIC;
                case HAS_TITLE | HAS_1_PIC:
                case HAS_ABS | HAS_1_PIC:
                    return VIEW_TYPE_TITLE_PIC;
                case HAS_1_PIC:
                case HAS_MULTI_PIC:
                    return VIEW_TYPE_PIC_ONLY;
                case HAS_TITLE | HAS_ABS | HAS_MULTI_PIC:
                case HAS_TITLE | HAS_ABS | HAS_1_PIC:
                    return VIEW_TYPE_TITLE_ABS_PIC;
                default:
                    return VIEW_TYPE_TITLE_ONLY;
            }
        }
    }


}
