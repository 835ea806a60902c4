/*
 * Shows a document passed in the intent either as a PDF or as HTML, and shares it as a file. With
 * isBase64 set, the printhtml extra is Base64-decoded into pdfBytes and rendered in the PDFView,
 * and the WebView is hidden. Otherwise the same extra is loaded as HTML into the WebView. The
 * toolbar's right button asks for permission to write to storage; once it is granted, the shown
 * content is written to a file in the share directory and handed to other apps with ACTION_SEND.
 * isBase64, htmlContent and pdfBytes, all set in onCreate, decide which share path runs and what
 * it writes.
 */
package cn.com.solvovex.mhsc.models_zibo.endowment_insurance_certificate;

import Decoder.BASE64Decoder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class EndownmentInsuranceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw printhtml extra: Base64 text in PDF mode and HTML otherwise. shareHtmlFile writes it as
     * it is.
     */
    private String htmlContent;
    @BindView(R.id.pdfView_Bacchus)
    PDFView pdfView;
    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.webView)
    WebView webview;
    private String title;
    /**
     * Decoded PDF. It stays null if decoding throws, and sharePdfFile then does nothing.
     */
    private byte[] pdfBytes;
    private boolean isBase64;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_viewer);
        ButterKnife.bind(EndownmentInsuranceActivity.this);
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText("分享");
        iv_back.setOnClickListener(this);
        tv_toolbar_right.setOnClickListener(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        tv_title.setText(title);
        htmlContent = intent.getStringExtra("printhtml");
        isBase64 = intent.getBooleanExtra("isBase64", false);

        // The WebView is hidden only in PDF mode. The HTML branch leaves the PDFView as it is laid
        // out.
        if (isBase64) {
            BASE64Decoder base64Decoder = new BASE64Decoder();
            try {
                pdfBytes = base64Decoder.decodeBuffer(htmlContent);
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfView = (PDFView) findViewById(R.id.pdfView_Bacchus);
            pdfView.fromBytes(pdfBytes)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .load();
            webview.setVisibility(View.GONE);

        } else {
            loadHtmlInWebView(htmlContent);
        }

    }


    /**
     * The HTML is loaded with a null base URL, so relative links in it have no base. JavaScript is
     * enabled so that scripts in the document run.
     */
    private void loadHtmlInWebView(String returnString) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL(null, returnString, "text/html",
                "utf-8", null);
    }


    private void shareHtmlFile() {
        if (htmlContent != null) {
            String path = FileUtils.getShareDir() + "/" + title + System.currentTimeMillis() + ".html";
            File outFile = new File(path);
            FileOutputStream out;
            try {
                out = new FileOutputStream(outFile);
                OutputStreamWriter osr = new OutputStreamWriter(out, "unicode");
                osr.write(htmlContent);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/html");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                // setDataAndType replaces the type set above, so the shared type is text/html.
                intent.setDataAndType(uri, "text/html");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intent);

                osr.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs only in PDF mode with decoded bytes. It builds the file name and URI the same way as
     * shareHtmlFile, but writes pdfBytes through FileUtils.writeBytes and sends the file as
     * application/pdf.
     */
    private void sharePdfFile() {
        if (isBase64 && pdfBytes != null) {
            String path = FileUtils.getShareDir() + "/" + title + System.currentTimeMillis() + ".pdf";
            FileUtils.writeBytes(pdfBytes, path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(uri, "application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_toolbar_right:
                // Permission is requested on every tap. When it is granted, isBase64 picks the
                // share path, the same flag onCreate used to choose the viewer. A denial only
                // shows a toast asking the user to enable the permission in settings.
                new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (isBase64) {
                                sharePdfFile();
                            } else {
                                shareHtmlFile();
                            }
                        } else {
                            ToastUtils.showToast("请在设置中开启权限");
                        }
                    }
                });
                break;
        }
    }
}
