/*
 * Drives two Yingkou certification screens against TestServer, which answers each request path
 * with the JSON list given to serve(). The first test builds YingKouCertificationResultActivity
 * from an intent carrying sfzhm and picPath. It waits for the server's reply to swap in
 * FailFragment, then checks the tips text and the activity that the retry button starts. The
 * second test hosts CertificationHistoryYkFragment in a bare BaseActivity with sfzhm and xm
 * arguments, and reads the first row of its RecyclerView once the adapter has filled.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_yingkou.certification.activity.YingKouCertificationActivity;
import cn.com.solvovex.mhsc.models_yingkou.certification.activity.YingKouCertificationResultActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Yingkou certification: a refused photo shows the failure page with the server's tips, whose
 * retry starts certification again for the same id number; the history page lists the records
 * of the id number and name it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class YingKouFailAndHistoryTest {

    @Test
    public void aRefusedPhotoShowsTheTipsAndRetryStartsAgain() throws Exception {
        // The only reply served carries errorcode "1" together with tsxx, and the assertion below
        // expects tsxx to appear behind the tips label.
        TestServer.serve("{\"common/auth/savePhotoAuth\":[{\"errorcode\":\"1\",\"errortext\":\"认证失败\",\"tsxx\":\"照片与底库不符\"}]}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // A real 8x8 JPEG is written to the cache dir, so picPath names an existing, decodable
        // image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("sfzhm", "210803195001011234").putExtra("picPath", photo.getAbsolutePath());
        YingKouCertificationResultActivity page = Robolectric.buildActivity(YingKouCertificationResultActivity.class, intent).setup().get();
        // Both checks are needed: the fragment is swapped in only after the asynchronous reply,
        // and btn_retry is looked up on the page just below, so its view must already be in the
        // hierarchy.
        TestServer.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ResultFragment") instanceof FailFragment
                && page.findViewById(R.id.btn_retry) != null);
        // The expected text is the label 温馨提示： followed by the served tsxx, so 照片与底库不符 becomes
        // 温馨提示：照片与底库不符.
        assertEquals("温馨提示：照片与底库不符", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        CardsUi.click(page.findViewById(R.id.btn_retry));
        // Retry must start certification with the same sfzhm the page was given, and must finish
        // the result page.
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(YingKouCertificationActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("210803195001011234", again.getStringExtra("sfzhm"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theHistoryListsTheRecordsOfTheGivenPerson() throws Exception {
        // Two people are served, each with a one-item list; a count of exactly 1 plus the name in
        // row 0 show that only the record matching the arguments reached the adapter.
        TestServer.serve("{\"common/auth/queryAuthHis\":[{\"sfzhm\":\"210803195001011234\",\"xm\":\"赵六\",\"list\":["
                + "{\"xm\":\"赵六\",\"rzsj\":\"2025-04-01\",\"rzjg\":\"认证通过\"}]},"
                + "{\"sfzhm\":\"210803196001011234\",\"xm\":\"钱七\",\"list\":[{\"xm\":\"钱七\",\"rzsj\":\"2025-05-01\",\"rzjg\":\"认证通过\"}]}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CertificationHistoryYkFragment history = new CertificationHistoryYkFragment();
        Bundle args = new Bundle();
        args.putString("sfzhm", "210803195001011234");
        args.putString("xm", "赵六");
        history.setArguments(args);
        // commitNow adds the fragment synchronously, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();

        RecyclerView rv = history.getView().findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls, findViewHolderForAdapterPosition(0) returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("赵六", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
