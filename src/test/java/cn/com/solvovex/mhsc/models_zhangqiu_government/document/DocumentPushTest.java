/*
 * Exercises the document-push screens: the list and its filter popup, one document's detail with
 * its replies, and the send form with its recipient picker and file attachment. Each test sets the
 * server's answers with TestServer.serve and logs in with ZqGov.login before building screens.
 * Screens started for result are built from the captured intent. Their results are handed back
 * with receiveResult, so the send form gets the recipient list and the picked file through its
 * result handling.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.document;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import com.ess.filepicker.model.EssFile;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PushMan;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.document.DocumentAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.document.DocumentDetailActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.document.DocumentListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.document.PushmanActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Document pushes: the list (queryPushInfo) and its filter, one document with its replies
 * (checkSfReply, queryReplyInfo), and sending one (documentHand) to recipients chosen on the
 * push-man screen, with one attached file.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentPushTest {

    @Test
    public void listFiltersAndOpensADocumentWithItsReplies() throws Exception {
        // Two queryPushInfo answers by type: type 0 returns two pushes and type 2 returns one. The
        // counts waited on below, 2, then 1, then 2, show which type each filter choice is
        // expected to request.
        TestServer.serve("{\"secure/businessQuery/queryPushInfo\":["
                + "{\"type\":\"0\",\"vds\":[{\"pushid\":\"P1\",\"pushxm\":\"王芳\",\"pushcontent\":\"年度稽核安排\",\"pushtime\":\"2026-12-01\"},"
                + "{\"pushid\":\"P2\",\"pushxm\":\"李强\",\"pushcontent\":\"药店检查通知\",\"pushtime\":\"2026-12-02\"}]},"
                + "{\"type\":\"2\",\"vds\":[{\"pushid\":\"P3\",\"pushxm\":\"赵敏\",\"pushcontent\":\"会议纪要\",\"pushtime\":\"2026-12-05\"}]}],"
                + "\"secure/businessHandle/checkSfReply\":[{\"pushid\":\"P2\",\"flag\":\"true\",\"filename\":\"通知.txt\",\"fileinfo\":\"5rWL6K+V\"}],"
                + "\"secure/businessQuery/queryReplyInfo\":[{\"pushid\":\"P2\",\"ds\":["
                + "{\"replyxm\":\"孙丽\",\"replycontent\":\"收到\",\"replytime\":\"2026-12-02 10:00\"},"
                + "{\"replyxm\":\"周涛\",\"replycontent\":\"已安排\",\"replytime\":\"2026-12-02 11:00\"}]}]}");
        ZqGov.login();
        DocumentListActivity list = Robolectric.buildActivity(DocumentListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("药店检查通知", ZqGov.text(rows.getChildAt(1), R.id.tv_content));

        // The toolbar icon opens the filter popup; ZqGov.clickText finds the option by exact text
        // anywhere in the dialog's view tree and idles the main looper after clicking it.
        list.findViewById(R.id.iv_toolbar_news).performClick();
        assertTrue(ZqGov.clickText(ZqGov.dialogView(), "推送给我的"));
        // The same RecyclerView is reused, so this waits until the reload leaves exactly one data
        // row, and the held rows reference stays valid.
        ZqGov.rows(list, 1);
        assertEquals("会议纪要", ZqGov.text(rows.getChildAt(0), R.id.tv_content));

        list.findViewById(R.id.iv_toolbar_news).performClick();
        assertTrue(ZqGov.clickText(ZqGov.dialogView(), "全部"));
        ZqGov.rows(list, 2);
        // The second row is P2, the only push that checkSfReply and queryReplyInfo answer for.
        rows.getChildAt(1).performClick();
        DocumentDetailActivity detail = Robolectric.buildActivity(DocumentDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The replies list has one header row showing the document itself, so two replies mean at
        // least three children: child 0 is the header and child 2 the second reply.
        RecyclerView replies = ZqGov.rows((RecyclerView) detail.findViewById(R.id.rv_list), 2, 1);
        View header = replies.getChildAt(0);
        assertEquals("药店检查通知", ZqGov.text(header, R.id.tv_content));
        assertEquals("已安排", ZqGov.text(replies.getChildAt(2), R.id.tv_content));
        // The checkSfReply answer for P2 has flag true; the reply action shows only after that
        // answer arrives, hence the wait before reading its text.
        TestServer.waitFor(() -> detail.findViewById(R.id.tv_toolbar_right).getVisibility() == View.VISIBLE);
        assertEquals("回复", ZqGov.text(detail, R.id.tv_toolbar_right));
        assertEquals("通知.txt", ZqGov.text(header, R.id.tv_file));
    }

    @Test
    public void sendsADocumentToTheChosenRecipients() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryAccountList\":[{\"vds\":["
                + "{\"name\":\"王芳\",\"sfzhm\":\"370181199001011234\",\"department\":\"稽核科\"},"
                + "{\"name\":\"李强\",\"sfzhm\":\"370181198505052345\",\"department\":\"办公室\"}]}]}");
        ZqGov.login();
        DocumentAddActivity form = Robolectric.buildActivity(DocumentAddActivity.class).setup().get();
        // The form checks content first, then recipients, each with its own toast and no request.
        CardsUi.click(form.findViewById(R.id.btn_submit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("请于周五前报送稽核表");
        CardsUi.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择推送人", ShadowToast.getTextOfLatestToast());

        CardsUi.click(form.findViewById(R.id.iv_add_push_man));
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        PushmanActivity pushmen = Robolectric.buildActivity(PushmanActivity.class, choose.intent).setup().get();
        RecyclerView rows = ZqGov.rows(pushmen, 2);
        // Confirming with nothing checked gives the same toast as the form and returns no result.
        pushmen.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请选择推送人", ShadowToast.getTextOfLatestToast());
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_check)).setChecked(true);
        pushmen.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pushmen).getResultCode());
        Intent chosen = shadowOf(pushmen).getResultIntent();
        // Both checked rows come back as PushMan entries in the result extra.
        assertEquals(2, ((ArrayList<PushMan>) chosen.getSerializableExtra("result")).size());

        // Hands the chosen recipients back under the request that started the picker; the form
        // joins their names with a full-width comma in row order.
        shadowOf(form).receiveResult(choose.intent, Activity.RESULT_OK, chosen);
        assertEquals("王芳，李强", ZqGov.text(form, R.id.tv_push_man));
        // one attachment, picked once storage may be read
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the storage permission granted, the add-file click starts the file picker for
        // result with request code 200.
        CardsUi.click(form.findViewById(R.id.iv_add_file));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        // A real temporary file with content, so the form has a path to show and a file to send.
        File file = File.createTempFile("jhb", ".txt");
        Files.write(file.toPath(), "稽核表".getBytes(StandardCharsets.UTF_8));
        ArrayList<EssFile> files = new ArrayList<>();
        files.add(new EssFile(file));
        // The picker's result carries EssFile entries under extra_result_selection; the form shows
        // the picked file's path.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", files));
        assertEquals(file.getPath(), ZqGov.text(form, R.id.tv_file));
        CardsUi.click(form.findViewById(R.id.btn_submit));
        // Submitting now passes both checks; the test waits for the success toast and then expects
        // RESULT_OK.
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
