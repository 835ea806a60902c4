/*
 * Fills ArchiverQueryInfoActivity's form step by step and checks that each invalid state stops at
 * a toast: first an empty form, then a 17-digit ID number. Only after an 18-character ID number
 * does a getArchiveInfo answer lead to an ArchiverQueryResultActivity Intent. That Intent carries
 * the archive as a Serializable extra named archiver.
 */
package cn.com.solvovex.mhsc.model_jinan.archiversquery;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan archive query: the form's own checks, then getArchiveInfo answers and the result screen
 * opens with the archive.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiverQueryInfoActivityTest {

    @Test
    public void checksTheFormAndOpensTheArchive() throws Exception {
        TestServer.serve("{\"common/businessQuery/getArchiveInfo\":[{\"sfzhm\":\"370102198001011234\",\"personname\":\"张三\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiverQueryInfoActivity.class).putExtra("type", "1");
        ArchiverQueryInfoActivity page = Robolectric.buildActivity(ArchiverQueryInfoActivity.class, intent).setup().get();
        assertEquals("档案查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        page.findViewById(R.id.btn_archives_search).performClick();
        // With every field empty, the name is the field the toast reports.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_sfz)).setText("37010219800101123");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        page.findViewById(R.id.btn_archives_search).performClick();
        // The ID number has 17 digits, one short, so the format check fails even though name and
        // phone are filled.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_sfz)).setText("370102198001011234");
        page.findViewById(R.id.btn_archives_search).performClick();
        // The query answers asynchronously; peek leaves the Intent queued so
        // getNextStartedActivity below can still take it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ArchiverQueryResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("张三", ((cn.com.solvovex.mhsc.model_jinan.archiversquery.bean.ArchiverData) result.getSerializableExtra("archiver")).getPersonname());
    }
}
