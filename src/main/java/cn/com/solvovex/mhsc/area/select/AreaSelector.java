/*
 * Shows a popup of three linked CustomPicker wheels for province, city and town. On confirm it
 * writes the chosen names, joined by two spaces, into a TextView and passes the same string to an
 * optional listener. Area data is read once in the constructor: from an area.xml file on external
 * storage when it exists, otherwise from the bundled raw resource. The province lists are filled
 * right away. Within a popup, scrolling or reloading a higher wheel rebuilds the next level's
 * shared bean and name lists and hands the names to the lower wheel. Under the taiAn flavor, the
 * first popup an instance shows starts on 山东省 and 泰安市.
 */
package cn.com.solvovex.mhsc.area.select;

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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.shared.AreaDataLoader;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 选择地址：优先选择：省份----》城市----》街道
 * </p>
 */
public class AreaSelector {
    /**
     * Filled from the wheels on confirm, with a "--" entry stored as an empty string, and reset to
     * empty strings on cancel.
     */
    private String selectedTown;// 选中的街道名
    private String selectedProvince;// 选中的省名
    private String selectedCity;// 选中的城市名

    /**
     * Each bean list pairs with the names list below it: the load methods clear both and build the
     * names from the beans in the same order, so index i of a names list names bean i.
     */
    private List<LocationBean> provinceBeans = new ArrayList<>();// 所有省类集合
    private List<LocationBean> cityBeans = new ArrayList<>();// 所有地级市的类集合
    private List<LocationBean> townBeans = new ArrayList<>();// 所有县级市的类集合
    private List<String> provinceNames = new ArrayList<>();// 所有省名集合
    private List<String> cityNames = new ArrayList<>();// 所有地级市集合
    private List<String> townNames = new ArrayList<>();// 所有县级市集合

    // 地区数据
    private AreaDataLoader dataSource;

    /**
     * Host activity; its window supplies the decor view the popup is anchored to and the
     * attributes dimmed while it is open.
     */
    private BaseActivity activity;
    private View decorView;
    // 泰安版首次弹出时默认选中山东省泰安市
    private boolean taiAnDefaultPending = true;

