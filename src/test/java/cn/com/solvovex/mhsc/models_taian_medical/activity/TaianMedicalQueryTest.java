/*
 * Builds each activity straight from an Intent under Robolectric, without logging in, and polls
 * with TestServer.waitFor for the loads that finish later. The first test goes from list to
 * preview: the row tapped on FileListActivity supplies the code extra from which
 * PdfPreviewActivity is then built. The second serves one getMzdbSickInfo answer per keyword used.
 * It checks that each change to et_search replaces the list rather than adding to it.
 */
package cn.com.solvovex.mhsc.models_taian_medical.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taiAn medical lists: the business documents of code TAYBYWBGXZ (opening one previews it from
 * downloadBusinessTables) and the paged, searchable outpatient major-illness types.
 */
@RunWith(RobolectricTestRunner.class)
public class TaianMedicalQueryTest {

    @Test
    public void documentListOpensThePreviewOfTheTappedFile() throws Exception {
        // getCode lists two documents under dmbh TAYBYWBGXZ. downloadBusinessTables serves a file
        // only for code mzdb, the second row, which is the one tapped below.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"dmbh\":\"TAYBYWBGXZ\",\"ds\":["
                + "{\"xh\":\"1\",\"code\":\"ybba\",\"content\":\"异地就医备案表\"},"
                + "{\"xh\":\"2\",\"code\":\"mzdb\",\"content\":\"门诊大病申请表\"}]}],"
                + "\"common/businessQuery/downloadBusinessTables\":[{\"code\":\"mzdb\",\"filebase64\":\"JVBERi0xLjQK\"}]}");
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class,
                new Intent().putExtra("title", "业务表格下载")).setup().get();
        assertEquals("业务表格下载", ((TextView) list.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The adapter can still be null when polling starts, so it is null-checked before the
        // children are counted.
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        assertEquals("门诊大病申请表", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), opened.getComponent().getClassName());
        // The preview learns which file to fetch from the code extra, which is taken from the
        // tapped row's code.
        assertEquals("mzdb", opened.getStringExtra("code"));

        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, opened).setup().get();
        // The preview's toolbar title must equal the tapped row's content.
        assertEquals("门诊大病申请表", ((TextView) preview.findViewById(R.id.label_toolbar_center)).getText().toString());
        View nodata = preview.findViewById(R.id.tv_nodata);
        // The preview is judged only by tv_nodata becoming GONE; the file's content is not
        // inspected.
        TestServer.waitFor(() -> nodata.getVisibility() == View.GONE);
    }

    @Test
    public void outpatientTypesLoadAndTheSearchStartsOver() throws Exception {
        // Three answers, all for page 1, carry the keywords of the first load and of the two
        // searches. The last answer has an empty ds, which drives the no-data check.
        TestServer.serve("{\"common/businessQuery/getMzdbSickInfo\":["
                + "{\"page\":\"1\",\"keywords\":\"\",\"ds\":["
                + "{\"jbbm\":\"M00101\",\"jbmc\":\"高血压\",\"jblbmc\":\"慢性病\"},"
                + "{\"jbbm\":\"M00201\",\"jbmc\":\"糖尿病\",\"jblbmc\":\"慢性病\"}]},"
                + "{\"page\":\"1\",\"keywords\":\"糖\",\"ds\":[{\"jbbm\":\"M00201\",\"jbmc\":\"糖尿病\",\"jblbmc\":\"慢性病\"}]},"
                + "{\"page\":\"1\",\"keywords\":\"无此病\",\"ds\":[]}]}");
        OutpatientQueryActivity page = Robolectric.buildActivity(OutpatientQueryActivity.class).setup().get();
        assertEquals("门诊大病病种查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_list);
        // Both adapter and child counts are awaited, because the row checks use getChildAt.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("高血压", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("M00201", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_code)).getText().toString());

        ((EditText) page.findViewById(R.id.et_search)).setText("糖");
        // Setting the text alone starts the new search; no button is pressed. The count falling
        // from two to one shows that the earlier rows were dropped.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("糖尿病", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) page.findViewById(R.id.et_search)).setText("无此病");
        // An empty result makes txt_nodata visible. The message itself is read from tv_nodata, a
        // different view id.
        TestServer.waitFor(() -> page.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) page.findViewById(R.id.tv_nodata)).getText().toString());
    }
}
