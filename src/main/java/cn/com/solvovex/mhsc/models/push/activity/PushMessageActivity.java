/*
 * Shows a push message opened from a notification. The JSON in the JPush extra field is read into
 * title, content and url. A non-empty url switches the screen to a WebView and hides the text
 * views; otherwise the title and content are shown as text.
 */
package cn.com.solvovex.mhsc.models.push.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * 推送消息详情：从推送通知的附加字段（JSON：title、content、url）取出消息；
 * 有链接时在网页中打开，否则显示标题和正文。界面标题为 "title"。
 */
public class PushMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title == null ? "消息详情" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String messageTitle = null;
        String content = null;
        String url = null;
        String extra = getIntent().getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extra != null) {
            try {
                JSONObject body = new JSONObject(extra);
                // optString with a null fallback leaves an absent key as null. A parse failure
                // leaves all three values null, which later shows empty text.
                messageTitle = body.optString("title", null);
                content = body.optString("content", null);
                url = body.optString("url", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView titleTv = findViewById(R.id.tv_title);
        TextView contentTv = findViewById(R.id.tv_content);
        WebView webView = findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(url)) {
            titleTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            titleTv.setText(messageTitle);
            contentTv.setText(content);
        }
    }
}
