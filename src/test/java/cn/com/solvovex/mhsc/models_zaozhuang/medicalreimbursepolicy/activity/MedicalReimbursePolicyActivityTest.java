/*
 * Checks the reimbursement-policy screen. It loads the article list on opening and hides the
 * no-data text once rows are present. Rows are ordered by descending xh, and a tapped article
 * opens in ArticleDetailActivity with its url.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.ArticleDetailActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 医疗保险报销政策查询 (zaoZhuang): the policy articles, highest sequence number first, and a tapped one
 * opened in the article page.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalReimbursePolicyActivityTest {

    @Test
    public void listsAndOpensThePolicies() throws Exception {
        // The articles are served as xh 1 then xh 5; the rows below show xh 5 first, so the list
        // is reordered and not shown as served.
        TestServer.serve("{\"common/articale/getArticleList\":[{\"data\":["
                + "{\"xh\":\"1\",\"title\":\"门诊慢特病报销范围\",\"articleid\":\"a1\",\"updatetime\":\"2026-03-01\","
                + "\"url\":\"http://127.0.0.1/article/a1\",\"uploadfiles\":\"\"},"
                + "{\"xh\":\"5\",\"title\":\"住院费用报销比例\",\"articleid\":\"a5\",\"updatetime\":\"2026-05-20\","
                + "\"url\":\"http://127.0.0.1/article/a5\",\"uploadfiles\":\"\"}]}]}");
        MedicalReimbursePolicyActivity page =
                Robolectric.buildActivity(MedicalReimbursePolicyActivity.class, new Intent()).setup().get();
        assertEquals("医疗保险报销政策查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_articles);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // With rows present, the no-data text is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.tv_nodata_article).getVisibility());
        // Row views exist only after layout, so measure and layout come before getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("住院费用报销比例", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("门诊慢特病报销范围", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-03-01", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());

        // Row 1 is the article with xh 1, the first one served, so the url extra must follow the
        // sorted position and not the served order.
        rows.getChildAt(1).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://127.0.0.1/article/a1", article.getStringExtra("url"));
    }
}
