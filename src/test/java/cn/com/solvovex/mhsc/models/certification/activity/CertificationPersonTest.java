/*
 * Covers the people used for qualification certification, all served from one queryDjrxx answer.
 * The chooser lists the three people, shows the first as current with its tsxx as a reminder, and
 * after the checkCbrZgrz answer opens CertificationActivity with that person's ID. The manage
 * screen lists everyone except the first person and opens the add form. The add form requires an
 * ID number after the name, then finishes with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_binzhou.authentication.activity.CertificationInfoActivity;
import cn.com.solvovex.mhsc.models_taian.certification.activity.CertificationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Qualification certification people: the chooser (CertificationChosePersonActivity) lists the people of
 * secure/businessHandle/queryDjrxx and, after the server check, opens certification for the chosen one;
 * the manage screen lists them too; the add form checks its fields and saves through saveDjrxx.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationPersonTest {

    /**
     * Three people, and only the first has tsxx. checkCbrZgrz answers with the first person's ID,
     * which the chooser test expects in the started intent.
     */
    private static final String PEOPLE = "{\"secure/businessHandle/queryDjrxx\":["
            + "{\"djrxm\":\"张三\",\"djrsfzhm\":\"370303195001011234\",\"tsxx\":\"每年认证一次\"},"
            + "{\"djrxm\":\"李四\",\"djrsfzhm\":\"370303195202022345\"},"
            + "{\"djrxm\":\"赵六\",\"djrsfzhm\":\"370303195303033456\"}],"
            + "\"secure/auth/checkCbrZgrz\":[{\"sfzhm\":\"370303195001011234\"}]}";

    @Test
    public void choosesAPersonAndOpensCertification() throws Exception {
        TestServer.serve(PEOPLE);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        CertificationChosePersonActivity page = Robolectric.buildActivity(CertificationChosePersonActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        // All three people appear in the chooser.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        TextView current = page.findViewById(R.id.tv_current_person);
        // With no choice made, the first person is the current one.
        TestServer.waitFor(() -> "张三".equals(current.getText().toString()));
        assertEquals("每年认证一次", ((TextView) page.findViewById(R.id.tv_remind)).getText().toString());
        // getView builds the second row directly, without laying out the list.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

        // Next runs the server check and only then starts certification, so the start is awaited.
        page.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("370303195001011234", next.getStringExtra("id"));
    }

    @Test
    public void managesThePeople() throws Exception {
        TestServer.serve(PEOPLE);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        CertificationManagePersonActivity page = Robolectric.buildActivity(CertificationManagePersonActivity.class).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_person);
        // the first person (the user) is not offered for deletion: two of the three are listed
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand with exact sizes so that its rows
        // exist as child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // each row wraps its content, so both show on the screen
        assertEquals(2, rv.getChildCount());
        // Child 1 is the third person, because the first person is left out of this list.
        assertEquals("370303195303033456", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_id)).getText().toString());

        page.findViewById(R.id.ll_add).performClick();
        assertEquals(CertificationInfoActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAddFormChecksItsFieldsAndSaves() throws Exception {
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        CertificationInfoActivity form = Robolectric.buildActivity(CertificationInfoActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        // Only the name is filled, so the save stops at the ID check.
        CardsUi.click(form.findViewById(R.id.bt_save));
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_id)).setText("370303196003033456");
        ((EditText) form.findViewById(R.id.et_sbkh)).setText("K003");
        CardsUi.click(form.findViewById(R.id.bt_save));
        // After the save the form finishes with RESULT_OK, which the test reads from the shadow.
        TestServer.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
