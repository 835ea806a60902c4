/*
 * Pages of full-bleed images for a ViewPager, built either from drawable resource ids or from
 * server BannerBean entries. When a BannerBean list is present, it takes priority for both the
 * count and the content. Each page is a new ImageView added to the container and returned as its
 * own key, and getItemPosition forces a rebuild after notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.solvovex.mhsc.view.bean.BannerBean;

/**
 * 首页轮播图，每页一张图片。
 * <p>
 * 用本地图片资源建出时只显示图片；用服务端的 BannerBean 列表建出时按 figureurl 加载图片，
 * 点击图片把该条的点击地址（androclickevent）交给 BannerClickListener。
 */
public class HomeBannerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Set only by the resource constructor; the other constructor leaves it null.
     */
    private int[] imageIds;
    private List<BannerBean> banners;
    /**
     * Used only on banner pages; resource pages have no click handler.
     */
    private BannerClickListener imageClickListener;

    public HomeBannerAdapter(int[] imageIds, Context context) {
        this.imageIds = imageIds;
        this.context = context;
    }

    public HomeBannerAdapter(Context context, List<BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnImageClickListener(BannerClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getCount() {
        // A non-null banner list wins; with the resource constructor, banners is null and imageIds
        // gives the count.
        return banners != null ? banners.size() : imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created for every page, and it is returned as the page key, which is why
        // isViewFromObject compares by identity.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (banners != null) {
            final BannerBean banner = banners.get(position);
            Glide.with(context).load(banner.getFigureurl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        // The URL is read from the bean bound to this page, and the listener is
                        // looked up at click time.
                        imageClickListener.onImageClick(banner.getAndroclickevent());
                    }
                }
            });
        } else {
            imageView.setImageResource(imageIds[position]);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    /**
     * 数据刷新后让已有页面全部重建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface BannerClickListener {
        void onImageClick(String url);
    }
}
