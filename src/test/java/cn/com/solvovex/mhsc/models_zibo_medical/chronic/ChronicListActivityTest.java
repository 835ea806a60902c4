/*
 * Checks the chronic-disease list and its print action. Two records are served, along with a
 * PrintMxbjdForm row for sjid S2 that holds a Base64 printpdf. Tapping print on the second row
 * must start PdfViewerActivity with the title from the list's intent, the isBase64 flag and the
 * decoded bytes.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.chronic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chronic-disease records, started by intent with a title: the records from the server; print
 * on a row opens the PDF viewer with the decoded form and the same title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChronicListActivityTest {

    @Test
    public void listsTheRecordsAndPrintsOne() throws Exception {
        // Both records share jbjgid J1 and differ only in sjid. Only S2 has a print row, so
        // printing succeeds only if the row's own sjid is sent.
        TestServer.serve("{\"secure/businessQuery/queryMxbjdInfo\":[{\"ds\":["
                + "{\"sjid\":\"S1\",\"jbjgid\":\"J1\",\"jbmc\":\"高血压\",\"jbjgmc\":\"张店区医保中心\"},"
                + "{\"sjid\":\"S2\",\"jbjgid\":\"J1\",\"jbmc\":\"糖尿病\",\"jbjgmc\":\"张店区医保中心\"}]}],"
                + "\"secure/businessQuery/PrintMxbjdForm\":[{\"sjid\":\"S2\",\"printpdf\":\"JVBERi0xLjQ=\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        Intent intent = new Intent(home, ChronicListActivity.class);
        // The title given here must reach the PDF viewer unchanged.
        intent.putExtra("title", "慢性病鉴定");

        ChronicListActivity page = Robolectric.buildActivity(ChronicListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("高血压", ((TextView) list.getChildAt(0).findViewById(R.id.tv_jbmc)).getText().toString());
        assertEquals("糖尿病", ((TextView) list.getChildAt(1).findViewById(R.id.tv_jbmc)).getText().toString());

        // Row 1 is S2, the only sjid the print path answers for.
        list.getChildAt(1).findViewById(R.id.tv_print).performClick();
        // The print request is asynchronous, so the test waits for a started intent before reading
        // it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("慢性病鉴定", viewer.getStringExtra("title"));
        assertTrue(viewer.getBooleanExtra("isBase64", false));
        // Despite its name, the base64 extra holds decoded bytes. As the assertion shows, the
        // served printpdf decodes to the eight ASCII bytes of %PDF-1.4.
        assertTrue(Arrays.equals("%PDF-1.4".getBytes("US-ASCII"), viewer.getByteArrayExtra("base64")));
    }
}
