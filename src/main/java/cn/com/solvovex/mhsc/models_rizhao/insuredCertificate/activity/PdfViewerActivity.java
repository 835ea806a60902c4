/*
 * Renders PDF bytes from the launching Intent as a stack of page images. onCreate takes the bytes
 * only when "isBase64" is set and calls showPdf. showPdf writes them to a cache file, opens it
 * with PdfRenderer, draws each page at screen width and appends it to ll_pdf_pages. An empty
 * input, a failure or no pages shows tv_nodata instead.
 */
package cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PDF 预览：显示 "base64" 中已解码的 PDF 字节（"isBase64" 为 true 时），标题取 "title"。
 * Each page is drawn into its own image, one below the other. Without bytes, or if they are not
 * a readable PDF, the no-data text shows instead.
 */
public class PdfViewerActivity extends BaseActivity {

    private TextView noDataTv;
    private LinearLayout pagesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataTv = findViewById(R.id.tv_nodata);
        pagesLayout = findViewById(R.id.ll_pdf_pages);

        byte[] bytes = null;
        // The flag defaults to false, so a launch that sets only "base64" shows the no-data text.
        if (getIntent().getBooleanExtra("isBase64", false)) {
            bytes = getIntent().getByteArrayExtra("base64");
        }
        if (bytes == null || bytes.length == 0 || !showPdf(bytes)) {
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * PdfRenderer reads from a file descriptor, so the bytes are written to a cache file first.
     *
     * @return whether at least one page was drawn
     */
    private boolean showPdf(byte[] bytes) {
        // A fixed name, so each preview overwrites the last one in the cache directory.
        File file = new File(getCacheDir(), "preview.pdf");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Keeps the page's aspect ratio in integer math: width 1080 and a 595 by 842
                    // page give 1080 * 842 / 595 = 1528 after truncation.
                    int height = width * page.getHeight() / page.getWidth();
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Rendering draws over what the bitmap holds, so it is filled white first;
                    // transparent page areas would otherwise show the view behind.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // PdfRenderer allows one open page at a time, so each page closes before the
                    // next openPage.
                    page.close();

                    ImageView pageView = new ImageView(this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pagesLayout.addView(pageView);
                }
                return renderer.getPageCount() > 0;
            } finally {
                renderer.close();
                fd.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
