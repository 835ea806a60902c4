/*
 * Starts from ArticleNavigator for column 1000 on a bare host. The reply marks that column as
 * having sub-columns, so the navigator starts ContentListActivity, which lists them by name.
 * Tapping the second sub-column triggers a second lookup for 2002. Its hasClass of -1 leads to
 * ArticleActivity, which receives that class id.
 */
package cn.com.solvovex.mhsc.models_binzhou.articles.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.article.column.ArticleNavigator;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A column with sub-columns opens the column list (ArticleNavigator): its sub-columns show by name,
 * and a tapped one is checked again, here opening its article list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentListActivityTest {

    @Test
    public void theSubColumnsAreListedAndOpen() throws Exception {
        // Two getLmInfoList replies keyed by classid: 1000 has the two sub-columns, and 2002 has
        // none.
        TestServer.serve("{\"common/articale/getLmInfoList\":[{\"classid\":\"1000\",\"hasClass\":\"1\",\"ds\":["
                + "{\"classid\":\"2001\",\"classname\":\"养老保险\"},{\"classid\":\"2002\",\"classname\":\"医疗保险\"}]},"
                + "{\"classid\":\"2002\",\"hasClass\":\"-1\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new ArticleNavigator(home, "1000", null).loadColumns();
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ContentListActivity page = Robolectric.buildActivity(ContentListActivity.class, started).setup().get();
        assertEquals("新闻中心", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        ListView list = page.findViewById(R.id.lv_content);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Calling getView at position 1 with a null convertView builds a fresh row for the second
        // sub-column.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("医疗保险", ((TextView) second.findViewById(R.id.tv_item_verticalsegment_title)).getText().toString());

        // Position 1 selects sub-column 2002, whose own lookup decides which page opens next.
        list.performItemClick(second, 1, 1);
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent articles = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("2002", articles.getStringExtra("classId"));
    }
}
