/*
 * Popup that hands PDF bytes to the Android print framework. The caller stores the bytes with
 * setPdfData before the user taps print. print then asks PrintManager to start a job named "稽查单"
 * with A4 preselected, backed by PdfPrintAdapter, which reports one document and writes the bytes
 * unchanged. The popup dismisses itself after starting the job or on cancel, and release drops the
 * byte reference.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;

import cn.com.solvovex.mhsc.R;

import com.lxj.xpopup.core.BasePopupView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 打印设置弹窗：把稽查单（告知书）的 PDF 交给系统打印服务，纸张、份数和打印机在系统打印界面中选择。
 */
public class PrintSettingPop extends BasePopupView {

    /**
     * Must be set before the print button is tapped; the adapter captures this reference when
     * print runs, so a later setPdfData or release does not affect a job already started.
     */
    private byte[] pdfData;

    public PrintSettingPop(Context context) {
        super(context);
    }

    public void setPdfData(byte[] pdfData) {
        this.pdfData = pdfData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_print_setting;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.btn_print).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void print() {
        PrintManager printManager = (PrintManager) getContext().getSystemService(Context.PRINT_SERVICE);
        // The job name is the title the system print UI shows for this document.
        printManager.print("稽查单", new PdfPrintAdapter(pdfData),
                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
    }

    /**
     * 页面关闭时调用，放开 PDF 数据。
     */
    public void release() {
        pdfData = null;
    }

    /**
     * 把整份 PDF 原样写给打印服务。
     */
    private static class PdfPrintAdapter extends PrintDocumentAdapter {
        /**
         * Only the array reference is kept; the bytes are not copied.
         */
        private final byte[] data;

        PdfPrintAdapter(byte[] data) {
            this.data = data;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // A cancel request from the framework is honoured before layout is reported.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // The page count is left unset, so the print service works it out from the PDF;
            // passing true marks the layout as changed, so the framework asks for a fresh write.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("jcd.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                // The requested page ranges are ignored and the whole document is written on every
                // call, which is why ALL_PAGES is reported.
                out.write(data);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                // An IOException is reported to the framework as a failed write, with the
                // exception message.
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
