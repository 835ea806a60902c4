/*
 * Builds ExamResultActivity from the same four-extra intent in each test and varies only what
 * TestServer returns for queryKscj. The three replies are one exam with two subjects, one exam
 * with no subject list, and an empty ds list. The header fields come from the exam's own fields,
 * and the RecyclerView rows come from its kscjds list.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.exam_query.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 考试成绩查询结果 (zaoZhuang): the exam found for the person's details, with one row per subject; no
 * exam found closes the screen after telling so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    private static Intent query() {
        return new Intent().putExtra("name", "李四").putExtra("idCard", "370402198801011234")
                .putExtra("ticketNumber", "2026010203").putExtra("examName", "专业技术人员考试");
    }

    @Test
    public void showsTheSubjectsOfTheExam() throws Exception {
        // One exam in ds has two kscjds entries, so the adapter count of 2 is the subject count.
        TestServer.serve("{\"common/businessQuery/queryKscj\":[{\"ds\":[{\"ksmc\":\"专业技术人员考试\",\"xm\":\"李四\","
                + "\"zkzh\":\"2026010203\",\"kscjds\":[{\"kmmc\":\"综合知识\",\"cj\":\"78\"},"
                + "{\"kmmc\":\"专业实务\",\"cj\":\"85\"}]}]}]}");
        ExamResultActivity page = Robolectric.buildActivity(ExamResultActivity.class, query()).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_exam);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("考试成绩查询结果", text(page.findViewById(R.id.label_toolbar_center)));
        assertEquals("专业技术人员考试", text(page.findViewById(R.id.tv_type)));
        assertEquals("李四", text(page.findViewById(R.id.tv_name)));
        assertEquals("2026010203", text(page.findViewById(R.id.tv_number)));
        // Measure and layout make the RecyclerView bind its two children; row 0 is the first
        // subject, and row 1's score is the second subject's cj.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("综合知识", text(rows.getChildAt(0).findViewById(R.id.tv_subject)));
        assertEquals("85", text(rows.getChildAt(1).findViewById(R.id.tv_score)));
    }

    @Test
    public void anExamWithNoSubjectsShowsThePersonAndNoRows() throws Exception {
        // kscjds is left out, yet the header still fills and the adapter reports zero rows.
        TestServer.serve("{\"common/businessQuery/queryKscj\":[{\"ds\":[{\"ksmc\":\"专业技术人员考试\",\"xm\":\"李四\","
                + "\"zkzh\":\"2026010203\"}]}]}");
        ExamResultActivity page = Robolectric.buildActivity(ExamResultActivity.class, query()).setup().get();
        TestServer.waitFor(() -> "李四".equals(text(page.findViewById(R.id.tv_name))));
        assertEquals("2026010203", text(page.findViewById(R.id.tv_number)));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_exam)).getAdapter().getItemCount());
    }

    @Test
    public void noExamFoundClosesTheScreen() throws Exception {
        // An empty ds shows the not-found dialog, and its positive button finishes the page.
        TestServer.serve("{\"common/businessQuery/queryKscj\":[{\"ds\":[]}]}");
        ExamResultActivity page = Robolectric.buildActivity(ExamResultActivity.class, query()).setup().get();
        TestServer.waitFor(() -> "没有查询到相应的考试信息".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        assertTrue(page.isFinishing());
    }

    /**
     * Takes a View so callers can pass findViewById results directly; the cast fails if the id
     * does not name a TextView.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
