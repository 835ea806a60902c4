/*
 * Opens the about, weather and scan-result screens under Robolectric, with server answers for
 * each. About must show only the GYWM entry's text, with its HTML line break turned into a
 * newline. Weather must show today's range and current temperature, plus the next day's date and
 * weather, for the city stored beforehand. The scan test confirms two terminal codes. The accepted
 * code closes the screen with a success toast; the rejected code leaves the screen open and shows
 * the server's errortext in a dialog.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Screens the "me" tab and the home tab open by intent: about (its text comes from the server),
 * weather (today and the next days for the stored city) and the scanned terminal login.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutWeatherScanTest {

    @Test
    public void aboutShowsTheServerDescription() throws Exception {
        // The OTHER entry is served alongside, so the screen has to pick its text by mbbh.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"GYWM\",\"tsxx\":\"淄博人社为您服务。<br/>二〇二六年版\"},"
                + "{\"mbbh\":\"OTHER\",\"tsxx\":\"别的提示\"}]}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView desc = about.findViewById(R.id.txt_city_desc);
        // Waiting on the exact text also waits for the server answer to arrive and be converted.
        TestServer.waitFor(() -> desc.getText().toString().equals("淄博人社为您服务。\n二〇二六年版"));
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号："));
    }

    @Test
    public void weatherShowsTodayAndTheNextDays() throws Exception {
        String city = Flavor.current().getCityId();
        // Only the first day carries a current_temp; the second day's fields fill the day-two
        // views.
        TestServer.serve("{\"common/query/weather\":[{\"city\":\"" + city + "\",\"data\":["
                + "{\"date\":\"12月15日\",\"temperature\":\"-3~6℃\",\"current_temp\":\"2℃\",\"weather\":\"晴\",\"wind\":\"北风3级\",\"weather_code\":\"0\"},"
                + "{\"date\":\"12月16日\",\"temperature\":\"-2~7℃\",\"current_temp\":\"\",\"weather\":\"多云\",\"wind\":\"南风2级\",\"weather_code\":\"1\"}]}]}");
        // The weather request uses the stored city, so the id is stored before the screen is
        // created.
        CityStore.getInstance(RuntimeEnvironment.getApplication()).setCityId(city);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView today = weather.findViewById(R.id.tv_temperatureOne);
        TestServer.waitFor(() -> today.getText().length() > 0);
        assertEquals("-3~6℃", today.getText().toString());
        assertEquals("2℃", ((TextView) weather.findViewById(R.id.iv_weathertoday_temperrature)).getText().toString());
        assertEquals("12月16日", ((TextView) weather.findViewById(R.id.date_two)).getText().toString());
        assertEquals("多云", ((TextView) weather.findViewById(R.id.windpower_two)).getText().toString());
        // The city label comes from the flavor, not from the served data.
        assertEquals(Flavor.current().getCityName(), ((TextView) weather.findViewById(R.id.tv_weihai)).getText().toString());
    }

    @Test
    public void aScannedCodeLogsTheTerminalInOrShowsWhyNot() throws Exception {
        // T-001 is answered normally, while T-999 carries an error code, so confirming it must
        // fail.
        TestServer.serve("{\"secure/businessHandle/checkQrcodeValid\":[{\"qrCode\":\"T-001\"},"
                + "{\"qrCode\":\"T-999\",\"errorcode\":\"1\",\"errortext\":\"二维码已失效，请刷新后重新扫描\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent good = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("result", "T-001");
        ScanResultActivity scan = Robolectric.buildActivity(ScanResultActivity.class, good).setup().get();
        // The screen's heading embeds the flavor's city name.
        assertEquals("登录" + Flavor.current().getCityName() + "自助服务终端",
                ((TextView) scan.findViewById(R.id.tv_city_name)).getText().toString());
        scan.findViewById(R.id.tv_confirm_login).performClick();
        // Finishing is the sign that the terminal login went through, and the toast is checked
        // only after it.
        TestServer.waitFor(scan::isFinishing);
        assertEquals("登录终端成功", ShadowToast.getTextOfLatestToast());

        Intent stale = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("result", "T-999");
        ScanResultActivity again = Robolectric.buildActivity(ScanResultActivity.class, stale).setup().get();
        again.findViewById(R.id.tv_confirm_login).performClick();
        TestServer.waitFor(() -> "二维码已失效，请刷新后重新扫描".equals(CardsUi.dialogMessage()));
        assertTrue(!again.isFinishing());
    }
}
