/*
 * Checks that the ziBo home segments open their pages. The served function list and the
 * getCityPara reply give the segments and the 12333 address. The function list is loaded through
 * FunctionRequester and awaited before the 便民服务快捷 item from HomeModuleRegister is built into a
 * FrameLayout set as a BaseActivity's content and given an empty ServiceData. Each tile is found
 * by its label and clicked. Its intent is then read from the host's started-activity queue,
 * waiting first where the tile needs a server reply.
 */
package cn.com.solvovex.mhsc_zibo.base.function.register.segment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleItem;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.models.functionholder.activity.FunctionHolderActivity;
import cn.com.solvovex.mhsc.models_zibo.job_search.activity.JobSearchActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;
import cn.com.solvovex.mhsc.view.viewmodules.service.ServiceData;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.homemodule.HomeModuleRegister;
import cn.com.solvovex.pandora.view.PandoraWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ziBo home segments: the server's function list makes the "便民服务快捷" module of the home
 * register show the registered home segments, and their tiles open job search, the 12333 page the
 * city parameter names, the page of the 便民服务 functions and the labour inspection page of the
 * 大学生就业服务 segment.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentRegisterTest {

    @Test
    public void theHomeSegmentTilesOpenTheirPages() throws Exception {
        // fnid 3703F08001 appears twice: as its own 劳动监察 segment, and as the isweex function of
        // 大学生就业服务 with a weexurl. The 劳动监察 tile is expected to open that weex URL.
        TestServer.serve("{\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":["
                + "{\"segid\":\"3703F00018\",\"segname\":\"岗位搜索\",\"sxh\":\"1\",\"segment\":[{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\"}]},"
                + "{\"segid\":\"3703F00020\",\"segname\":\"12333\",\"sxh\":\"2\",\"segment\":[{\"fnid\":\"3703F00002\",\"fnname\":\"12333\"}]},"
                + "{\"segid\":\"3703F08001\",\"segname\":\"劳动监察\",\"sxh\":\"3\",\"segment\":[{\"fnid\":\"3703F08001\",\"fnname\":\"劳动监察\"}]},"
                + "{\"segid\":\"3703S008\",\"segname\":\"大学生就业服务\",\"sxh\":\"4\",\"segment\":[{\"fnid\":\"3703F08001\",\"fnname\":\"劳动监察\","
                + "\"isweex\":\"true\",\"weexurl\":\"https://ldjc.example/index.js\"}]},"
                + "{\"segid\":\"3703S005\",\"segname\":\"便民服务\",\"sxh\":\"5\",\"segment\":["
                + "{\"fnid\":\"3703F00015\",\"fnname\":\"天气预报\"},{\"fnid\":\"3703F00016\",\"fnname\":\"市内公交\"}]}]}],"
                + "\"common/businessQuery/getCityPara\":[{\"csbh\":\"12333url\",\"vds\":[{\"csz\":\"https://12333.example/zibo\"}]}]}");
        // A bare BaseActivity serves as the host; the tiles start their activities on it.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A one-element array lets the callback set a flag that the waitFor lambda polls.
        boolean[] loaded = new boolean[1];
        new FunctionRequester(home).loadFunctions(false, new RequestCallback() {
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
        FrameLayout parent = new FrameLayout(home);
        // The parent becomes the activity's content view, so the tiles are attached to its window.
        home.setContentView(parent);
        ((BaseViewModule<ServiceData, ?>) services.createModule(parent)).setData(new ServiceData());

        tile(parent, "岗位搜索").performClick();
        Intent jobs = shadowOf(home).getNextStartedActivity();
        assertEquals(JobSearchActivity.class.getName(), jobs.getComponent().getClassName());
        // Job search starts at once and gets the segment name as its title extra.
        assertEquals("岗位搜索", jobs.getStringExtra("title"));

        tile(parent, "12333").performClick();
        // The 12333 page needs the getCityPara reply, whose csz value under csbh 12333url becomes
        // the url extra. The test therefore polls with peek, which leaves the intent queued,
        // before taking it.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent hotline = shadowOf(home).getNextStartedActivity();
        assertEquals(PandoraWebActivity.class.getName(), hotline.getComponent().getClassName());
        assertEquals("https://12333.example/zibo", hotline.getStringExtra("url"));

        // 便民服务 opens its functions on a page of their own
        tile(parent, "便民服务").performClick();
        Intent convenience = shadowOf(home).getNextStartedActivity();
        assertEquals(FunctionHolderActivity.class.getName(), convenience.getComponent().getClassName());
        // The two functions of the 便民服务 segment arrive as two entries of the subFunction
        // parcelable list.
        assertEquals(2, convenience.getParcelableArrayListExtra("subFunction").size());

        tile(parent, "劳动监察").performClick();
        Intent inspection = shadowOf(home).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), inspection.getComponent().getClassName());
        // The weexurl is passed as the intent's data URI, not as an extra.
        assertEquals("https://ldjc.example/index.js", inspection.getData().toString());
    }

    /** The tile whose name is the given text. */
    private static View tile(View view, String name) {
        // A depth-first search in child order. A child is returned when the first tv_function_name
        // that findViewById finds in it (itself included) has exactly the given text and the child
        // has a click listener; otherwise its subtree is searched. Returns null for a view that is
        // not a group, or when nothing matches.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView label = child.findViewById(R.id.tv_function_name);
                if (label != null && name.contentEquals(label.getText()) && child.hasOnClickListeners()) {
                    return child;
                }
                View found = tile(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
