/*
 * Covers the chronic-disease application flows against stubbed server answers under a freshly
 * logged-in account. The helpers act out each input the forms take: code choices from an alert
 * list, the institution and pictures and signature as activity results fed back through
 * Robolectric, and confirmation dialogs found as the newest showing alert. Each form test fixes
 * one missing field at a time, so every toast shows the next validation rule in order, and then
 * reads back how many upload requests the stub server recorded. The withdraw tests stub the
 * application on file, wait for it to render, then confirm the withdrawal.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_apply;

import android.os.Looper;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.fixed_medical.ZqFixedMedicalActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Zhangqiu chronic-disease applications: the resident and worker forms check their fields,
 * take the disease codes from a multi-choice list, the institution from the picker screen, the
 * photos and the signature, upload the materials one by one and submit; the withdraw screens show
 * the application on file and withdraw it after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ZqMedicalApplyTest {

    /**
     * Idling first runs any posts still pending on the main looper. The enabled flag is a static
     * field, so setting it once frees every debounced listener, not only this view's.
     */
    private static void click(View view) throws Exception {
        // ButterKnife's click listeners take one click until a posted runnable re-enables them; a
        // runnable left over from an earlier test never runs, so the flag is set back here
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * Static and only ever incremented, so successive logins within one test run get different
     * last digits.
     */
    private static int accounts;

    /** Logs a new account on as the login screen does (name, ID number, logged-in flag). */
    private static void logIn(BaseActivity home, String name, String idCard) throws Exception {
        // The phone number is "137", then the last 7 digits of nanoTime, then one counter digit,
        // 11 digits in all. For example, nanoTime 123456789012345 with the counter at 12 gives
        // "137" + "9012345" + "2" = 13790123452.
        String n = String.valueOf(System.nanoTime());
        LoginAccounts.login(home, "137" + n.substring(n.length() - 7) + (accounts++ % 10), name, idCard);
    }


    /**
     * Four codes, two in each dmbh group. The resident form lists only the jmsbbzdm pair and the
     * worker form only the zgsbbzdm pair, which is why pickBothCodes can expect exactly two
     * entries.
     */
    private static final String CODES = "\"common/businessQuery/getCode\":["
            + "{\"dmbh\":\"jmsbbzdm\",\"code\":\"J1\",\"content\":\"高血压\"},"
            + "{\"dmbh\":\"jmsbbzdm\",\"code\":\"J2\",\"content\":\"糖尿病\"},"
            + "{\"dmbh\":\"zgsbbzdm\",\"code\":\"Z1\",\"content\":\"冠心病\"},"
            + "{\"dmbh\":\"zgsbbzdm\",\"code\":\"Z2\",\"content\":\"慢阻肺\"}]";

    /**
     * Logs in with the name and ID number that the resident form is then expected to prefill.
     */
    private BaseActivity loggedIn(String json) throws Exception {
        TestServer.serve(json);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        logIn(home, "张三", "370181199001011234");
        return home;
    }

    private static void type(Activity page, int id, String text) throws Exception {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the code list and ticks both entries, then 确定. */
    private static void pickBothCodes(Activity page, int id) throws Exception {
        click(page.findViewById(id));
        // The list dialog appears only after the code request is answered, so the wait covers both
        // the dialog and its list view.
        TestServer.waitFor(() -> latestAlert() != null && latestAlert().getListView() != null);
        AlertDialog dialog = latestAlert();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCount());
        // Item clicks on the adapter's views tick positions 0 and 1 in the multi-choice list; both
        // entries end up chosen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // the dialog's buttons answer through a handler message
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickInstitution(Activity page, int id, int expectedType) throws Exception {
        click(page.findViewById(id));
        // The picker is started for a result. The test checks the target and the type extra, then
        // answers as the picker would.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ZqFixedMedicalActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(expectedType, pick.getIntExtra("type", 0));
        // The name returned under "result" is what the form shows in the institution field.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "章丘区人民医院"));
    }

    private static File image(String name) throws Exception {
        // A file in the app's cache directory holding four arbitrary bytes; the tests pass on only
        // its absolute path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    private static void addPictures(Activity page, int viewId, File... files) throws Exception {
        ViewGroup view = page.findViewById(viewId);
        // Clicks the view's last child, which is expected to start the picture picker for a
        // result.
        click(view.getChildAt(view.getChildCount() - 1));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        // The picked pictures come back as a list of absolute paths under
        // "extra_result_selection_path".
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    private static void sign(Activity page) throws Exception {
        click(page.findViewById(R.id.ll_sign));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SignatureActivity.class.getName(), pick.getComponent().getClassName());
        // The signature comes back as a File in the "sign" extra.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("sign", image("sign.png")));
    }

    /** The alert shown last that is still showing (loading dialogs come and go around it). */
    private static AlertDialog latestAlert() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, skipping dialogs that are no longer showing, such as
        // dismissed loading dialogs. Returns null when no alert is up.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static void confirm() throws Exception {
        // Waits until an alert shows before pressing its positive button, because the confirmation
        // can appear after a server round trip.
        TestServer.waitFor(() -> latestAlert() != null);
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void residentApplicationChecksItsFieldsUploadsAndSubmits() throws Exception {
        // Only the code list is stubbed. The material uploads and the application are answered and
        // recorded by the stub server.
        BaseActivity home = loggedIn("{" + CODES + "}");
        ResidentApplyActivity.start(home);
        Intent start = shadowOf(home).getNextStartedActivity();
        ResidentApplyActivity page = Robolectric.buildActivity(ResidentApplyActivity.class, start).setup().get();
        assertEquals("居民医保", text(page, R.id.label_toolbar_center));
        // name and ID number come from the logged-in user
        assertEquals("张三", text(page, R.id.et_name));
        assertEquals("370181199001011234", text(page, R.id.et_sfzhm));

        // no phone yet: the code asks for it and goes no further
        click(page.findViewById(R.id.btn_save));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        // Each fix moves validation one step on: phone, disease codes, institution, ID photos,
        // materials.
        type(page, R.id.et_phone, "13900000000");
        click(page.findViewById(R.id.btn_save));
        assertEquals("请选择申报病种代码", ShadowToast.getTextOfLatestToast());

        pickBothCodes(page, R.id.tv_apply_code);
        // The chosen entries' contents are joined with a comma, in list order.
        assertEquals("高血压,糖尿病", text(page, R.id.tv_apply_code));
        click(page.findViewById(R.id.btn_save));
        assertEquals("请选择定点医疗机构", ShadowToast.getTextOfLatestToast());

        // The resident form opens the picker with TYPE_AGENCY, while the worker form below uses
        // TYPE_HOSPITAL.
        pickInstitution(page, R.id.tv_fixed_medical1, ZqFixedMedicalActivity.TYPE_AGENCY);
        assertEquals("章丘区人民医院", text(page, R.id.tv_fixed_medical1));
        click(page.findViewById(R.id.btn_save));
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());

        // Front and back together satisfy the ID photo check.
        addPictures(page, R.id.sv_sfz, image("front.jpg"), image("back.jpg"));
        click(page.findViewById(R.id.btn_save));
        assertEquals("请上传材料", ShadowToast.getTextOfLatestToast());

        addPictures(page, R.id.sv_img, image("m1.jpg"), image("m2.jpg"));
        click(page.findViewById(R.id.btn_save));
        // Saving asks for confirmation first; the upload starts only after the positive button.
        confirm();
        TestServer.waitFor(page::isFinishing);
        assertEquals("保存成功,后续审核状态请关注最新消息以及短信提醒", ShadowToast.getTextOfLatestToast());
        // both materials went up, one request each, before the application
        assertEquals(2, MhssStubServer.records("secure/businessQuery/saveZQJMZL").size());
    }

    @Test
    public void workerApplicationNeedsASignatureAndSubmits() throws Exception {
        BaseActivity home = loggedIn("{" + CODES + "}");
        WorkersApplyActivity.start(home);
        Intent start = shadowOf(home).getNextStartedActivity();
        WorkersApplyActivity page = Robolectric.buildActivity(WorkersApplyActivity.class, start).setup().get();
        assertEquals("职工医保", text(page, R.id.label_toolbar_center));
        type(page, R.id.et_phone, "13900000001");
        pickBothCodes(page, R.id.tv_apply_code);
        assertEquals("冠心病,慢阻肺", text(page, R.id.tv_apply_code));
        // Unlike the resident form, no ID photo check comes up here; after the institution, the
        // next missing item is the signature.
        pickInstitution(page, R.id.tv_fixed_medical, ZqFixedMedicalActivity.TYPE_HOSPITAL);

        click(page.findViewById(R.id.btn_save));
        assertEquals("请输入电子签名", ShadowToast.getTextOfLatestToast());

        sign(page);
        addPictures(page, R.id.sv_img, image("w1.jpg"));
        click(page.findViewById(R.id.btn_save));
        confirm();
        TestServer.waitFor(page::isFinishing);
        assertEquals("保存成功,后续审核状态请关注最新消息以及短信提醒", ShadowToast.getTextOfLatestToast());
        // A single material gives a single upload record.
        assertEquals(1, MhssStubServer.records("secure/businessQuery/saveZQZGZL").size());
    }

    @Test
    public void residentWithdrawShowsTheApplicationAndWithdrawsIt() throws Exception {
        // The check endpoint answers with one application inside its vds list; the page's fields
        // are filled from it.
        BaseActivity home = loggedIn("{\"secure/businessQuery/checkZQJM\":[{\"vds\":[{\"xm\":\"张三\","
                + "\"sfzhm\":\"370181199001011234\",\"xb\":\"男\",\"sqlx\":\"首次申请\",\"rylx\":\"城乡居民\","
                + "\"sbbzdm\":\"高血压\",\"ddyljg\":\"章丘区人民医院\"}]}]}");
        ResidentCancelActivity.start(home);
        ResidentCancelActivity page = Robolectric.buildActivity(ResidentCancelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The fields are empty until the check request is answered, so a non-empty name marks the
        // load as done.
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        assertEquals("张三", text(page, R.id.tv_name));
        assertEquals("高血压", text(page, R.id.tv_sbbzdm));
        assertEquals("章丘区人民医院", text(page, R.id.tv_ddyljg));
        assertEquals("城乡居民", text(page, R.id.tv_rylx));

        // Withdrawing goes through a confirmation alert and then finishes the page.
        click(page.findViewById(R.id.btn));
        confirm();
        TestServer.waitFor(page::isFinishing);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerWithdrawShowsTheApplicationAndWithdrawsIt() throws Exception {
        // The worker record carries its own fields (sfyd, rylb), which map to views that the
        // resident screen does not check.
        BaseActivity home = loggedIn("{\"secure/businessQuery/checkZQZG\":[{\"vds\":[{\"xm\":\"李四\","
                + "\"sfyd\":\"常驻外地\",\"rylb\":\"退休\",\"sbbzdm\":\"冠心病\"}]}]}");
        WorkersCancelActivity.start(home);
        WorkersCancelActivity page = Robolectric.buildActivity(WorkersCancelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        assertEquals("李四", text(page, R.id.tv_name));
        assertEquals("常驻外地", text(page, R.id.tv_sfyd));
        assertEquals("退休", text(page, R.id.tv_rylb));

        click(page.findViewById(R.id.btn));
        confirm();
        TestServer.waitFor(page::isFinishing);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void signaturePadReturnsTheSignatureAsAFile() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SignatureActivity page = Robolectric.buildActivity(SignatureActivity.class,
                new Intent(home, SignatureActivity.class)).setup().get();
        // Setting up the activity is expected to show the signing pad as a dialog straight away.
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        // The pad's button is found by its text, because only the dialog's window is reachable
        // here.
        click(button(pad.getWindow().getDecorView(), "确定"));
        // Lets the posted work after the click run, so that the result and finish are in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        File sign = (File) shadowOf(page).getResultIntent().getSerializableExtra("sign");
        // The returned file must be non-empty, even though nothing was drawn on the pad.
        assertTrue(sign.length() > 0);
    }

    /**
     * Depth-first search from the given view for a Button whose text matches exactly. Children are
     * tried in order, the first match wins, and it returns null when none matches.
     */
    private static View button(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
