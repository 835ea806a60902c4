/*
 * Pairs local image resources with a server banner list and a fixed class id for the query.
 */
package cn.com.solvovex.mhsc.view.viewmodules.dynamicbanner;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.view.bean.BannerBean;

/**
 * 首页轮播图模块的数据：先显示的本地图片，以及向服务端查询轮播图（getShufflingFigureList）用的分类号；
 * 查询应答的轮播图在 ds 中。
 */
public class DynamicBannerData extends JsonUtils {

    /** 首页轮播图的分类号 */
    private static final String HOME_CLASS_ID = "99001";

    private transient int[] imageRes;
    private List<BannerBean> ds;

    public DynamicBannerData(int[] imageRes) {
        this.imageRes = imageRes;
    }

    public int[] getImageRes() {
        // imageRes is transient, so Gson neither writes nor fills it; an object parsed from JSON
        // has it null and gets an empty array here.
        return imageRes == null ? new int[0] : imageRes;
    }

    public String getClassId() {
        return HOME_CLASS_ID;
    }

    /** 服务端的轮播图 */
    public List<BannerBean> getBannerUrls() {
        return ds;
    }
}
