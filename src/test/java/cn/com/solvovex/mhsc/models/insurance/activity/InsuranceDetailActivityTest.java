package cn.com.solvovex.mhsc.models.insurance.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.insurance.categories.HarmCategory;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeHarm;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The employee harm payment details (EHPayDetailFragment in InsuranceDetailActivity, started with the extras
 * InsuranceDetailLauncher puts), on the records the backend stand-in serves for
 * secure/businessQuery/queryEmpHarmPayMx: this year's two months show; the year before has none.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceDetailActivityTest {

    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    static String rows() {
        String q = "\"qsny\":\"" + YEAR + "01\",\"zzny\":\"" + YEAR + "12\"";
        return "{\"secure/businessQuery/queryEmpHarmPayMx\":["
                + "{" + q + ",\"ssny\":\"" + YEAR + "02\",\"jfjs\":\"5000\",\"grjf\":\"0.00\",\"dwjf\":\"25.00\"},"
                + "{" + q + ",\"ssny\":\"" + YEAR + "01\",\"jfjs\":\"4800\",\"grjf\":\"0.00\",\"dwjf\":\"24.00\"}]}";
    }

    @Test
    public void showsThisYearsPaymentsAndNoneTheYearBefore() throws Exception {
        TestServer.serve(rows());
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        EmployeeHarm summary = new EmployeeHarm("工伤保险", "R001", "20100101", "201001", YEAR + "12");
        HarmCategory category = new HarmCategory("401", summary);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceDetailActivity.class);
        intent.putExtra("title", category.getTitle());
        intent.putExtra("rydjid", summary.getRydjid());
        intent.putExtra("data", summary);
        intent.putExtra("config", category.provideDetailConfig());
        intent.putExtra("initialFragments", new String[]{"缴费明细"});
        intent.putExtra("xzbz", "401");
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();

        RecyclerView rv = activity.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("工伤保险", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(YEAR + "年", ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
        View first = row(rv, 0);
        assertEquals(YEAR + "02", text(first, R.id.tv_detail_title));
        assertEquals("缴费基数：5000", text(first, R.id.tv_detail_date));
        assertEquals("单位缴费：25.00", text(first, R.id.tv_detail_remark));
        assertEquals("缴费基数：4800", text(row(rv, 1), R.id.tv_detail_date));

        // the year before: the stand-in has no rows for it, the empty view shows
        activity.findViewById(R.id.iv_left).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals((YEAR - 1) + "年", ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
