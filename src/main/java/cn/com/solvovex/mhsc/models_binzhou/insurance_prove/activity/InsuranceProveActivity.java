/*
 * Shows an insurance proof passed in through intent extras. onCreate reads title, url, content and
 * sfzhm once, keeps title and url in fields, and fills the views. The view button appears only
 * when a url exists. Tapping it opens the web view with the same title and url.
 */
package cn.com.solvovex.mhsc.models_binzhou.insurance_prove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 参保证明：显示校验通过后服务器给出的证明内容（"content"，可带 HTML 标记）和身份证号；
 * 有证明地址（"url"）时可打开网页查看、打印证明。标题为 "title"，缺省为“参保证明”。
 */
public class InsuranceProveActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_prove_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.tv_prove_content)
    TextView tvContent;
    @BindView(R.id.btn_prove_view)
    Button btnView;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_prove);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "参保证明";
        }
        url = intent.getStringExtra("url");
        String content = intent.getStringExtra("content");
        String sfzhm = intent.getStringExtra("sfzhm");

        tvTitle.setText(title);
        // An empty or missing ID number leaves this line blank instead of showing the label alone.
        tvSfzhm.setText(TextUtils.isEmpty(sfzhm) ? "" : "身份证号：" + sfzhm);
        // content is rendered as HTML; a null content gives empty text because Html.fromHtml is
        // never called on it.
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
        // Hiding the button when url is empty keeps onViewClick from opening a page with no
        // address.
        btnView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_prove_view)
    public void onViewClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
