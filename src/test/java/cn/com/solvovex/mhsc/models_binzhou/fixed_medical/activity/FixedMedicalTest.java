/*
 * Tests the fixed medical institution query. The form is opened the way its register entry opens
 * it. Querying with no agency shows a toast. Picking an agency from the popup list fills the
 * select view. The query then starts FixedMedicalListActivity with that agency's jbjgid, and the
 * list page is built from that same intent. The list shows only the agency's institutions, or only
 * the typed one when an institution name is entered. listIn digs the popup's ListView out of its
 * content view because the popup's layout nesting is not known to the test.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleEditTextView;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleSelectTextView;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 定点医疗机构查询, opened as its register entry opens it: an agency must be picked from the
 * server's list, then the query lists that agency's institutions (code, level and type left
 * empty, as the ziBo form sends them).
 */
@RunWith(RobolectricTestRunner.class)
public class FixedMedicalTest {

    /**
     * Depth-first search: returns the view itself if it is a ListView, else the first ListView
     * found among its descendants in child order, else null. A non-ViewGroup leaf that is not a
     * list ends that branch with null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for leaves and for groups with no list anywhere below them; callers treat null
        // as "popup not ready yet".
        return null;
    }

    @Test
    public void theChosenAgencyListsItsInstitutions() throws Exception {
        // Two agencies are served, and three institutions: two under J02 and one under J01. The
        // list check later expects only the J02 pair.
        TestServer.serve("{\"common/businessQuery/queryInfo\":[{\"jbjgid\":\"J01\",\"jbjgmc\":\"滨城区社保中心\"},"
                + "{\"jbjgid\":\"J02\",\"jbjgmc\":\"沾化区社保中心\"}],"
                + "\"common/businessQuery/queryDdYljg\":["
                + "{\"jbjgid\":\"J02\",\"yymc\":\"沾化区人民医院\",\"dz\":\"富源路1号\",\"lxdh\":\"05437321234\"},"
                + "{\"jbjgid\":\"J02\",\"yymc\":\"沾化区中医院\",\"dz\":\"金海路8号\",\"lxdh\":\"05437325678\"},"
                + "{\"jbjgid\":\"J01\",\"yymc\":\"滨州医学院附属医院\",\"dz\":\"黄河二路661号\",\"lxdh\":\"05433258114\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The title extra is what the toolbar shows; the second test omits it and checks no title.
        FixedMedicalActivity form = Robolectric.buildActivity(FixedMedicalActivity.class,
                new Intent(home, FixedMedicalActivity.class).putExtra("title", "定点医疗机构查询")).setup().get();
        assertEquals("定点医疗机构查询", ((TextView) form.findViewById(R.id.label_toolbar_center)).getText().toString());

        // no agency yet: the code's own message
        CardsUi.click(form.findViewById(R.id.tv_query));
        // The query is refused before any request while no agency is chosen, so the toast can be
        // read at once without waiting.
        assertEquals("请选择经办机构", ShadowToast.getTextOfLatestToast());

        SimpleSelectTextView agency = form.findViewById(R.id.sstv_jbjg);
        // Clicking the select view fetches the agencies and shows them in a popup; the wait below
        // covers both the request and the popup being shown with its list inside.
        agency.performClick();
        TestServer.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && listIn(popup.getContentView()) != null;
        });
        ListView agencies = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Both served agencies are offered, in the served order.
        assertEquals(2, agencies.getAdapter().getCount());
        // Position 1 with id 1 picks the second agency, J02; the null view is accepted because the
        // test only needs the item click listener to fire.
        agencies.performItemClick(null, 1, 1);
        assertEquals("沾化区社保中心", agency.getText());
        CardsUi.click(form.findViewById(R.id.tv_query));

        // The query does not open the list page itself under Robolectric; the started intent is
        // taken and used to build the list activity by hand.
        Intent query = shadowOf(form).getNextStartedActivity();
        assertEquals("J02", query.getStringExtra("jbjgid"));
        FixedMedicalListActivity list = Robolectric.buildActivity(FixedMedicalListActivity.class, query).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Of the three served rows, only the two with jbjgid J02 should reach the adapter.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Without measure and layout the RecyclerView has no child views, so getChildAt would
        // return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Child 1 is the second J02 row in served order.
        assertEquals("沾化区中医院", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_yymc)).getText().toString());
        // The address is shown with the 地址： prefix added in front of dz.
        assertEquals("地址：金海路8号", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_dz)).getText().toString());
    }

    @Test
    public void aTypedNameListsOnlyThatInstitution() throws Exception {
        // A single agency is served, so position 0 in the popup is J02. Both institutions belong
        // to J02, so only the typed name can narrow the list.
        TestServer.serve("{\"common/businessQuery/queryInfo\":[{\"jbjgid\":\"J02\",\"jbjgmc\":\"沾化区社保中心\"}],"
                + "\"common/businessQuery/queryDdYljg\":["
                + "{\"jbjgid\":\"J02\",\"yymc\":\"沾化区人民医院\",\"dz\":\"富源路1号\"},"
                + "{\"jbjgid\":\"J02\",\"yymc\":\"沾化区中医院\",\"dz\":\"金海路8号\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FixedMedicalActivity form = Robolectric.buildActivity(FixedMedicalActivity.class,
                new Intent(home, FixedMedicalActivity.class)).setup().get();
        // No title extra is passed; this test only needs the form to run the query.
        form.findViewById(R.id.sstv_jbjg).performClick();
        TestServer.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && listIn(popup.getContentView()) != null;
        });
        // Chooses the only agency so that the query passes the agency check.
        listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ((SimpleEditTextView) form.findViewById(R.id.setv_yljgmc)).setText("沾化区中医院");
        // The typed institution name goes along with the agency, so the expected single row shows
        // the name narrows the result.
        CardsUi.click(form.findViewById(R.id.tv_query));

        FixedMedicalListActivity list = Robolectric.buildActivity(FixedMedicalListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The test waits for the first rows and then asserts the exact count, so that a non-empty
        // but wrong list fails rather than hangs.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
