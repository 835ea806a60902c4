/*
 * Exercises the Shaoxing electronic medical card screens. Each test first logs in on a
 * BaseActivity, with its served records set up by the loggedIn helper. Screens are started through
 * their own start methods or the card router, and the intent left on the home activity is used to
 * build them. List rows are read by binding a fresh view holder per position, so the lists are
 * never laid out. The last test feeds a face photo back as the recognition screen's result and
 * checks the id reported and the image uploaded.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.BindCardManageActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.CardRecordActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.MedicalCardActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.MedicalCardRouter;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.PersonalInfoActivity;
import cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard.SXBusinessProgressScheduleFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shaoxing electronic medical card: the card router (as the Me page calls it), the card binding
 * screen, the usage records, the personal record and the business progress page; with the backend
 * stand-in serving each test's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ShaoxingMedicalTest {

    /**
     * Serves the records before the home activity is built, so the login and every screen opened
     * later from it use them.
     */
    private static BaseActivity loggedIn(String data) throws Exception {
        TestServer.serve(data);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a holder for one position straight from the adapter, using that position's
     * view type. This reads any row, even one a laid-out list would not create, and leaves the
     * list itself untouched.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theRouterOpensTheCardWithTheMaskedHolder() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/queryDzybk\":[{\"qfflag\":\"1\",\"issuemedino\":\"M001\","
                + "\"isbindehealthcard\":\"true\",\"isbindesbcard\":\"false\",\"emedidynamiccode\":\"\"}]}");
        // The name and id set here, not the served record, are what the card screen masks.
        UserManager.getInstance().setName("钱小二");
        UserManager.getInstance().setIdcard("330602199001011234");
        new MedicalCardRouter().route(home);
        // The card screen is started after an asynchronous step, so the started intent is awaited.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        MedicalCardActivity card = Robolectric.buildActivity(MedicalCardActivity.class, started).setup().get();
        View root = card.getWindow().getDecorView();
        assertEquals("三卡融合码", text(root, R.id.label_toolbar_center));
        // A three-character name keeps only its last character, after two asterisks. The
        // 18-character id keeps its first four and last four characters, with ten asterisks
        // between.
        assertEquals("**二", text(root, R.id.tv_name));
        assertEquals("3306**********1234", text(root, R.id.tv_si_no));
        // the unbound social security card is greyed out, the bound health card is not
        int grey = card.getResources().getColor(R.color.hintColor);
        // The unbound card's label is compared against the hintColor resource.
        assertEquals(grey, ((TextView) root.findViewById(R.id.tv_si_card)).getCurrentTextColor());
    }

    @Test
    public void bindsTheHealthCardFirstThenTheSiCard() throws Exception {
        // Neither card is bound at first; each bind endpoint answers with the card number the page
        // then shows.
        BaseActivity home = loggedIn("{\"secure/businessQuery/queryDzybk\":[{\"qfflag\":\"1\",\"issuemedino\":\"M002\","
                + "\"isbindehealthcard\":\"false\",\"isbindesbcard\":\"false\"}],"
                + "\"secure/businessQuery/getHealthCard\":[{\"ehealthcard_no\":\"H123\"}],"
                + "\"secure/businessQuery/querySbk\":[{\"esbcard_no\":\"S456\"}]}");
        BindCardManageActivity.start(home);
        BindCardManageActivity page = Robolectric.buildActivity(BindCardManageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.waitFor(() -> text(root, R.id.tv_medical_card_no).length() > 0);
        assertEquals("M002", text(root, R.id.tv_medical_card_no));
        // The button names the next card to bind: the health card first, then the social security
        // card. It is hidden once both are bound.
        assertEquals("绑定电子健康卡", text(root, R.id.btn_bind));
        page.findViewById(R.id.btn_bind).performClick();
        TestServer.waitFor(() -> "H123".equals(text(root, R.id.tv_health_card_no)));
        assertEquals("绑定电子社保卡", text(root, R.id.btn_bind));
        page.findViewById(R.id.btn_bind).performClick();
        TestServer.waitFor(() -> "S456".equals(text(root, R.id.tv_si_card_no)));
        assertEquals(View.GONE, page.findViewById(R.id.btn_bind).getVisibility());
    }

    @Test
    public void cardRecordsAndPersonalInfoShowTheServersData() throws Exception {
        // getPerNatl nests its record as a JSON string in data, hence the escaped quotes.
        BaseActivity home = loggedIn("{\"secure/businessQuery/getEMediCardUsed\":[{\"ds\":["
                + "{\"jgmc\":\"绍兴市人民医院\",\"ywlx\":\"门诊结算\",\"sysj\":\"2026-12-01 09:30\"},"
                + "{\"jgmc\":\"越城区药店\",\"ywlx\":\"购药\",\"sysj\":\"2026-12-05 15:10\"}]}],"
                + "\"secure/businessQuery/getPerNatl\":[{\"data\":\"{\\\"xm\\\":\\\"孙八\\\",\\\"sfzhm\\\":\\\"330602199001011234\\\","
                + "\\\"sjhm\\\":\\\"13900007777\\\",\\\"txdz\\\":\\\"越城区解放路\\\",\\\"yzbm\\\":\\\"312000\\\",\\\"hkszd\\\":\\\"绍兴\\\"}\"}]}");
        CardRecordActivity.start(home);
        CardRecordActivity records = Robolectric.buildActivity(CardRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("用卡记录", text(records.getWindow().getDecorView(), R.id.label_toolbar_center));
        // Rows are read through rowText, so the list needs no layout.
        assertEquals("越城区药店", rowText(list, 1, R.id.tv_org));
        assertEquals("门诊结算", rowText(list, 0, R.id.tv_type));

        PersonalInfoActivity.start(home);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View root = info.getWindow().getDecorView();
        TestServer.waitFor(() -> text(root, R.id.tv_username).length() > 0);
        assertEquals("孙八", text(root, R.id.tv_username));
        assertEquals("越城区解放路", text(root, R.id.tv_address));
        // tv_note is expected to show the served yzbm value.
        assertEquals("312000", text(root, R.id.tv_note));
    }

    @Test
    public void progressPageShowsTheStepsAndTimes() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/queryProgress\":[{\"piid\":\"p7\",\"gjsj\":\"5\",\"cqsj\":\"10\","
                + "\"hs\":\"3\",\"endtime\":\"\",\"cqsj_mc\":\"10天\",\"hs_mc\":\"3天\",\"dplist\":["
                + "{\"starttime\":\"2026-12-01\",\"dptdlabel\":\"受理\",\"xh\":\"1\",\"state\":\"complete\"},"
                + "{\"starttime\":\"2026-12-03\",\"dptdlabel\":\"审核\",\"xh\":\"2\",\"state\":\"doing\"}]}]}");
        // The fragment reads piid from its arguments, which must be set before it is added.
        SXBusinessProgressScheduleFragment fragment = new SXBusinessProgressScheduleFragment();
        Bundle args = new Bundle();
        args.putString("piid", "p7");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TestServer.waitFor(() -> text(root, R.id.tv_all_time).contains("10天"));
        // The served cqsj_mc and hs_mc texts are expected in the all-time and cost-time fields,
        // the latter after 已耗时 and a line break.
        assertEquals("已耗时\n3天", text(root, R.id.tv_cost_time));
        RecyclerView steps = root.findViewById(R.id.rv_business_progress);
        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals("审核", rowText(steps, 1, R.id.tv_progress_title));
        // The step whose state is complete is expected to read 已完成.
        assertEquals("已完成", rowText(steps, 0, R.id.tv_progress_state));
    }

    @Test
    public void faceVerifyUploadsTheRecognisedFaceAndReportsTheMatch() throws Exception {
        // bdjg 0 with an id card number is the answer this test treats as a match.
        BaseActivity home = loggedIn("{\"secure/face/uploadFaceData\":[{\"bdjg\":\"0\",\"sfzhm\":\"330602199001011234\"}]}");
        java.io.File face = cn.com.solvovex.mhsc.models_dongying.Photos.jpeg(120, 160);
        // Slot 0 receives the success id and slot 1 an error message. An array is used because the
        // anonymous listener can only write through an effectively final reference.
        String[] answer = new String[2];
        FaceVerifyHelper.getInstance().startFaceVerify(home, new FaceVerifyHelper.FaceVerifyListener() {
            @Override
            public void onSuccess(String idCard) {
                answer[0] = idCard;
            }

            @Override
            public void onError(String msg) {
                answer[1] = msg;
            }
        });
        // the recognition screen is the face SDK's (a device); it answers with code 1 and the face photo
        org.robolectric.shadows.ShadowActivity.IntentForResult recognise = shadowOf(home).getNextStartedActivityForResult();
        // The recognition screen is checked by class name as a string, and its intent is reused
        // below as the request that receives the result.
        assertEquals("com.arcsoft.arcfacedemo.activity.RegisterAndRecognizeActivity", recognise.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(recognise.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("code", 1).putExtra("url", face.getPath()));
        // Either callback ends the wait, so a failed match fails at the assertion below instead of
        // leaving the wait unmet.
        TestServer.waitFor(() -> answer[0] != null || answer[1] != null);
        assertEquals("330602199001011234", answer[0]);
        java.util.List<java.util.Map<String, Object>> sent = stubserver.MhssStubServer.records("secure/face/uploadFaceData");
        // The last recorded upload must carry a base64 string longer than 100 characters, which
        // rules out an empty or missing image.
        assertEquals(true, String.valueOf(sent.get(sent.size() - 1).get("base64")).length() > 100);
    }
}
