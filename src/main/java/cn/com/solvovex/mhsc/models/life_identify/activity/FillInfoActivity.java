/*
 * Collects a registered address, a residence address and a phone number, then stores them with the
 * ID from the intent in CertRepository and opens TakePhotoActivity. Province, city and town come
 * from a popup of three chained CustomPickers fed by AreaDataLoader. Street, road, house and phone
 * come from EditTexts. Both address kinds share one set of picker lists, refilled as the user
 * scrolls, so only the chosen strings are kept per address in the reg* and live* fields. onCreate
 * must create areaData before loadProvinces runs and before any popup opens.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.models.shared.AreaDataLoader;
import cn.com.solvovex.mhsc.models.identify.CertRepository;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FillInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "Debug_" + FillInfoActivity.class.getSimpleName();
    @BindView(R.id.btn_next)
    TextView btn_next;
    CertRepository infoManager;
    AreaDataLoader areaData;
    /**
     * Province, city and town of the registered address are set only by the popup. They become ""
     * after cancel or when a column showed "--". Street, road and house are read from the
     * EditTexts in submit.
     */
    String regProvince;
    String regCity;
    String regTown;
    String regStreet;
    String regRoad;
    String regHouse;

    /**
     * Same as the reg* fields, for the residence address.
     */
    String liveProvince;
    String liveCity;
    String liveTown;
    String liveStreet;
    String liveRoad;
    String liveHouse;
    @BindView(R.id.txt_live_house)
    EditText txt_live_house;
    @BindView(R.id.txt_live_road)
    EditText txt_live_road;
    @BindView(R.id.txt_live_select_area)
    TextView txt_live_select_area;
    @BindView(R.id.txt_live_street)
    EditText txt_live_street;
    @BindView(R.id.txt_phone_number)
    EditText txt_phone_number;
    @BindView(R.id.txt_reg_house)
    EditText txt_reg_house;
    @BindView(R.id.txt_reg_road)
    EditText txt_reg_road;
    @BindView(R.id.txt_reg_select_area)
    TextView txt_reg_select_area;
    @BindView(R.id.txt_reg_street)
    EditText txt_reg_street;
    String phoneNumber;
    /**
     * Read from the "sfzhm" intent extra in onCreate and sent unchanged in submit. It is null when
     * the extra is absent.
     */
    String idNumber;
    /**
     * Parallel lists: each names list holds getXzqhmc() of the bean at the same index, and the
     * names lists are what the pickers display.
     */
    List<LocationBean> provinces = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    List<LocationBean> cities = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    List<LocationBean> towns = new ArrayList<>();
    List<String> townNames = new ArrayList<>();

    private void initViews() {
        txt_reg_select_area.setOnClickListener(this);
        txt_live_select_area.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * Refills cities and cityNames in place for one province name. Clearing first ensures no entry
     * from the previously chosen province remains.
     */
    private void loadCities(String provinceName) {
        if (cities == null) {
            cities = new ArrayList<>();
        }
        cities.clear();
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();
        cities.addAll(areaData.getCities(provinceName));
        Logger.debug(TAG, "cityBeanList 大小：" + cities.size());
        for (LocationBean bean : cities) {
            cityNames.add(bean.getXzqhmc());
        }
        Logger.debug(TAG, "cityList 大小：" + cityNames.size());
    }

    /**
     * Same refill pattern for the province level. It is called once from onCreate, and
     * provinceNames then feeds every popup.
     */
    private void loadProvinces() {
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        provinces.clear();
        if (provinceNames == null) {
            provinceNames = new ArrayList<>();
        }
        provinceNames.clear();
        provinces.addAll(areaData.getProvinces());
        Logger.debug(TAG, "provinceBeanList 大小：" + provinces.size());
        for (LocationBean bean : provinces) {
            provinceNames.add(bean.getXzqhmc());
        }
        Logger.debug(TAG, "provinceList 大小：" + provinceNames.size());
    }

    /**
     * Refills towns and townNames for one city name. It is called when the city column scrolls or
     * gets a new source.
     */
    private void loadTowns(String cityName) {
        if (towns == null) {
            towns = new ArrayList<>();
        }
        towns.clear();
        if (townNames == null) {
            townNames = new ArrayList<>();
        }
        townNames.clear();
        towns.addAll(areaData.getTowns(cityName));
        Logger.debug(TAG, "cityList 大小：" + cityNames.size());
        for (LocationBean bean : towns) {
            townNames.add(bean.getXzqhmc());
        }
        Logger.debug(TAG, "townList 大小：" + townNames.size());
    }

    /**
     * Reads the typed parts at submit time, rejects the form if any part is empty, and otherwise
     * builds the key map for CertRepository.
     */
    private void submit() {
        regStreet = txt_reg_street.getText().toString();
        regRoad = txt_reg_road.getText().toString();
        regHouse = txt_reg_house.getText().toString();
        liveStreet = txt_live_street.getText().toString();
        liveRoad = txt_live_road.getText().toString();
        liveHouse = txt_live_house.getText().toString();
        phoneNumber = txt_phone_number.getText().toString();
        // Only the two province fields need a null check. They stay null until the popup is first
        // confirmed or cancelled, and city and town are always assigned together with them. The
        // text parts come from toString() and are never null. Example: confirming with the town
        // column on "--" stores regTown as "", and this check stops the submit.
        if ("".equals(regProvince) || regProvince == null || "".equals(regCity) || "".equals(regTown) || "".equals(regStreet) || "".equals(regRoad) || "".equals(regHouse)
                || "".equals(liveProvince) || liveProvince == null || "".equals(liveCity) || "".equals(liveTown) || "".equals(liveStreet) || "".equals(liveRoad) || "".equals(liveHouse)
                || "".equals(phoneNumber)) {
            ToastUtils.warning(this).show("请填写完整信息！");
            return;
        }
        // Keys starting with hj_ receive the registered parts and keys starting with jzd_ the
        // residence parts, in the same order.
        HashMap<String, String> map = new HashMap<>();
        map.put("hj_province", regProvince);
        map.put("hj_city", regCity);
        map.put("hj_town", regTown);
        map.put("hj_street", regStreet);
        map.put("hj_road", regRoad);
        map.put("hj_hu", regHouse);

        map.put("jzd_province", liveProvince);
        map.put("jzd_city", liveCity);
        map.put("jzd_town", liveTown);
        map.put("jzd_street", liveStreet);
        map.put("jzd_road", liveRoad);
        map.put("jzd_hu", liveHouse);

        map.put("lxdh", phoneNumber);
        map.put("sfzhm",idNumber);

        // The map is handed over before TakePhotoActivity starts. This activity is not finished,
        // so going back returns to the filled form.
        infoManager.setFillInfo(map);
        startActivity(new Intent(this, TakePhotoActivity.class));
    }

    // type 0 edits the registered address, any other value the residence address
    private void showAddressPicker(final int type) {
        // A new popup and new pickers are built on each call. Only the chosen strings outlive it,
        // written to the reg* or live* fields by the buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_select_address, null);
        final CustomPicker provincePicker = view.findViewById(R.id.province_picker);
        final CustomPicker cityPicker = view.findViewById(R.id.city_picker);
        final CustomPicker townPicker = view.findViewById(R.id.town_picker);
        TextView cancelButton = view.findViewById(R.id.btn_cancel);
        TextView confirmButton = view.findViewById(R.id.btn_confirm);
        // The final true makes the popup focusable, so it receives key events and the back key can
        // close it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears province, city and town of the address being edited, so submit
                // rejects the form until the popup is confirmed again.
                if(type == 0) {
                    regProvince = "";
                    regCity = "";
                    regTown = "";
                    txt_reg_select_area.setText("");
                } else {
                    liveProvince = "";
                    liveCity = "";
                    liveTown = "";
                    txt_live_select_area.setText("");
                }
                popupWindow.dismiss();

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(type == 0) {
                     // Each column's value is taken from its displayed-values array at the current
                     // index, and a "--" placeholder turns into "". Example: province P with the
                     // city column on "--" gives regCity "" and the label "P" followed by the
                     // separators.
                     regProvince = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                     if("--".equals(regProvince)) {
                         regProvince = "";
                     }
                     regCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                     if("--".equals(regCity)) {
                         regCity = "";
                     }
                     regTown = townPicker.getDisplayedValues()[townPicker.getValue()];
                     if("--".equals(regTown)) {
                         regTown = "";
                     }
                     // The two-space join is only for the label; submit uses the separate fields.
                     String area = regProvince + "  " + regCity + "  " + regTown;
                     txt_reg_select_area.setText(area);
                 } else {
                     liveProvince = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                     if("--".equals(liveProvince)) {
                         liveProvince = "";
                     }
                     liveCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                     if("--".equals(liveCity)) {
                         liveCity = "";
                     }
                     liveTown = townPicker.getDisplayedValues()[townPicker.getValue()];
                     if("--".equals(liveTown)) {
                         liveTown = "";
                     }
                     String area = liveProvince + "  " + liveCity + "  " + liveTown;
                     txt_live_select_area.setText(area);
                 }
                popupWindow.dismiss();

            }
        });
        provincePicker.setHighlightColors(0xFFFF5B3F, 0xFFFF5B3F);
        // Chain step one: when a province is chosen, cities for that name are loaded and become
        // the city column's source.
        provincePicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
                loadCities(value);
                cityPicker.setDataSource(cityNames);
            }
        });
        // Reads index 0 of the new source, so the province source is assumed to be non-empty.
        provincePicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] newDataSource) {
                loadCities(newDataSource[0]);
                cityPicker.setDataSource(cityNames);
            }
        });
        cityPicker.setHighlightColors(0xFFFF5B3F, 0xFFFF5B3F);
        // Chain step two: a chosen city loads its towns into the town column.
        cityPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
                loadTowns(value);
                townPicker.setDataSource(townNames);
            }
        });
        // Also reads index 0, so the city source must hold at least one entry.
        cityPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] newDataSource) {
                loadTowns(newDataSource[0]);
                townPicker.setDataSource(townNames);
            }
        });
        townPicker.setHighlightColors(0xFFFF5B3F, 0xFFFF5B3F);
        // Town is the last column, so its listeners do nothing.
        townPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
            }
        });
        townPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] newDataSource) {
            }
        });
        // The province source is set only after all listeners are attached, so any change callback
        // it raises reaches the city and town pickers.
        provincePicker.setDataSource(provinceNames);
        popupWindow.showAsDropDown(txt_reg_select_area);
        // Dims the activity window to 40% while the popup is open. The dismiss listener restores
        // full opacity however the popup closes: cancel, confirm or an outside touch.
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reg_select_area:
                showAddressPicker(0);
                break;
            case R.id.txt_live_select_area:
                showAddressPicker(1);
                break;
            case R.id.btn_next:
                submit();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_fill_detail);
        ButterKnife.bind(this);
        idNumber = getIntent().getStringExtra("sfzhm");
        initViews();
        infoManager = CertRepository.getInstance(this);
        areaData = new AreaDataLoader(this, R.raw.area);
        loadProvinces();
    }

    /**
     * Changes the alpha of the whole activity window; 1f is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

}
