/*
 * Shows a single-page list of ChronicList.Chronic items and lets the user print any one of them as
 * a PDF. loadData calls queryMxbjdInfo and passes the parsed getDs() list to onDataLoaded, or
 * reports the error through onLoadFailed. The adapter from createAdapter listens for taps on each
 * row's tv_print child and sends that row's sjid and jbjgid to printMxbjdForm. The reply's base64
 * PDF is decoded to bytes and opened in PdfViewerActivity. The title extra this activity received
 * is used both as its own page title and as the viewer's title.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.chronic;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.ChronicList;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.PrindPdf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.HashMap;

public class ChronicListActivity extends BaseListActivity<ChronicList.Chronic> {

    @Override
    protected BaseQuickAdapter<ChronicList.Chronic, BaseViewHolder> createAdapter() {
        ChronicAdapter chronicAdapter = new ChronicAdapter(R.layout.item_chronic);

        // Only child-view clicks start printing; onItemClick below is empty, so tapping the rest
        // of the row does nothing.
        chronicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_print:
                        // The null check skips the request when the adapter has no item at the
                        // tapped position.
                        final ChronicList.Chronic chronic = chronicAdapter.getItem(position);
                        if (chronic != null) {
                            HashMap<String,String> param = new HashMap<>();
                            param.put("sjid",chronic.getSjid());
                            param.put("jbjgid",chronic.getJbjgid());
                            BusinessRequests.printMxbjdForm(context, param, true, new SimpleDealListener() {
                                @Override
                                public void onError(String message) {
                                    // A print failure is shown in a dialog rather than through
                                    // onLoadFailed, because the list itself has already loaded.
                                    dialogAlert(message);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    PrindPdf printPdf = JsonUtils.fromJson(response,PrindPdf.class);
                                    // If the reply does not parse, nothing happens and no message
                                    // is shown.
                                    if (printPdf != null) {
                                        String base64Pdf = printPdf.getPrintpdf();
                                        // decodeBuffer throws IOException, which is caught and
                                        // only printed, so a payload that cannot be decoded leaves
                                        // the user on the list.
                                        CharacterDecoder decoder = new BASE64Decoder();
                                        try {
                                            byte[] content = decoder.decodeBuffer(base64Pdf);
                                            Intent intent = new Intent(context, PdfViewerActivity.class);
                                            // The viewer receives the decoded byte array, not the
                                            // base64 text, under the key "base64"; isBase64 set to
                                            // true flags that extra.
                                            intent.putExtra("isBase64", true);
                                            intent.putExtra("base64", content);
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            startActivity(intent);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                        break;
                }
            }
        });

        return chronicAdapter;
    }

    @Override
    protected void loadData() {

        BusinessRequests.queryMxbjdInfo(context, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                onLoadFailed(message);
            }

            @Override
            public void onSuccess(String response) {
                // A null parse result calls neither onDataLoaded nor onLoadFailed, so the base
                // list is told nothing.
                ChronicList chronicList = JsonUtils.fromJson(response, ChronicList.class);
                if (chronicList != null) {
                    onDataLoaded(chronicList.getDs());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so a single loadData call must return the whole list.
        return false;
    }
}
