/*
 * Configures Universal Image Loader and displays URLs into ImageViews with shared options. init
 * builds a new ImageDisplayer and stores it in the static instance, replacing any earlier one. The
 * constructor prepares display options, then initConfig applies the global loader configuration
 * with AppImageDownloader. display then loads each URL with those options and a
 * DefaultImageLoadingListener.
 */
package cn.com.solvovex.mhsc.utils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片显示操作
 */

public class ImageDisplayer {

    public static String TAG = "Debug_" + ImageDisplayer.class.getSimpleName();

    public static ImageDisplayer instance;

    /**
     * Must run before instance is used. Each call creates a new object and runs the global loader
     * setup again.
     */
    public static ImageDisplayer init(BaseActivity context, int maxWidth, int maxHeight){
        ImageDisplayer.instance = new ImageDisplayer(context, maxWidth, maxHeight);
        return instance;
    }

    private DisplayImageOptions displayOptions;

    private BaseActivity context;
    private ImageLoader imageLoader;

    //私有构造函数，防止外部直接new对象
    private ImageDisplayer(BaseActivity context, int maxWidth, int maxHeight) {
        //设置图片加载选项
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Images are cached in memory and on disk and rotated according to EXIF data. They are
        // decoded as RGB_565, at 2 bytes per pixel instead of 4 for ARGB_8888, and drawn by a
        // rounded displayer with radius 0, so corners stay square.
        builder.showImageOnLoading(maxWidth)
                .showImageForEmptyUri(maxHeight)
                .showImageOnFail(maxHeight)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载到SD卡的图片是否缓存在SD卡中
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))//设置显示图片的方式
                .bitmapConfig(Bitmap.Config.RGB_565);//设置图片编码方式
        displayOptions = builder.build();

        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initConfig();
    }

    public void display(String url, ImageView imageView) {
        Logger.debug(TAG, "url:" + url);
        imageLoader.displayImage(url, imageView, displayOptions, loadingListener);
    }

    /**
     * 初始化ImageLoader
     */
    public void initConfig() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(3)//设置工作线程数目
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())//设置同一张图片在缓存中的名字
                .diskCacheSize(1024 * 1024 * 50)//设置磁盘缓存最大字节
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置任务处理顺序
                .writeDebugLogs();
        builder.imageDownloader(new AppImageDownloader(context));
        ImageLoaderConfiguration config = builder.build();
        imageLoader.init(config); // 全局初始化此配置
    }

    /**
     * Java runs this field initializer before the constructor body, so every display call has a
     * listener.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new DefaultImageLoadingListener();
}
