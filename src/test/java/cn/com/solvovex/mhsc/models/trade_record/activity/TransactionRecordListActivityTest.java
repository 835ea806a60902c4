/*
 * Checks the one-year card transaction list against rows built around the current year;
 * TradeListActivityTest reuses those rows through YEAR and rows(). The test reads the balance and
 * two row views, then steps one year back with the left arrow to reach the empty state. It then
 * presses the right arrow twice and expects to land on the current year again, which shows the
 * right arrow does not go past it.
 */
package cn.com.solvovex.mhsc.models.trade_record.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static org.junit.Assert.assertEquals;

/**
 * The card transactions of one year (TransactionRecordListActivity, started by intent), on the records the
 * backend stand-in serves for secure/businessQuery/queryCardTrans: the rows of this year show, with the
 * income reason only on income rows; the year before has none and shows the no-data text.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordListActivityTest {

    /**
     * Read once when the class loads, from the default calendar; the served dates and the expected
     * labels both build on it.
     */
    public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    public static String rows() {
        // The query start, YEAR followed by 0101, is put on both rows.
        String q = "\"qsrq\":\"" + YEAR + "0101\"";
        // The first row is an expense with the card balance sbkye and an empty xflsh; the second
        // is income with a reason sryy and no balance.
        return "{\"secure/businessQuery/queryCardTrans\":["
                + "{" + q + ",\"sbkye\":\"88.5\",\"jysj\":\"" + YEAR + "-03-01\",\"jye\":\"-12.30\",\"jylb\":\"医疗支出\",\"jydd\":\"第一医院\",\"xflsh\":\"\"},"
                + "{" + q + ",\"jysj\":\"" + YEAR + "-02-01\",\"jye\":\"100.00\",\"jylb\":\"账户收入\",\"jydd\":\"社保中心\",\"sryy\":\"个人账户划入\"}]}";
    }

    @Test
    public void showsTheRowsOfTheYearAndNoDataForTheYearBefore() throws Exception {
        TestServer.serve(rows());
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        TransactionRecordListActivity activity = Robolectric.buildActivity(TransactionRecordListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 2);

        assertEquals(YEAR + "年", ((TextView) activity.findViewById(R.id.txt_year)).getText().toString());
        // The balance of 88.5 shows with a yuan sign in front.
        assertEquals("￥88.5", ((TextView) activity.findViewById(R.id.txt_sbkye)).getText().toString());
        View expense = CardsUi.rows(list).getView(0, null, list);
        assertEquals("-12.30", ((TextView) expense.findViewById(R.id.tv_transaction_amount)).getText().toString());
        assertEquals("第一医院", ((TextView) expense.findViewById(R.id.tv_trading_site)).getText().toString());
        // The income-reason block is hidden on the expense row.
        assertEquals(View.GONE, expense.findViewById(R.id.ll_income_why).getVisibility());
        View income = CardsUi.rows(list).getView(1, null, list);
        assertEquals("个人账户划入", ((TextView) income.findViewById(R.id.tv_income_why)).getText().toString());

        activity.findViewById(R.id.img_left).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals((YEAR - 1) + "年", ((TextView) activity.findViewById(R.id.txt_year)).getText().toString());
        assertEquals("暂无数据", ((TextView) activity.findViewById(R.id.tv_nodata)).getText().toString());
        // The list itself is hidden while the no-data layout shows.
        assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());

        // no year after the current one: the right arrow stops there
        activity.findViewById(R.id.img_right).performClick();
        activity.findViewById(R.id.img_right).performClick();
        // Waiting for two rows again shows the current year's data reloaded.
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 2);
        assertEquals(YEAR + "年", ((TextView) activity.findViewById(R.id.txt_year)).getText().toString());
    }
}
