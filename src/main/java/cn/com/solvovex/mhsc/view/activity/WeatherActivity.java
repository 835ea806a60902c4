/*
 * Shows a multi-day weather forecast for the stored city. onCreate resolves the city label and id
 * from CityStore and Flavor, binds the views, resets the static weatherList and calls
 * requestWeather with today's date. requestWeather posts the city and date through HttpClient and
 * unwraps the response envelope. When errorCode is "0", the data string goes to parseWeather,
 * which copies each day into weatherList and then calls refreshWeatherViews to fill up to four
 * forecast slots. setWeatherIcon picks each slot's drawable by matching localized weather words.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.WeatherBean;
import cn.com.solvovex.mhsc.model.WeatherSaveBean;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Slot one has no date or icon view of its own; slots two to four each have date, icon,
 * temperature and weather text views, and all of these except tvWeihai are looked up by
 * bindWeatherViews.
 */
public class WeatherActivity extends BaseActivity {
    @BindView(R.id.tv_weihai)
    TextView tvWeihai;
    String logTag = WeatherActivity.class.getSimpleName();
    TextView currentTempText;
    TextView tempOneText;
    TextView windPowerOneText;

    TextView dateTwoText;
    ImageView weatherTwoImage;
    TextView tempTwoText;
    TextView windPowerTwoText;

    TextView dateThreeText;
    ImageView weatherThreeImage;
    TextView tempThreeText;
    TextView windPowerThreeText;

    TextView dateFourText;
    ImageView weatherFourImage;
    TextView tempFourText;
    TextView windPowerFourText;
    /**
     * Static, so one list is shared by every instance. onCreate replaces it with an empty list
     * before the request, and parseWeather appends to whatever it holds at that point.
     */
    public static ArrayList<WeatherSaveBean> weatherList;


