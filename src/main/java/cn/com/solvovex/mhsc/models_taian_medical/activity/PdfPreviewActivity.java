/*
 * Loads one business table PDF. onCreate sets the title from the "title" extra and requests
 * downloadBusinessTables with the "code" extra. It then either renders the decoded bytes in
 * PDFView or shows tvNodata, which also carries the error message when the request fails.
 */
package cn.com.solvovex.mhsc.models_taian_medical.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one business table as a PDF. The table is fetched with downloadBusinessTables for the
 * "code" extra, and "title" names the page. The answer carries the PDF as base64 in filebase64.
 */
public class PdfPreviewActivity extends BaseActivity implements View.OnClickListener {

    private PDFView pdfView;
    private TextView tvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        pdfView = findViewById(R.id.pdf_view);
        tvNodata = findViewById(R.id.tv_nodata);
        findViewById(R.id.iv_back).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title != null ? title : "文件预览");

        BusinessRequests.downloadBusinessTables(this, getIntent().getStringExtra("code"), true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                // Starts empty, so a JSON parse failure takes the no-data path below.
                String base64 = "";
                try {
                    // optString gives "" when filebase64 is absent.
                    base64 = new JSONObject(data).optString("filebase64");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Empty content means there is no file: the notice is shown and the PDF view is
                // left untouched.
                if (base64.isEmpty()) {
                    tvNodata.setVisibility(View.VISIBLE);
                    return;
                }
                tvNodata.setVisibility(View.GONE);
                // Base64.DEFAULT also accepts text split across lines, and double-tap zoom is
                // turned on.
                pdfView.fromBytes(Base64.decode(base64, Base64.DEFAULT)).enableDoubletap(true).load();
            }

            @Override
            public void onError(String msg) {
                // The server message replaces the notice's text, so the same view serves both the
                // no-data and error cases.
                tvNodata.setText(msg);
                tvNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
