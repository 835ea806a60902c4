/*
 * Flow step that shows an identify web page and acts on the result the page reports. onViewCreated
 * calls loadIdentifyPage, which asks PasswordService for parameters, loads the returned URL and
 * records its host as identifyHost. The WebViewClient records the host of each page that starts
 * loading as pageHost. After each page finishes, it calls the page's solvovex_jsMethod, and the
 * page reports back through androidMethod on the "android" bridge. androidMethod acts only while
 * pageHost equals identifyHost: a success flag of "1" saves through saveSjhm and then ends the
 * flow successfully, and any other flag fails it.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.login_reg.login.bean.UnionPayIdentifyBean;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.process.service.PasswordService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

public class UnionPayIdentifyFragment extends BankBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_cancle)
    TextView ivCancel;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;
    /**
     * Created in onCreateView, which runs before onViewCreated calls loadIdentifyPage.
     */
    private PasswordService presenter;
    // host of the identify page the server named, and of the page the web view shows now
    private volatile String identifyHost;
    /**
     * Volatile because androidMethod runs on the WebView's JavaScript bridge thread, while the
     * page callbacks that write pageHost run on the UI thread.
     */
    private volatile String pageHost;
    private static final String TAG = "Debug_" + UnionPayIdentifyFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_union_pay_identify, container, false);
        ButterKnife.bind(this, rootView);
        presenter = new PasswordService(activity);
        initWebView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after binding, because the callbacks use webView and stateLayout.
        loadIdentifyPage();
    }


    private void initWebView() {
        ivHome.setText("上一步");
        ivHome.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        ivHome.setVisibility(View.VISIBLE);
        ivCancel.setVisibility(View.VISIBLE);
        labelToolbarCenter.setText("银联认证");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // JavaScript must be on for the solvovex_jsMethod call and the bridge to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing a cached identify
        // page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        // Every page shown in this view can call the @JavascriptInterface methods as
        // window.android; the host check in androidMethod limits which calls take effect.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at the start of each navigation, so once the view moves to a page on
                // another host, androidMethod ignores calls until it returns to identifyHost.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including each redirect, not just the first
                // load.
                view.loadUrl("javascript:solvovex_jsMethod()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView; returning true tells the WebView the app
                // has handled it.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void loadInitData() {
        // Only success moves the flow on through successFlow; failure and cancel do nothing,
        // leaving the user on this page.
        presenter.saveSjhm("", piid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                presenter.successFlow(piid, tpid);
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @JavascriptInterface
    public void androidMethod(String data) {
        Logger.log(TAG, data);
        // A null identifyHost means no URL has been loaded yet. The hosts must match exactly, so a
        // subdomain of the identify host is rejected too.
        if (identifyHost == null || !identifyHost.equals(pageHost)) {
            return;
        }
        UnionPayIdentifyBean identifyBean = JsonUtils.fromJson(data, UnionPayIdentifyBean.class);
        // A reply that fails to parse into the bean gives a toast and no flow change.
        if (identifyBean == null) {
            ToastUtils.get(activity).show("参数错误！");
            return;
        }
        // Only the exact string "1" counts as success; any other value, including null, fails the
        // flow.
        if (!"1".equals(identifyBean.getSuccessflag())) {
            presenter.failFlow(piid, tpid);
        } else {
            loadInitData();
        }
    }

    private void loadIdentifyPage() {
        // Each failure type shows a state screen whose retry calls this method again, so retries
        // can repeat without limit.
        presenter.loadYlParams(piid, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyPage();
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                stateLayout.showError("初始化认证失败！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyPage();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String code,
                                    @Nullable String msg) {
                stateLayout.showError("网络连接失败！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyPage();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                UnionPayIdentifyBean bean = JsonUtils.fromJson(data, UnionPayIdentifyBean.class);
                // The URL must be non-null, non-empty and contain "http" somewhere; otherwise the
                // error path shows the retry screen.
                if (bean.getUrl() == null || bean.getUrl().isEmpty() || !bean.getUrl().contains("http")) {
                    onError("初始化认证失败", data);
                } else {
                    // Both hosts are set before loadUrl, so a bridge call from the first page
                    // passes the check even before onPageStarted fires.
                    identifyHost = pageHost = Uri.parse(bean.getUrl()).getHost();
                    webView.loadUrl(bean.getUrl());
                    stateLayout.showContent();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                // Cancel aborts the flow and closes the activity, while the home button only steps
                // the flow back.
                presenter.abortFlow(piid, tpid);
                activity.finish();
                break;
            case R.id.iv_home:
                presenter.previousStep(piid, tpid);
                break;
        }
    }
}
