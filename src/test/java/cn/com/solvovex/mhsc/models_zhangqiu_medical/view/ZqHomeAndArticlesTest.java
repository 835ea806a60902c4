/*
 * Tests the medical module's home tab, its article list and the function list of one segment under
 * Robolectric, with TestServer serving canned replies. Three helpers carry most of the setup:
 * click re-arms ButterKnife's debounce before each tap, layout gives a RecyclerView a fixed size
 * so its rows exist as child views, and logIn signs on a fresh account. Screens are built from the
 * Intents their callers queued. Asynchronous data is awaited with TestServer.waitFor before any
 * row is read.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.tab_fragment.ZqHomeFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Zhangqiu home tab (functions, articles of channel 1006, and, when logged in, the balance and
 * the message), the article list of a channel that opens an article in the web view, and the
 * function list of one segment.
 */
@RunWith(RobolectricTestRunner.class)
public class ZqHomeAndArticlesTest {

    private static void click(View view) throws Exception {
        // ButterKnife's click listeners take one click until a posted runnable re-enables them; a
        // runnable left over from an earlier test never runs, so the flag is set back here
        shadowOf(Looper.getMainLooper()).idle();
        // enabled is a static field: setBoolean with a null instance only works on a static field.
        // Setting it once therefore re-arms every debounced listener at the same time.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * A counter mixed into the generated phone number, so that two logins in the same test run
     * differ even if their time digits match. Only its last digit is used.
     */
    private static int accounts;

    /** Logs a new account on as the login screen does (name, ID number, logged-in flag). */
    private static void logIn(BaseActivity home, String name, String idCard) throws Exception {
        // The account number is 137, then the last seven digits of System.nanoTime, then the
        // counter mod 10, eleven digits in all. For n ending in 4567890 and accounts at 12, the
        // result is 13745678902.
        String n = String.valueOf(System.nanoTime());
        LoginAccounts.login(home, "137" + n.substring(n.length() - 7) + (accounts++ % 10), name, idCard);
    }


    /**
     * The canned reply for channel 1006, with two titles and content_url values. It has no braces,
     * so tests can splice it into a larger JSON object.
     */
    private static final String ARTICLES = "\"common/businessQuery/queryArticlesByChannelid\":["
            + "{\"channelid\":\"1006\",\"vds\":[{\"articletitle\":\"门诊慢性病新政\",\"content_url\":\"http://news.example/1\"},"
            + "{\"articletitle\":\"异地就医备案指南\",\"content_url\":\"http://news.example/2\"}]}]";

    /**
     * Reads the text of the view with the given id. If that view is not a TextView the cast
     * throws, and if the id is absent a NullPointerException follows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the view at an exact 1080 by 1920 pixels. The tests call this before
     * getChildAt so that the RecyclerView has bound its visible rows as children.
     */
    private static void layout(View view) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void articleListShowsTheChannelAndOpensAnArticle() throws Exception {
        TestServer.serve("{" + ARTICLES + "}");
        // A plain BaseActivity is enough as the caller, because start only queues the Intent on
        // it.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ArticleListActivity.start(home, "1006");
        ArticleListActivity page = Robolectric.buildActivity(ArticleListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("文章列表", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Two items are awaited before layout, so that getChildAt(1) exists after the list is laid
        // out.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        layout(list);
        assertEquals("门诊慢性病新政", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("异地就医备案指南", text(list.getChildAt(1), R.id.tv_title));

        // Row 1 is the second article. Its content_url and title must become the url and title
        // extras of WebViewActivity.
        click(list.getChildAt(1));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/2", web.getStringExtra("url"));
        assertEquals("异地就医备案指南", web.getStringExtra("title"));
    }

    @Test
    public void homeTabLoggedOutShowsFunctionsAndArticles() throws Exception {
        TestServer.serve("{" + ARTICLES + "}");
        // Clearing the login flag before the fragment is created makes it render 未登录, a zero
        // balance and a hidden tv_state.
        UserManager.getInstance().setLogin(false);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZqHomeFragment tab = ZqHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        assertEquals("章丘医保", text(root, R.id.label_toolbar_center));
        assertEquals("未登录", text(root, R.id.tv_name));
        assertEquals("0 元", text(root, R.id.tv_money));
        assertEquals(View.GONE, root.findViewById(R.id.tv_state).getVisibility());
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.rv_functions)).getAdapter().getItemCount());
        RecyclerView news = root.findViewById(R.id.rv_news_article);
        // The adapter is checked for null first because this condition is polled from before the
        // list has an adapter.
        TestServer.waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 2);

        // The more link passes 1006 under the type extra, the channel this tab's articles came
        // from.
        click(root.findViewById(R.id.tv_more_article));
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1006", more.getStringExtra("type"));
    }

