/*
 * Collects a registered (hj_) address, a residence (jzd_) address and a phone number, saves them
 * through PersonRepository and then moves the flow on with gonext. The cancel control sends
 * goabort instead. Area names come from AreaDataLoader, built from area.xml on external storage
 * when that file exists and from the bundled raw resource otherwise. The popup picker has three
 * linked columns: a province change reloads the shared city lists, and a city change reloads the
 * town lists. Confirm copies the shown names into the reg* or live* fields, and submitInfo checks
 * those before saving.
 */
package cn.com.solvovex.mhsc.models.life_identify.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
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
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.models.shared.AreaDataLoader;
import cn.com.solvovex.mhsc.models.identify.CertRepository;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FillInfoFragment extends BankBaseFragment implements View.OnClickListener {
    public static final String TAG = "Debug_" + FillInfoFragment.class.getSimpleName();
    View rootView;
    /**
     * Taken from PaymentLauncher in onCreateView. It sends the goabort and gonext actions for piid
     * and tpid.
     */
    BankFlowController flowService;
    /**
     * Set in onCreateView before loadProvinces runs, because every load* method reads from it.
     */
    AreaDataLoader areaRepository;

    /**
     * These lists come in pairs. Each *Names entry is getXzqhmc() of the *Beans entry at the same
     * index. The name lists are handed to the pickers as data sources and are cleared and refilled
     * in place on each load.
     */
    List<LocationBean> provinceBeans = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    List<LocationBean> cityBeans = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    List<LocationBean> townBeans = new ArrayList<>();
    List<String> townNames = new ArrayList<>();


    //视图资源
    @BindView(R.id.iv_toolbar_news)
    TextView mTv_cancel;
    @BindView(R.id.iv_back)
    TextView tvBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelCenter;
    @BindView(R.id.txt_reg_street)
    EditText txt_reg_street;
    @BindView(R.id.txt_reg_road)
    EditText txt_reg_road;
    @BindView(R.id.txt_reg_house)
    EditText txt_reg_house;
    @BindView(R.id.txt_live_street)
    EditText txt_live_street;
    @BindView(R.id.txt_live_road)
    EditText txt_live_road;
    @BindView(R.id.txt_live_house)
    EditText txt_live_house;
    @BindView(R.id.txt_phone_number)
    EditText txt_phone_number;
    @BindView(R.id.txt_reg_select_area)
    TextView txt_reg_select_area;
    @BindView(R.id.txt_live_select_area)
    TextView txt_live_select_area;
    @BindView(R.id.btn_next)
    TextView btn_next;

    //待提交信息
    String regProvince;
    String regCity;
    String regTown;
    /**
     * Street, road and house come from EditText.getText().toString() in submitInfo, so they are
     * never null.
     */
    String regStreet;
    String regRoad;
    String regHouse;

    String liveProvince;
    String liveCity;
    String liveTown;
    String liveStreet;
    String liveRoad;
    String liveHouse;

    String phoneNumber;

    /**
     * Fills cityBeans and cityNames with the cities the loader returns for a province name. Old
     * entries are cleared first, so the picker never shows cities of an earlier province.
     */
    private void loadCities(String provinceName) {

        if (cityBeans == null) {
            cityBeans = new ArrayList<>();
        }
        cityBeans.clear();

        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();

        cityBeans.addAll(areaRepository.getCities(provinceName));
        Logger.info(TAG, "cityBeanList 大小：" + cityBeans.size());
        for (LocationBean location : cityBeans) {
            cityNames.add(location.getXzqhmc());
        }
        Logger.info(TAG, "cityList 大小：" + cityNames.size());

    }

    /**
     * Same clear-then-fill pattern as loadCities, for the top level. It takes no argument because
     * provinces have no parent.
     */
    private void loadProvinces() {
        //加载数据时，先清空内存的旧数据
        if (provinceBeans == null) {
            provinceBeans = new ArrayList<>();
        }
        provinceBeans.clear();
        //加载数据时，先清空内存的旧数据
        if (provinceNames == null) {
            provinceNames = new ArrayList<>();
        }
        provinceNames.clear();
        //添加对象
        provinceBeans.addAll(areaRepository.getProvinces());
        Logger.info(TAG, "provinceBeanList 大小：" + provinceBeans.size());
        for (LocationBean location : provinceBeans) {
            provinceNames.add(location.getXzqhmc());
        }
        Logger.info(TAG, "provinceList 大小：" + provinceNames.size());
    }

    /**
     * Fills townBeans and townNames for a city name, with the same clear-then-fill order as
     * loadCities.
     */
    private void loadTowns(String cityName) {
        //加载数据时，先清空内存的旧数据
        if (townBeans == null) {
            townBeans = new ArrayList<>();
        }
        townBeans.clear();
        //加载数据时，先清空内存的旧数据
        if (townNames == null) {
            townNames = new ArrayList<>();
        }
        townNames.clear();
        //添加对象
        townBeans.addAll(areaRepository.getTowns(cityName));
        Logger.info(TAG, "cityList 大小：" + cityNames.size());
        for (LocationBean location : townBeans) {
            townNames.add(location.getXzqhmc());
        }
        //添加数据
        Logger.info(TAG, "townList 大小：" + townNames.size());
    }

    private void initViews() {

        // The title changes only when tpid contains "whdyhf".
        if (tpid != null && tpid.contains("whdyhf")) {
            labelCenter.setText("申请待遇恢复");
        }

        //点击返回时
        tvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Back only finishes the activity. Unlike cancel, it sends no goabort action.
                activity.finish();
            }
        });

        // The toolbar view bound as mTv_cancel (iv_toolbar_news) is made visible and used as the
        // abort control.
        mTv_cancel.setVisibility(View.VISIBLE);
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks run clearFlow and finish, so the screen closes whether or not
                // goabort succeeds.
                flowService.runActionWithCallback(piid, tpid, "goabort",
                        new BankFlowController.AbortCallback() {
                            @Override
                            public void onSuccess(Response response) {
                                clearFlow();
                                activity.finish();
                            }

                            @Override
                            public void onError(String errorInfo) {
                                clearFlow();
                                activity.finish();
                            }
                        });
            }
        });

        //点击选择户籍地区
        txt_reg_select_area.setOnClickListener(this);
        //点击选择居住地区
        txt_live_select_area.setOnClickListener(this);
        //下一步
        btn_next.setOnClickListener(this);
    }


    private void submitInfo() {
        regStreet = txt_reg_street.getText().toString();
        regRoad = txt_reg_road.getText().toString();
        regHouse = txt_reg_house.getText().toString();

        liveStreet = txt_live_street.getText().toString();
        liveRoad = txt_live_road.getText().toString();
        liveHouse = txt_live_house.getText().toString();

        phoneNumber = txt_phone_number.getText().toString();
        // "".equals(null) is false, so empty and null are checked separately for both provinces.
        // The town fields are set in the same step as their provinces, so the province null check
        // covers them. City is not checked, so a "--" city, stored as empty, still passes.
        if ("".equals(regProvince) || regProvince == null || "".equals(regTown) || "".equals(regStreet)
                || "".equals(regRoad) || "".equals(regHouse)
                || "".equals(liveProvince) || liveProvince == null || "".equals(liveTown) || "".equals(liveStreet)
                || "".equals(liveRoad) || "".equals(liveHouse)
                || "".equals(phoneNumber)) {
            ToastUtils.warning(activity).show("请填写完整信息！");
        } else {
            //保存生存认证信息
            HashMap<String, String> map = new HashMap<>();
            // Every area part is sent, even an empty city or town.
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
            map.put("piid", piid);

            PersonRepository perRespository = new PersonRepository(activity);
            perRespository.saveInfo(map, new PersonCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The flow moves on with gonext only after the save succeeds. On failure the
                    // form stays as filled.
                    flowService.runAction(piid, tpid, "gonext");
                }

                @Override
                public void onFailure(Object errorMsg) {

                }
            });

        }

    }

    //弹出地区选择框
    private void showAreaPicker(final int mode) {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_select_address, null);

        final CustomPicker provincePicker = (CustomPicker) popupView.findViewById(R.id.province_picker);
        final CustomPicker cityPicker = (CustomPicker) popupView.findViewById(R.id.city_picker);
        final CustomPicker townPicker = (CustomPicker) popupView.findViewById(R.id.town_picker);
        TextView selectCancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        TextView selectConfirm = (TextView) popupView.findViewById(R.id.btn_confirm);

        // A focusable popup takes touch and key events. Together with setOutsideTouchable(true)
        // below, a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });

        // rootView is set at the end of onCreateView. This method runs from a click, so the view
        // already exists by then.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 is the registered address; any other mode is the residence address.
                // Cancel clears that address's area and its label.
                if (mode == 0) {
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

        selectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    // Each picker's text is read at its current index, and "--" becomes an empty
                    // string. Example: province P, city "--", town T gives regCity empty and the
                    // label "P    T", with the two separators side by side.
                    regProvince = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                    if ("--".equals(regProvince)) {
                        regProvince = "";
                    }
                    regCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                    if ("--".equals(regCity)) {
                        regCity = "";
                    }
                    regTown = townPicker.getDisplayedValues()[townPicker.getValue()];
                    if ("--".equals(regTown)) {
                        regTown = "";
                    }
                    String selectedAddress = regProvince + "  " + regCity + "  " + regTown;
                    txt_reg_select_area.setText(selectedAddress);
                } else {
                    liveProvince = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                    if ("--".equals(liveProvince)) {
                        liveProvince = "";
                    }
                    liveCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                    if ("--".equals(liveCity)) {
                        liveCity = "";
                    }
                    liveTown = townPicker.getDisplayedValues()[townPicker.getValue()];
                    if ("--".equals(liveTown)) {
                        liveTown = "";
                    }
                    String selectedAddress = liveProvince + "  " + liveCity + "  " + liveTown;
                    txt_live_select_area.setText(selectedAddress);
                }
                popupWindow.dismiss();
            }
        });

        // 设置选择器的文字颜色
        provincePicker.setTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        // Scrolling to a province reloads cityNames for it and hands the list to cityPicker. The
        // cityPicker listeners below treat towns the same way.
        provincePicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String selectedValue) {
                loadCities(selectedValue);
                cityPicker.setDataSource(cityNames);
            }
        });

        provincePicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] currentDataSource) {
                // When the province list itself is replaced, its first entry fills the cities. The
                // array must hold at least one entry.
                loadCities(currentDataSource[0]);
                cityPicker.setDataSource(cityNames);
            }
        });

        // 设置选择器的文字颜色
        cityPicker.setTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        cityPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String selectedValue) {
                loadTowns(selectedValue);
                townPicker.setDataSource(townNames);
            }
        });

        cityPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] currentDataSource) {
                // Same rule one level down: a new city list loads the towns of its first city.
                loadTowns(currentDataSource[0]);
                townPicker.setDataSource(townNames);
            }
        });

        // 设置选择器的文字颜色
        townPicker.setTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        // Towns are the last level, so both town listeners do nothing.
        townPicker.setAfterScrollListener(new CustomPicker.AfterScrollListener() {
            @Override
            public void afterScroll(String selectedValue) {
            }
        });

        townPicker.setDataSourceChangedListener(new CustomPicker.DataSourceChangedListener() {
            @Override
            public void onDataSourceChanged(String[] currentDataSource) {
            }
        });

        // All listeners are registered above before the province list is set, so any change
        // callback fired here already finds them.
        provincePicker.setDataSource(provinceNames);
        //popupWindow被消除的时候背景恢复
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
     * 设置窗口的透明度，数值越小越透明
     *
     * @param alpha 要设置的透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's whole window, not of the popup; lower values
        // make it more transparent.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reg_select_area:
                // Mode 0 opens the picker for the registered address and mode 1 for the residence
                // address; showAreaPicker treats any value but 0 as the residence.
                showAreaPicker(0);
                break;
            case R.id.txt_live_select_area:
                showAreaPicker(1);
                break;
            case R.id.btn_next:
                submitInfo();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View frag_view = inflater.inflate(R.layout.fragment_identify_fill_detail, container, false);

        ButterKnife.bind(this, frag_view);
        flowService = PaymentLauncher.getInstance(activity).getFlowController();

        initViews();

        CertRepository.getInstance(activity);


        // 获得存储卡的路径
        try {
            // area.xml at the root of external storage takes priority over the bundled R.raw.area.
            // Any exception while opening or reading it falls back to the bundled file.
            String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File xmlFile = new File(sdpath + File.separator + "area.xml");
            if (xmlFile.exists()) {
                FileInputStream fis = new FileInputStream(xmlFile);
                areaRepository = new AreaDataLoader(activity, fis);
                // The stream is closed as soon as the constructor returns, so AreaDataLoader must
                // have read what it needs by then.
                fis.close();
            } else {
                areaRepository = new AreaDataLoader(activity, R.raw.area);
            }
        } catch (Exception e) {
            e.printStackTrace();
            areaRepository = new AreaDataLoader(activity, R.raw.area);
        }
        // Provinces load once per created view. Cities and towns load only when a picker column
        // changes.
        loadProvinces();

        rootView = frag_view;
        return frag_view;

    }
}