    private WeatherBean weatherData;
    /**
     * Stays null unless the stored id matches the current Flavor's id, and in that case null is
     * what gets posted as the city parameter.
     */
    String cityId = null;
    /**
     * Expects the data string from the response envelope; a null result does nothing, so the views
     * keep their layout text.
     */
    private void parseWeather(String result) {
        Gson gson = new Gson();
        LogUtils.debug(logTag, "data:" + result);
        if (result != null) {
            // Wraps the bare payload as the value of a data key so Gson can map it onto
            // WeatherBean's data list; Gson's lenient reading accepts the unquoted key, e.g.
            // [{...},{...}] becomes {data:[{...},{...}]}.
            String input = "{data:" + result + "}";
            try {
                weatherData = gson.fromJson(input, WeatherBean.class);
                int value = weatherData.getData().size();
                for (int i=0;i<value;i++){
                    WeatherSaveBean bean = new WeatherSaveBean();
                    String temperature = weatherData.getData().get(i).getTemperature();
                    String weather = weatherData.getData().get(i).getWeather();
                    String wind = weatherData.getData().get(i).getWind();
                    String date = weatherData.getData().get(i).getDate();
                    String weather_code = weatherData.getData().get(i).getWeather_code();
                    String current_temp = weatherData.getData().get(i).getCurrent_temp();

                    bean.setTemperature(temperature);
                    bean.setWeather(weather);
                    bean.setWind(wind);
                    bean.setDate(date);
                    bean.setWeather_code(weather_code);
                    bean.setCurrent_temp(current_temp);

                    // Entries are appended in response order, and refreshWeatherViews relies on
                    // that order: index 0 is shown as today.
                    weatherList.add(bean);
                }


                // Only logs the stored entries and changes nothing.
                for (int i=0;i<weatherList.size();i++){
                    WeatherSaveBean weatherSaveBean = weatherList.get(i);
                    String temperature = weatherSaveBean.getTemperature();
                    String weather = weatherSaveBean.getWeather();
                    String wind = weatherSaveBean.getWind();
                    String weather_code = weatherSaveBean.getWeather_code();
                    String weatherdescription = weatherSaveBean.getWeatherdescription();
                    String current_temp = weatherSaveBean.getCurrent_temp();
                    LogUtils.info(logTag,temperature+weather+wind+"----"+weather_code+"----"+weatherdescription+"--"+current_temp);
                }

                refreshWeatherViews();


            } catch (Exception e) {
                // Catches malformed JSON, a null data list (which throws at size()), and any
                // failure inside refreshWeatherViews; entries added before the failure stay in
                // weatherList.
                Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.lable_sorryconnecterror), Toast.LENGTH_LONG).show();
                LogUtils.info(logTag, "Exception：" + e.toString());
            }
        }
    }

    private void requestWeather(String date) {
        // With no network the request is never sent and no loading indicator is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> request = new HashMap<>();
        request.put("city", cityId);
        request.put("date", date);
        // The loading indicator opened here is closed by onFinish in the success, failure and
        // finish callbacks.
        onLoading("数据加载中....");
        HttpClient.getInstance(this).post(this, true, BaseApplication.weatherUrl, request, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                WeatherActivity.this.onFinish();
                try {
                    Gson gson = new Gson();
                    GsonUtils bean =  gson.fromJson(result, GsonUtils.class);
                    String errorText = bean.errorText;
                    String errorCode = bean.errorCode;
                    // Only the string "0" counts as success; any other code, including null, shows
                    // a toast and logs the server's text and code.
                    if ("0".equals(errorCode)) {
                        parseWeather(bean.getData());
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lable_sorryconnect), Toast.LENGTH_SHORT).show();
                        LogUtils.info(logTag, errorText + "--" + errorCode);
                    }
                } catch (Exception e) {
                    WeatherActivity.this.onFinish();
                    Toast.makeText(getApplicationContext(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception error, int statusCode) {
                WeatherActivity.this.onFinish();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lable_sorryconnect), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                WeatherActivity.this.onFinish();
            }

            @Override
            public void onCancel() {

            }

        });
    }
    /**
     * Must run before refreshWeatherViews, which writes into these fields without null checks.
     */
    public void bindWeatherViews() {
        currentTempText = (TextView) findViewById(R.id.iv_weathertoday_temperrature);

        tempOneText = (TextView) findViewById(R.id.tv_temperatureOne);
        TextView weatherdescription = (TextView) findViewById(R.id.tv_weatherdescription);
        windPowerOneText = (TextView) findViewById(R.id.windpower_one);

        dateTwoText = (TextView) findViewById(R.id.date_two);
        weatherTwoImage = (ImageView) findViewById(R.id.iv_weathertwo);
        tempTwoText = (TextView) findViewById(R.id.tv_temperatureTwo);
        windPowerTwoText = (TextView) findViewById(R.id.windpower_two);

        dateThreeText = (TextView) findViewById(R.id.date_three);
        weatherThreeImage = (ImageView) findViewById(R.id.iv_weatherthree);
        tempThreeText = (TextView) findViewById(R.id.tv_temperatureThree);
        windPowerThreeText = (TextView) findViewById(R.id.windpower_three);

        dateFourText = (TextView) findViewById(R.id.date_four);
        weatherFourImage = (ImageView) findViewById(R.id.iv_weatherfour);
        tempFourText = (TextView) findViewById(R.id.tv_temperatureFour);
        windPowerFourText = (TextView) findViewById(R.id.windpower_four);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        // May be null when no city has been stored.
        String id = CityStore.getInstance(this).getCityId();

            if (id != null) {
                // Each pass makes the same comparison, so the outcome depends only on whether id
                // equals Flavor.current()'s id. On a mismatch, tvWeihai keeps its layout text and
                // cityId stays null.
                for (int i=0;i<Constant.cityCodes.length;i++){
                    if (id.equals(Flavor.current().getCityId())){
                        tvWeihai.setText(Flavor.current().getCityName());
                        cityId = Flavor.current().getCityId();
                    }
                }
            }else{
                // Shows a fixed placeholder label; cityId stays null.
                tvWeihai.setText("未知城市");
            }

        // Created before requestWeather so the asynchronous parseWeather has an empty list to
        // append to.
        weatherList = new ArrayList<>();
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Only API 19 and 20 get a translucent status bar, because the check is KITKAT inclusive
        // and LOLLIPOP exclusive.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && currentApiVersion < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        bindWeatherViews();
        // Formats today as eight digits, year then month then day, which is the form sent as the
        // date parameter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        LogUtils.info(logTag, format);
        requestWeather(format);

    }
    /**
     * Checks in a fixed order: snow, rain, fog, either cloud word, then fine. The first substring
     * hit wins, so text that contains both the snow and rain words gets the snow icon, and text
     * with no match gets icon_dontno. weatherIcon must be non-null.
     */
    public void setWeatherIcon(String weatherIcon, ImageView iconView) {
        if (weatherIcon.contains(getResources().getString(R.string.lable_snow))) {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.lable_snowsmall_home));
        } else if (weatherIcon.contains(getResources().getString(R.string.lable_rain))) {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.lable_rainsmall_home));
        } else if (weatherIcon.contains(getResources().getString(R.string.lable_flog))) {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.lable_fogsmall_home));
        } else if (weatherIcon.contains(getResources().getString(R.string.lable_cloud)) || weatherIcon.contains(getResources().getString(R.string.lable_cloud2))) {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.lable_cloudsmall_home));
        } else if (weatherIcon.contains(getResources().getString(R.string.lable_fine))) {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.lable_finesmall_home));
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_dontno));
        }
    }

    /**
     * Fills slots in list order and returns as soon as the list runs out. For example, with two
     * entries, slots one and two are filled and slots three and four keep their earlier text;
     * entries past the fourth are ignored.
     */
    public void refreshWeatherViews() {
        if (weatherList.size() == 0) {
            return;
        }
        tempOneText.setText(weatherList.get(0).getTemperature());
        currentTempText.setText(weatherList.get(0).getCurrent_temp());
        // This view receives the weather text, not the wind field, and the same holds for the
        // other windPower views.
        windPowerOneText.setText(weatherList.get(0).getWeather());

        if (weatherList.size() == 1) {
            return;
        }
        dateTwoText.setText(weatherList.get(1).getDate());
        setWeatherIcon(weatherList.get(1).getWeather_code(), weatherTwoImage);
        tempTwoText.setText(weatherList.get(1).getTemperature());
        windPowerTwoText.setText(weatherList.get(1).getWeather());

        if (weatherList.size() == 2) {
            return;
        }
        dateThreeText.setText(weatherList.get(2).getDate());
        setWeatherIcon(weatherList.get(2).getWeather_code(), weatherThreeImage);
        tempThreeText.setText(weatherList.get(2).getTemperature());
        windPowerThreeText.setText(weatherList.get(2).getWeather());

        if (weatherList.size() == 3) {
            return;
        }
        dateFourText.setText(weatherList.get(3).getDate());
        setWeatherIcon(weatherList.get(3).getWeather_code(), weatherFourImage);
        tempFourText.setText(weatherList.get(3).getTemperature());
        windPowerFourText.setText(weatherList.get(3).getWeather());
    }



}
