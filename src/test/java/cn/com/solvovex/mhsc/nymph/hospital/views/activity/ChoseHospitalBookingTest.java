/*
 * Exercises the hospital booking chain with Robolectric against one stubbed data set. A hospital
 * row opens StartOrderActivity, a department opens ChoseDoctorActivity, a doctor row opens
 * ChoseDoctorTimeTabActivity, and a time point opens SureDateActivity. Each screen is built from
 * the intent the previous one started. The other tests cover a search typed while another loads, a
 * refresh that loses the chosen date, a half day with no remaining slot, and a tap on a blank
 * cell. The helpers bind RecyclerView rows by hand and unwrap ListView adapters, because the
 * pull-to-refresh list wraps its adapter and these lists are never laid out.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.ChoseDoctorActivity;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.ChoseDoctorTimeTabActivity;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.StartOrderActivity;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.SureDateActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital booking chain, started by intent at ChoseHospitalActivity: a hospital, then a department
 * (StartOrderActivity), a doctor for one day (ChoseDoctorActivity), a half day and a time point
 * (ChoseDoctorTimeTabActivity), and the confirmation (SureDateActivity) that submits the order and closes
 * the chain. A half day whose only slot is taken shows the code's "full" message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoseHospitalBookingTest {

    /**
     * Replies are keyed by endpoint. Hospital b2 has departments d1 and d2, and d1 has two doctors
     * on one date: doc1 in the morning and doc2 in the afternoon. doc1's morning has two free
     * slots, while doc2's afternoon has one slot with isremain "n".
     */
    private static final String DATA = "{\"hospital_third/queryHospitalList\":["
            + "{\"bee_hosp_id\":\"b1\",\"hosp_name\":\"第一人民医院\",\"hosp_addr\":\"张店区共青团路\",\"distance\":\"1.2\"},"
            + "{\"bee_hosp_id\":\"b2\",\"hosp_name\":\"中心医院\",\"hosp_addr\":\"淄川区松龄路\",\"distance\":\"3.4\"}],"
            + "\"hospital_third/queryDeptList\":["
            + "{\"bee_hosp_id\":\"b2\",\"dept_id\":\"d1\",\"dept_name\":\"心内科\"},"
            + "{\"bee_hosp_id\":\"b2\",\"dept_id\":\"d2\",\"dept_name\":\"骨科\"}],"
            + "\"hospital_third/queryDoctorList\":[{\"bee_hosp_id\":\"b2\",\"dept_id\":\"d1\","
            + "\"ds_all\":[{\"doctorid\":\"doc1\",\"doctorname\":\"张医生\",\"rsrctype\":\"主任医师\",\"goodat\":\"冠心病\",\"cost\":\"12\",\"schdate\":\"2030-03-05\"},"
            + "{\"doctorid\":\"doc2\",\"doctorname\":\"李医生\",\"rsrctype\":\"副主任医师\",\"goodat\":\"高血压\",\"cost\":\"8\",\"schdate\":\"2030-03-05\"}],"
            + "\"ds_date\":[{\"sch_date\":\"2030-03-05\",\"week\":\"周二\",\"ds_doc\":["
            + "{\"doctorid\":\"doc2\",\"doctorname\":\"李医生\",\"rsrctype\":\"副主任医师\",\"daytype\":\"pm\",\"cost\":\"8\",\"schdate\":\"2030-03-05\"},"
            + "{\"doctorid\":\"doc1\",\"doctorname\":\"张医生\",\"rsrctype\":\"主任医师\",\"daytype\":\"am\",\"cost\":\"12\",\"schdate\":\"2030-03-05\"}]}]}],"
            + "\"hospital_third/querySourceList\":["
            + "{\"doc_id\":\"doc1\",\"day_type\":\"am\",\"reserve_note\":\"请提前30分钟取号\",\"source_list\":["
            + "{\"hysj\":\"08:00-08:30\",\"isremain\":\"y\"},{\"hysj\":\"08:30-09:00\",\"isremain\":\"y\"}]},"
            + "{\"doc_id\":\"doc2\",\"day_type\":\"pm\",\"reserve_note\":\"\",\"source_list\":[{\"hysj\":\"14:00-14:30\",\"isremain\":\"n\"}]}]}";

    @Test
    public void booksADoctorFromHospitalToConfirmation() throws Exception {
        TestServer.serve(DATA);
        // A latitude and longitude are written to the app's location preferences before the
        // hospital list opens.
        storeLocation();

        // hospital list
        ChoseHospitalActivity hospitals = Robolectric.buildActivity(ChoseHospitalActivity.class).setup().get();
        ListView hospitalList = ((PullToRefreshListView) hospitals.findViewById(R.id.pfl_hospital_list)).getRefreshableView();
        // The count comes from the unwrapped adapter, because the wrapping one also counts the
        // header row.
        TestServer.waitFor(() -> unwrap(hospitalList).getCount() == 2);
        // getView builds the row directly, so no ListView layout is needed.
        View second = unwrap(hospitalList).getView(1, null, hospitalList);
        assertEquals("中心医院", ((TextView) second.findViewById(R.id.tv_hospital_name)).getText().toString());
        // position 0 is the list's header row
        hospitals.onItemClick(hospitalList, second, 2, 2);
        Intent toOrder = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), toOrder.getComponent().getClassName());

        // departments of the chosen hospital
        StartOrderActivity order = Robolectric.buildActivity(StartOrderActivity.class, toOrder).setup().get();
        // The chosen hospital's name travels to the department screen as its title.
        assertEquals("中心医院", ((TextView) order.findViewById(R.id.tv_start_order_title)).getText().toString());
        ListView depts = (ListView) order.findViewById(R.id.lv_start_order_dept);
        TestServer.waitFor(() -> depts.getAdapter().getCount() == 2);
        // The department adapter's items are maps holding the reply's fields.
        assertEquals("心内科", ((Map<?, ?>) depts.getAdapter().getItem(0)).get("dept_name"));
        // Clicking position 0 picks d1, which is passed on as dept_id.
        depts.performItemClick(null, 0, 0);
        Intent toDoctors = shadowOf(order).getNextStartedActivity();
        assertEquals("d1", toDoctors.getStringExtra("dept_id"));

        // doctors: all dates first, then the one date, morning before afternoon
        ChoseDoctorActivity doctors = Robolectric.buildActivity(ChoseDoctorActivity.class, toDoctors).setup().get();
        ListView doctorList = ((PullToRefreshListView) doctors.findViewById(R.id.pfl_chose_doctor_list)).getRefreshableView();
        // The wait needs the no-data view hidden and two doctors present, so it cannot pass while
        // still loading.
        TestServer.waitFor(() -> doctors.findViewById(R.id.txt_nodata).getVisibility() == View.GONE
                && unwrap(doctorList).getCount() == 2);
        View first = unwrap(doctorList).getView(0, null, doctorList);
        assertEquals("张医生", text(first, R.id.tv_doctor_item_name));
        // The row text joins the weekday and the half day; for doc1 the half day matches its am
        // entry in ds_date.
        assertEquals("周二 上午", text(first, R.id.tv_doctor_item_time));
        // Tapping the first entry of the date strip switches the list to that date's doctors.
        clickItem((RecyclerView) doctors.findViewById(R.id.rv_chose_doctor), 0);
        // ds_date lists doc2 first, yet after the switch the morning doctor doc1 heads the list.
        View morning = unwrap(doctorList).getView(0, null, doctorList);
        assertEquals("上午", text(morning, R.id.tv_doctor_day_label));
        assertEquals("张医生", text(morning, R.id.tv_doctor_item_name));
        assertEquals("下午", text(unwrap(doctorList).getView(1, null, doctorList), R.id.tv_doctor_day_label));
        // Tapping the morning row opens doc1's time table.
        morning.performClick();
        Intent toTimes = shadowOf(doctors).getNextStartedActivity();
        assertEquals(ChoseDoctorTimeTabActivity.class.getName(), toTimes.getComponent().getClassName());

        // the doctor's table: header row, then the date with its morning slot (cell 4)
        ChoseDoctorTimeTabActivity times = Robolectric.buildActivity(ChoseDoctorTimeTabActivity.class, toTimes).setup().get();
        assertEquals("张医生", ((TextView) times.findViewById(R.id.tv_doctor_name)).getText().toString());
        RecyclerView table = (RecyclerView) times.findViewById(R.id.rv_date_table);
        // Six cells read as two rows of three: cells 0 to 2 are the header, then the date at 3,
        // its morning at 4 and its afternoon at 5, as the other tests tap.
        assertEquals(6, table.getAdapter().getItemCount());
        clickItem(table, 4);
        // The morning cell opens a popup of time points after a request, hence the wait.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView points = (RecyclerView) popup.getContentView().findViewById(R.id.rv_time_table);
        // Point 1 is the second slot, which the confirmation must carry as hysj.
        clickItem(points, 1);
        Intent toSure = shadowOf(times).getNextStartedActivity();
        assertEquals(SureDateActivity.class.getName(), toSure.getComponent().getClassName());
        assertEquals("08:30-09:00", toSure.getStringExtra("hysj"));

        // confirmation submits the order and the open booking screens close
        SureDateActivity sure = Robolectric.buildActivity(SureDateActivity.class, toSure).setup().get();
        assertEquals("医生：张医生", ((TextView) sure.findViewById(R.id.tv_sure_doc_name)).getText().toString());
        // The visit text joins the date, the half day and the chosen slot.
        assertEquals("就诊时间：2030-03-05 上午 08:30-09:00", ((TextView) sure.findViewById(R.id.tv_sure_date)).getText().toString());
        // Reserving posts submitReserve and finishes the confirmation.
        sure.findViewById(R.id.btn_sure_reserve).performClick();
        TestServer.waitFor(sure::isFinishing);
        List<Map<String, Object>> saved = MhssStubServer.records("hospital_third/submitReserve");
        // The last recorded request is taken, so any earlier submissions in the record list do not
        // matter.
        Map<String, Object> last = saved.get(saved.size() - 1);
        assertEquals("doc1", last.get("doc_id"));
        assertEquals("b2", last.get("bee_hosp_id"));
        assertEquals("08:30-09:00", last.get("hysj"));
        // The earlier booking screens close after the order too; this is awaited rather than
        // asserted at once.
        TestServer.waitFor(() -> doctors.isFinishing() && times.isFinishing() && order.isFinishing());
    }

    @Test
    public void aSearchTypedWhileAnotherLoadsShowsItsRowsOnce() throws Exception {
        TestServer.serve(DATA);
        storeLocation();
        ChoseHospitalActivity hospitals = Robolectric.buildActivity(ChoseHospitalActivity.class).setup().get();
        ((EditText) hospitals.findViewById(R.id.et_hospital_seach)).setText("医");
        ((EditText) hospitals.findViewById(R.id.et_hospital_seach)).setText("医院");
        // The two texts above each start a search, and the second can answer while the first is
        // still loading.
        ListView hospitalList = ((PullToRefreshListView) hospitals.findViewById(R.id.pfl_hospital_list)).getRefreshableView();
        TestServer.waitFor(() -> unwrap(hospitalList).getCount() >= 2);
        // The sleep and the looper drain let the slower reply land. The count must still be two,
        // not the rows of both replies added together.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, unwrap(hospitalList).getCount());
    }

    @Test
    public void aRefreshWithoutTheChosenDateShowsNoDoctors() throws Exception {
        TestServer.serve(DATA);
        // Opening the doctor screen directly with hospital and department extras skips the earlier
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseDoctorActivity.class)
                .putExtra("bee_hosp_id", "b2").putExtra("dept_id", "d1");
        ChoseDoctorActivity doctors = Robolectric.buildActivity(ChoseDoctorActivity.class, intent).setup().get();
        ListView doctorList = ((PullToRefreshListView) doctors.findViewById(R.id.pfl_chose_doctor_list)).getRefreshableView();
        TestServer.waitFor(() -> unwrap(doctorList).getCount() == 2);
        clickItem((RecyclerView) doctors.findViewById(R.id.rv_chose_doctor), 0);
        // the schedule has no dates any more
        TestServer.serve("{}");
        // The refresh keeps the chosen date but the new reply has no schedule, so the list must
        // empty rather than keep the old rows.
        doctors.onPullDownToRefresh(null);
        TextView noData = (TextView) doctors.findViewById(R.id.tv_nodata);
        // The wait passes once the text leaves its loading value, and that text must then be the
        // no-doctor message.
        TestServer.waitFor(() -> !"加载中..".equals(noData.getText().toString()));
        assertEquals("暂无医生信息", noData.getText().toString());
        assertEquals(0, unwrap(doctorList).getCount());
    }

    @Test
    public void aTakenHalfDayShowsTheFullMessage() throws Exception {
        TestServer.serve(DATA);
        // doc2's only afternoon slot has isremain "n", and type 2 is given as the date row's type.
        ChoseDoctorTimeTabActivity times = openTimes("doc2", "李医生", "心内科", 2);
        // the afternoon column of the first date row
        clickItem((RecyclerView) times.findViewById(R.id.rv_date_table), 5);
        // The full message arrives in an AlertDialog after the request, and no further screen may
        // be started.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("该时间段预约已满，请选择其他时间", message.getText().toString());
        assertTrue(shadowOf(times).peekNextStartedActivity() == null);
    }

    @Test
    public void aTapOnABlankCellLeavesTheTimePointsTappable() throws Exception {
        TestServer.serve(DATA);
        // A null department name is passed, and the time table still opens.
        ChoseDoctorTimeTabActivity times = openTimes("doc1", "张医生", null, 1);
        clickItem((RecyclerView) times.findViewById(R.id.rv_date_table), 4);
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView points = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_time_table);
        // the two slots are followed by blank cells
        clickItem(points, 2);
        // After the tap on a blank cell, slot 0 must still start the confirmation with the first
        // slot.
        clickItem(points, 0);
        Intent toSure = shadowOf(times).getNextStartedActivity();
        assertEquals("08:00-08:30", toSure.getStringExtra("hysj"));
    }

    /** The doctor's time table of hospital b2 for Tuesday 2030-03-05; type is the date row's type. */
    private static ChoseDoctorTimeTabActivity openTimes(String docId, String docName, String deptName, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseDoctorTimeTabActivity.class);
        intent.putExtra("hosp_id", "b2");
        intent.putExtra("doc_id", docId);
        intent.putExtra("doc_name", docName);
        intent.putExtra("dept_name", deptName);
        // date_week carries the date row as JSON followed by a semicolon, with the type supplied
        // by the caller.
        intent.putExtra("date_week", "{\"type\":" + type + ",\"week\":\"周二\",\"date\":\"2030-03-05\"};");
        return Robolectric.buildActivity(ChoseDoctorTimeTabActivity.class, intent).setup().get();
    }

    private static void storeLocation() {
        // commit writes synchronously, so the values are stored before the first activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE).edit()
                .putString(BaseApplication.locationLaKey, "36.81").putString(BaseApplication.locationLoKey, "118.05").commit();
    }

    /** Binds one row of a RecyclerView's adapter into a fresh holder and taps it. */
    @SuppressWarnings("unchecked")
    private static void clickItem(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the row's own view type, so header, date and slot cells each
        // get their matching layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding sets the row's data and its click listener without any layout pass, so the tap
        // below reaches that listener.
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListAdapter unwrap(ListView list) {
        // Header views make ListView wrap the adapter. The loop removes every wrapper to reach the
        // adapter that holds the data rows.
        ListAdapter a = list.getAdapter();
        while (a instanceof WrapperListAdapter) {
            a = ((WrapperListAdapter) a).getWrappedAdapter();
        }
        return a;
    }
}
