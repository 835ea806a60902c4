/*
 * Hosts pages of the tabbed news and services screen in a bare BaseActivity whose content is a
 * single FrameLayout with a generated id, and checks them. The convenience page shows functions
 * that FunctionRequester has loaded from TestServer beforehand. News pages are built from
 * ArticleClass values parsed from JSON and titled by NewsPageAdapter. One page's search-type popup
 * and keyword field are then driven by clicks. host() must run before show(), because show() adds
 * fragments to the frame host() installed.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.models_zibo.job_search.activity.JobSearchActivity;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.convenient.ConvenientFragment;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.NewsChildFragment;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.NewsPageAdapter;
import cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild.bean.ArticleClass;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of the tabbed news and services screen (no ziBo route opens them; they are hosted
 * here as their pager adapter hosts them): the convenience page lists the server's functions of
 * the social-insurance segments, a news page titles its tab by category and filters by type.
 */
@RunWith(RobolectricTestRunner.class)
public class ShengzhiPagesTest {

    @Test
    public void theConveniencePageListsTheSegmentsFunctions() throws Exception {
        // One segment with two functions, ordered by sxh. 岗位搜索 comes first and is the one expected
        // to open the job search.
        TestServer.serve("{\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":["
                + "{\"segid\":\"3703S001\",\"segname\":\"个人服务\",\"sxh\":\"1\",\"segment\":["
                + "{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\",\"sxh\":\"1\"},{\"fnid\":\"3703F00001\",\"fnname\":\"参保信息\",\"sxh\":\"2\"}]}]}]}");
        BaseActivity host = host();
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final.
        boolean[] loaded = new boolean[1];
        // The functions are loaded and awaited before the page is shown, so the page lists what
        // this load brought in.
        new FunctionRequester(host).loadFunctions(false, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                loaded[0] = true;
            }
        });
        TestServer.waitFor(() -> loaded[0]);
        show(host, new ConvenientFragment());

        RecyclerView grid = host.findViewById(R.id.rv_fun_nearby);
        // Waits until the grid has laid out both cells as child views. Reading getChildAt earlier
        // could find none.
        TestServer.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("岗位搜索", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("参保信息", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(JobSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewsPageIsTitledByItsCategoryAndPicksASearchType() throws Exception {
        BaseActivity host = host();
        // Each ArticleClass is parsed from JSON that has only a className, which is enough for the
        // page titles below.
        NewsChildFragment policies = new NewsChildFragment().setArticleClass(JsonUtils.fromJson("{\"className\":\"政策法规\"}", ArticleClass.class));
        NewsChildFragment notices = new NewsChildFragment().setArticleClass(JsonUtils.fromJson("{\"className\":\"通知公告\"}", ArticleClass.class));
        List<NewsChildFragment> pages = new ArrayList<>();
        pages.add(policies);
        pages.add(notices);
        // The titles come from each page's className in list order. The adapter's third argument
        // is passed as null.
        NewsPageAdapter adapter = new NewsPageAdapter(host.getSupportFragmentManager(), pages, null);
        assertEquals("政策法规", adapter.getPageTitle(0).toString());
        assertEquals("通知公告", adapter.getPageTitle(1).toString());

        show(host, policies);
        View page = policies.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_search_bar).getVisibility());
        page.findViewById(R.id.tv_search_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is searched for its ListView. The wait below needs more than two
        // rows shown before position 2 can be clicked.
        ListView types = findList(popup.getContentView());
        assertTrue(types != null);
        TestServer.waitFor(() -> types.getChildCount() > 2);
        // Position, id and view are all given for the third row. The search-type label must then
        // read 社会保险.
        types.performItemClick(types.getChildAt(2), 2, 2);
        assertEquals("社会保险", ((TextView) page.findViewById(R.id.tv_search_type)).getText().toString());

        // the keyword field shows the cancel button, which hides it again
        CardsUi.click(page.findViewById(R.id.et_keyword));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_cancel).getVisibility());
        CardsUi.click(page.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, page.findViewById(R.id.tv_cancel).getVisibility());
    }

    /**
     * Installs a FrameLayout with a fresh generated id as the whole content view, so fragments
     * have a container with a known id.
     */
    private static BaseActivity host() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        return host;
    }

    private static void show(BaseActivity host, Fragment fragment) {
        // setContentView puts the frame as the first child of android.R.id.content, so its
        // generated id is read back from there.
        View frame = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        TestServer.waitFor(() -> true);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
