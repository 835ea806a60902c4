/*
 * Hosts a WebView that loads the intent's url and exposes a PandoraBridge to page scripts. Each
 * bridge method that returns data or opens a view first moves to the main thread. It then checks
 * with isOwnOrigin that the current page shares scheme, host and port with the starting url before
 * calling the TokenCompent registered in PandoraWeb. Results return through callback, which checks
 * the origin again. Page progress drives the progress bar, load errors go to PandoraWeb's crash
 * handler, and the page title fills the title bar only when no title was passed.
 */
package cn.com.solvovex.pandora.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.pandora.PandoraWeb;
import cn.com.solvovex.pandora.component.TokenCompent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Pandora 网页容器。intent 带 url（要打开的地址）、title（标题）、needTitle（是否显示标题栏，默认不显示）。
 * 网页通过脚本对象 pandora 调用宿主在 PandoraWeb 登记的组件；需要结果的方法带一个回调函数名，
 * 结果以 回调名(结果) 的形式执行回网页。
 */
public class PandoraWebActivity extends AppCompatActivity {
    /**
     * The name scripts use to reach the bridge, as in pandora.getToken('cb'); onDestroy removes
     * the interface under the same name.
     */
    private static final String JS_NAME = "pandora";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;
    /**
     * Kept as a field so onReceivedTitle can tell whether a caller's title must be left alone.
     */
    private String title;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandora_web);
        webView = findViewById(R.id.web_pandora);
        progressBar = findViewById(R.id.pb_pandora);
        titleTv = findViewById(R.id.tv_pandora_title);

        title = getIntent().getStringExtra("title");
        // Without needTitle, the title bar keeps the visibility set in the layout, and its back
        // button gets no listener.
        if (getIntent().getBooleanExtra("needTitle", false)) {
            findViewById(R.id.layout_pandora_title).setVisibility(View.VISIBLE);
            titleTv.setText(title);
            findViewById(R.id.iv_pandora_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackPressed so the button steps back through web history like
                    // the system back key.
                    onBackPressed();
                }
            });
        }

        WebSettings settings = webView.getSettings();
        // Scripts must run for the bridge to be called at all; DOM storage gives pages working
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Added before loadUrl so the first page already sees the bridge.
        webView.addJavascriptInterface(new PandoraBridge(), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Example: code -2 with description x is reported as "-2 x" together with the
                // failing url.
                PandoraWeb.getInstance().getCrashHandler().onCrash(failingUrl, errorCode + " " + description);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title passed in by the caller wins over the page's own title.
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        // A missing url extra makes isOwnOrigin fail for every later request, because the starting
        // address then has no host.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Web history is used first; the activity closes only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed before destroy so no script call reaches it while the WebView is
        // torn down; super.onDestroy runs last.
        webView.removeJavascriptInterface(JS_NAME);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 在主线程执行 回调名(参数)；参数是 JSON 文本（对象或带引号的字符串）
     */
    private void callback(final String callbackName, final String jsonArgument) {
        // An empty name means the page wants no result, so nothing is evaluated.
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again at delivery because the component may answer after the activity
                // started finishing or the page moved to another origin, and then the result is
                // dropped. Example: name onToken with argument "abc" runs onToken("abc").
                if (!isFinishing() && isOwnOrigin()) {
                    webView.evaluateJavascript(callbackName + "(" + jsonArgument + ")", null);
                }
            }
        });
    }

    /**
     * Flattens a JSON object into string pairs through optString, so {"url":"u","n":1} becomes
     * url=u and n=1, and a nested object becomes its JSON text. Empty input gives an empty map.
     * Text that is not a JSON object fails in the constructor, so after the stack trace the map is
     * also empty.
     */
    private static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Fetched on every call so it reflects the latest PandoraWeb.init; it is null before init.
     */
    private TokenCompent token() {
        return PandoraWeb.getInstance().getTokenCompent();
    }

    /**
     * 主线程调用：当前页面是否与 intent 传入的地址同源
     */
    private boolean isOwnOrigin() {
        // String.valueOf turns a missing url into the text "null", which parses with no host, so
        // the check returns false instead of throwing.
        Uri home = Uri.parse(String.valueOf(getIntent().getStringExtra("url")));
        Uri current = Uri.parse(String.valueOf(webView.getUrl()));
        // Scheme and host match ignoring letter case; ports compare as Uri.getPort returns them,
        // -1 when none is written, so a written default port does not match an omitted one.
        return home.getHost() != null
                && String.valueOf(home.getScheme()).equalsIgnoreCase(current.getScheme())
                && home.getHost().equalsIgnoreCase(current.getHost())
                && home.getPort() == current.getPort();
    }

    /**
     * 网页可调用的方法，在 WebView 的脚本线程上执行；涉及界面的组件方法转到主线程
     */
    public class PandoraBridge {

        /**
         * Runs on a WebView background thread; the work moves to the main thread because
         * isOwnOrigin reads webView.getUrl there. The token goes through JSONObject.quote so the
         * callback receives a JavaScript string.
         */
        @JavascriptInterface
        public void getToken(final String callbackName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().getToken(new TokenCompent.TokenListener() {
                        @Override
                        public void onSuccess(String token) {
                            callback(callbackName, JSONObject.quote(token));
                        }
                    });
                }
            });
        }

        /**
         * Same path as getToken, but the user info is sent as JSON object text, so the callback
         * gets an object, not a string.
         */
        @JavascriptInterface
        public void getUserInfo(final String callbackName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().getUserInfo(new TokenCompent.UserInfoListener() {
                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            callback(callbackName, userInfo.toString());
                        }
                    });
                }
            });
        }

        /**
         * Sends the app config object the same way as getUserInfo.
         */
        @JavascriptInterface
        public void getAppConfig(final String callbackName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().getAppConfig(new TokenCompent.AppConfigListener() {
                        @Override
                        public void onSuccess(JSONObject config) {
                            callback(callbackName, config.toString());
                        }
                    });
                }
            });
        }

        /**
         * Sends the parameters for the current view as a JSON object.
         */
        @JavascriptInterface
        public void getParaForView(final String callbackName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().getParaForView(new TokenCompent.getParaForViewListener() {
                        @Override
                        public void onSuccess(JSONObject para) {
                            callback(callbackName, para.toString());
                        }
                    });
                }
            });
        }

        /**
         * json is an object such as {"url":"…"}, flattened by toMap; nothing is sent back to the
         * page.
         */
        @JavascriptInterface
        public void openNewView(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().openNewView(toMap(json));
                }
            });
        }

        /**
         * Takes the same flattened map as openNewView and returns no result.
         */
        @JavascriptInterface
        public void shareFile(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().shareFile(toMap(json));
                }
            });
        }

        /**
         * Same flow as shareFile, passed to the download-and-share method.
         */
        @JavascriptInterface
        public void shareDownLoadFile(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().shareDownLoadFile(toMap(json));
                }
            });
        }

        /**
         * Same flow as shareFile, passed to the method that shares a file obtained through a
         * request.
         */
        @JavascriptInterface
        public void shareFileByRequestInterface(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnOrigin()) {
                        return;
                    }
                    token().shareFileByRequestInterface(toMap(json));
                }
            });
        }

        /**
         * Forwarded directly on the calling thread with params built by toMap; invalid or empty
         * json gives an empty map.
         */
        @JavascriptInterface
        public void onEvent(String eventId, String json) {
            PandoraWeb.getInstance().getEventHandler().onEvent(eventId, toMap(json));
        }

        @JavascriptInterface
        public void log(String tag, String message) {
            // Passed straight to the Logger registered in PandoraWeb.
            PandoraWeb.getInstance().getLogger().log(tag, message);
        }

        @JavascriptInterface
        public void close() {
            // Ends this activity; onDestroy then removes the bridge and destroys the WebView.
            finish();
        }
    }
}
