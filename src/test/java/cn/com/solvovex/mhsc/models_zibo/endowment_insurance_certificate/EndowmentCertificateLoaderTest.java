/*
 * Checks the pension certificate function. The server reply carries a PDF as Base64 in printhtml,
 * function 3703F01025 is tapped while logged in, and EndownmentInsuranceActivity is built from the
 * started intent. The toolbar's share action must send the same bytes as an application/pdf
 * attachment, which the test reads back from the share folder given by FileUtils.
 */
package cn.com.solvovex.mhsc.models_zibo.endowment_insurance_certificate;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "养老参保凭证" from the ziBo function register: the server's certificate PDF is shown and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class EndowmentCertificateLoaderTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void showsAndSharesTheCertificate() throws Exception {
        // Non-ASCII text in the bytes makes the comparison cover the Base64 decode of multi-byte
        // characters, not only ASCII.
        byte[] pdf = "%PDF-1.4 养老参保凭证".getBytes(StandardCharsets.UTF_8);
        TestServer.serve("{\"secure/businessHandle/printAgedPayLicence\":[{\"printhtml\":\""
                + Base64.getEncoder().encodeToString(pdf) + "\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent started = ZiboHome.tap("3703F01025", home);
        assertEquals(EndownmentInsuranceActivity.class.getName(), started.getComponent().getClassName());

        EndownmentInsuranceActivity page = Robolectric.buildActivity(EndownmentInsuranceActivity.class, started).setup().get();
        assertEquals("养老参保凭证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());

        // Storage permission is granted and the FileProvider cache is cleared before the share
        // tap. The share writes a file and resolves a content URI for this test's own folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZiboHome.forgetSharedFolders();
        page.findViewById(R.id.tv_toolbar_right).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's last path segment is taken as the file name inside the share folder, so the
        // file there must hold exactly the original bytes.
        assertArrayEquals(pdf, Files.readAllBytes(new File(FileUtils.getShareDir(), uri.getLastPathSegment()).toPath()));
    }
}