    /**
     * Private so instances come from create(); data and province lists are ready before any popup
     * is shown.
     */
    private AreaSelector(BaseActivity activity) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        try {
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // An external area.xml, when present, takes precedence over the bundled R.raw.area
            // data.
            File file = new File(basePath + File.separator + "area.xml");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                dataSource = new AreaDataLoader(this.activity, fis);
                // The stream is closed right after the loader is constructed, so the loader must
                // consume it inside its constructor.
                fis.close();
            } else {
                dataSource = new AreaDataLoader(this.activity, R.raw.area);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataSource = new AreaDataLoader(this.activity, R.raw.area);
        }
        loadProvinces();
    }

    /**
     * 获取指定元素在列表中的位置，找不到时返回0
     */
    private int indexOfOrZero(List<String> strings, String className) {
        int position;
        if (strings.contains(className)) {
            position = strings.indexOf(className);
        } else {
            System.out.println("关于" + className + "在数组中的位置检索失败,请检查！");
            position = 0;
        }
        return position;

    }

    public static AreaSelector create(BaseActivity activity) {
        return new AreaSelector(activity);
    }

    /**
     * Description：加载所有省份选项.
     */
    private void loadProvinces() {
        if (provinceBeans == null) {
            provinceBeans = new ArrayList<>();
        }
        // Clearing before refilling keeps repeated calls from appending duplicates; the two log
        // lines report bean and name counts, which match after the loop.
        provinceBeans.clear();

        if (provinceNames == null) {
            provinceNames = new ArrayList<>();
        }
        provinceNames.clear();

        provinceBeans.addAll(dataSource.getProvinces());
        Logger.log("AreaSelectUtil", "provinceBeanList 大小：" + provinceBeans.size());
        for (LocationBean bean : provinceBeans) {
            provinceNames.add(bean.getXzqhmc());
        }
        Logger.log("AreaSelectUtil", "provinceList 大小：" + provinceNames.size());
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

        // dydm is the string the province wheel reports, taken from cityNames' parent list
        // provinceNames; an empty loader result leaves both city lists empty.
        cityBeans.addAll(dataSource.getCities(dydm));
        Logger.log("AreaSelectUtil", "cityBeanList 大小：" + cityBeans.size());
        for (LocationBean bean : cityBeans) {
            cityNames.add(bean.getXzqhmc());
        }
        Logger.log("AreaSelectUtil", "cityList 大小：" + cityNames.size());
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

        // Towns are rebuilt in loader order, so a town wheel index maps to the same position in
        // townBeans.
        townBeans.addAll(dataSource.getTowns(dydm));
        Logger.log("AreaSelectUtil", "cityList 大小：" + cityNames.size());
        for (LocationBean bean : townBeans) {
            townNames.add(bean.getXzqhmc());
        }
        Logger.log("AreaSelectUtil", "townList 大小：" + townNames.size());
    }

    /**
     * Description:设置透明度
     */
    public void setWindowAlpha(float windowAlpha) {
        // Changes the alpha of the whole activity window: 0.4 dims it while the popup is open and
        // 1 restores it on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes(); // 获取LayoutParams
        lp.alpha = windowAlpha; // 设置LayoutParams.alpha 透明度
        activity.getWindow().setAttributes(lp); // 设置LayoutParams
    }

    /**
     * Form with no listener; the TextView is still updated on confirm.
     */
    public void showPicker(final TextView text_address, final String default_address) {
        showPickerWithListener(text_address, default_address, null);
    }

    public void showPickerWithListener(final TextView text_address,
                                       final String default_address,
                                       final OnAreaSelectedListener listener) {
        // Every call inflates a new layout and popup, so wheel positions from an earlier popup are
        // not kept.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_address, null);
        final CustomPicker provincePicker = (CustomPicker) contentView.findViewById(R.id.province_picker);
        final CustomPicker cityPicker = (CustomPicker) contentView.findViewById(R.id.city_picker);
        final CustomPicker townPicker = (CustomPicker) contentView.findViewById(R.id.town_picker);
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
                // Levels are joined with two spaces even when empty; for example, 山东省, 泰安市 and a
                // "--" town give "山东省  泰安市  " with trailing spaces.
                String address = selectedProvince + "  " + selectedCity + "  " + selectedTown;
                text_address.setText(address);
                // The listener gets the formatted string, not a LocationBean; a null listener, as
                // passed by showPicker, skips the callback.
                if (listener != null) {
                    listener.onAreaSelected(address);
                }
                popupWindow.dismiss();
            }
        });


        provincePicker.setColors(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.colorPrimary));
        // Scrolling the province wheel reloads the city lists for that name and replaces the city
        // wheel's entries; the city wheel's change listener then reloads towns.
        provincePicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String value) {
                loadCities(value);
                cityPicker.setDataSource(cityNames);
            }
        });
        // New province data loads the cities for its first entry.
        provincePicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] dataSource) {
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
        // The town wheel is the lowest level, so its callbacks have nothing further to load.
        townPicker.setColors(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.colorPrimary));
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

        // Set after all listeners are registered, so its change callback can load the first
        // province's cities and, through the city wheel, its towns.
        provincePicker.setDataSource(provinceNames);

        // Runs after that default cascade, so these steps replace the first-entry state with the
        // taiAn defaults.
        if (Flavor.taiAn.match() && taiAnDefaultPending) {
            // If 山东省 is absent, indexOfOrZero yields 0 for both the wheel position and the city
            // load, so the wheel and the lists stay consistent.
            provincePicker.setValue(indexOfOrZero(provinceNames, "山东省"));
            // Cities are reloaded directly here rather than waiting for a scroll callback.
            loadCities(provinceNames.get(indexOfOrZero(provinceNames, "山东省")));
            if (cityNames != null) {
                cityPicker.setDataSource(cityNames);
                // Same lookup for 泰安市 within the reloaded city names, falling back to the first
                // city.
                cityPicker.setValue(indexOfOrZero(cityNames, "泰安市"));
                loadTowns(cityNames.get(indexOfOrZero(cityNames, "泰安市")));
            }
            if (townNames != null) {
                // The town wheel starts on its first entry under the preselected city.
                townPicker.setDataSource(townNames);
                townPicker.setValue(0);
            }
            taiAnDefaultPending = false;
        }
        // The dismiss listener restores full opacity however the popup closes.
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * The only listener type this class calls; it receives the joined address text built on
     * confirm.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(String address);
    }

    public void setOnAreaSelectedListener(final OnAreaSelectedListener listener) {
    }
}
