/*
 * Opens InsuranceListActivity after login and checks what it builds from the getPerAllNatlForTaian
 * reply, whose data field is itself a JSON string. The first test waits for two rows, checks the
 * masked header fields, lays the RecyclerView out by hand so row 1 has a view holder, and taps it
 * to check the InsuranceDetailActivity Intent. The second serves an empty data string and expects
 * a failure dialog.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.BaseSummary;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tai'an insurance list (InsuranceListActivity, opened by intent): the masked header and the two
 * insurance types the stand-in serves for secure/businessQuery/getPerAllNatlForTaian (its data a JSON
 * text); with no organization the organization row hides; tapping the medical row opens its details over that
 * row's months.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceListActivityTest {

    @Test
    public void listsTheTypesAndOpensOne() throws Exception {
        // The backslash-quotes become escaped quotes inside the outer JSON, so data reaches the
        // screen as a string holding another JSON object: the person's fields plus the xzds list
        // of insurance types.
        String data = "{\\\"xm\\\":\\\"王五\\\",\\\"sfzhm\\\":\\\"370902198506061234\\\",\\\"csrq\\\":\\\"19850606\\\","
                + "\\\"dwmc\\\":\\\"泰安市建材公司\\\",\\\"txrybz\\\":\\\"0\\\",\\\"xzds\\\":["
                + "{\\\"xzbz\\\":\\\"101\\\",\\\"xzbzmc\\\":\\\"职工养老保险\\\",\\\"cbzt\\\":\\\"参保缴费\\\",\\\"rydjid\\\":\\\"R9\\\",\\\"minny\\\":\\\"200701\\\",\\\"maxny\\\":\\\"202511\\\"},"
                + "{\\\"xzbz\\\":\\\"301\\\",\\\"xzbzmc\\\":\\\"职工医疗保险\\\",\\\"cbzt\\\":\\\"暂停缴费\\\",\\\"rydjid\\\":\\\"R9\\\",\\\"minny\\\":\\\"201001\\\",\\\"maxny\\\":\\\"202406\\\"}]}";
        // data is a string value, so the screen has to parse it a second time.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatlForTaian\":[{\"data\":\"" + data + "\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceListActivity.class).putExtra("title", "参保信息");
        InsuranceListActivity activity = Robolectric.buildActivity(InsuranceListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_insurance);
        // Rows appear only after the reply is parsed; the count of 2 matches the two xzds entries.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("参保信息", text(activity.findViewById(R.id.label_toolbar_center)));
        // The name is masked to one star plus its last character.
        assertEquals("*五", text(activity.findViewById(R.id.tv_name)));
        // The 18-character id shows as 17 stars and its last character.
        assertEquals("*****************4", text(activity.findViewById(R.id.tv_idcard)));
        assertEquals("19850606", text(activity.findViewById(R.id.tv_birthday)));
        assertEquals("泰安市建材公司", text(activity.findViewById(R.id.tv_unit)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_organization).getVisibility());

        // The RecyclerView is measured and laid out at an exact 1080 by 1920 so its rows get bound
        // holders; findViewHolderForAdapterPosition returns null for a row without one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Position 1 is the second xzds entry, xzbz 301.
        View medical = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("职工医疗保险", text(medical.findViewById(R.id.tv_name)));
        assertEquals("暂停缴费", text(medical.findViewById(R.id.tv_status)));
        medical.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("职工医疗保险", started.getStringExtra("title"));
        // The Intent carries the tapped row's xzbzmc as title and its xzbz code.
        assertEquals("301", started.getStringExtra("xzbz"));
        // the tapped row's months are the range of the details
        BaseSummary summary = started.getParcelableExtra("data");
        // Start and end equal the medical row's minny and maxny, not the pension row's.
        assertEquals("201001", summary.getStartDate());
        assertEquals("202406", summary.getEndDate());
    }

    @Test
    public void emptyDataSaysTheInfoCouldNotBeHad() throws Exception {
        // With an empty data string there is nothing to list, and the screen answers with a dialog
        // instead of rows.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatlForTaian\":[{\"data\":\"\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceListActivity.class).putExtra("title", "参保信息");
        Robolectric.buildActivity(InsuranceListActivity.class, intent).setup();
        // The dialog appears after the request returns, so the test waits on
        // CardsUi.dialogMessage.
        TestServer.waitFor(() -> "获取参保信息失败".equals(CardsUi.dialogMessage()));
    }

    private static String text(View view) {
        // The cast is unchecked, so this is used only on views that are TextViews.
        return ((TextView) view).getText().toString();
    }
}
