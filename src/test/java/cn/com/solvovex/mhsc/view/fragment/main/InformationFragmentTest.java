/*
 * Checks the news fragment against answers served by TestServer. It serves a category list and
 * per-category article lists, then hosts the fragment in an unrelated activity. It reads the two
 * lists back by binding adapter rows directly, switches category through the fragment's click
 * callback, and reads the launched intent for an article. Each wait on TestServer is keyed to an
 * adapter item count, so every assertion reads a finished list.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.trainenrol.activity.TrainSearchActivity;
import cn.com.solvovex.mhsc.view.activity.ArticleDetailActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news page (a home fragment, here hosted in a plain screen): the class grid comes from the
 * server with the highest xh selected first, its articles list below, another class loads its own,
 * and an article opens in ArticleDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    /**
     * Builds the JSON for one served article. The articleid is "a" plus the xh, and uploadfiles is
     * always empty, so only xh, title, time and url differ between calls.
     */
    private static String article(String xh, String title, String time, String url) {
        return "{\"xh\":\"" + xh + "\",\"title\":\"" + title + "\",\"articleid\":\"a" + xh + "\",\"updatetime\":\"" + time
                + "\",\"url\":\"" + url + "\",\"uploadfiles\":\"\"}";
    }

    /**
     * Creates a fresh holder with view type 0 and binds it, without going through layout. It reads
     * the TextView with the given id, so it works only where type 0 has that view.
     */
    private static String bound(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheClassesAndTheArticlesOfTheChosenOne() throws Exception {
        // Two categories, c1 with xh 1 and c2 with xh 5, and article lists keyed by classid. c2
        // has two articles and c1 one, so the item count shows which list is loaded.
        TestServer.serve("{\"common/articale/getLmInfoList\":[{\"classid\":\"0\",\"ds_class\":["
                + "{\"classid\":\"c1\",\"classname\":\"政策法规\",\"menu\":\"\",\"xh\":1},"
                + "{\"classid\":\"c2\",\"classname\":\"通知公告\",\"menu\":\"\",\"xh\":5}]}],"
                + "\"common/articale/getArticleList\":["
                + "{\"classid\":\"c2\",\"data\":[" + article("1", "社保年审开始", "2026-03-01", "http://127.0.0.1/a/1") + ","
                + article("2", "医保缴费提醒", "2026-03-05", "http://127.0.0.1/a/2") + "]},"
                + "{\"classid\":\"c1\",\"data\":[" + article("3", "失业保险条例", "2026-01-01", "http://127.0.0.1/a/3") + "]}]}");
        // The activity serves only as a host with a support fragment manager. Its own screen is
        // not used.
        TrainSearchActivity host = Robolectric.buildActivity(TrainSearchActivity.class).setup().get();
        InformationFragment fragment = InformationFragment.newInstance();
        // commitNow creates the fragment's view at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView classes = fragment.getView().findViewById(R.id.rv_show_segment);
        RecyclerView articles = fragment.getView().findViewById(R.id.rv_articles);
        // A count of 2 can only be c2's list, which confirms that the xh 5 category is the one
        // picked first.
        TestServer.waitFor(() -> articles.getAdapter().getItemCount() == 2);
        assertEquals("通知公告", bound(classes, 0, R.id.tv_class_name));
        assertEquals("政策法规", bound(classes, 1, R.id.tv_class_name));
        // higher xh first
        assertEquals("医保缴费提醒", bound(articles, 0, R.id.tv_title));
        // Position 1 holds the other c2 article, the one with xh 1, so its time field is the one
        // checked.
        assertEquals("2026-03-01", bound(articles, 1, R.id.tv_time));

        // Index 1 of the class grid is c1 after the sort. Its single article drives the count of 1
        // waited for next.
        fragment.onClassItemClick(1);
        TestServer.waitFor(() -> articles.getAdapter().getItemCount() == 1);
        assertEquals("失业保险条例", bound(articles, 0, R.id.tv_title));

        // The only article now is c1's. Its served url must come through as the "url" extra.
        fragment.onArticleItemClick(0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a/3", open.getStringExtra("url"));
    }
}
