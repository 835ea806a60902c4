/*
 * Shows a rotating image banner whose slides come first from the local resource ids in
 * DynamicBannerData and are then replaced by server banners for the data's class id. bindData
 * configures the banner, starts it on the local images with no click handling, and calls
 * queryBanners. A non-empty server list, sorted ascending, then installs a BannerBean loader, the
 * new images and a click handler that opens a function or a web page. mBanners is shared between
 * the request callback and the click handler, which indexes it by slide position.
 */
package cn.com.solvovex.mhsc.view.viewmodules.dynamicbanner;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.utils.SortUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.bean.BannerBean;
import cn.com.solvovex.mhsc.view.fragment.main.BannerDetailActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicBannerModule extends BaseViewModule<DynamicBannerData, DynamicBannerModule.VH> {

    /**
     * Cleared and refilled on each successful request, so click positions refer to the latest
     * server list.
     */
    private List<BannerBean> mBanners = new ArrayList<>();

    public DynamicBannerModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    private void initBanner() {
        holder.banner.setBannerStyle(1);//设置指示器样式
        holder.banner.setBannerAnimation(Transformer.Default);//设置动画效果
        holder.banner.setDelayTime(3000);//设置滚动时间
        holder.banner.isAutoPlay(true);//设置自动轮播
        holder.banner.setIndicatorGravity(6);//设置指示器位置
    }

    private void queryBanners(DynamicBannerData data) {
        // The module's context must be a BaseActivity, or this cast throws.
        BusinessRequests.getBannerList((BaseActivity) context, data.getClassId(), new SimpleDealListener() {
            @Override
            public void onSuccess(String s) {
                DynamicBannerData obj = JsonUtils.fromJson(s, DynamicBannerData.class);
                List<BannerBean> urls = obj.getBannerUrls();
                // The list is cleared before the response is checked, so a missing or empty list
                // leaves mBanners empty while the banner keeps showing the local images.
                mBanners.clear();
                if (urls != null) {
                    SortUtils.sortAscending(urls);
                    mBanners.addAll(urls);
                }
                if (urls != null && urls.size() > 0) {
                    // The loader type must match the image items. Type 1 casts each item to
                    // BannerBean, so it is set before setImages replaces the Integer list.
                    holder.banner.setImageLoader(new MyLoader(1));
                    holder.banner.setImages(mBanners).start();
                    holder.banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            BannerBean bannerBean = mBanners.get(position);
                            // Only banners whose clicktag is "1" react to taps.
                            if (!"1".equals(bannerBean.getClicktag())) {
                                return;
                            }
                            String type = bannerBean.getClicktype();
                            // clicktype sef opens the function given by functionid, and url opens
                            // BannerDetailActivity with the page in the url extra. Any other type,
                            // or a missing id or address, does nothing.
                            if ("sef".equals(type) && !TextUtils.isEmpty(bannerBean.getFunctionid())) {
                                SegmentManager.getInstance().openFunction(bannerBean.getFunctionid(), holder.banner);
                            } else if ("url".equals(type) && !TextUtils.isEmpty(bannerBean.getWebUrl())) {
                                Intent intent = new Intent(context, BannerDetailActivity.class);
                                intent.putExtra("url", bannerBean.getWebUrl());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void bindData(VH holder, DynamicBannerData data) {
        initBanner();

        // Local resource ids show until the request answers. Loader type 0 casts each item to
        // Integer, and the click listener is cleared because these slides have no BannerBean to
        // act on.
        holder.banner.setImageLoader(new MyLoader(0));
        List<Integer> images = new ArrayList<>();
        for (int resId : data.getImageRes()) {
            images.add(resId);
        }
        holder.banner.setImages(images);
        holder.banner.setOnBannerListener(null);
        holder.banner.start();
        queryBanners(data);
    }

    static class VH extends BaseViewHolder2 {
        @BindView(R.id.banner)
        Banner banner;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
            AutoUtils.autoSize(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_dynamic_banner;
        }
    }

    /**
     * Loads one slide with Glide. Type 0 treats the item as a drawable resource id, and any other
     * type as a BannerBean whose figureurl is loaded; a failed load shows bg_failed_banner.
     */
    private class MyLoader extends ImageLoader {
        private int type;

        public MyLoader(int type) {
            this.type = type;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.bg_failed_banner);

            // Using the application context keeps the load independent of the lifecycle of the
            // context passed in.
            Glide.with(context.getApplicationContext())
                    .load(type == 0 ? (Integer) path : ((BannerBean) path).getFigureurl())
                    .apply(options)
                    .into(imageView);
        }
    }
}
