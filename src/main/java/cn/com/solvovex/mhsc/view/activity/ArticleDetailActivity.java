package cn.com.solvovex.mhsc.view.activity;

import cn.com.solvovex.mhsc.models.web.WebViewActivity;

/**
 * 文章详情：在网页中打开文章地址（"url"），标题取 "title"。
 */
public class ArticleDetailActivity extends WebViewActivity {
}
