/*
 * Drives a new emergency record through its two screens against a stubbed server. The form checks
 * the phone, takes a hospital back from a picker started for a result and an area from a popup,
 * then starts the materials screen with these values. The materials screen loads the rows for the
 * piid and refuses to submit until the row with sfbx "1" has an upload result. A submit then posts
 * the record and finishes both screens. TestServer.serve sets the replies before any activity
 * starts, and MhssStubServer.records is read afterwards to check what the save request carried.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
 * A new emergency record, opened by its launcher with the piid of the archive check: the form, then
 * the materials for that piid; once the required one is uploaded the record is saved and both
 * steps close.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEmergencyActivityTest {

    @Test
    public void theFormAndMaterialsSaveTheRecord() throws Exception {
        // Each key is an endpoint path and its array holds the replies. The materials reply has
        // two rows: B1 with sfbx "1" and B2 with sfbx "0". Only B1 is uploaded before the submit
        // that succeeds.
        TestServer.serve("{\"secure/businessQuery/getInfoForBacl\":[{\"piid\":\"PI77\",\"clsm\":\"请上传急诊病历\",\"spbh\":\"SP9\",\"pdid\":\"PD3\"}],"
                + "\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"PI77\",\"pdid\":\"PD3\",\"spbh\":\"SP9\",\"bmdds\":["
                + "{\"bmiid\":\"B1\",\"bmdmc\":\"急诊病历\",\"sm\":\"病历首页\",\"sfbx\":\"1\"},"
                + "{\"bmiid\":\"B2\",\"bmdmc\":\"费用清单\",\"sm\":\"\",\"sfbx\":\"0\"}]}]}");
        // A plain BaseActivity acts as the launcher, so the intents it starts can be read from its
        // shadow.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Login comes before the launch, since the endpoints queried and saved here sit under the
        // secure/ path.
        CardsLogin.login(home);
        AddEmergencyActivity.launch(home, "PI77");
        // The intent the launcher started, which carries the piid, is replayed into a real
        // activity through its full setup lifecycle.
        AddEmergencyActivity form = Robolectric.buildActivity(AddEmergencyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("录入信息", ((TextView) form.findViewById(R.id.label_toolbar_center)).getText().toString());

        // an empty phone is refused with the code's own message
        CardsUi.click(form.findViewById(R.id.tv_next));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) form.findViewById(R.id.et_address)).setText("张店区华光路9号");
        CardsUi.click(form.findViewById(R.id.tv_hospital));
        // The hospital picker is started for a result. Feeding back yymc and code fills the field,
        // and the code H001 is what the save later sends as ygdwdz.
        Intent hospitals = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(hospitals, Activity.RESULT_OK, new Intent().putExtra("yymc", "淄博市中心医院").putExtra("code", "H001"));
        assertEquals("淄博市中心医院", ((TextView) form.findViewById(R.id.tv_hospital)).getText().toString());
        CardsUi.click(form.findViewById(R.id.tv_hospital_area));
        // The area picker is a popup found through the application shadow. Confirming its default
        // choice gives the area asserted next, and the saved dwbh of 370102 comes from this pick,
        // not from typed input.
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        areas.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("山东省济南市历下区", ((TextView) form.findViewById(R.id.tv_hospital_area)).getText().toString());
        // With phone, address, hospital and area all filled, next passes the checks and starts the
        // materials screen.
        CardsUi.click(form.findViewById(R.id.tv_next));

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(UploadMaterialActivity.class.getName(), next.getComponent().getClassName());
        UploadMaterialActivity upload = Robolectric.buildActivity(UploadMaterialActivity.class, next).setup().get();
        RecyclerView materials = (RecyclerView) upload.findViewById(R.id.rv_cl);
        // Materials load asynchronously. Waiting for both rows keeps the view lookups below from
        // racing the request.
        TestServer.waitFor(() -> materials.getAdapter().getItemCount() == 2);
        assertEquals("请上传急诊病历", ((TextView) upload.findViewById(R.id.tip)).getText().toString());
        // Robolectric does not lay out a RecyclerView on its own, so measuring and laying it out
        // creates the child views read below.
        materials.measure(0, 0);
        materials.layout(0, 0, 1080, 1920);
        assertEquals("急诊病历", ((TextView) materials.getChildAt(0).findViewById(R.id.tv_material_name)).getText().toString());

        CardsUi.click(upload.findViewById(R.id.tv_submit));
        // A submit before B1 is uploaded is refused, with the same toast as in the empty-list
        // case.
        assertEquals("请先上传所有必需材料", ShadowToast.getTextOfLatestToast());
        materials.getChildAt(0).performClick();
        // Tapping the first row starts the picture screen for a result, keyed by that row's bmiid.
        Intent pics = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("B1", pics.getStringExtra("bmiid"));
        shadowOf(upload).receiveResult(pics, Activity.RESULT_OK, new Intent());
        // Draining the main looper lets the result update the row before it is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        materials.measure(0, 0);
        materials.layout(0, 0, 1080, 1920);
        assertEquals("已上传", ((TextView) materials.getChildAt(0).findViewById(R.id.tv_material_state)).getText().toString());

        CardsUi.click(upload.findViewById(R.id.tv_submit));
        // A successful save finishes both screens: the upload screen is awaited, and by then the
        // form must already be finishing.
        TestServer.waitFor(upload::isFinishing);
        assertTrue(form.isFinishing());
        // The first recorded save request carries the hospital code, the area code and, in bz, the
        // typed address.
        Map<String, Object> saved = MhssStubServer.records("secure/businessHandle/saveSwjzbaxx").get(0);
        assertEquals("H001", saved.get("ygdwdz"));
        assertEquals("370102", saved.get("dwbh"));
        assertEquals("张店区华光路9号", saved.get("bz"));
    }

    @Test
    public void anEmptyMaterialListSubmitsNothing() throws Exception {
        // Only the archive info is served, so the material query gets no rows.
        TestServer.serve("{\"secure/businessQuery/getInfoForBacl\":[{\"piid\":\"PI77\",\"clsm\":\"请上传急诊病历\",\"spbh\":\"SP9\",\"pdid\":\"PD3\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // Launching the upload screen directly with the form's values skips the form.
        UploadMaterialActivity.launch(home, "PI77", "13900001111", "淄博市中心医院", "H001", "山东省济南市历下区", "370102", "张店区华光路9号");
        UploadMaterialActivity upload = Robolectric.buildActivity(UploadMaterialActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // An empty list shows a dialog with the code's message. The wait polls until that dialog
        // is showing with that text.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "获取材料列表为空".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // With no rows nothing is uploaded, and submit is still refused rather than saving a
        // record.
        CardsUi.click(upload.findViewById(R.id.tv_submit));
        assertEquals("请先上传所有必需材料", ShadowToast.getTextOfLatestToast());
    }
}
