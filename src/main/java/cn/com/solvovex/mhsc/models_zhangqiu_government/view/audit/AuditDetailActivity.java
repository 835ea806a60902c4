/*
 * Shows one inspection record as a PDF. The "jcbh" and "jcdlx" extras put in by start identify the
 * record, and loadDetail requests it with queryJcdyyl. It then decodes the Base64 pdfdata field
 * into bytes and renders them in the PDFView. The same bytes are kept in pdfBytes and handed to a
 * PrintSettingPop, opened as a right-side XPopup from the toolbar print label. Printing is
 * possible only after a PDF has been decoded, and the popup is released in onDestroy.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AuditDetail;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.IOException;

public class AuditDetailActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    /**
     * Built on the first print tap and reused after that; onDestroy releases it only if it was
     * ever built.
     */
    private PrintSettingPop printPop;
    private String checkCode;
    private String checkType;
    /**
     * Stays null until a decode succeeds, and the print handler checks it before opening the
     * popup.
     */
    private byte[] pdfBytes;

    public static void start(Context context, String jcbh, String jcdlx) {
        Intent intent = new Intent(context, AuditDetailActivity.class);
        intent.putExtra("jcbh", jcbh);
        intent.putExtra("jcdlx", jcdlx);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_detail);
        ButterKnife.bind(this);
        tvTitle.setText("稽查单详情");
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("打印");
        checkCode = getIntent().getStringExtra("jcbh");
        checkType = getIntent().getStringExtra("jcdlx");
        loadDetail();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onViewClicked() {
        // A tap before the detail has loaded, or after a failed decode, does nothing.
        if(pdfBytes!=null) showPrintPop();
    }

    private void loadDetail() {
        BusinessRequests.queryJcdyyl(context, checkType, checkCode,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        AuditDetail detail = JsonUtils.fromJson(json, AuditDetail.class);
                        // A null pdfdata leaves the viewer empty and pdfBytes null, so printing
                        // stays unavailable.
                        if (detail.getPdfdata() != null) {
                            byte[] buff = null;
                            CharacterDecoder d = new BASE64Decoder();
                            try {
                                buff = d.decodeBuffer(detail.getPdfdata());
                                // Assigned only after decodeBuffer returns. If decoding throws,
                                // pdfBytes keeps its old value, and the error is only printed to
                                // the stack trace, not shown to the user.
                                pdfBytes = buff;
                                pdfView.fromBytes(buff)
                                        .enableDoubletap(true)
                                        .enableAnnotationRendering(true)
                                        .enableDoubletap(true)
                                        .load();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void showPrintPop() {
        // The PDF bytes are passed only when the popup is first created; later taps reuse the same
        // popup and its bytes.
        if (printPop == null) {
            printPop = new PrintSettingPop(context);
            printPop.setPdfData(pdfBytes);
        }
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .hasStatusBarShadow(true)
                .asCustom(printPop)
                .show();
    }

    @Override
    protected void onDestroy() {
        // printPop is null if print was never tapped, hence the check before release.
        if (printPop != null) {
            printPop.release();
        }
        super.onDestroy();
    }
}
