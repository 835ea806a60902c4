/*
 * Shows a hospital page in a BacchusWebView. The URL comes from the intent's url extra; when that
 * is empty, it is fetched through UrlConfigHelper and the local URL is loaded. A JsBridge exposed
 * to page scripts as javaObj lets the page close the activity. Results from activities started
 * with request codes 99 and 1001 are handed to the page through AppUtil.doCallbackAction. Back
 * presses and the back icon go to the web view's own back handling.
 */
package cn.com.solvovex.mhsc.models.reservation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.bacchus.view.BacchusWebView;
import cn.com.solvovex.mhsc.models.hospital.ViewClickHolder;
import cn.com.solvovex.mhsc.fragments.UrlConfigHelper;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class HospitalWebActivity extends BaseActivity
        implements ViewClickHolder.ClickCallback {

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.wv_bank_dot)
    BacchusWebView wvBankDot;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    /**
     * Created in initView with this activity as its click callback.
     */
    private ViewClickHolder presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_web);
        ButterKnife.bind(this);
        initView();
    }

    public void onViewReady() {
    }

    private void initView() {
        // The toolbar row is hidden; only the back icon is shown, and it is wired to
        // onBackPressed.
        rlToobar.setVisibility(View.GONE);
        presenter = new ViewClickHolder();
        presenter.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        // A null or empty url extra falls back to fetching the configured URLs.
        if (!StringUtils.isEmpty(url)){
            wvBankDot.loadUrl(url);
        }else {
            loadHospitalUrl();
        }
        // Page scripts reach JsBridge under the name javaObj.
        wvBankDot.addJavascriptInterface(new JsBridge(this), "javaObj");
    }

    public void onPageReady() {

    }

    private void loadHospitalUrl() {

        // Only the local URL of the returned pair is loaded; a failure shows an alert dialog.
        UrlConfigHelper.fetchUrls(this, new UrlConfigHelper.UrlListener() {
            @Override
            public void onUrlsReceived(String localUrl, String onlineUrl) {
                wvBankDot.loadUrl(localUrl);
            }

            @Override
            public void onUrlError(String errorMessage) {
                dialogAlert(errorMessage);
            }
        });
    }

//    localhtml页面交互
    public class JsBridge {
        public JsBridge(Context context) {
        }

        @JavascriptInterface
        public void goBack() {
            // Callable from page script as javaObj.goBack(); it finishes this activity.
            finish();
        }
    }

    /**
     * Does nothing for a null or empty result. Otherwise both strings are placed inside single
     * quotes unchanged; callback "cb1" with para "" runs AppUtil.doCallbackAction('cb1','').
     */
    public void doCallbackAction(String result, String callback, String para) {
        if (result != null && !result.isEmpty()) {
            wvBankDot.getWebViewConfigUtils().evaluateScript("AppUtil.doCallbackAction('" + callback + "','" + para + "')");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean handleKeyCode(int keyCode) {
        // Reports every key code as unhandled.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 reports success only: RESULT_OK with data sends result "resultOK" and an
        // empty para. Request 1001 forwards whatever result, callback and para the data carries,
        // whatever the resultCode, and sends nothing when result is null or empty.
        switch (requestCode) {
            case 99:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String callback = data.getStringExtra("callback");
                        doCallbackAction("resultOK", callback, "");
                    }
                }
                break;
            case 1001:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    String callback = data.getStringExtra("callback");
                    String para = data.getStringExtra("para");
                    doCallbackAction(result, callback, para);
                }
                break;
        }
    }

    public int getContentHeight() {
        return wvBankDot.getContentHeight();
    }


    @Override
    public void onBackPressed() {
        // Back navigation goes to the web view's handleBack rather than the activity's default
        // back behavior.
        navigateBack();
    }

    public void retryLoadUrl() {
        // Refetches the configured URLs, even when the page was first opened from an intent url.
        loadHospitalUrl();
    }

    public void navigateBack() {

        wvBankDot.handleBack();
    }

}
