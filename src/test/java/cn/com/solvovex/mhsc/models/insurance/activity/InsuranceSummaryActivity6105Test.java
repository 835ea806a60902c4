/*
 * Shows one row per record in the ds list of queryPerJoinInfo and hides the no-data view once rows
 * exist. Clicking a row opens a screen chosen by its xzbz. The pension row, 101, opens
 * InsuranceDetailActivity with a DetailConfig whose second fragment is the 6105 treatment page.
 * The medical row, 301, opens SelectInsuredInformationActivity with type 301.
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
import cn.com.solvovex.mhsc.models.insurance.categories.DetailConfig;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weinan insurance summary (InsuranceSummaryActivity6105, the router's 参保信息 entry for 6105): one row
 * per record the stand-in serves for secure/businessQuery/queryPerJoinInfo; the employee pension row opens
 * its details on the 6105 pages, the employee medical row the medical query with type 301.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSummaryActivity6105Test {

    @Test
    public void listsTheJoinedInsurancesAndOpensThem() throws Exception {
        // The rows are nested in ds inside the first element, and each xzbz decides what its row
        // opens.
        TestServer.serve("{\"secure/businessQuery/queryPerJoinInfo\":[{\"ds\":["
                + "{\"cbrq\":\"20050301\",\"xzbz\":\"101\",\"xzbzmc\":\"企业职工养老保险\"},"
                + "{\"cbrq\":\"20080101\",\"xzbz\":\"301\",\"xzbzmc\":\"职工基本医疗保险\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        InsuranceSummaryActivity6105 activity = Robolectric.buildActivity(InsuranceSummaryActivity6105.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("参保信息", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        // With rows present, the no-data view is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_data).getVisibility());

        // A RecyclerView makes no holders until it is measured and laid out, so a 1080x1920 pass
        // is forced. Without it findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View pension = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("企业职工养老保险", ((TextView) pension.findViewById(R.id.tv_title)).getText().toString());
        pension.performClick();
        // The row click starts the screen synchronously, so no wait is needed.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("企业职工养老保险", details.getStringExtra("title"));
        // The second fragment class in the config is the one swapped in for 6105.
        DetailConfig config = (DetailConfig) details.getSerializableExtra("config");
        assertEquals("cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement.ERTreatmentFragment6105",
                config.getFragmentClasses().get(1));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent medical = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectInsuredInformationActivity.class.getName(), medical.getComponent().getClassName());
        // The type extra is the row's xzbz.
        assertEquals("301", medical.getStringExtra("type"));
        // The title starts with a space, exactly as the page passes it.
        assertEquals(" 职工医疗查询", medical.getStringExtra("title"));
    }
}
