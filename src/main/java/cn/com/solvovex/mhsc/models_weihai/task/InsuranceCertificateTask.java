/*
 * Fetches the current user's insurance certificate as base64 and opens it in PdfViewerActivity,
 * with the progress indicator on. The caller picks the certificate kind with setInsuranceType
 * before loadCertificate runs, since that method reads the field once to choose the server method
 * name and the viewer title. The request carries the user's ID number. On success, the decoded
 * bytes and the title go into the intent inherited from BaseTask, and startTargetActivity opens
 * the viewer.
 */
package cn.com.solvovex.mhsc.models_weihai.task;

import Decoder.BASE64Decoder;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * 查询个人参保证明信息
 */

public class InsuranceCertificateTask extends BaseTask {

    private String insuranceType;

    public InsuranceCertificateTask(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetActivity() {
        return PdfViewerActivity.class;
    }

    @Override
    protected void loadCertificate() {
        final HashMap<String, String> params = new HashMap<>();
        // The ID number comes from the logged-in user held by UserManager.
        params.put("sfzhm", UserManager.getInstance().getIdcard());

        String methodName = "";
        final String title;
        // Only "yb" and "sb" select a server method. Any other value, including null, leaves
        // methodName empty and uses the generic title.
        if ("yb".equals(this.insuranceType)) {
            methodName = "getPerShbxjfzmPrintHtmlforMediPrint";
            title = "医保参保证明";
        } else if ("sb".equals(this.insuranceType)) {
            methodName = "getPerShbxjfzmPrintHtmlforAgedPrint";
            title = "社保参保证明";
        } else {
            title = "参保证明";
        }

        // activity is cast to BaseActivity, so the task must be created with one.
        BusinessRequests.queryBusinessByPath((BaseActivity) activity, params, methodName, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                String base64 = "";
                try {
                    // A missing key yields " " and a parse failure leaves "", so the null check
                    // below passes in either case.
                    base64 = DataObject.parseJSON(response).getString("base64", " ");
                } catch (AppException e) {
                    e.printStackTrace();
                }

                if (base64 != null) {
                    BASE64Decoder decoder = new BASE64Decoder();
                    try {
                        byte[] b = decoder.decodeBuffer(base64);
                        intent.putExtra("isBase64", true);
                        intent.putExtra("base64", b);
                        intent.putExtra("title", title);
                        // Called only after the three extras are set, so the viewer receives all
                        // of them.
                        startTargetActivity();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns this so the type can be set in a chain before the task runs.
     */
    public InsuranceCertificateTask setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
        return this;
    }

    @Override
    protected boolean showProgress() {
        return true;
    }
}
