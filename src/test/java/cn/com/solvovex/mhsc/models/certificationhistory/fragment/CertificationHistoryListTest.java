/*
 * Opens the certification record screen through its entry in FunctionRegister, found by function
 * id. It logs in through ZiboHome, clicks the matching function with a null view, and builds the
 * started intent into CertificationHistoryActivity. The test then waits for the two served
 * queryAuthHis records and lays out the RecyclerView so the second row can be read. Logout runs
 * after each test.
 */
package cn.com.solvovex.mhsc.models.certificationhistory.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.models.certificationhistory.activity.CertificationHistoryActivity;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资格认证查询 from its register entry: the record screen lists the logged-in user's records from
 * the server, one row each with name, time and result.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationHistoryListTest {

    /**
     * Undoes the test's ZiboHome login, so later tests do not start logged in.
     */
    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void theUsersRecordsAreListed() throws Exception {
        // Both records come in one answer under "list"; the second one is the row the test reads.
        TestServer.serve("{\"secure/auth/queryAuthHis\":[{\"list\":["
                + "{\"xm\":\"张三\",\"rzsj\":\"2025-03-01\",\"rzjg\":\"认证通过\"},"
                + "{\"xm\":\"张三\",\"rzsj\":\"2026-03-02\",\"rzjg\":\"认证未通过\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent started = null;
        // Each function whose id matches is clicked with a null view, and the started intent is
        // kept. If none matches, started stays null and the activity is built with a null intent.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3710NF1005".equals(function.getFunId())) {
                function.onClick(null, home);
                started = shadowOf(home).getNextStartedActivity();
            }
        }
        CertificationHistoryActivity page = Robolectric.buildActivity(CertificationHistoryActivity.class, started).setup().get();
        assertEquals("资格认证查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        RecyclerView rv = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // A MeasureSpec of 0 is UNSPECIFIED with size 0. The explicit layout then gives the list
        // room to bind position 1.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would make this line throw.
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-03-02", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("认证未通过", ((TextView) second.findViewById(R.id.tv_result)).getText().toString());
    }
}
