/*
 * Feeds a ViewPager banner. Each page is a fresh center-cropped ImageView that Glide fills from
 * the item's "url" entry. Pages are added to and removed from the container directly, and the page
 * view itself is the key object that the pager compares.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * 网点广告轮播：每页一张图片，图片地址取自条目的 "url"
 */
public class AdBannerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The list is held by reference and not copied, so the owner's changes show up only after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> items;

    public AdBannerAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(items.get(position).get("url")).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 列表被清空重填后，让已有页面全部重建
     */
    @Override
    public int getItemPosition(Object object) {
        // Because every page reports POSITION_NONE, each refresh also reloads every banner image
        // through Glide.
        return POSITION_NONE;
    }
}
