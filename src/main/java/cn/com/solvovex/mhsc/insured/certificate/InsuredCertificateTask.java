/*
 * Downloads a certificate document through BusinessRequests.downloadInsuranceCertificate and opens
 * it in PdfViewerActivity using the task machinery inherited from BaseTask. Under the riZhaoNew
 * flavor, loadCertificate first shows a date-range dialog and sends the chosen start and end with
 * the request. Every other flavor sends the id card value from UserManager straight away. On
 * success, the response JSON becomes a PdfBean whose printpdfhtml text is Base64-decoded into
 * bytes. Those bytes go onto the inherited intent before launchActivity is called.
 */
package cn.com.solvovex.mhsc.insured.certificate;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.bean.PdfBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.DatePickDialogFragment;

import java.io.IOException;
import java.util.HashMap;

public class InsuredCertificateTask extends BaseTask {
    public InsuredCertificateTask(Context context) {
        super(context);
    }

    /**
     * The request starts only once the user confirms a range, and the fragment is dismissed first.
     */
    private void showDatePicker() {
        final DatePickDialogFragment fragment = DatePickDialogFragment.newInstance((BaseActivity) context);
        fragment.setOnClickListener(new DatePickDialogFragment.OnDateConfirmListener() {
            @Override
            public void onDateSelected(String startDate, String endDate) {
                fragment.dismiss();
                HashMap<String, String> params = new HashMap<>();
                // Same sfzhm value as the direct path, plus qsny and zzny taken unchanged from the
                // dialog's start and end strings.
                params.put("sfzhm", UserManager.getInstance().getIdcard());
                params.put("qsny", startDate);
                params.put("zzny", endDate);
                BusinessRequests.downloadInsuranceCertificate((BaseActivity) context, params, true, new SimpleDealListener() {

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(context, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A null PdfBean skips everything: no toast and no activity launch.
                        PdfBean pdfBean = JsonUtils.fromJson(s, PdfBean.class);
                        if (pdfBean != null) {
                            String base64 = pdfBean.getPrintpdfhtml();
                            CharacterDecoder decoder = new BASE64Decoder();
                            try {
                                // A decoding IOException is only printed, so the viewer does not
                                // open and the user sees no message.
                                byte[] bytes = decoder.decodeBuffer(base64);
                                // Extras must be on the inherited intent before launchActivity is
                                // called.
                                intent.putExtra("isBase64", true);
                                intent.putExtra("base64", bytes);
                                intent.putExtra("title", "参保证明");
                                launchActivity();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        fragment.show(((BaseActivity) context).getSupportFragmentManager(), "datePickDialogFragment");
    }

    @Override
    protected void loadCertificate() {
        // Only the riZhaoNew flavor asks for a date range; every other flavor requests with the id
        // card value alone.
        if (Flavor.riZhaoNew.match()) {
            showDatePicker();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("sfzhm", UserManager.getInstance().getIdcard());
            BusinessRequests.downloadInsuranceCertificate((BaseActivity) context, params, true, new SimpleDealListener() {

                @Override
                public void onError(String msg) {
                    ToastUtils.show(context, msg);
                }

                @Override
                public void onSuccess(String s) {
                    // Handles the response exactly like the date-range path.
                    PdfBean pdfBean = JsonUtils.fromJson(s, PdfBean.class);
                    if (pdfBean != null) {
                        String base64 = pdfBean.getPrintpdfhtml();
                        CharacterDecoder decoder = new BASE64Decoder();
                        try {
                            byte[] bytes = decoder.decodeBuffer(base64);
                            intent.putExtra("isBase64", true);
                            intent.putExtra("base64", bytes);
                            intent.putExtra("title", "参保证明");
                            launchActivity();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    protected Class getActivityClass() {
        // PdfViewerActivity is the screen launched with the decoded bytes.
        return PdfViewerActivity.class;
    }
}
