/*
 * Checks the personal benefit list viewer for a logged-in user. Tapping function 3703F01026 opens
 * the viewer at the current year, whose PDF arrives from the stub as Base64 text. The share action
 * must write the decoded bytes to the save folder and send them as application/pdf. The year
 * arrows are then tried: the right one holds at this year, and the left one loads last year, whose
 * empty answer shows the no-data view. The @After logout keeps one test's login from reaching the
 * next.
 */
package cn.com.solvovex.mhsc.models_zibo.personal_benefit;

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
import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "个人权益清单" from the ziBo function register: this year's list is shown and shared; last year,
 * with no list on the server, shows the no-data note.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalBenefitPdfViewerActivityTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void showsThisYearsListAndNoneForLastYear() throws Exception {
        // The year comes from the clock and both stub entries are built from it, so the test holds
        // in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        byte[] pdf = "%PDF-1.4 个人权益清单".getBytes(StandardCharsets.UTF_8);
        // This year's entry carries the PDF bytes as Base64, and last year's has an empty
        // printhtmlpdf; that empty value is what brings back the no-data view at the end.
        TestServer.serve("{\"secure/businessHandle/printGrqyQd\":[{\"nd\":\"" + year + "\",\"printhtmlpdf\":\""
                + Base64.getEncoder().encodeToString(pdf) + "\"},{\"nd\":\"" + (year - 1) + "\",\"printhtmlpdf\":\"\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent started = ZiboHome.tap("3703F01026", home);
        PersonalBenefitPdfViewerActivity page = Robolectric.buildActivity(PersonalBenefitPdfViewerActivity.class, started).setup().get();
        assertEquals("个人权益清单", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(String.valueOf(year), ((TextView) page.findViewById(R.id.tv_year)).getText().toString());
        // The no-data view turning GONE is the sign that this year's document has loaded.
        TestServer.waitFor(() -> page.findViewById(R.id.tv_nodata).getVisibility() == View.GONE);

        // The share step writes a file, so the storage permission is granted before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZiboHome.forgetSharedFolders();
        page.findViewById(R.id.tv_toolbar_right).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file named by the share URI's last path segment is read back from
        // FileUtils.getSaveDir. It must equal the original bytes, which shows the Base64 text was
        // decoded unchanged.
        assertArrayEquals(pdf, Files.readAllBytes(new File(FileUtils.getSaveDir(), uri.getLastPathSegment()).toPath()));

        // the right arrow stops at this year; the left one asks for last year's list
        CardsUi.click(page.findViewById(R.id.iv_right));
        assertEquals(String.valueOf(year), ((TextView) page.findViewById(R.id.tv_year)).getText().toString());
        CardsUi.click(page.findViewById(R.id.iv_left));
        assertEquals(String.valueOf(year - 1), ((TextView) page.findViewById(R.id.tv_year)).getText().toString());
        // Last year's empty printhtmlpdf must make the no-data view visible again.
        TestServer.waitFor(() -> page.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
    }
}
