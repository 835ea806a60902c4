/*
 * Tests the keyword search on the Q&A list against a stubbed robot endpoint whose records are
 * keyed by keyword. The page makes one request on opening with no keyword yet, then a new one for
 * each keyword typed, and replaces the list with the answers in the matching record's ds array.
 * Rows are checked only after a forced layout, because the RecyclerView creates no child views
 * until it is measured and laid out.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.question_answer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 问答 list the main screen's button opens: each keyword typed asks the robot's answers of
 * that keyword and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class QAListActivityTest {

    @Test
    public void typingAKeywordListsItsAnswers() throws Exception {
        // Two records: one keyword with one answer, another with two. Opening with no keyword is
        // answered with a single row.
        TestServer.serve("{\"common/map/queryZQRobot\":["
                + "{\"keywords\":\"养老\",\"type\":\"robot\",\"ds\":[{\"title\":\"养老金何时发放\",\"content\":\"每月10日\"}]},"
                + "{\"keywords\":\"医保\",\"type\":\"robot\",\"ds\":[{\"title\":\"医保怎么报销\",\"content\":\"持卡到定点医院结算\"},"
                + "{\"title\":\"医保卡丢了\",\"content\":\"拨打12333挂失\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // launch() takes the toolbar title and the type, here "robot", and only starts the intent;
        // the page is built from the captured intent.
        QAListActivity.launch(home, "问答", "robot");
        Intent started = shadowOf(home).getNextStartedActivity();
        QAListActivity page = Robolectric.buildActivity(QAListActivity.class, started).setup().get();
        assertEquals("问答", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        RecyclerView list = page.findViewById(R.id.rv_list);
        // the load on opening (no keyword yet) is answered before a keyword is typed
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) page.findViewById(R.id.et_bus_query)).setText("医保");
        // Setting the text alone triggers the new query. The list grows from one row to the two
        // answers for this keyword.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass, getChildAt would return null, because the rows are
        // not created yet.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("医保卡丢了", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拨打12333挂失", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        ((EditText) page.findViewById(R.id.et_bus_query)).setText("养老");
        // A keyword with one answer shrinks the list back to one row, showing that the list is
        // replaced, not appended to.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("养老金何时发放", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
