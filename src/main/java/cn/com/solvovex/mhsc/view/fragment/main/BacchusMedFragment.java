/*
 * A fragment that shows a web page in a BacchusWebView and switches between a not-logged-in panel,
 * a loading panel, an error panel and the page itself. On each resume it checks the login state.
 * It then loads the URL from UrlConfigHelper.getSessionKey, or, when that URL is empty, fetches
 * URLs asynchronously and loads the index URL. Both paths record the loaded address in currentUrl,
 * so an unchanged URL is not reloaded. It also passes callback results to the page's JavaScript
 * and keeps a scroll position and content height for callers.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.bacchus.view.BacchusWebView;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

public class BacchusMedFragment extends BaseFragment {
    private String tag = "Debug_" + BacchusMedFragment.class.getSimpleName();

    /**
     * The address last given to the web view; onResume compares against it so the same page is not
     * loaded again.
     */
    private String currentUrl;
    private int scrollY;
    private int contentHeight;

    @BindView(R.id.web_view)
    BacchusWebView webView;
    @BindView(R.id.layout_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.layout_error)
    LinearLayout errorLayout;
    @BindView(R.id.layout_not_login)
    LinearLayout notLoginLayout;

    public static BacchusMedFragment newInstance() {
        return new BacchusMedFragment();
    }

    /**
     * On success both panels are hidden and only the first received URL, bacchusIndexUrl, is
     * loaded and recorded. On failure the error panel replaces the loading panel.
     */
    private void fetchUrl() {
        UrlConfigHelper.fetchUrls(activity, new UrlConfigHelper.UrlListener() {
            @Override
            public void onUrlsReceived(String bacchusIndexUrl, String bacchusUrl) {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                currentUrl = bacchusIndexUrl;
                webView.loadUrl(bacchusIndexUrl);
            }

            @Override
            public void onUrlError(String msg) {
                errorLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected View createView() {
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_bacchus_med, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Every switch branch evaluates the same AppUtil.doCallbackAction('name','param') call, so
     * from only decides whether anything is sent: a null or empty from sends nothing.
     */
    public void callJsCallback(String from, String callbackName, String param) {
        if (from != null && !from.isEmpty()) {
            switch (from) {
                case "webCancel":
                    webView.getWebViewConfigUtils().evaluateJs("AppUtil.doCallbackAction('" + escapeJs(callbackName) + "','" + escapeJs(param) + "')");
                    break;
                case "webFail":
                    webView.getWebViewConfigUtils().evaluateJs("AppUtil.doCallbackAction('" + escapeJs(callbackName) + "','" + escapeJs(param) + "')");
                    break;
                default:
                    webView.getWebViewConfigUtils().evaluateJs("AppUtil.doCallbackAction('" + escapeJs(callbackName) + "','" + escapeJs(param) + "')");
                    break;
            }
        }
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * The height is read only while the cached value is 0. A later nonzero reading is then kept,
     * and a zero reading is retried on the next call.
     */
    public void cacheContentHeight() {
        if (contentHeight == 0) {
            contentHeight = webView.getContentHeight();
        }
    }

    /**
     * Unlike the empty-URL path in onResume, this does not show the loading panel before fetching.
     */
    public void reload() {
        fetchUrl();
    }

    public void resetWebView() {
        webView.reset();
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value returned by getSessionKey is used directly as the page URL.
        String url = UrlConfigHelper.getSessionKey();
        if (!UserManager.getInstance().isLogin()) {
            notLoginLayout.setVisibility(View.VISIBLE);
        } else {
            notLoginLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // The loading panel stays visible until the fetch callback hides it on success or on
            // error.
            if (TextUtils.isEmpty(url)) {
                loadingLayout.setVisibility(View.VISIBLE);
                fetchUrl();
            } else {
                // Skipping the load when the URL is unchanged keeps the current page and its state
                // across resumes.
                if (!url.equals(currentUrl)) {
                    errorLayout.setVisibility(View.GONE);
                    currentUrl = url;
                    webView.loadUrl(url);
                } else {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
