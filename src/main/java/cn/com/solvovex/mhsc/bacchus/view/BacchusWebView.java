/*
 * WebView with JavaScript and DOM storage enabled. It exposes a Bridge object to pages as
 * window.bacchus and reports load progress to an optional ProgressBar. Each call to the overridden
 * loadUrl records the scheme, host and port of the address as trustedOrigin. A bridge call runs on
 * the main thread, compares the current page's origin with trustedOrigin, and only then invokes a
 * controller method from BacchusManager by reflection. reset loads a blank page, which sets
 * trustedOrigin to null, and clears the history once that page finishes.
 */
package cn.com.solvovex.mhsc.bacchus.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.solvovex.bacchus.BacchusManager;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Bacchus 页面用的 WebView：打开脚本和本地存储，链接在本控件内打开，
 * 通过 getWebViewConfigUtils() 显示加载进度、向页面执行脚本。
 * 页面经 window.bacchus.call(组件名, 方法名, JSON 参数) 调用 BacchusManager 登记的原生组件；
 * 只应答与应用自己 loadUrl 的地址同源的页面，经链接到达的别处页面调用不到。
 */
public class BacchusWebView extends WebView {
    /**
     * Created with the view, so progress callbacks can arrive before any ProgressBar is set; until
     * then they are ignored.
     */
    private WebViewConfigUtils configUtils = new WebViewConfigUtils();
    /**
     * Set by reset and consumed by the next about:blank page that finishes.
     */
    private boolean clearHistoryPending = false;
    /**
     * Origin of the last address passed to the one-argument loadUrl, or null when that address has
     * no host. No other navigation path changes it.
     */
    private String trustedOrigin;

    public BacchusWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BacchusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Only page-finish is overridden. Because a WebViewClient is set, link navigation stays
        // inside this view.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing after the blank page finishes leaves that page as the only history
                // entry; the flag limits this to once per reset.
                if (clearHistoryPending && "about:blank".equals(url)) {
                    clearHistoryPending = false;
                    view.clearHistory();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                configUtils.showProgress(newProgress);
            }
        });
        // Every page loaded in this view can reach the Bridge object, which is why call checks the
        // current page's origin itself.
        addJavascriptInterface(new Bridge(), "bacchus");
    }

    @Override
    public void loadUrl(String url) {
        // Recorded before loading starts. Loading about:blank sets it to null.
        trustedOrigin = origin(url);
        super.loadUrl(url);
    }

    private static String origin(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri == null || uri.getHost() == null ? null
                : (uri.getScheme() + "://" + uri.getHost()).toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    private class Bridge {
        /**
         * 在主线程调用组件的 方法(JSONObject, Context)，返回其结果；当前页面不与应用载入的地址同源时不调用，返回 null
         */
        @JavascriptInterface
        public String call(final String controller, final String method, final String json) {
            // The work is wrapped in a FutureTask so that the bridge thread, which is not the main
            // thread, can wait for the result.
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // getUrl is read on the main thread, as WebView requires. A null or hostless
                    // page URL fails the check.
                    String origin = origin(getUrl());
                    if (origin == null || !origin.equals(trustedOrigin)) {
                        return null;
                    }
                    // The method must be public and take exactly (JSONObject, Context). An unknown
                    // controller, a missing method or bad JSON throws, and task.get below turns
                    // that into a null return.
                    Object component = BacchusManager.getController(controller);
                    Object result = component.getClass().getMethod(method, JSONObject.class, Context.class)
                            .invoke(component, new JSONObject(json), getContext());
                    // A non-null return value reaches the page as its toString text.
                    return result == null ? null : result.toString();
                }
            });
            // On the main thread the task runs inline, because posting it and then blocking on get
            // would wait forever.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
            try {
                // Blocks the calling thread until the main thread has run the task.
                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public WebViewConfigUtils getWebViewConfigUtils() {
        return configUtils;
    }

    /**
     * 返回键：页面有历史就后退，没有就关闭所在界面
     */
    public void handleBack() {
        // Back steps through page history first. At the root it finishes the context only if that
        // context is an Activity; otherwise back does nothing.
        if (canGoBack()) {
            goBack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 清掉当前页面和历史（如退出登录后）
     */
    public void reset() {
        stopLoading();
        clearHistoryPending = true;
        // Goes through the overridden loadUrl, so trustedOrigin becomes null and every bridge call
        // returns null until the next loadUrl with a real address.
        loadUrl("about:blank");
    }

    public class WebViewConfigUtils {
        private ProgressBar progressBar;

        /**
         * 加载中显示进度，加载完隐藏
         */
        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
            // The maximum is fixed at 100 to match WebChromeClient progress, which runs from 0 to
            // 100.
            progressBar.setMax(100);
        }

        void showProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                // Visible while progress is below 100 and hidden at 100; 40 shows a 40% bar, and
                // 100 hides it.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 在页面里执行一段脚本
         */
        public void evaluateScript(final String script) {
            // Posted to the view's queue so it can be called from any thread; evaluateJavascript
            // itself must run on the main thread.
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }

        /**
         * 同 evaluateScript
         */
        public void evaluateJs(String script) {
            evaluateScript(script);
        }
    }
}
