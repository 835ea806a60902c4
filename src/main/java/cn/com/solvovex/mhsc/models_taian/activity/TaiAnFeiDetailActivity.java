/*
 * Shows one TreatHisData record passed in the launching Intent. onCreate reads the record and a
 * "type" extra, runs each date through formatDate and each amount through formatMoney, and writes
 * the results into the ButterKnife-bound TextViews. The back button finishes the activity.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.text.DecimalFormat;

public class TaiAnFeiDetailActivity extends BaseActivity {
    @BindView(R.id.amount_detail_money)
    TextView amountMoney;
    @BindView(R.id.txt_yymc)
    TextView yymc;
    @BindView(R.id.txt_zyrq)
    TextView zyrq;
    @BindView(R.id.txt_cyrq)
    TextView cyrq;
    @BindView(R.id.txt_fyqssj)
    TextView fyqssj;
    @BindView(R.id.txt_fyzzsj)
    TextView fyzzsj;
    @BindView(R.id.txt_jsrq)
    TextView jsrq;
    @BindView(R.id.txt_yltclb)
    TextView yltclb;
    @BindView(R.id.txt_jbmc)
    TextView jbmc;
    @BindView(R.id.txt_sjfsfy)
    TextView sjfsfy;
    @BindView(R.id.txt_jbylzfe)
    TextView jbylzfe;
    @BindView(R.id.txt_grzfje)
    TextView grzfje;
    @BindView(R.id.txt_dbylbz)
    TextView dbylbz;
    @BindView(R.id.txt_deylbz)
    TextView deylbz;
    @BindView(R.id.txt_gwy)
    TextView gwy;
    @BindView(R.id.txt_dbzczfe)
    TextView dbzczfe;
    @BindView(R.id.txt_tcsz)
    TextView tcsz;

    /**
     * Null shows as "-". Strings longer than eight characters are treated as date plus time and
     * use the longer pattern; eight or fewer, such as 20190305, are passed with the yyyyMMdd
     * source pattern and the yyyy-MM-dd target.
     */
    private String formatDate(String date) {
        if (date == null) {
            return "-";
        }

        if (date.length() > 8) {
            return DateFormatUtil.convertFormat(date, "yyyyMMddHHmmSS", "yyyy-MM-dd HH:mm:SS");
        } else {
            return DateFormatUtil.convertFormat(date, "yyyyMMdd", "yyyy-MM-dd");
        }
    }

    /**
     * Null or empty shows as "0.00". Otherwise the value is parsed as a double and printed with
     * exactly two decimals, so "3" becomes "3.00" and "12.5" becomes "12.50". A non-numeric string
     * makes Double.parseDouble throw NumberFormatException, which is not caught here.
     */
    private String formatMoney(String money) {
        if (money == null) {
            return "0.00";
        }

        if (money.length() == 0) {
            return "0.00";
        }

        DecimalFormat format = new DecimalFormat("0.00");
        double d = Double.parseDouble(money);
        return format.format(d);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tai_an_fei_detail);
        // Binding must come after setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // The caller must put a TreatHisData under the key "TreatHisData", since every field below
        // is read from it.
        TreatHisData treatHisData = (TreatHisData) intent.getSerializableExtra("TreatHisData");

        // The total is formatted once and shown both in the header amount and in the sjfsfy row.
        String sjfsfye = formatMoney(treatHisData.getSjfsfyze());
        amountMoney.setText(sjfsfye);
        String zyrqe = formatDate(treatHisData.getZyrq());
        String cyrqe = formatDate(treatHisData.getCyrq());
        String fyqssje = formatDate(treatHisData.getFyqsrq());
        String fyzzsje = formatDate(treatHisData.getFyzzrq());
        String jsrqe = formatDate(treatHisData.getBrjsrq());
        String jbylzfee = formatMoney(treatHisData.getJbtcje());
        String grzfjee = formatMoney(treatHisData.getGrzfje());
        String dbylbze = formatMoney(treatHisData.getDbjzje());
        String deylbze = formatMoney(treatHisData.getDejzje());
        String gwye = formatMoney(treatHisData.getGwybzje());
        String dbzczfee = formatMoney(treatHisData.getBzs());
        String tcsze = formatMoney(treatHisData.getS());

        yymc.setText(treatHisData.getYymc());
        zyrq.setText(zyrqe);
        cyrq.setText(cyrqe);
        fyqssj.setText(fyqssje);
        fyzzsj.setText(fyzzsje);
        jsrq.setText(jsrqe);
        String tclb;
        // Only type "rm" reads getYltclbmc. Any other value, including a missing extra, uses
        // getTclb. Putting the literal first keeps a null type from throwing.
        if ("rm".equals(type)) {
            tclb = treatHisData.getYltclbmc();
        } else {
            tclb = treatHisData.getTclb();
        }
        yltclb.setText(tclb);
        jbmc.setText(treatHisData.getJbmc());
        sjfsfy.setText(sjfsfye);
        jbylzfe.setText(jbylzfee);
        grzfje.setText(grzfjee);
        dbylbz.setText(dbylbze);
        deylbz.setText(deylbze);
        gwy.setText(gwye);
        dbzczfe.setText(dbzczfee);
        tcsz.setText(tcsze);
    }
}
