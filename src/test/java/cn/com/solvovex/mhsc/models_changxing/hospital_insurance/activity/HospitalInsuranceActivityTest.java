/*
 * Checks the hospital insurance screen after a login: its title, a query period running from
 * eleven months back to the current month, and two settlement rows with their amounts shown to two
 * decimals. The period strings are built first and written into the served queryEmpMediGivHis
 * records, so two records carry exactly that period and a third carries another one. The test then
 * waits for the adapter to hold two items before laying the list out and reading its children.
 */
package cn.com.solvovex.mhsc.models_changxing.hospital_insurance.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Changxing hospital insurance, started by intent: the settlements of the last twelve months
 * (queryEmpMediGivHis, asked for that period) are listed with their amounts.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalInsuranceActivityTest {

    @Test
    public void listsTheSettlementsOfTheLastTwelveMonths() throws Exception {
        // Months are formatted as yyyyMM; the current month becomes end, and stepping back eleven
        // months gives start, so with end in month 3 start is month 4 of the year before, and
        // counting both ends gives twelve months.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String end = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -11);
        String start = format.format(calendar.getTime());
        // The same qsny/zzny fragment goes into the first two records, tying them to the period
        // the screen shows.
        String period = "\"qsny\":\"" + start + "\",\"zzny\":\"" + end + "\"";
        TestServer.serve("{\"secure/businessQuery/queryEmpMediGivHis\":["
                + "{" + period + ",\"brjsrq\":\"" + end + "05\",\"yymc\":\"长兴县人民医院\",\"yltclb\":\"住院\",\"s\":\"1234.5\",\"xjzf\":\"300\"},"
                + "{" + period + ",\"brjsrq\":\"" + start + "20\",\"yymc\":\"长兴县中医院\",\"yltclb\":\"门诊大病\",\"s\":\"88\",\"xjzf\":\"8.8\"},"
                + "{\"qsny\":\"200001\",\"zzny\":\"200012\",\"brjsrq\":\"20000105\",\"yymc\":\"别的年份\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        HospitalInsuranceActivity page = Robolectric.buildActivity(HospitalInsuranceActivity.class).setup().get();
        assertEquals("住院医保", text(page.findViewById(R.id.label_toolbar_center)));
        assertEquals("查询期间：" + start + " 至 " + end, text(page.findViewById(R.id.tv_hospital_period)));
        RecyclerView rows = page.findViewById(R.id.rv_hospital_insurance);
        // The rows arrive asynchronously, so the test polls the adapter count instead of asserting
        // at once.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand so getChildAt returns bound row views; without
        // this there are no children to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getChildAt(0);
        assertEquals(end + "05", text(first.findViewById(R.id.tv_pay_1)));
        assertEquals("长兴县人民医院", text(first.findViewById(R.id.tv_pay_2)));
        assertEquals("住院", text(first.findViewById(R.id.tv_pay_3)));
        // The served amount 1234.5 is expected back with two decimals, and 300 as 300.00.
        assertEquals("1234.50", text(first.findViewById(R.id.tv_pay_4)));
        assertEquals("300.00", text(first.findViewById(R.id.tv_pay_5)));
        assertEquals("长兴县中医院", text(rows.getChildAt(1).findViewById(R.id.tv_pay_2)));
        assertEquals(View.GONE, page.findViewById(R.id.tv_cities_empty).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
