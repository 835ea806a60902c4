/*
 * A BaseTask that requires login and targets PdfViewerActivity. loadData fetches the print data
 * through BusinessRequests and parses it into a PdfBean. It Base64-decodes printstr and puts the
 * bytes in the inherited intent before starting the target. A request error shows its message in a
 * dialog, and a decoding failure shows a fixed alert.
 */
package cn.com.solvovex.mhsc.services.pension;

import Decoder.BASE64Decoder;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.bean.PdfBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.io.IOException;

/**
 * 养老金领取证明：登录后请求证明的打印数据（Base64 PDF，printstr），解码后在 PdfViewerActivity 中显示。
 * 请求出错时弹框提示，不打开证明。
 */
public class PensionCertificateTask extends BaseTask {

    private final BaseActivity activity;

    public PensionCertificateTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return PdfViewerActivity.class;
    }

    @Override
    protected void loadData() {
        BusinessRequests.getAgedSrzmPrint(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                activity.dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                PdfBean pdfBean = JsonUtils.fromJson(result, PdfBean.class);
                // A null bean or a null printstr returns silently: no dialog and no viewer.
                if (pdfBean == null || pdfBean.getPrintstr() == null) {
                    return;
                }
                try {
                    byte[] bytes = new BASE64Decoder().decodeBuffer(pdfBean.getPrintstr());
                    // Both extras go into the inherited intent before startTargetActivity is
                    // called; the base64 extra carries the decoded bytes, not the Base64 text.
                    intent.putExtra("isBase64", true);
                    intent.putExtra("base64", bytes);
                    startTargetActivity();
                } catch (IOException e) {
                    activity.dialogAlert("证明数据有误");
                }
            }
        });
    }
}
