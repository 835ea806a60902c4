/*
 * Covers two Dezhou screens, each run after a CardsLogin login. The first test serves two
 * getRzryList people and waits for CollectPhotoActivity to lay them out with the first one chosen.
 * It then picks the second and checks that CommitmentActivity starts with that person's id and
 * name. The second test starts CommitmentActivity with those extras and accepts the notice, picks
 * a camera and feeds back a capture result. It then checks the savePhotoInfo upload and the
 * success screen built from the isFinish intent.
 */
package cn.com.solvovex.mhsc.model_dezhou.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dezhou face photo collection: the person list from getRzryList, the chosen person goes on to the
 * commitment screen, which captures a photo and uploads it for that person.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCollectionTest {

    @Test
    public void picksAPersonAndGoesToTheCommitment() throws Exception {
        TestServer.serve("{\"secure/businessQuery/getRzryList\":["
                + "{\"djrxm\":\"孙七\",\"djrsfzhm\":\"371402194001011111\",\"tsxx\":\"可为他人采集\"},"
                + "{\"djrxm\":\"周八\",\"djrsfzhm\":\"371402194202022222\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        CollectPhotoActivity page = Robolectric.buildActivity(CollectPhotoActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        // A child count of 2 means both rows are laid out, which the click on getChildAt(1) below
        // needs.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        TextView current = page.findViewById(R.id.txt_current_person);
        // the first row is chosen by itself once the rows are laid out
        TestServer.waitFor(() -> "孙七".equals(current.getText().toString()));
        // a notice from the server shows the tip
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.tv_indentify_tip_content).getVisibility());

        // Passing the row view, position 1 and id 1 picks the second person, whose name must
        // replace the current one at once.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("周八", current.getText().toString());
        page.findViewById(R.id.btn_next).performClick();
        // The next screen can start after a delay, so peek is polled first and get then takes that
        // intent.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommitmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("371402194202022222", next.getStringExtra("id"));
        assertEquals("周八", next.getStringExtra("name"));
    }

    @Test
    public void commitmentCapturesAndUploadsThePhoto() throws Exception {
        // An empty script: this test checks what the stub records for savePhotoInfo, not any
        // scripted answer.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // Grants camera and storage permissions before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitmentActivity.class)
                .putExtra("id", "371402194202022222").putExtra("name", "周八");
        CommitmentActivity page = Robolectric.buildActivity(CommitmentActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("本人已阅读告知承诺书，同意请点击确认按钮!", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        Dialog cameras = ShadowDialog.getLatestDialog();
        ((AlertDialog) cameras).getListView().performItemClick(null, 1, 1);
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.sgyt.facelibrary.SGFaceActivity", capture.getComponent().getClassName());
        assertEquals(0, capture.getIntExtra("cameraId", -1));

        // Returns code 1 and a base64 text split by a newline. The upload below must carry the
        // same text with the newline removed.
        shadowOf(page).receiveResult(capture, 0, new Intent().putExtra("code", 1).putExtra("CropedFaceOut", "iVBORw0K\nGgo="));
        assertTrue(CardsUi.dialogMessage().startsWith("请再次确认采集的照片"));
        CardsUi.clickPositive();
        // other screens the login may have started are passed over
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent and stops only on one carrying isFinish, so others
        // are skipped. The array carries that intent out of the lambda.
        TestServer.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null && next[0].hasExtra("isFinish"));
        Intent done = next[0];
        assertEquals("yes", done.getStringExtra("isFinish"));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/auth/savePhotoInfo");
        assertEquals("iVBORw0KGgo=", saved.get(0).get("photobase64"));
        assertEquals("371402194202022222", saved.get(0).get("sfzhm"));

        // Building CommitmentActivity again from the isFinish intent must show the success state,
        // with its own title and button text.
        CommitmentActivity success = Robolectric.buildActivity(CommitmentActivity.class, done).setup().get();
        assertEquals("采集成功", ((TextView) success.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("返回认证", ((TextView) success.findViewById(R.id.btn_next)).getText().toString());
    }
}