    @Test
    public void homeTabLoggedInShowsTheBalanceAndTheMessage() throws Exception {
        // getHomeInfo supplies the balance text exactly as it is displayed, unit included.
        // queryMGState supplies one message under tsxx.
        TestServer.serve("{" + ARTICLES + ",\"common/system/getHomeInfo\":[{\"ybye\":\"356.20 元\"}],"
                + "\"secure/businessQuery/queryMGState\":[{\"tsxx\":\"您的门诊慢性病申请已通过\"}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // This must run before the fragment is created, so that it renders the logged-in branch.
        logIn(host, "张三", "370181199001011234");
        ZqHomeFragment tab = ZqHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        // The name is compared with whatever UserManager holds after logIn, not with the literal
        // passed in.
        assertEquals(UserManager.getInstance().getName(), text(root, R.id.tv_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_state).getVisibility());
        TestServer.waitFor(() -> text(root, R.id.tv_money).equals("356.20 元"));
        RecyclerView messages = root.findViewById(R.id.rv_message);
        // A BaseQuickAdapter's item count can include a non-data view, so its data list is also
        // required to be non-empty before the row is read.
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 1
                && !((com.chad.library.adapter.base.BaseQuickAdapter) messages.getAdapter()).getData().isEmpty());
        layout(messages);
        assertEquals("您的门诊慢性病申请已通过", text(messages.getChildAt(0), R.id.tv_message));
    }

    /**
     * Builds a function entry with the given name and id, a false flag, and the back icon in both
     * image slots. Its click handler does nothing.
     */
    private static AbsFunction function(String id, String name) {
        return new AbsFunction(name, id, false, R.mipmap.ic_back, R.mipmap.ic_back) {
            @Override
            public void onClick(View view, Context context) {
            }
        };
    }

    @Test
    public void functionListShowsTheSegmentUnderItsTitle() throws Exception {
        SegmentManager sm = SegmentManager.getInstance();
        // The page looks up the segment by the sedid extra among the filtered segments. The extra
        // ZQ01 must therefore match the id of the segment installed here.
        sm.init();
        AbsSegment segment = new AbsSegment("ZQ01", "医保服务") {
        };
        segment.setAbsChild(Arrays.asList(function("Z01", "居民医保申请"), function("Z02", "职工医保申请")));
        sm.setFilteredSegments(Arrays.asList(segment));

        // The Intent only needs a context, which a throwaway BaseActivity provides.
        Intent intent = new Intent(Robolectric.buildActivity(BaseActivity.class).setup().get(), HorFunctionListActivity.class);
        intent.putExtra("sedid", "ZQ01");
        intent.putExtra("title", "医保服务");
        HorFunctionListActivity page = Robolectric.buildActivity(HorFunctionListActivity.class, intent).setup().get();
        assertEquals("医保服务", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView list = page.findViewById(R.id.rv_funcs);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        // Row 1 is the second function, in the order of the list handed to setAbsChild.
        assertEquals("职工医保申请", text(list.getChildAt(1), R.id.tv_name));

        // The left toolbar icon must finish the page.
        click(page.findViewById(R.id.img_toolbar_left_icon));
        assertTrue(page.isFinishing());
    }
}
