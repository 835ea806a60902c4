/*
 * Shows each settlement sheet as a card of text fields plus a button that fetches that sheet's
 * report and opens it as a PDF. The owning screen supplies the list and shares it by reference, so
 * its contents change without the adapter being rebuilt. On a button tap the item's jshid is sent
 * to the server. The response's base64 field is decoded to bytes and passed to PdfViewerActivity
 * along with a preview title. The context must be a BaseActivity, because the request call casts
 * it.
 */
package cn.com.solvovex.mhsc.models_weihai.balancesheet.adapter;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_weihai.balancesheet.bean.BanlanceSheetDSBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class BalanceSheetAdapter extends RecyclerView.Adapter<BalanceSheetAdapter.ViewHolder> {

    private Context context;
    private List<BanlanceSheetDSBean.BanlanceSheetBean> items;

    public BalanceSheetAdapter(Context context, List<BanlanceSheetDSBean.BanlanceSheetBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Declared final so the button listener keeps the item bound here, even after the holder
        // is later rebound to other positions.
        final BanlanceSheetDSBean.BanlanceSheetBean item = items.get(position);

        holder.yymc.setText(item.getYymc());
        holder.jbmc.setText(item.getJbmc());
        holder.jsrq.setText(item.getJsrq());
        holder.fyze.setText(item.getFyze());
        holder.zfze.setText(item.getZfze());
        holder.qzrq.setText(item.getQsrq());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jshid = item.getJshid();
                final HashMap<String, String> params = new HashMap<>();
                params.put("jshid", jshid);
                // Created before the request so the asynchronous success callback can fill it and
                // start it.
                final Intent intent = new Intent(context, PdfViewerActivity.class);
                BusinessRequests.getOneSettleReportBase64((BaseActivity) context, params, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String response) {
                        String base64 = "";

                        try {
                            // A missing key returns the default " ". If parsing throws, base64
                            // keeps its initial empty string. Either way it is non-null, so the
                            // decode step below still runs.
                            base64 = DataObject.parseJSON(response).getString("base64", " ");
                        } catch (AppException e) {
                            e.printStackTrace();
                        }

                        if (base64 != null) {
                            BASE64Decoder decoder = new BASE64Decoder();
                            try {
                                byte[] b = decoder.decodeBuffer(base64);
                                // The viewer receives three extras: the isBase64 flag, the decoded
                                // bytes under the key base64, and the title.
                                intent.putExtra("isBase64", true);
                                intent.putExtra("base64", b);
                                intent.putExtra("title", "打印报销单预览");
                                context.startActivity(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Request errors appear as a toast with the server's message.
                        ToastUtils.showToast(context, errorMessage);
                    }
                });
            }
        });

    }

    @Override
    public BalanceSheetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_balance_sheet_item, parent, false);
        return new BalanceSheetAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_yymc)
        TextView yymc;
        @BindView(R.id.tv_jbmc)
        TextView jbmc;
        @BindView(R.id.tv_jsrq)
        TextView jsrq;
        @BindView(R.id.tv_fyze)
        TextView fyze;
        @BindView(R.id.tv_zfze)
        TextView zfze;
        @BindView(R.id.tv_qzrq)
        TextView qzrq;
        @BindView(R.id.btn)
        Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
