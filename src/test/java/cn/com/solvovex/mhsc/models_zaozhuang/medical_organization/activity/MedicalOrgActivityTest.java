/*
 * Checks the designated-institution search. On opening it loads the first page into a
 * pull-to-refresh list, and a tapped row opens HandleOrganizationMapActivity with the
 * institution's name, address and coordinates. The help button shows the server's help text.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationMapActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 定点医疗机构查询 (zaoZhuang): the institutions of the first page, a tapped one opened on the map, and
 * the help text of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalOrgActivityTest {

    @Test
    public void listsAndOpensAnInstitution() throws Exception {
        // The stub spells the longitude key longtitude; its values come back as the netLatitude
        // and netLongitude extras checked below.
        TestServer.serve("{\"common/map/queryDdyljg\":["
                + "{\"name\":\"枣庄市立医院\",\"address\":\"市中区龙头中路 41 号\",\"latitude\":34.86,\"longtitude\":117.55},"
                + "{\"name\":\"枣庄矿业集团中心医院\",\"address\":\"薛城区泰山南路 3 号\",\"latitude\":34.79,\"longtitude\":117.26}]}");
        MedicalOrgActivity page = Robolectric.buildActivity(MedicalOrgActivity.class, new Intent()).setup().get();
        assertEquals("定点医疗机构查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Rows are read through the inner ListView; CardsUi.rows gives its adapter, polled here
        // until it holds both institutions.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_medical_org)).getRefreshableView();
        TestServer.waitFor(() -> CardsUi.rows(list) != null && CardsUi.rows(list).getCount() == 2);
        ListAdapter adapter = CardsUi.rows(list);
        // getView builds the row straight from the adapter, so no layout pass is needed, and its
        // index 1 is the second institution with no header counted.
        View second = adapter.getView(1, null, list);
        assertEquals("枣庄矿业集团中心医院", ((TextView) second.findViewById(R.id.tv_item_title)).getText().toString());
        // The row shows the address after a label prefix, while the map extra below carries the
        // bare address.
        assertEquals("地址：薛城区泰山南路 3 号", ((TextView) second.findViewById(R.id.tv_item_content)).getText().toString());

        // position 0 is the pull list's header row, so the second institution is at 2
        page.onItemClick(list, second, 2, 2);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(HandleOrganizationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("枣庄矿业集团中心医院", map.getStringExtra("netName"));
        assertEquals("薛城区泰山南路 3 号", map.getStringExtra("netAddress"));
        assertEquals(34.79, map.getDoubleExtra("netLatitude", 0), 1e-9);
        assertEquals(117.26, map.getDoubleExtra("netLongitude", 0), 1e-9);
    }

    @Test
    public void theHelpShowsTheServersText() throws Exception {
        // The help is looked up by its mbbh key, and an empty institution list is also served so
        // the opening load has an answer.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"HELP_DDYLJGCX\","
                + "\"tsxx\":\"输入机构名称<br/>可查询定点医疗机构\"}],\"common/map/queryDdyljg\":[]}");
        MedicalOrgActivity page = Robolectric.buildActivity(MedicalOrgActivity.class, new Intent()).setup().get();
        CardsUi.click(page.findViewById(R.id.label_toolbar_help));
        // The <br/> in the served text becomes a line break in the dialog.
        TestServer.waitFor(() -> "输入机构名称\n可查询定点医疗机构".equals(CardsUi.dialogMessage()));
    }
}
