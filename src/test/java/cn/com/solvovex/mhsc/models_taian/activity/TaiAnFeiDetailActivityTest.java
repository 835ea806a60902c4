/*
 * Builds the fee detail screen from a treatment record parsed with Gson, passed with the type
 * extra, and checks how each field is formatted. Dates are shown with dashes and amounts with two
 * decimals, and empty or missing values get defaults.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The cost details of one treatment record handed over as the "TreatHisData" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class TaiAnFeiDetailActivityTest {

    @Test
    public void showsTheRecordsDatesAndAmounts() {
        // grzfje is set to an empty string to exercise the empty-amount case checked below.
        TreatHisData record = new Gson().fromJson("{\"yymc\":\"泰安市中心医院\",\"jbmc\":\"肺炎\",\"tclb\":\"住院\","
                + "\"yltclbmc\":\"普通住院\",\"zyrq\":\"20261201\",\"cyrq\":\"20261208\",\"sjfsfyze\":\"3560.5\","
                + "\"jbtcje\":\"2400\",\"grzfje\":\"\"}", TreatHisData.class);
        // The type extra rm decides which category text fills txt_yltclb, as the last assertion
        // checks.
        Intent intent = new Intent().putExtra("TreatHisData", record).putExtra("type", "rm");
        TaiAnFeiDetailActivity page = Robolectric.buildActivity(TaiAnFeiDetailActivity.class, intent).setup().get();

        assertEquals("泰安市中心医院", text(page, R.id.txt_yymc));
        assertEquals("2026-12-01", text(page, R.id.txt_zyrq));
        // The one-decimal amount 3560.5 gains a trailing zero and the whole 2400 gains .00, so
        // both are formatted to two decimals.
        assertEquals("3560.50", text(page, R.id.amount_detail_money));
        assertEquals("2400.00", text(page, R.id.txt_jbylzfe));
        // an empty or missing amount reads as nothing paid, a missing date as a dash
        assertEquals("0.00", text(page, R.id.txt_grzfje));
        assertEquals("-", text(page, R.id.txt_jsrq));
        // type "rm" shows the category's name
        assertEquals("普通住院", text(page, R.id.txt_yltclb));
    }

    private static String text(TaiAnFeiDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
