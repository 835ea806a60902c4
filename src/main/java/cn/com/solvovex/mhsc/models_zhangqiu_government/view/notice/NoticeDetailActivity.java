/*
 * Shows a notice as a PDF fetched from the server and lets the user print it. onCreate reads the
 * title, id and type extras that start() puts into the Intent, then loadDetail requests the
 * preview. The reply's pdfdata is Base64-decoded into pdfData and rendered in the PDFView. The
 * toolbar's print label opens a right-side popup only after pdfData exists, and onDestroy releases
 * that popup.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice;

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
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.PrintSettingPop;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.IOException;

public class NoticeDetailActivity extends BaseActivity {

    //region 组件声明

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.pdf_view)
    PDFView pdfView;

    //endregion

    private byte[] pdfData;   // 告知书PDF数据
    /**
     * Built on the first print tap and then reused; it holds the bytes that were present at that
     * moment.
     */
    private PrintSettingPop printPop;  // 打印设置弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_detail);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("打印");
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // The popup exists only if print was tapped, so it is checked for null before release.
        if (printPop != null) {
            printPop.release();
        }

        super.onDestroy();
    }

    //region 加载数据

    private void loadDetail() {
        // id and type come from the extras written by start(); the type string selects which
        // preview the server builds.
        BusinessRequests.printPreview(context, getIntent().getStringExtra("id"), getIntent().getStringExtra("type"), new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String data) {
                AuditDetail detail = JsonUtils.fromJson(data, AuditDetail.class);
                // A reply with no pdfdata leaves pdfData null, and onViewClicked then ignores
                // print taps.
                if (detail.getPdfdata() != null) {
                    CharacterDecoder dec = new BASE64Decoder();
                    try {
                        // pdfData is assigned before rendering, so printing uses the same decoded
                        // bytes the viewer shows. If decoding throws, pdfData stays unset and the
                        // error is only logged.
                        pdfData = dec.decodeBuffer(detail.getPdfdata());
                        pdfView.fromBytes(pdfData)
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

    //endregion

    //region 处理用户操作

    private void showPrintPopup() {
        // setPdfData runs only when the popup is first built; later taps reuse the same popup and
        // bytes.
        if (printPop == null) {
            printPop = new PrintSettingPop(context);
            printPop.setPdfData(pdfData);
        }

        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .hasStatusBarShadow(true)
                .asCustom(printPop)
                .show();
    }

    /**
     * These extra keys must match the ones read in onCreate and loadDetail.
     */
    public static void start(Context context, String jcgzsGuid, String type,String title) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("id", jcgzsGuid);
        intent.putExtra("type", type);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onViewClicked() {
        // Taps before the preview has decoded, or after decoding failed, do nothing.
        if (pdfData != null) {
            showPrintPopup();
        }
    }

    //endregion
}
