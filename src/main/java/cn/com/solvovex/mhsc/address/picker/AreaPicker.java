/*
 * Shows a popup with three linked CustomPicker wheels for province, city and town. On confirm it
 * writes the joined names into a TextView and hands the chosen town's LocationBean to a listener.
 * The constructor picks an area data source once: an area.xml file on external storage if one
 * exists, otherwise the bundled raw resource. It then fills the province lists. Each showPicker
 * call builds a fresh popup in which scrolling or reloading a higher wheel rebuilds the next
 * level's shared bean and name lists and pushes the names into the lower wheel.
 */
package cn.com.solvovex.mhsc.address.picker;

import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.shared.AreaDataLoader;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaPicker {
    /**
     * Filled from the wheels on confirm, with a "--" entry stored as an empty string, and reset to
     * empty strings on cancel.
     */
    private String selectedTown;// 选中的街道名
    private String selectedProvince;// 选中的省名
    private String selectedCity;// 选中的城市名

    /**
     * Each bean list pairs with the names list below it: the load methods clear both and build the
     * names from the beans in the same order. So index i of a names list is the display name of
     * bean i.
     */
    private List<LocationBean> provinceBeans = new ArrayList<>();// 所有省类集合
    private List<LocationBean> cityBeans = new ArrayList<>();// 所有地级市的类集合
    private List<LocationBean> townBeans = new ArrayList<>();// 所有县级市的类集合
    private List<String> provinceNames = new ArrayList<>();// 所有省名集合
    private List<String> cityNames = new ArrayList<>();// 所有地级市集合
    private List<String> townNames = new ArrayList<>();// 所有县级市集合

    /**
     * Host activity; its window supplies the decor view the popup is anchored to and the
     * attributes dimmed while the popup is open.
     */
    private BaseActivity activity;
    // 地区数据
    private AreaDataLoader dataSource;
    private View decorView;

    /**
     * Receives the LocationBean at the town wheel's current index when the user confirms.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(LocationBean areaBean);
    }

    /**
     * Private so instances come from create(); data and province lists are loaded here, so they
     * are ready before showPicker runs.
     */
    private AreaPicker(BaseActivity activity) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        try {
            // An external area.xml, when present, takes precedence over the bundled R.raw.area
            // data.
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(basePath + File.separator + "area.xml");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                dataSource = new AreaDataLoader(this.activity, fis);
                // The stream is closed as soon as the loader is constructed, so the loader must
                // read it fully inside its constructor.
                fis.close();
            } else {
                dataSource = new AreaDataLoader(this.activity, R.raw.area);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataSource = new AreaDataLoader(this.activity, R.raw.area);
        }
        // Province lists are filled once here and reused by every popup this instance shows.
        loadProvinces();
    }

    public static AreaPicker create(BaseActivity activity) {
        return new AreaPicker(activity);
    }

    /**
     * Description：加载所有省份选项.
     */
    private void loadProvinces() {
        if (provinceBeans == null) {
            provinceBeans = new ArrayList<>();
        }
        // Clearing before refilling keeps repeated calls from appending duplicate entries.
        provinceBeans.clear();

        if (provinceNames == null) {
            provinceNames = new ArrayList<>();
        }
        provinceNames.clear();

        provinceBeans.addAll(dataSource.getProvinces());
        for (LocationBean bean : provinceBeans) {
            provinceNames.add(bean.getXzqhmc());
        }
    }

    /**
     * Description：加载该省全部城市选项.
     *
     * @param dydm 所选省份名称
     */
    private void loadCities(String dydm) {
        if (cityBeans == null) {
            cityBeans = new ArrayList<>();
        }
        cityBeans.clear();
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();

        // dydm is the string the province wheel reports, taken from provinceNames, and the
        // loader's result fully replaces the previous city lists. If the loader returns nothing,
        // both city lists end up empty.
        cityBeans.addAll(dataSource.getCities(dydm));
        for (LocationBean bean : cityBeans) {
            cityNames.add(bean.getXzqhmc());
        }
    }

    /**
     * Description：加载该城市全部区县选项.
     *
     * @param dydm 所选城市名称
     */
    private void loadTowns(String dydm) {
        if (townBeans == null) {
            townBeans = new ArrayList<>();
        }
        townBeans.clear();
        if (townNames == null) {
            townNames = new ArrayList<>();
        }
        townNames.clear();

        // townBeans keeps this order so the confirm handler can fetch a bean by the town wheel's
        // index.
        townBeans.addAll(dataSource.getTowns(dydm));
        for (LocationBean bean : townBeans) {
            townNames.add(bean.getXzqhmc());
        }
    }

    /**
     * Description:设置透明度
     */
    public void setWindowAlpha(float windowAlpha) {
        // Changes the alpha of the whole activity window: showPicker passes 0.4 to dim it behind
        // the popup, and the dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes(); // 获取LayoutParams
        lp.alpha = windowAlpha; // 设置LayoutParams.alpha 透明度
        activity.getWindow().setAttributes(lp); // 设置LayoutParams
    }

    public void setOnAreaSelectedListener(final OnAreaSelectedListener listener) {
    }

    public void showPicker(final TextView text_address, final String default_address, final OnAreaSelectedListener listener) {
        // Every call inflates a new layout and popup, so wheel positions from an earlier popup are
        // not kept.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_address, null);
        CustomPicker provincePicker = (CustomPicker) contentView.findViewById(R.id.province_picker);
        CustomPicker cityPicker = (CustomPicker) contentView.findViewById(R.id.city_picker);
        CustomPicker townPicker = (CustomPicker) contentView.findViewById(R.id.town_picker);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);

        // The final true makes the popup focusable while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        // Returning false consumes nothing, so touches reach the popup's views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup is shown before the wheels get data; they are filled further down in this same
        // call.
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the selection and puts default_address back into the target
                // TextView.
                selectedProvince = "";
                selectedCity = "";
                selectedTown = "";
                text_address.setText(default_address);
                popupWindow.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's index picks from its displayed values; a "--" entry means no choice
                // at that level and becomes an empty string.
                selectedProvince = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                if ("--".equals(selectedProvince)) {
                    selectedProvince = "";
                }
                selectedCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                if ("--".equals(selectedCity)) {
                    selectedCity = "";
                }
                selectedTown = townPicker.getDisplayedValues()[townPicker.getValue()];
                if ("--".equals(selectedTown)) {
                    selectedTown = "";
                }
                // Names are joined with no separator; for example, province A, city B and town
                // "--" give "AB".
                String address = selectedProvince + selectedCity + selectedTown;
                text_address.setText(address);
                if (listener != null) {
                    // The bean comes from townBeans at the town wheel's index, which requires
                    // townBeans to still match the names on that wheel and to hold an entry at
                    // that index.
                    int curTownIdx = townPicker.getValue();//就是选中街道或者该地区中最小一级名称
                    LocationBean areaBean = townBeans.get(curTownIdx);
                    listener.onAreaSelected(areaBean);
                }
                popupWindow.dismiss();
            }
        });


        provincePicker.setColors(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.colorPrimary));
        // Scrolling the province wheel reloads the city lists for the chosen name and replaces the
        // city wheel's entries. When the city wheel reports its new data, its own listener reloads
        // towns.
        provincePicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
                loadCities(value);
                cityPicker.setDataSource(cityNames);
            }
        });
        provincePicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] dataSource) {
                // New province data loads the cities for its first entry.
                loadCities(dataSource[0]);
                cityPicker.setDataSource(cityNames);
            }
        });

        cityPicker.setColors(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.colorPrimary));
        cityPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
                loadTowns(value);
                townPicker.setDataSource(townNames);
            }
        });
        cityPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] dataSource) {
                loadTowns(dataSource[0]);
                townPicker.setDataSource(townNames);
            }
        });
        townPicker.setColors(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.colorPrimary));
        // The town wheel is the lowest level, so its callbacks have nothing further to load.
        townPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
            }
        });

        townPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] dataSource) {
            }
        });

        // Set last, after all listeners are registered: its change callback loads cities for the
        // first province, and the city wheel's callback then loads towns.
        provincePicker.setDataSource(provinceNames);

        // The dismiss listener restores full opacity however the popup closes: Cancel, Confirm or
        // an outside touch.
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }
}
