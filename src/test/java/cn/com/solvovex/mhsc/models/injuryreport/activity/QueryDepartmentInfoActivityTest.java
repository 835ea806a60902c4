/*
 * Loads staff rows from the vds list inside the first element of queryStaffInfoList. Picking a row
 * finishes the page with RESULT_OK and puts the row in the result as a parcelable "bean". A row
 * that cannot be read leaves the list empty and ends in the error state.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DepartmentInfoBean;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Staff lookup (QueryDepartmentInfoActivity): the "vds" rows of secure/harm/queryStaffInfoList, and the
 * picked row handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryDepartmentInfoActivityTest {

    @Test
    public void listsTheStaffAndReturnsThePickedOne() throws Exception {
        // The rows sit in the vds array of the first result element, not at the top level.
        TestServer.serve("{\"secure/harm/queryStaffInfoList\":[{\"vds\":["
                + "{\"xm\":\"张三\",\"yxzjhm\":\"370303199001011234\",\"lxrdh\":\"139\",\"shbzhm\":\"S1\",\"xb\":\"男\"},"
                + "{\"xm\":\"李梅\",\"yxzjhm\":\"370303199202022345\",\"lxrdh\":\"138\",\"shbzhm\":\"S2\",\"xb\":\"女\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        QueryDepartmentInfoActivity page = Robolectric.buildActivity(QueryDepartmentInfoActivity.class).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_department_info);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The id number shown is yxzjhm, read with the helper shared from InjuryReportTest.
        assertEquals("370303199202022345", InjuryReportTest.text(rv, 1, R.id.tv_id_card));

        // The handler is called with position 1, so no click on a row is needed.
        page.onDepartmentSelected(1);
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The picked row comes back as a Parcelable, and its name is the xm of the second row.
        DepartmentInfoBean picked = shadowOf(page).getResultIntent().getParcelableExtra("bean");
        assertEquals("李梅", picked.getName());
    }

    /** A row the page cannot read ends in the error view with its retry, not in endless loading. */
    @Test
    public void anUnreadableRowEndsInTheErrorView() throws Exception {
        // This row is like those of the first test except that it has no xb field, which is what
        // makes it unreadable.
        TestServer.serve("{\"secure/harm/queryStaffInfoList\":[{\"vds\":["
                + "{\"xm\":\"张三\",\"yxzjhm\":\"370303199001011234\",\"lxrdh\":\"139\",\"shbzhm\":\"S1\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        QueryDepartmentInfoActivity page = Robolectric.buildActivity(QueryDepartmentInfoActivity.class).setup().get();
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        // The test waits for STATE_ERROR. Staying in loading would time this out.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_ERROR);
        // Nothing from the failed response is shown in the list.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_department_info)).getAdapter().getItemCount());
    }
}
