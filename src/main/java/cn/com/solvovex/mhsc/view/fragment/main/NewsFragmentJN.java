/*
 * Loads the server's news index page into a WebView with JavaScript enabled. When attached, it
 * hands itself to a host that implements Callback, so the host can route the back key through
 * handleBackPressed. The WebView is destroyed and dropped with the view, after which
 * handleBackPressed returns false.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 济南的资讯标签页：用网页显示服务端的资讯首页，页内链接在本页打开。
 * <p>
 * 宿主实现 Callback 时，挂上后把自己交给宿主；宿主按返回键时先调 handleBackPressed，网页能后退就在页内后退。
 */
public class NewsFragmentJN extends BaseFragment {

    /** 资讯首页在服务端的相对路径 */
    private static final String NEWS_PATH = "jnnews/index.html";

    private WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            ((Callback) context).onNewsFragmentSet(this);
        }
    }

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.fragment_news_jn, null);
        webView = (WebView) view.findViewById(R.id.wv_news);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    protected void initData() {
        webView.loadUrl(BaseApplication.mhssUrl + NEWS_PATH);
    }

    /**
     * @return 网页在页内后退了时为 true，宿主不再处理这次返回
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field keeps the null check in handleBackPressed valid after the view is
            // gone.
            webView = null;
        }
        super.onDestroyView();
    }

    /** 宿主实现，用来拿到资讯页 */
    public interface Callback {
        void onNewsFragmentSet(NewsFragmentJN fragment);
    }
}
