/*
 * Shows certification instructions, either as a web page from the "url" extra or as built-in text,
 * with an optional start button. Tapping start writes true under getHelpKey in the PREFS
 * preferences, launches the activity named by getCertificationActivity, and finishes this screen.
 * Subclasses change the text, the key and the target through the three protected hooks. The base
 * class calls these hooks during onCreate and on click.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 资格认证帮助：第一次进入认证前展示认证说明（"url" 为说明页，没有时显示内置说明）。
 * "showStart" 为 true 时可点“开始认证”：记下已看过说明（以后直接进入认证），然后打开认证界面。
 */
public class CertificationHelpActivity extends BaseActivity {
    /** 记录是否看过认证说明 */
    public static final String PREFS = "certification";
    /**
     * Default key for the general certification help; subclasses supply their own key through
     * getHelpKey.
     */
    public static final String KEY_HELP_SHOWN = "helpShown";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_help);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(TextUtils.isEmpty(title) ? "认证说明" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        TextView helpTv = findViewById(R.id.tv_help);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url shows the built-in text from getHelpText and hides the WebView.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            helpTv.setText(getHelpText());
        } else {
            helpTv.setVisibility(View.GONE);
            // A WebViewClient keeps link navigation inside this WebView instead of handing it to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
        Button startBtn = findViewById(R.id.btn_start);
        // A missing "showStart" counts as false, so the screen only reads unless the caller opts
        // in.
        startBtn.setVisibility(getIntent().getBooleanExtra("showStart", false) ? View.VISIBLE : View.GONE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving so that a later entry can skip the help;
                // apply writes it in the background.
                getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                        .putBoolean(getHelpKey(), true).apply();
                Intent intent = new Intent();
                // The target is a class name string, so it needs no compile-time reference, and a
                // name that does not resolve fails when startActivity runs.
                intent.setClassName(CertificationHelpActivity.this, getCertificationActivity());
                startActivity(intent);
                // Finishing here means Back from the certification screen does not return to the
                // help.
                finish();
            }
        });
    }

    /** 内置说明 */
    protected String getHelpText() {
        return getString(R.string.models_certification_help);
    }

    /** 记录看过说明所用的键 */
    protected String getHelpKey() {
        return KEY_HELP_SHOWN;
    }

    /** 说明之后进入的认证界面（类名） */
    protected String getCertificationActivity() {
        return "cn.com.solvovex.mhsc.models.certification.activity.BinZhouCertificationActivity";
    }
}
