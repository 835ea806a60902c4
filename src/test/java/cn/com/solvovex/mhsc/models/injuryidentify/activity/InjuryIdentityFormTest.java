/*
 * Walks a new injury identification through its four pages in the order the type-1 flow opens
 * them, typing into a few fields on each. Each captured start intent is replayed to build the next
 * page, so extras pass along just as the app sends them. Submitting on the last page sends one
 * request. The test reads the recorded paras and checks that they hold text from every page along
 * with bz and type. It also checks that the upload screen opens with the returned gskbpiid as
 * piid. The second test checks that the injury page refills typed text from its cache when no time
 * was picked.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryDataUploadActivity;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new injury identification, as the list's add button starts it (type 1): base info, employer, injury
 * and "other" pages keep their fields in the four cache blocks; submitting sends them as one request to
 * secure/harm/submitHarmAffirm4Person and opens the material upload for the returned process.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryIdentityFormTest {

    @Test
    public void fillsTheFourPagesAndSubmits() throws Exception {
        // The hrid matches the start intent's R9. Only gskbpiid is checked later, where it arrives
        // as the piid extra.
        TestServer.serve("{\"secure/harm/submitHarmAffirm4Person\":[{\"hrid\":\"R9\",\"gskbpiid\":\"P9\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // All four caches are set to null so that drafts left by an earlier test cannot prefill a
        // page or end up in the submitted request.
        CacheUtils.cacheBaseInfo(null);
        CacheUtils.cacheEmployerInfo(null);
        CacheUtils.cacheAccidentInfo(null);
        CacheUtils.cacheOtherInfo(null);

        // Type 1 is the new-record mode. The hrid and sbkh extras ride along through every page.
        Intent start = new Intent().putExtra("type", 1).putExtra("hrid", "R9").putExtra("sbkh", "K9");
        InjuryIdentityBaseInfoActivity base = Robolectric.buildActivity(InjuryIdentityBaseInfoActivity.class, start).setup().get();
        ((EditText) base.findViewById(R.id.et_position)).setText("电工");
        ((EditText) base.findViewById(R.id.et_proposer)).setText("张三");
        // The next page's intent is read right after the click with no wait, which holds only
        // because moving between pages is synchronous.
        base.findViewById(R.id.bt_next).performClick();
        Intent toUnit = shadowOf(base).getNextStartedActivity();
        assertEquals(InjuryIdentityUnitInfoActivity.class.getName(), toUnit.getComponent().getClassName());

        InjuryIdentityUnitInfoActivity unit = Robolectric.buildActivity(InjuryIdentityUnitInfoActivity.class, toUnit).setup().get();
        ((EditText) unit.findViewById(R.id.et_dwmc)).setText("某某机械厂");
        unit.findViewById(R.id.bt_next).performClick();
        Intent toHurt = shadowOf(unit).getNextStartedActivity();
        assertEquals(InjuryIdentityHurtInfoActivity.class.getName(), toHurt.getComponent().getClassName());

        InjuryIdentityHurtInfoActivity hurt = Robolectric.buildActivity(InjuryIdentityHurtInfoActivity.class, toHurt).setup().get();
        ((EditText) hurt.findViewById(R.id.et_sgdd)).setText("二号车间");
        ((EditText) hurt.findViewById(R.id.et_ssbw)).setText("左手");
        hurt.findViewById(R.id.bt_next).performClick();
        Intent toOther = shadowOf(hurt).getNextStartedActivity();
        assertEquals(InjuryIdentityOtherActivity.class.getName(), toOther.getComponent().getClassName());

        InjuryIdentityOtherActivity other = Robolectric.buildActivity(InjuryIdentityOtherActivity.class, toOther).setup().get();
        ((EditText) other.findViewById(R.id.et_bz)).setText("无");
        other.findViewById(R.id.bt_person_submit).performClick();
        // Submission goes through the server, so the test polls for the started activity instead
        // of reading it at once.
        TestServer.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);

        Intent upload = shadowOf(other).getNextStartedActivity();
        assertEquals(InjuryDataUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("P9", upload.getStringExtra("piid"));
        // GSZGCL does not appear in the response, so this material code comes from the page
        // itself.
        assertEquals("GSZGCL", upload.getStringExtra("dmbh"));
        List<Map<String, Object>> sent = MhssStubServer.records("secure/harm/submitHarmAffirm4Person");
        // Only the last recorded call is read, so earlier submissions in the same run do not
        // matter.
        String paras = String.valueOf(sent.get(sent.size() - 1).get("paras"));
        assertTrue(paras, paras.contains("电工") && paras.contains("张三"));
        assertTrue(paras, paras.contains("某某机械厂") && paras.contains("二号车间") && paras.contains("左手"));
        // Checking the exact "key":"value" text shows that the fields are sent as JSON and that
        // the request is marked as a submission.
        assertTrue(paras, paras.contains("\"bz\":\"无\"") && paras.contains("\"type\":\"submit\""));
        // A successful submit finishes every page of the form, not just the last one.
        assertTrue(base.isFinishing() && unit.isFinishing() && hurt.isFinishing() && other.isFinishing());
    }

    /** The injury page saved before any time was picked comes back with what was typed. */
    @Test
    public void theInjuryPageComesBackWithoutAPickedTime() throws Exception {
        // Only the accident cache is cleared, since this test builds no other page.
        CacheUtils.cacheAccidentInfo(null);
        Intent start = new Intent().putExtra("type", 1);
        InjuryIdentityHurtInfoActivity hurt = Robolectric.buildActivity(InjuryIdentityHurtInfoActivity.class, start).setup().get();
        ((EditText) hurt.findViewById(R.id.et_sgdd)).setText("二号车间");
        ((EditText) hurt.findViewById(R.id.et_ssbw)).setText("左手");
        // Next writes the typed fields to the accident cache. The page it starts is never built.
        hurt.findViewById(R.id.bt_next).performClick();

        // A fresh page built from the same intent must take its text from the cache, because
        // nothing else holds it.
        InjuryIdentityHurtInfoActivity again = Robolectric.buildActivity(InjuryIdentityHurtInfoActivity.class, start).setup().get();
        assertEquals("二号车间", ((EditText) again.findViewById(R.id.et_sgdd)).getText().toString());
        assertEquals("左手", ((EditText) again.findViewById(R.id.et_ssbw)).getText().toString());
    }
}
