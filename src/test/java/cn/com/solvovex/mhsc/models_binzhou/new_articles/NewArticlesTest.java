/*
 * Tests the article pages. In the first test a menu's article list is opened by intent, and a tap
 * on a row starts WebActivity with the row's url. In the second test the information fragment
 * chains three requests: getSign first, then the classes from getLmInfoList, then
 * queryArticleListNew for the selected class. The fragment puts the classes in a sorted tab list
 * and the first class's articles in a second list, and a tap on an article starts WebViewActivity.
 * The article answer is keyed by nCataId and sign, so the chain only shows rows when the sign and
 * the selected class id match the served ones.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.activity.NewArticleListActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.fragment.InformationFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binzhou articles: one menu's list opened by intent, and the information tab's chain of sign,
 * classes and the first class's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class NewArticlesTest {

    @Test
    public void theMenuArticlesListAndOpenInTheWebPage() throws Exception {
        // The answer is keyed by menu; zcfg matches the menu extra passed below.
        TestServer.serve("{\"common/businessQuery/queryArticleList\":[{\"menu\":\"zcfg\",\"articlelist\":["
                + "{\"title\":\"2024年社保缴费基数公布\",\"url\":\"http://127.0.0.1/a1\",\"updatetime\":\"2024-07-01\"},"
                + "{\"title\":\"医保报销比例调整\",\"url\":\"http://127.0.0.1/a2\",\"updatetime\":\"2024-06-15\"}]}]}");
        // The menu extra chooses which article list is requested; the title extra fills the
        // toolbar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewArticleListActivity.class)
                .putExtra("menu", "zcfg").putExtra("title", "政策法规");
        NewArticleListActivity page = Robolectric.buildActivity(NewArticleListActivity.class, intent).setup().get();
        assertEquals("政策法规", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The count check uses >=, so rows added beyond the two served ones do not fail the wait.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Without measure and layout there are no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("医保报销比例调整", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // updatetime is shown unchanged in tv_time.
        assertEquals("2024-06-15", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());

        // Tapping the first row passes its url to the web page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a1", web.getStringExtra("url"));
    }

    @Test
    public void theInformationTabLoadsSignThenClassesThenArticles() throws Exception {
        // The sign s-123 appears both in the getSign answer and in the article answer, and the
        // article answer's nCataId is c1. Rows therefore only appear if the fragment forwards the
        // sign and selects class c1.
        TestServer.serve("{\"common/businessQuery/getSign\":[{\"sign\":\"s-123\",\"accesstime\":\"20240701120000\"}],"
                + "\"common/articale/getLmInfoList\":[{\"classid\":\"00\",\"ds_class\":["
                + "{\"classid\":\"c2\",\"classname\":\"工作动态\",\"menu\":\"gzdt\",\"xh\":1},"
                + "{\"classid\":\"c1\",\"classname\":\"通知公告\",\"menu\":\"tzgg\",\"xh\":5}]}],"
                + "\"common/businessQuery/queryArticleListNew\":["
                + "{\"nCataId\":\"c1\",\"sign\":\"s-123\",\"articlelist\":["
                + "{\"vc_title\":\"关于社保卡换发的通知\",\"blink\":\"http://127.0.0.1/n1\"},"
                + "{\"vc_title\":\"暑期经办时间调整\",\"blink\":\"http://127.0.0.1/n2\"}]}]}");
        // A plain BaseActivity hosts the fragment; commitNow attaches it synchronously, so getView
        // is available on the next line.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        InformationFragment tab = InformationFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView articles = tab.getView().findViewById(R.id.rv_articles);
        // Waits for the end of the chain: the article list must have rows and be visible, which
        // needs all three answers.
        TestServer.waitFor(() -> articles.getAdapter().getItemCount() >= 2 && articles.getVisibility() == View.VISIBLE);
        RecyclerView classes = tab.getView().findViewById(R.id.rv_show_segment);
        // Both classes from ds_class become tabs.
        assertEquals(2, classes.getAdapter().getItemCount());
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 500);
        // the class with the higher number comes first and is selected
        TextView first = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_class_name);
        // The classes are served as c2 (xh 1) then c1 (xh 5), so this checks the sort rather than
        // the served order.
        assertEquals("通知公告", first.getText().toString());
        articles.measure(0, 0);
        articles.layout(0, 0, 1000, 2000);
        View row = articles.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the second article of class c1, read from vc_title.
        assertEquals("暑期经办时间调整", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // Information articles open WebViewActivity with blink as the url, unlike the menu list,
        // which opens WebActivity.
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n1", web.getStringExtra("url"));
    }
}
