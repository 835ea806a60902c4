/*
 * Checks the insurance summary screen against one person served by TestServer for getPerAllNatl.
 * The test logs in through the login screen, builds the summary, and waits for the list to fill.
 * It then lays the list out so its rows exist, and reads the header and two rows. Finally it taps
 * the second row and inspects the intent that Robolectric records instead of launching.
 */
package cn.com.solvovex.mhsc.models.insurance.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The insurance summary (InsuranceSummaryActivity) on the person the backend stand-in serves for
 * secure/businessQuery/getPerAllNatl: the header and one row per insurance code in tblb; tapping the
 * employee harm row opens its details with that row's code.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSummaryActivityTest {

    @Test
    public void listsTheInsurancesAndOpensTheTappedOne() throws Exception {
        // The tblb value "101,401" holds two codes, which is why the list must reach two rows. The
        // a_minny and a_maxny pair becomes the first row's period, "200503-202512".
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{\"tblb\":\"101,401\",\"xm\":\"张三\","
                + "\"csrq\":\"19800115\",\"sfzhmtm\":\"370302********1234\",\"rydjid\":\"R001\",\"cbrq\":\"20050301\","
                + "\"a_minny\":\"200503\",\"a_maxny\":\"202512\",\"h_minny\":\"201001\",\"h_maxny\":\"202512\"}}]}");
        // Logging in comes before the summary is built, since the summary's query goes to a secure
        // path.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        InsuranceSummaryActivity activity = Robolectric.buildActivity(InsuranceSummaryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The query answers asynchronously, so the header is read only once both rows are in the
        // adapter.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(activity.findViewById(R.id.txt_name)));
        // The csrq value "19800115" is shown split into year, month and day with dots.
        assertEquals("1980.01.15", text(activity.findViewById(R.id.txt_birthday)));
        assertEquals("370302********1234", text(activity.findViewById(R.id.txt_id_card)));

        // A RecyclerView that has never been measured and laid out holds no view holders. Without
        // these two calls, findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Rows follow the order of the codes in tblb here: position 0 is code 101 and position 1
        // is code 401.
        View retirement = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("职工养老保险", text(retirement.findViewById(R.id.tv_title)));
        assertEquals("缴费时段：200503-202512", text(retirement.findViewById(R.id.tv_period)));
        View harm = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("工伤保险", text(harm.findViewById(R.id.tv_title)));

        harm.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("工伤保险", started.getStringExtra("title"));
        // The intent carries the tapped row's own code as xzbz, and the person's rydjid from the
        // served data.
        assertEquals("401", started.getStringExtra("xzbz"));
        assertEquals("R001", started.getStringExtra("rydjid"));
    }

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
