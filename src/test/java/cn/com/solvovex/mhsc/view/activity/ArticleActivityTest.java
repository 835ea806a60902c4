/*
 * Follows ArticleNavigator from a column id to the screen it opens. When getLmInfoList reports the
 * column without sub-columns, the navigator starts the article list with the column's id. The list
 * screen then fetches getArticleList and shows only the articles of that column. A tapped row
 * starts the detail screen with the article's url. The second test checks only the started intent,
 * for a column whose hasClass is 0.
 */
package cn.com.solvovex.mhsc.view.activity;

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
import cn.com.solvovex.mhsc.article.column.ArticleNavigator;
import cn.com.solvovex.mhsc.model_jinan.model.ArticleBean;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A column with no sub-columns opens its article list (ArticleNavigator): the column's articles
 * from getArticleList, and a tapped article opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void theColumnsArticlesAreListedAndOpen() throws Exception {
        // Column 1003's article is served too, so the list has to pick out the entries of its own
        // classid.
        TestServer.serve("{\"common/articale/getLmInfoList\":[{\"classid\":\"1002\",\"hasClass\":\"-1\"}],"
                + "\"common/articale/getArticleList\":[{\"classid\":\"1002\",\"ds_class\":["
                + "{\"title\":\"养老金调整通知\",\"url\":\"https://news.example/1\",\"updatetime\":\"2026-11-30\"},"
                + "{\"title\":\"医保年度结算\",\"url\":\"https://news.example/2\",\"updatetime\":\"2026-12-01\"}]},"
                + "{\"classid\":\"1003\",\"ds_class\":[{\"title\":\"别的栏目\",\"url\":\"https://news.example/3\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new ArticleNavigator(home, "1002", null).loadColumns();
        // The navigator starts the next screen only after the column info arrives, so the intent
        // is awaited.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ArticleActivity page = Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
        assertEquals("政策法规", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        PullToRefreshListView pull = page.findViewById(R.id.list_article);
        ListView list = pull.getRefreshableView();
        // a page shorter than the page size ends with the list's footer
        TestServer.waitFor(() -> list.getFooterViewsCount() == 1);
        ListAdapter rows = CardsUi.rows(list);
        assertEquals(View.VISIBLE, pull.getVisibility());
        // Adapter items are ArticleBean objects, in the order they were served.
        assertEquals("养老金调整通知", ((ArticleBean) rows.getItem(0)).getTitle());
        View second = rows.getView(1, null, list);
        assertEquals("医保年度结算", ((TextView) second.findViewById(R.id.tv_item_articlelist_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) second.findViewById(R.id.tv_item_articlelist_time)).getText().toString());

        // Position 0 belongs to the pull-to-refresh header, so position 2 is the second article,
        // and its url must travel as the url extra.
        list.performItemClick(second, 2, 2);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://news.example/2", detail.getStringExtra("url"));
    }

    @Test
    public void aColumnWithoutSubColumnsOpensItsArticleList() throws Exception {
        // hasClass is 0 here, where the first test used -1; both lead to the article list.
        TestServer.serve("{\"common/articale/getLmInfoList\":[{\"classid\":\"1003\",\"hasClass\":\"0\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new ArticleNavigator(home, "1003", null).loadColumns();
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        // The column id reaches the list screen as the classId extra.
        assertEquals("1003", started.getStringExtra("classId"));
    }
}
