/*
 * Robolectric test of the housing fund account screen and the two screens its items open. Canned
 * replies for the summary, loan and yearly detail endpoints are registered before login. The
 * account screen then fills its header and a two-item list. The first item starts
 * AccumulateAccountDetailActivity and the second AccumulateLoanActivity. Each started intent is
 * used to build the next screen, so its extras carry over.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The housing fund (AccumulateAccountActivity, opened by intent): the account header and its two items
 * the stand-in serves for secure/businessQuery/queryHousingProvidentFundGenl; the in/out item opens this
 * year's records (queryHousingProvidentFundDetl, asked by year), the loan item the loan page with the
 * loan's dates joined.
 */
@RunWith(RobolectricTestRunner.class)
public class AccumulateAccountActivityTest {

    @Test
    public void showsTheAccountAndOpensItsItems() throws Exception {
        // The detail reply is built from the current year so the test does not age. The year
        // before gets one record and this year two.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TestServer.serve("{\"secure/businessQuery/queryHousingProvidentFundGenl\":[{\"gjjje\":\"52360.18\",\"grzhzt\":\"正常\","
                + "\"dwmc\":\"淄博市某机械厂\",\"dwgjjdm\":\"ZB0012\",\"ds\":["
                + "{\"id\":\"gjjszmx\",\"title\":\"收支明细\",\"profile\":\"本年缴存12笔\",\"xqbz\":\"1\"},"
                + "{\"id\":\"gjjdk\",\"title\":\"贷款信息\",\"profile\":\"贷款余额 186000.00\",\"xqbz\":\"1\"}]}],"
                + "\"secure/businessQuery/queryHousingProvidentFundLoan\":[{\"dkje\":\"300000.00\",\"dkye\":\"186000.00\","
                + "\"dkqs\":\"240\",\"zxll\":\"3.1%\",\"yhbj\":\"114000.00\",\"yhlx\":\"52000.00\",\"yhhj\":\"166000.00\","
                + "\"qdrq\":\"20200101\",\"qdr\":\"20200101\",\"zdr\":\"20400101\"}],"
                + "\"secure/businessQuery/queryHousingProvidentFundDetl\":["
                + "{\"nd\":\"" + (year - 1) + "\",\"list\":[{\"zy\":\"汇缴\",\"rq\":\"" + (year - 1) + "0105\",\"fse\":\"1200.00\",\"ye\":\"50000.00\"}]},"
                + "{\"nd\":\"" + year + "\",\"list\":[{\"zy\":\"汇缴\",\"rq\":\"" + year + "0105\",\"fse\":\"1180.09\",\"ye\":\"51180.09\"},"
                + "{\"zy\":\"汇缴\",\"rq\":\"" + year + "0205\",\"fse\":\"1180.09\",\"ye\":\"52360.18\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        AccumulateAccountActivity activity = Robolectric.buildActivity(AccumulateAccountActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The header and list fill only after the summary reply is handled, so the test waits for
        // both items before checking the header.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("52360.18", text(activity.findViewById(R.id.tv_balance)));
        assertEquals("正常", text(activity.findViewById(R.id.tv_status)));
        assertEquals("ZB0012", text(activity.findViewById(R.id.tv_company_code)));

        // Robolectric lays out nothing by itself, so the RecyclerView is measured and laid out at
        // 1080 by 1920. Without that, findViewHolderForAdapterPosition finds no holder and returns
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Position 0 is the first ds entry, gjjszmx, the in/out item.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccumulateAccountDetailActivity.class.getName(), records.getComponent().getClassName());
        AccumulateAccountDetailActivity detail = Robolectric.buildActivity(AccumulateAccountDetailActivity.class, records).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv);
        // The wait checks for a null adapter first, since the detail list may have none until data
        // arrives.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two rows whose second balance is 52360.18 match this year's two records in order.
        // Listing last year's record as well would make three.
        assertEquals("52360.18", text(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_balance)));

        // The account screen's shadow records the next started intent again, this time for the
        // loan item at position 1.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent loan = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccumulateLoanActivity.class.getName(), loan.getComponent().getClassName());
        AccumulateLoanActivity loanPage = Robolectric.buildActivity(AccumulateLoanActivity.class, loan).setup().get();
        TextView dates = loanPage.findViewById(R.id.tv_status);
        TestServer.waitFor(() -> dates.getText().length() > 0);
        // The line joins qdr and zdr with a hyphen after a label. qdrq holds the same value as
        // qdr, so this assertion alone does not show which start field is read.
        assertEquals("贷款起止日期：20200101-20400101", dates.getText().toString());
        // Balance shows dkye and terms shows dkqs, both unchanged from the reply.
        assertEquals("186000.00", text(loanPage.findViewById(R.id.tv_balance)));
        assertEquals("240", text(loanPage.findViewById(R.id.tv_terms)));
    }

    /**
     * Casts to TextView, so any other view type makes it throw.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
