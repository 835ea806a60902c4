/*
 * Shows a paged list of pension transfer records under a header tip, and opens a chosen record as
 * a PDF. loadData sends the base class's page index and size, writes the reply's tip text into the
 * header and hands the record list to showItems. Tapping a row's browse view asks for that
 * record's detail by its zyid. It then decodes the Base64 text in printpdfstr and starts
 * PdfViewerActivity with the resulting bytes.
 */
package cn.com.solvovex.mhsc.models_dongying.age_transfer.view;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.adapter.AgeTransferAdapter;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.entity.Transfer;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.entity.TransferDetail;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.entity.TransferItem;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.HashMap;

/**
 * 功能：养老关系转移
 */
public class AgeTransferActivity extends BaseListActivity<TransferItem> {

    /**
     * Assigned only in createAdapter from the inflated header; loadData's success handler writes
     * the reply's tip text into it.
     */
    private TextView tipsView;

    /**
     * Row taps do nothing; only the browse child view inside a row starts the detail request.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected BaseQuickAdapter<TransferItem, BaseViewHolder> createAdapter() {
        AgeTransferAdapter adapter = new AgeTransferAdapter(R.layout.item_age_transfer);

        View header = View.inflate(context, R.layout.header_age_transfer, null);
        tipsView = (TextView) header.findViewById(R.id.tv_tips);
        adapter.addHeaderView(header);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_browse) {
                    // getItem can return null for a position it has no item for; the check below
                    // then skips the request.
                    TransferItem item = AgeTransferActivity.this.adapter.getItem(position);
                    if (item != null) {
                        String zyid = item.getZyid();
                        BusinessRequests.queryYlZyDetail(context, true, zyid, new SimpleDealListener() {
                            @Override
                            public void onSuccess(String json) {
                                TransferDetail detail = JsonUtils.fromJson(json, TransferDetail.class);
                                String pdf = detail.getPrintpdfstr();
                                CharacterDecoder decoder = new BASE64Decoder();
                                // Starts as an empty array, so if decodeBuffer throws, the viewer
                                // still receives a non-null, zero-length array.
                                byte[] base64 = new byte[0];
                                try {
                                    base64 = decoder.decodeBuffer(pdf);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, PdfViewerActivity.class);
                                // The "base64" extra carries the already decoded bytes, not the
                                // Base64 text.
                                intent.putExtra("isBase64", true);
                                intent.putExtra("base64", base64);
                                intent.putExtra("title", "养老关系转移");
                                startActivity(intent);
                            }

                            @Override
                            public void onError(String error) {
                                // Detail failures are shown in a dialog, and the list stays as it
                                // is.
                                dialogAlert(error);
                            }
                        });
                    }
                }
            }
        });

        return adapter;
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // pageIndex and pageSize are kept by BaseListActivity, which decides which page this call
        // fetches.
        params.put("page", String.valueOf(pageIndex));
        params.put("count", String.valueOf(pageSize));

        BusinessRequests.queryMedicalInpatientInfo(context, true, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                Transfer transfer = JsonUtils.fromJson(json, Transfer.class);
                tipsView.setText(transfer.getTsxx());
                // The base class receives the record list and updates the adapter.
                showItems(transfer.getDsmoveinfo());
            }

            @Override
            public void onError(String error) {
                // List failures go to the base class's showError, unlike detail failures, which
                // use a dialog.
                showError(error);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        // The title comes from the launching intent and is null if the caller set none.
        return getIntent().getStringExtra("title");
    }
}
