/*
 * Six tests open their screen from its own Intent or, for the information screen, from the task
 * that starts it. Each test serves its records and logs in through loggedIn, and each waits for
 * asynchronous loads with TestServer.waitFor. Lists are read either by binding a fresh holder at a
 * position or by laying the list out and tapping its children. Where a flow crosses screens, the
 * started Intent is taken from the activity's shadow and the next screen is built from it.
 * Returned results are fed back with receiveResult, since the built activities are not linked to
 * each other.
 */
package cn.com.solvovex.mhsc.models_dongying;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.media.picture.selector.PictureSelectorActivity;
import cn.com.solvovex.mhsc.models_dongying.active_card.activity.ActiveCardActivity;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.view.AgeTransferActivity;
import cn.com.solvovex.mhsc.models_dongying.business_process.activity.DYUploadMaterialActivity;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.activity.KeepInformationNewActivity;
import cn.com.solvovex.mhsc.models_dongying.solution_hang.activity.MobileModeActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.NewUploadMaterialActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.UploadPicsActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dongying screens, started by intent (no ziBo route reaches them) or by their task, with the
 * backend stand-in serving each test's records.
 */
@RunWith(RobolectricTestRunner.class)
public class DongyingScreensTest {

    /**
     * Serves the records before any activity is built and then logs in, so they are in place for
     * the login and for every screen the test opens; the returned home is the Context of the
     * test's Intents.
     */
    private static BaseActivity loggedIn(String data) throws Exception {
        TestServer.serve(data);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        return home;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a new holder for the adapter position instead of reading a laid-out child,
     * so it needs no layout and counts any header rows, as position 0 is the tip header in the
     * transfer test.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Measures the list at exactly 1080 by 8000 and lays it out, tall enough for the few rows
     * these tests serve, so getChildAt(i) is the i-th row from the top and can be clicked.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void activeCardShowsTheCardAndActivatesIt() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/getCard\":[{\"data\":{\"kztmc\":\"待激活\",\"kh\":\"A0001\","
                + "\"sfzhm\":\"370502199001011234\",\"xm\":\"李四\",\"kplxmc\":\"社保卡\",\"kzt\":\"A\",\"ye\":12}}]}");
        ActiveCardActivity page = Robolectric.buildActivity(ActiveCardActivity.class,
                new Intent(home, ActiveCardActivity.class)).setup().get();
        // The card record loads asynchronously; a non-empty owner name marks that the screen has
        // been filled.
        TestServer.waitFor(() -> text(page, R.id.txt_card_owner).length() > 0);
        assertEquals("社保卡激活", text(page, R.id.label_toolbar_center));
        assertEquals("A0001", text(page, R.id.txt_si_card_number));
        assertEquals("待激活", text(page, R.id.txt_card_status));
        assertEquals("12", text(page, R.id.txt_ye));
        // With the served kzt the commit button is shown; after the tap the test waits for the
        // screen to finish and then checks the success toast.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_commit_loss).getVisibility());
        page.findViewById(R.id.btn_commit_loss).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("您的社保卡已成功激活", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ageTransferListsTheMovesUnderTheTip() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/queryYlZyInfo\":[{\"tsxx\":\"以下为您的转移记录\",\"dsmoveinfo\":["
                + "{\"zyid\":\"z1\",\"zcd\":\"淄博\",\"zrd\":\"东营\",\"zysj\":\"2026-01-02\"},"
                + "{\"zyid\":\"z2\",\"zcd\":\"济南\",\"zrd\":\"东营\",\"zysj\":\"2026-05-06\"}]}]}");
        AgeTransferActivity page = Robolectric.buildActivity(AgeTransferActivity.class,
                new Intent(home, AgeTransferActivity.class).putExtra("title", "养老关系转移")).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The adapter is read as a BaseQuickAdapter so getData gives the moves alone, while its
        // item count would also include the header.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("养老关系转移", text(page, R.id.label_toolbar_center));
        assertEquals("以下为您的转移记录", rowText(list, 0, R.id.tv_tips));
        // Rows start after the headers: with one header, first is 1, so position 1 is the first
        // move and position 2 the second, which is why first + 1 reads the second move's origin.
        int first = adapter.getHeaderLayoutCount();
        assertEquals("济南", rowText(list, first + 1, R.id.tv_out));
        assertEquals("2026-01-02", rowText(list, first, R.id.tv_date));
    }

    @Test
    public void mobileModeChecksTheSmsCodeBeforeTheCardInfo() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/getMediSjhm\":[{\"sjhm\":\"13900001111\"}]}");
        MobileModeActivity page = Robolectric.buildActivity(MobileModeActivity.class,
                new Intent(home, MobileModeActivity.class)).setup().get();
        TestServer.waitFor(() -> text(page, R.id.tv_mobile).length() > 0);
        assertEquals("13900001111", text(page, R.id.tv_mobile));
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_mobile_sendcode).performClick();
        // The code is read from the stub server once it has recorded one for the served phone
        // number, so the test types exactly the code that was sent.
        TestServer.waitFor(() -> MhssStubServer.smsCode("13900001111") != null);
        // The send button turning disabled shows the send has been handled before the code is
        // typed.
        TestServer.waitFor(() -> !page.findViewById(R.id.btn_mobile_sendcode).isEnabled());
        ((EditText) page.findViewById(R.id.et_mobile_code)).setText(MhssStubServer.smsCode("13900001111"));
        page.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(page::isFinishing);
        // Passing the check finishes this screen and starts the next one with a title extra and
        // BUSINESS_TYPE 200, taken from the shadow's list of started activities.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("社保卡解挂", next.getStringExtra("title"));
        assertEquals(200, next.getIntExtra("BUSINESS_TYPE", 0));
    }

    @Test
    public void keepInformationShowsTheRecordAndChangesTheAddress() throws Exception {
        // The data field is itself a JSON string inside the record, hence the doubly escaped
        // quotes around each field.
        BaseActivity home = loggedIn("{\"secure/businessQuery/getPerNatl\":[{\"tsxx\":\"请核对信息\",\"data\":\"{\\\"xm\\\":\\\"赵六\\\","
                + "\\\"sfzhm\\\":\\\"370502199001011234\\\",\\\"sjhm\\\":\\\"13900002222\\\",\\\"txdz\\\":\\\"东营区府前街\\\","
                + "\\\"yzbm\\\":\\\"257000\\\",\\\"hkszd\\\":\\\"东营\\\",\\\"yjdz\\\":\\\"东营区西城\\\",\\\"ryid\\\":\\\"r9\\\"}\"}]}");
        // The task is launched with the shared UserManager marked as logged in, and the flag is
        // set back to false as soon as the started Intent is taken, so later tests do not inherit
        // it.
        cn.com.solvovex.mhsc.global.UserManager.getInstance().setLogin(true);
        new cn.com.solvovex.mhsc.task.keepinformation.KeepInformationTask(home).launch("个人信息维护");
        // Polls with peek, which leaves the Intent in place, until the next started activity is
        // the information screen; get then takes that Intent off the list.
        TestServer.waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && KeepInformationNewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent started = shadowOf(home).getNextStartedActivity();
        cn.com.solvovex.mhsc.global.UserManager.getInstance().setLogin(false);
        KeepInformationNewActivity page = Robolectric.buildActivity(KeepInformationNewActivity.class, started).setup().get();
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        assertEquals("请核对信息", text(page, R.id.tv_tips));
        assertEquals("257000", text(page, R.id.tv_post_code));

        // Tapping the address opens an editor fragment in ll_container; executePendingTransactions
        // commits it now so findFragmentById returns it with its view.
        CardsUi.click(page.findViewById(R.id.tv_address));
        page.getSupportFragmentManager().executePendingTransactions();
        View editor = page.getSupportFragmentManager().findFragmentById(R.id.ll_container).getView();
        assertEquals("修改通讯地址", ((TextView) editor.findViewById(R.id.label_toolbar_center)).getText().toString());
        EditText input = editor.findViewById(R.id.et_input);
        assertEquals("东营区府前街", input.getText().toString());
        // An emptied address is refused with a toast, checked before any code is requested.
        input.setText("");
        CardsUi.click(editor.findViewById(R.id.btn_confirm));
        assertEquals("请输入通讯地址", ShadowToast.getTextOfLatestToast());
        // A code is requested for the phone number in the served record and, once the stub holds
        // it, typed together with the new address.
        CardsUi.click(editor.findViewById(R.id.btn_send));
        TestServer.waitFor(() -> MhssStubServer.smsCode("13900002222") != null);
        input.setText("东营区黄河路8号");
        ((EditText) editor.findViewById(R.id.et_verify_code)).setText(MhssStubServer.smsCode("13900002222"));
        CardsUi.click(editor.findViewById(R.id.btn_confirm));
        TestServer.waitFor(() -> "东营区黄河路8号".equals(text(page, R.id.tv_address)));
        // Exactly one save request reached the stub, carrying the record's ryid and the new txdz.
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessHandle/savePersonModifyForDy");
        assertEquals(1, saved.size());
        assertEquals("r9", saved.get(0).get("ryid"));
        assertEquals("东营区黄河路8号", saved.get(0).get("txdz"));
    }

    @Test
    public void newUploadMaterialUploadsThePickedPictures() throws Exception {
        // Two materials are served: the first with sfbx 1, the one the screen later demands, the
        // second with sfbx 0.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"p1\",\"bmdds\":["
                + "{\"bmiid\":\"b1\",\"bmdmc\":\"身份证\",\"sm\":\"正反面\",\"sfbx\":\"1\",\"isSelected\":\"false\"},"
                + "{\"bmiid\":\"b2\",\"bmdmc\":\"离职证明\",\"sm\":\"\",\"sfbx\":\"0\",\"isSelected\":\"false\"}]}]}");
        // The screen's callback is static, so a do-nothing one is set before the activity is
        // built.
        NewUploadMaterialActivity.setCallback(new com.taobao.weex.bridge.JSCallback() {
            @Override
            public void invoke(Object data) {
            }
        });
        NewUploadMaterialActivity page = Robolectric.buildActivity(NewUploadMaterialActivity.class,
                new Intent(home, NewUploadMaterialActivity.class).putExtra("piid", "p1").putExtra("pdid", "d1")
                        .putExtra("spbh", "s1")).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_cl);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("离职证明", rowText(list, 1, R.id.tv_material_name));
        assertEquals("未上传", rowText(list, 0, R.id.tv_material_state));
        // the required ID card is not uploaded yet
        CardsUi.click(page.findViewById(R.id.btn_completed));
        assertEquals("请先上传所有必需材料", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        // The list is laid out only here, as the earlier reads bind holders and need no children.
        layout(list);
        list.getChildAt(0).performClick();
        // The tap starts the upload screen for a result; its Intent is kept so that request can be
        // answered later.
        Intent toUpload = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UploadPicsActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadPicsActivity upload = Robolectric.buildActivity(UploadPicsActivity.class, toUpload).setup().get();
        assertEquals("身份证", text(upload, R.id.label_toolbar_center));
        // The material's sm text is shown in a dialog when the upload screen opens, and it is
        // dismissed before the upload button is tapped.
        assertEquals("正反面", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        CardsUi.click(upload.findViewById(R.id.fab_upload));
        assertEquals("请选择图片后上传", ShadowToast.getTextOfLatestToast());
        // Two pictures of different sizes, so each gets its own file name in the cache folder.
        pickPicture(upload, Photos.jpeg(200, 120));
        pickPicture(upload, Photos.jpeg(180, 100));
        CardsUi.click(upload.findViewById(R.id.fab_upload));
        TestServer.waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());

        // The result is handed back to the material screen by hand; with it the required row reads
        // uploaded, and completing now finishes the screen since the other material has sfbx 0.
        shadowOf(page).receiveResult(toUpload, Activity.RESULT_OK, new Intent());
        assertEquals("已上传", rowText(list, 0, R.id.tv_material_state));
        CardsUi.click(page.findViewById(R.id.btn_completed));
        assertTrue(page.isFinishing());
    }

    /** Taps the add tile of the picture grid and answers the picker it opens with the photo. */
    private static void pickPicture(UploadPicsActivity upload, File photo) {
        RecyclerView grid = upload.findViewById(R.id.rv_pics);
        layout(grid);
        // The grid is laid out afresh on each call, so its last child is the add tile even after
        // earlier picks have placed pictures before it.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The add tile starts the selector screen, which in turn starts its own pick for a result;
        // that pick is answered with the file's Uri.
        Intent toSelector = shadowOf(upload).getNextStartedActivity();
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, toSelector).setup().get();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void dyUploadMaterialWantsEveryRequiredMaterial() throws Exception {
        // getCode returns the required list bxds, the optional list fbxds and the bxyds pair whose
        // two items share a grouptype; the second path supplies the bmiid the photo step is
        // started with.
        BaseActivity home = loggedIn("{\"common/businessQuery/getCode\":[{\"dmbh\":\"GSCL\","
                + "\"bxds\":[{\"code\":\"c1\",\"content\":\"工伤认定书\",\"xh\":\"1\"}],"
                + "\"fbxds\":[{\"code\":\"c2\",\"content\":\"病历\",\"xh\":\"2\"}],"
                + "\"bxyds\":[{\"code\":\"c3\",\"content\":\"发票\",\"xh\":\"3\",\"grouptype\":\"A*1\"},"
                + "{\"code\":\"c4\",\"content\":\"收据\",\"xh\":\"4\",\"grouptype\":\"A*1\"}]}],"
                + "\"secure/businessHandle/getBmiidByPiid\":[{\"bmiid\":\"m1\"}]}");
        DYUploadMaterialActivity page = Robolectric.buildActivity(DYUploadMaterialActivity.class,
                new Intent(home, DYUploadMaterialActivity.class).putExtra("dmbh", "GSCL").putExtra("piid", "p1")).setup().get();
        RecyclerView required = page.findViewById(R.id.rv_bx);
        RecyclerView oneOf = page.findViewById(R.id.rv_bxy);
        TestServer.waitFor(() -> required.getAdapter().getItemCount() == 1);
        // Names are shown with their xh and a 、 after it, so item 1 reads 1、 followed by its
        // content.
        assertEquals("1、工伤认定书", rowText(required, 0, R.id.tv_material_name));
        assertEquals("4、收据", rowText(oneOf, 1, R.id.tv_material_name));
        // Completing with nothing uploaded names the required material in a dialog.
        CardsUi.click(page.findViewById(R.id.btn_complete));
        assertEquals("工伤认定书为必选材料，请上传该材料", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        layout(required);
        required.getChildAt(0).performClick();
        // The start follows an asynchronous step, so it is polled; the Intent carries the bmiid
        // served by getBmiidByPiid.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent photo = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("m1", photo.getStringExtra("bmiid"));
        // Answering with RESULT_OK marks the required row uploaded; completing then stops at the
        // bxyds pair, of which at least one item must be uploaded.
        shadowOf(page).receiveResult(photo, Activity.RESULT_OK, new Intent());
        assertEquals("已上传", rowText(required, 0, R.id.tv_material_state));
        CardsUi.click(page.findViewById(R.id.btn_complete));
        assertEquals("3、4项材料至少上传1项", CardsUi.dialogMessage());
    }
}
