/*
 * Only needTitle is overridden, returning true; all other behaviour comes from WebViewActivity.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import cn.com.solvovex.mhsc.models.web.WebViewActivity;

/**
 * 首页轮播图详情：在应用内打开轮播图的 "url"，标题取网页自己的标题。
 */
public class BannerDetailActivity extends WebViewActivity {

    @Override
    protected boolean needTitle() {
        return true;
    }
}
