/*
 * Hosts a single WebView, with JavaScript and DOM storage on, under a toolbar and a progress bar,
 * all set up in onCreate from intent extras. The WebViewClient keeps link navigation inside the
 * view. The WebChromeClient drives the progress bar and fills in the page title when none was
 * passed. onKeyDown walks the page history before leaving the screen, and needTitle is the hook
 * that decides whether the toolbar shows.
 */
package cn.com.solvovex.mhsc.models.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 网页界面：在应用内打开 "url"。"title" 为标题；"needTitle" 为 false 时不显示标题栏。
 * 网页内的链接在本界面内打开，返回键先在网页历史中后退。
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_web);
        titleTv = findViewById(R.id.label_toolbar_center);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The default is true, so the bar shows unless the intent passes needTitle=false.
        findViewById(R.id.layout_toolbar).setVisibility(needTitle() ? View.VISIBLE : View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Computed once, so with a null or empty title extra, onReceivedTitle overwrites the
        // toolbar text on every page load.
        final boolean titleGiven = title != null && !title.isEmpty();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Example: progress 40 shows the bar at 40; progress 100 hides it until the next
                // load reports less than 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 没有指定标题时用网页自己的标题
                if (!titleGiven) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 是否显示标题栏
     */
    protected boolean needTitle() {
        return getIntent().getBooleanExtra("needTitle", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only on the first page does it fall through
        // to the normal handling that closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity finishes tearing down; webView must not be used
        // after this.
        webView.destroy();
        super.onDestroy();
    }
}
