/*
 * Checks the ziBo home tiles that act on MainActivity itself. The function list is loaded through
 * FunctionRequester and awaited first, and only then is the 便民服务快捷 item taken from
 * HomeModuleRegister, built into a FrameLayout and given an empty ServiceData. Tiles are found by
 * their tv_function_name text and clicked in turn. The test then reads MainActivity's ViewPager
 * page and its started-activity queue, since the FrameLayout was created with MainActivity as its
 * context.
 */
package cn.com.solvovex.mhsc_zibo.base.function.register.segment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleItem;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.model_jinan.archiversquery.ArchiverQueryInfoActivity;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.adapter.MainPagerAdapter;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;
import cn.com.solvovex.mhsc.view.viewmodules.service.ServiceData;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.homemodule.HomeModuleRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ziBo home segments whose tiles act on the main screen: 社会保险 turns to the social-insurance
 * tab, 电子劳动合同 opens the contract query and 社保地图 the map search of its segment id.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHostedSegmentsTest {

    @Test
    public void theTilesActOnTheMainScreen() throws Exception {
        // There are three segments with one function each, ordered by sxh. The 社保地图 segment id
        // 3703F00019 differs from its function id 3703F00014, and the map assertion below expects
        // the segment id.
        TestServer.serve("{\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":["
                + "{\"segid\":\"3703F00017\",\"segname\":\"社会保险\",\"sxh\":\"1\",\"segment\":[{\"fnid\":\"3703F00017\",\"fnname\":\"社会保险经办机构\"}]},"
                + "{\"segid\":\"3703F00019\",\"segname\":\"社保地图\",\"sxh\":\"2\",\"segment\":[{\"fnid\":\"3703F00014\",\"fnname\":\"社保地图\"}]},"
                + "{\"segid\":\"3703F00021\",\"segname\":\"电子劳动合同\",\"sxh\":\"3\",\"segment\":[{\"fnid\":\"3703F01036\",\"fnname\":\"电子劳动合同查询下载\"}]}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] loaded = new boolean[1];
        new FunctionRequester(main).loadFunctions(false, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                loaded[0] = true;
            }
        });
        TestServer.waitFor(() -> loaded[0]);

        HomeModuleItem services = null;
        // Every item is scanned; if several items share the name, the last one is kept.
        for (HomeModuleItem item : new HomeModuleRegister().getItems(false)) {
            if ("便民服务快捷".equals(item.getName())) {
                services = item;
            }
        }
        assertNotNull(services);
        // The parent is never attached to the activity's content; it only takes MainActivity as
        // its context. The raw-typed cast on the next line lets an empty ServiceData be passed to
        // setData.
        FrameLayout parent = new FrameLayout(main);
        ((BaseViewModule<ServiceData, ?>) services.createModule(parent)).setData(new ServiceData());

        tile(parent, "社会保险").performClick();
        // The tab change is only expected after pending main-looper work has run, so the looper is
        // idled before the current page is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.vp_content);
        // The adapter's fragment at the current page must be SiFragment, the social-insurance tab.
        assertTrue(((MainPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof SiFragment);

        tile(parent, "电子劳动合同").performClick();
        // The contract page is started synchronously by the click, so it is taken from the queue
        // without waiting.
        Intent contract = shadowOf(main).getNextStartedActivity();
        assertEquals(ArchiverQueryInfoActivity.class.getName(), contract.getComponent().getClassName());
        ArchiverQueryInfoActivity query = Robolectric.buildActivity(ArchiverQueryInfoActivity.class, contract).setup().get();
        assertEquals("电子劳动合同查询", ((TextView) query.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Searching with the empty form is expected to stop at the name check with a toast.
        CardsUi.click(query.findViewById(R.id.btn_archives_search));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        tile(parent, "社保地图").performClick();
        // The map page starts only after an asynchronous step. peekNextStartedActivity polls
        // without removing the intent, so getNextStartedActivity can still take it.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchNearbyActivity.class.getName(), map.getComponent().getClassName());
        // fnId carries the segment id 3703F00019, not the function id 3703F00014.
        assertEquals("3703F00019", map.getStringExtra("fnId"));
        assertEquals("社保地图", map.getStringExtra("title"));
    }

    /** The tile whose name is the given text. */
    private static View tile(View view, String name) {
        // Turns a missing tile into an assertion failure that names it, so the test does not fail
        // later with a bare NullPointerException on performClick.
        View found = find(view, name);
        if (found == null) {
            throw new AssertionError("no tile " + name);
        }
        return found;
    }

    /**
     * A depth-first search in child order. A child is returned when the first tv_function_name
     * found by findViewById (which checks the child itself, then its descendants) has exactly the
     * given text and the child has a click listener; otherwise the child's own subtree is
     * searched. Returns null for a view that is not a group, or when nothing matches.
     */
    private static View find(View view, String name) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView label = child.findViewById(R.id.tv_function_name);
                // contentEquals compares the String with the label's CharSequence, which need not
                // be a String, without converting it.
                if (label != null && name.contentEquals(label.getText()) && child.hasOnClickListeners()) {
                    return child;
                }
                View found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
