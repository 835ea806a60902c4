/*
 * Shows a web page in the layout's web view under a title bar whose text, colors and back icon
 * come from intent extras, and hands the caller's callback string back as a RESULT_OK result.
 * onCreate binds the views and then runs initView, which reads the extras, styles the bar, routes
 * downloads to an outside viewer and loads the URL. Every exit path (title bar tap, back icon,
 * system back, finishWithResult) calls setResult before finishing, so the caller always gets the
 * callback extra.
 */
package cn.com.solvovex.mhsc.bacchus.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class WebPayActivity extends BaseActivity{
    /**
     * Filled from the launching intent in initView; callback is not used here and is only passed
     * back unchanged in the result.
     */
    private String url;
    private String title;
    private String bgcolor;
    private String fontcolor;
    private String returnIcon;
    private String callback;
    @BindView(R.id.layout_title_bar)
    FrameLayout toolbar;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.web_view)
    BacchusWebView webView;
    @BindView(R.id.load_fail)
    LinearLayout failLayout;
    @BindView(R.id.pb_loading)
    ProgressBar loadingPb;
   @BindView(R.id.iv_back)
    ImageView backIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bacchus_web_pay);
        // Views must be bound before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        callback = intent.getStringExtra("callback");
        bgcolor = intent.getStringExtra("bgcolor");
        fontcolor = intent.getStringExtra("fontcolor");
        returnIcon = intent.getStringExtra("returnicon");

        titleTv.setText(title);
        // bgcolor and fontcolor must be strings Color.parseColor accepts, such as "#RRGGBB"; a
        // missing or malformed extra throws and the activity fails to start.
        toolbar.setBackgroundColor(Color.parseColor(bgcolor));
        // Tapping anywhere on the title bar exits the same way as the back icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });
        titleTv.setTextColor(Color.parseColor(fontcolor));
        // Only the exact string "1" picks the white icon; any other value, including a missing
        // extra, gives the gray one.
        if ("1".equals(returnIcon))
            backIv.setImageResource(R.mipmap.icon_back_white);
        else
            backIv.setImageResource(R.mipmap.icon_back_gray);
        webView.getWebViewConfigUtils().setProgressBar(loadingPb);
        // Downloads are not handled inside the page: the download URL is sent out as a browsable
        // ACTION_VIEW intent for another app to open.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Overload that builds the result intent and calls Activity.setResult; it must run before
     * finish() or super.onBackPressed() so the result is already set when the activity closes.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("callback", callback);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Same exit as the back icon, for code that holds this activity.
     */
    public void finishWithResult() {
        setResult();
        finish();

    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        setResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Result is set first because the default back handling finishes the activity.
        setResult();
        super.onBackPressed();
    }
}
