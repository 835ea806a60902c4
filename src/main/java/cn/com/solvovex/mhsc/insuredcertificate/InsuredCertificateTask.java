/*
 * Fetches the insured certificate for the current user, decodes its Base64 print string into bytes
 * and opens PdfViewerActivity with them. It overrides BaseTask so that login is required. loadData
 * sends the query. On success, the callback parses the result, puts a flag and the decoded bytes
 * on the inherited intent, and then calls startTargetActivity.
 */
package cn.com.solvovex.mhsc.insuredcertificate;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.bean.PdfBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.io.IOException;

/**
 * 参保证明
 */
public class InsuredCertificateTask extends BaseTask {

    /**
     * Kept apart from the base class's context because the error callback calls dialogAlert, which
     * is a BaseActivity method.
     */
    private BaseActivity activity;

    public InsuredCertificateTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected Class getTargetClass() {
        return PdfViewerActivity.class;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryInsuredCertificate(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                activity.dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                PdfBean pdfBean = JsonUtils.fromJson(result, PdfBean.class);
                // A null bean or a failed decode ends without opening anything or showing a
                // message to the user.
                if (pdfBean != null) {
                    String b=pdfBean.getPrintstr();
                    CharacterDecoder jd =new BASE64Decoder();
                    try {
                        byte[] base64=jd.decodeBuffer(b);
                        // The flag and the bytes are put on the inherited intent before
                        // startTargetActivity is called.
                        intent.putExtra("isBase64",true);
                        intent.putExtra("base64",base64);
                        startTargetActivity();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
