/*
 * Turns a sticky EventBus reply into an Intent extra that the inherited PDF viewer reads.
 */
package cn.com.solvovex.mhsc.models_jining.socialSecurityCoverage;

import android.os.Bundle;
import android.util.Base64;

import cn.com.solvovex.mhsc.models_jining.bean.RetirementPension;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 证明查看：证明查询页把应答（RetirementPension）作为 sticky 事件发出后打开本页；
 * 这里取下事件，把 filebase64 解码成 PDF 字节，交给 PDF 预览显示，标题取 "title"。
 */
public class JnEndownmentInsuranceActivity extends PdfViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // removeStickyEvent also clears the event, so a later launch without a new post gets null
        // and adds no extra.
        RetirementPension res = EventBus.getDefault().removeStickyEvent(RetirementPension.class);
        if (res != null && res.getFilebase64() != null) {
            getIntent().putExtra("base64", Base64.decode(res.getFilebase64(), Base64.DEFAULT));
        }
        // Must follow putExtra: the parent reads "base64" in its own onCreate, and only when
        // "isBase64" is true.
        super.onCreate(savedInstanceState);
    }
}
