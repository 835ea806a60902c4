/*
 * Checks that InsuredCertificateTask, started for a logged-in user, picks the row whose sfzhm
 * matches the user's ID number from the list served for secure/businessQuery/cbzmDowload. It then
 * opens PdfViewerActivity titled 参保证明 with that row's printpdfhtml Base64-decoded.
 */
package cn.com.solvovex.mhsc.insured.certificate;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The insurance certificate download (insured.certificate.InsuredCertificateTask; the ziBo flavor asks with
 * the ID number alone): of the two certificates the stand-in holds for secure/businessQuery/cbzmDowload,
 * the one for the user's ID reaches PdfViewerActivity decoded, titled 参保证明.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuredCertificateTaskTest {

    @Test
    public void opensTheUsersCertificate() throws Exception {
        byte[] mine = "%PDF-1.4 参保证明 370302198001151234".getBytes(StandardCharsets.UTF_8);
        byte[] other = "%PDF-1.4 参保证明 370302199002021111".getBytes(StandardCharsets.UTF_8);
        // The other person's row is served first, so a task that simply took the first row would
        // hand over the wrong bytes.
        TestServer.serve("{\"secure/businessQuery/cbzmDowload\":["
                + "{\"sfzhm\":\"370302199002021111\",\"printpdfhtml\":\"" + Base64.getEncoder().encodeToString(other) + "\"},"
                + "{\"sfzhm\":\"370302198001151234\",\"printpdfhtml\":\"" + Base64.getEncoder().encodeToString(mine) + "\"}]}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(activity);
        // Set after logging in, so this number, not whatever the login stored, is the current
        // user's ID when the task runs.
        UserManager.getInstance().setIdcard("370302198001151234");
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        new InsuredCertificateTask(activity).start();
        // A one-element array lets the lambda keep the intent it found, because a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PdfViewerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("参保证明", started[0].getStringExtra("title"));
        assertTrue(started[0].getBooleanExtra("isBase64", false));
        // The "base64" extra carries the decoded bytes, so it must equal mine byte for byte.
        assertArrayEquals(mine, started[0].getByteArrayExtra("base64"));
    }
}
