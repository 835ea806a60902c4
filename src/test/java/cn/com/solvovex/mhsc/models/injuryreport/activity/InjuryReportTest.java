/*
 * Covers the injury report list, opening a report that is not in the draft state, the code picker,
 * and the material list. Each test serves canned rows, builds the page and waits for asynchronous
 * loading. Rows are read through text, which binds holders by hand instead of laying out the list.
 * The picker result is read back from the activity's result intent.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Injury reports: the paged list (InDustrialAccidentListActivity, the router's "工伤事故" entry),
 * opening a report, and the code picker and material list the form steps use.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryReportTest {

    /**
     * Creates a holder of the row's own view type, binds it and reads one TextView, so no layout
     * pass is needed. The method is package-private and static because
     * QueryDepartmentInfoActivityTest reuses it.
     */
    static String text(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheReportsAndOpensOne() throws Exception {
        // The detail row for H2 supplies the sbkh and dwid that the opened form receives as
        // extras.
        TestServer.serve("{\"secure/harm/queryHarmReportList\":["
                + "{\"hrid\":\"H1\",\"xm\":\"张三\",\"sgsj\":\"2026-05-01 08:00:00\",\"dqzt\":\"0\",\"dqztmc\":\"待提交\"},"
                + "{\"hrid\":\"H2\",\"xm\":\"李四\",\"sgsj\":\"2026-05-02 09:30:00\",\"dqzt\":\"1\",\"dqztmc\":\"已审核\"}],"
                + "\"secure/harm/queryPerHarmReportInfo\":["
                + "{\"hrid\":\"H2\",\"xm\":\"李四\",\"sbkh\":\"K002\",\"dwid\":\"D9\",\"sgdd\":\"车间\",\"bgr\":\"王五\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        InDustrialAccidentListActivity page = Robolectric.buildActivity(InDustrialAccidentListActivity.class).setup().get();
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_CONTENT);
        RecyclerView rv = page.findViewById(R.id.rv_accidents);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("张三", text(rv, 0, R.id.tv_name));
        assertEquals("2026-05-02 09:30:00", text(rv, 1, R.id.tv_time));
        assertEquals("已审核", text(rv, 1, R.id.tv_state));

        // a report in a state other than "0" opens read-only (type 2), with its detail cached
        page.onItemClick(1);
        // The form opens only after the detail request returns, so the test polls for it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AddIndustrialStaffInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing type extra fail instead of passing.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("K002", next.getStringExtra("sbkh"));
        assertEquals("D9", next.getStringExtra("dwid"));
    }

    @Test
    public void picksACodeFromTheList() throws Exception {
        TestServer.serve("{\"common/businessQuery/getCode\":["
                + "{\"code\":\"1\",\"content\":\"轻伤\"},{\"code\":\"2\",\"content\":\"重伤\"}]}");
        Intent intent = new Intent().putExtra("type", "SQ").putExtra("code", "2");
        InjuryListActivity page = Robolectric.buildActivity(InjuryListActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_injury);
        // Codes load from getCode asynchronously, so the test waits for both rows.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("请选择", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("轻伤", text(rv, 0, R.id.tv_injury));
        assertEquals("重伤", text(rv, 1, R.id.tv_injury));

        // The handler takes the row's bean, which the test reads from the page's private itemList
        // because the adapter gives no accessor.
        page.onItemCLick(itemAt(page, 1), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The picked row's code and content both go back to the caller, with RESULT_OK.
        assertEquals("2", shadowOf(page).getResultIntent().getStringExtra("code"));
        assertEquals("重伤", shadowOf(page).getResultIntent().getStringExtra("content"));
    }

    /**
     * Reads itemList by reflection. The cast is unchecked, and a rename or type change of that
     * field makes this lookup fail.
     */
    @SuppressWarnings("unchecked")
    private static cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean itemAt(InjuryListActivity page, int i) throws Exception {
        java.lang.reflect.Field f = InjuryListActivity.class.getDeclaredField("itemList");
        f.setAccessible(true);
        return ((java.util.List<cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean>) f.get(page)).get(i);
    }

    @Test
    public void listsTheMaterialsToUploadInOrder() throws Exception {
        // Rows are served with xh "10" before xh "2". As strings "10" sorts before "2", so the
        // expected order proves that a numeric sort is used.
        TestServer.serve("{\"common/businessQuery/getCode\":["
                + "{\"code\":\"B\",\"content\":\"诊断证明\",\"xh\":\"10\",\"bsbz\":\"0\"},"
                + "{\"code\":\"A\",\"content\":\"身份证\",\"xh\":\"2\",\"bsbz\":\"1\"}]}");
        Intent intent = new Intent().putExtra("piid", "P1").putExtra("dmbh", "GSZGCL");
        InjuryDataUploadActivity page = Robolectric.buildActivity(InjuryDataUploadActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_data);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("材料上传", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // sorted by xh as a number: 2 before 10
        assertEquals("2、身份证", text(rv, 0, R.id.tv_content));
        // Each label is xh, then "、", then the content.
        assertEquals("10、诊断证明", text(rv, 1, R.id.tv_content));
    }
}
