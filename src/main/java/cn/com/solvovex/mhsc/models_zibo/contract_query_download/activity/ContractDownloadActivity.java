/*
 * Reads the selected contract file from a static field of ShowContractListActivity rather than
 * from the intent, so that field must be set before this screen starts. The Base64 text in fjnr is
 * decoded to bytes and handed to PDFView. The no-data label is shown when there is no file, no
 * content, or a decode error.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import Decoder.BASE64Decoder;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean.ContractFileBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;

/**
 * 显示在合同文件列表中选中的文件（ShowContractListActivity.selectedContractFile）：标题为文件名称，
 * 内容为解码后的 PDF。没有选中文件或内容无法解码时显示“暂无数据”。
 */
public class ContractDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_download);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTv = (TextView) findViewById(R.id.label_toolbar_center);
        TextView noDataTv = (TextView) findViewById(R.id.tv_no_data);
        PDFView pdfView = (PDFView) findViewById(R.id.pdf_contract);

        // This is static, shared state: whatever was last assigned is shown, even if it was set
        // for an earlier launch.
        ContractFileBean.ContractFileMiddle.ContractFile file = ShowContractListActivity.selectedContractFile;
        if (file == null || TextUtils.isEmpty(file.getFjnr())) {
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }
        titleTv.setText(file.getFjmc());
        try {
            // Only an IOException from decoding reaches the catch, and by then the title has
            // already been set.
            byte[] bytes = new BASE64Decoder().decodeBuffer(file.getFjnr());
            pdfView.fromBytes(bytes).enableDoubletap(true).load();
            noDataTv.setVisibility(View.GONE);
        } catch (IOException e) {
            noDataTv.setVisibility(View.VISIBLE);
        }
    }
}
