/*
 * Walks the filing flow screen by screen, from the business list through the notice, the hospital
 * choice and the photo step to the result, building each next activity from the Intent the
 * previous one started and checking what the filing request sent to the stub server. Three tests
 * share the DATA records; the change-page test serves its own and logs in through LoginAccounts.
 * The helpers lay a list out for tapping, bind a holder at a position for reading, and answer a
 * photo pick, waiting until the picked image is shown.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models_dongying.Photos;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dongying designated-hospital filing (FunctionRouter's piece opens 业务办理 by intent): the business
 * list, its notice (which wants the box ticked), the hospital choice, the ID card photos and the
 * filed record; the process list of one business; and the shengli hospital screen that files with no photos.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPharmacyTest {

    /**
     * Holds records for the business list, the notice text with a <br/> break, the registration
     * check, two hospitals and two processes of one business.
     */
    private static final String DATA = "{"
            + "\"secure/ywbl/queryYwblList\":[{\"ds\":["
            + "{\"bamc\":\"门诊统筹定点新增\",\"balx\":\"备案\",\"babh\":\"mztcdzyljgxzba\",\"pagetag\":\"0\"},"
            + "{\"bamc\":\"门诊统筹定点变更\",\"balx\":\"变更\",\"babh\":\"mztcdzyljgbgba\",\"pagetag\":\"0\"}]}],"
            + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"ywbl_mzsm\",\"tsxx\":\"须知一<br/>须知二\"}],"
            + "\"secure/ywbl/checkPtmztcReg\":[{\"errorcode\":\"0\"}],"
            + "\"secure/ywbl/queryPtmztcDdyy\":[{\"ds\":["
            + "{\"yybm\":\"y1\",\"yymc\":\"东营市人民医院\",\"dz\":\"东营区\",\"yyjb\":\"三级\",\"dh\":\"0546-1\",\"jbjgid\":\"j1\"},"
            + "{\"yybm\":\"y2\",\"yymc\":\"胜利油田中心医院\",\"dz\":\"东营区济南路\",\"yyjb\":\"三级\",\"dh\":\"0546-2\",\"jbjgid\":\"j2\"}]}],"
            + "\"secure/ywbl/queryYwlcList\":[{\"ds\":["
            + "{\"jbmc\":\"工伤快办\",\"blsj\":\"2026-12-01\",\"shjgmc\":\"审核通过\",\"shyj\":\"同意\",\"babh\":\"gskb\",\"ywid\":\"w1\"},"
            + "{\"jbmc\":\"工伤快办\",\"blsj\":\"2026-12-03\",\"shjgmc\":\"待审核\",\"shyj\":\"\",\"babh\":\"gskb\",\"ywid\":\"w2\"}]}]"
            + "}";

    /**
     * Exact 1080 by 8000 measure and layout, so getChildAt(i) is row i from the top and can be
     * tapped.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /**
     * Reads a row by binding a fresh holder at the position, with no layout needed.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void filesTheChosenHospitalWithBothPhotos() throws Exception {
        TestServer.serve(DATA);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);

        ProcessHandleActivity handle = Robolectric.buildActivity(ProcessHandleActivity.class,
                new Intent(home, ProcessHandleActivity.class).putExtra("fnid", "f1")).setup().get();
        assertEquals("业务办理", ((TextView) handle.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView businesses = handle.findViewById(R.id.rv_process);
        TestServer.waitFor(() -> businesses.getAdapter().getItemCount() == 2);
        assertEquals("门诊统筹定点变更", text(businesses, 1, R.id.tv_title));
        assertEquals("备案", text(businesses, 0, R.id.tv_content));
        layout(businesses);
        // Tapping the first business opens the notice for it, whose toolbar then shows that
        // business's bamc.
        businesses.getChildAt(0).performClick();
        Intent toNotice = shadowOf(handle).getNextStartedActivity();
        assertEquals(ProcessNoticeActivity.class.getName(), toNotice.getComponent().getClassName());

        ProcessNoticeActivity notice = Robolectric.buildActivity(ProcessNoticeActivity.class, toNotice).setup().get();
        TextView describe = notice.findViewById(R.id.tv_describe);
        // The notice text loads asynchronously; the served <br/> comes out as a line break.
        TestServer.waitFor(() -> describe.getText().length() > 0);
        assertEquals("须知一\n须知二", describe.getText().toString());
        assertEquals("门诊统筹定点新增", ((TextView) notice.findViewById(R.id.label_toolbar_center)).getText().toString());
        // going on without the ticked box is refused with the screen's message
        notice.findViewById(R.id.bt_next).performClick();
        assertEquals("请先勾选业务须知", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        ((CheckBox) notice.findViewById(R.id.cb_select)).setChecked(true);
        // With the box ticked, the next screen is started only after an asynchronous step, so the
        // test polls for it.
        notice.findViewById(R.id.bt_next).performClick();
        TestServer.waitFor(() -> shadowOf(notice).peekNextStartedActivity() != null);
        Intent toHospitals = shadowOf(notice).getNextStartedActivity();
        assertEquals(ProcessSelectHospitalActivity.class.getName(), toHospitals.getComponent().getClassName());

        ProcessSelectHospitalActivity hospitals = Robolectric.buildActivity(ProcessSelectHospitalActivity.class, toHospitals).setup().get();
        assertEquals("请选择您要签约的定点医疗机构", ((TextView) hospitals.findViewById(R.id.tv_tip)).getText().toString());
        RecyclerView rows = hospitals.findViewById(R.id.rv_hospital);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("东营区济南路", text(rows, 1, R.id.tv_address));
        // Submitting with no row chosen is refused with a toast.
        hospitals.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择你要签约的机构", ShadowToast.getTextOfLatestToast());
        layout(rows);
        // Choosing row 1 makes the submit Intent carry that hospital's name and jbjgid.
        rows.getChildAt(1).performClick();
        hospitals.findViewById(R.id.bt_submit).performClick();
        Intent toPhotos = shadowOf(hospitals).getNextStartedActivity();
        assertEquals("胜利油田中心医院", toPhotos.getStringExtra("hospital"));
        assertEquals("j2", toPhotos.getStringExtra("jbjgid"));

        ProcessTakePhotoActivity photos = Robolectric.buildActivity(ProcessTakePhotoActivity.class, toPhotos).setup().get();
        assertEquals("提交备案", ((TextView) photos.findViewById(R.id.btn_finish)).getText().toString());
        // Finishing with no photos asks for the front of the ID card first.
        photos.findViewById(R.id.btn_finish).performClick();
        assertEquals("请拍摄身份证正面照片", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // Front and back are answered with different sizes, so the two files have distinct names.
        pick(photos, R.id.img_front, Photos.jpeg(320, 200));
        pick(photos, R.id.img_back, Photos.jpeg(300, 180));
        photos.findViewById(R.id.btn_finish).performClick();
        // After both photos the submit sends addPtmztcReg and starts the result screen; exactly
        // one filing is recorded, with the chosen yybm and both photo fields, which are only
        // checked for being longer than 100 characters.
        TestServer.waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);
        Intent done = shadowOf(photos).getNextStartedActivity();
        assertEquals(ProcessResultActivity.class.getName(), done.getComponent().getClassName());
        List<Map<String, Object>> filed = MhssStubServer.records("secure/ywbl/addPtmztcReg");
        assertEquals(1, filed.size());
        assertEquals("y2", filed.get(0).get("yybm"));
        assertTrue(String.valueOf(filed.get(0).get("sfzzm")).length() > 100);
        assertTrue(String.valueOf(filed.get(0).get("sfzfm")).length() > 100);

        // The result screen is built from the same Intent and shows the hospital passed along.
        ProcessResultActivity result = Robolectric.buildActivity(ProcessResultActivity.class, done).setup().get();
        assertEquals("胜利油田中心医院", ((TextView) result.findViewById(R.id.tv_hospital)).getText().toString());
    }

    /** Taps the photo view, and answers the picture picker it starts (through the page's result fragment) with the file. */
    private static void pick(Activity page, int viewId, File photo) {
        CardsUi.click(page.findViewById(viewId));
        // The photo view starts a pick for a result, which is answered below with the file path.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(started);
        // the same start is also on the plain list
        shadowOf(page).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The answer is an extra_result_selection_path list holding the one path.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // The picked image is shown asynchronously, so the helper waits until the view has a
        // drawable.
        ImageHolder holder = new ImageHolder(page, viewId);
        TestServer.waitFor(holder::ready);
    }

    /**
     * Binds a page and a view id into a condition for TestServer.waitFor: ready is true once that
     * ImageView holds a drawable.
     */
    private static final class ImageHolder {
        private final Activity page;
        private final int viewId;

        ImageHolder(Activity page, int viewId) {
            this.page = page;
            this.viewId = viewId;
        }

        boolean ready() {
            return ((android.widget.ImageView) page.findViewById(viewId)).getDrawable() != null;
        }
    }

    @Test
    public void listsTheProcessesOfOneBusiness() throws Exception {
        TestServer.serve(DATA);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // The babh extra picks the business and the name extra becomes the toolbar title.
        ProcessListActivity page = Robolectric.buildActivity(ProcessListActivity.class,
                new Intent(home, ProcessListActivity.class).putExtra("babh", "gskb").putExtra("name", "工伤快办")).setup().get();
        assertEquals("工伤快办", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_accidents);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows keep the served order.
        assertEquals("2026-12-01", text(list, 0, R.id.tv_time));
        assertEquals("待审核", text(list, 1, R.id.tv_result));
    }

    @Test
    public void theChangePageOpensWithTheUsersIdOnceItIsKnown() throws Exception {
        // The business carries a weburl, and queryUserInfoByToken supplies the ryid that the
        // opened page's URL needs.
        TestServer.serve("{\"secure/ywbl/queryYwblList\":[{\"ds\":[{\"bamc\":\"定点医疗机构变更\",\"balx\":\"变更\","
                + "\"babh\":\"slytmztcdzyljgbgba\",\"pagetag\":\"0\",\"weburl\":\"http://127.0.0.1/bg\"}]}],"
                + "\"common/businessQuery/queryUserInfoByToken\":[{\"ryid\":\"r1\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // This test logs in with a new phone and its own name and ID number, and that ID number
        // later appears in the URL.
        LoginAccounts.login(home, LoginAccounts.newPhone(), "孙七", "370502199001011234");
        ProcessHandleActivity handle = Robolectric.buildActivity(ProcessHandleActivity.class,
                new Intent(home, ProcessHandleActivity.class).putExtra("fnid", "f1")).setup().get();
        RecyclerView businesses = handle.findViewById(R.id.rv_process);
        TestServer.waitFor(() -> businesses.getAdapter().getItemCount() == 1);
        layout(businesses);
        // ziBo loads no user details at the start: the first tap asks for them, a later one opens the page
        businesses.getChildAt(0).performClick();
        assertEquals("用户信息加载中，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Each poll taps again until the user details have loaded and a tap starts the page.
        TestServer.waitFor(() -> {
            businesses.getChildAt(0).performClick();
            return shadowOf(handle).peekNextStartedActivity() != null;
        });
        // The started url is the weburl with sfzhm, ryid and ywly=1 appended as query parameters.
        assertEquals("http://127.0.0.1/bg?sfzhm=370502199001011234&ryid=r1&ywly=1",
                shadowOf(handle).getNextStartedActivity().getStringExtra("url"));
        // Logging out ends this test's own account so later tests start from their own login.
        LoginAccounts.logout();
    }

    @Test
    public void shengliFilesTheMarkedHospitalWithoutPhotos() throws Exception {
        TestServer.serve(DATA);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // The ywbh extra names the change business; the tip asks for the hospital to change to.
        ShengLiProcessSelectHospitalActivity page = Robolectric.buildActivity(ShengLiProcessSelectHospitalActivity.class,
                new Intent(home, ShengLiProcessSelectHospitalActivity.class).putExtra("ywbh", "mztcdzyljgbgba")).setup().get();
        assertEquals("请选择您要变更的定点医疗机构", ((TextView) page.findViewById(R.id.tv_tip)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_hospital);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("东营市人民医院", text(rows, 0, R.id.tv_name));
        layout(rows);
        // Choosing row 0 and submitting starts the next screen with that hospital's name, with no
        // photo step in between.
        rows.getChildAt(0).performClick();
        page.findViewById(R.id.bt_submit).performClick();
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("东营市人民医院", shadowOf(page).getNextStartedActivity().getStringExtra("hospital"));
    }
}
