/*
 * Shows a searchable list of hospitals near the user and opens a chosen hospital's web page. On
 * creation it picks a starting position from saved coordinates or a per-package default, then
 * starts a single location request whose result may replace that position. Each edit or editor
 * action reruns the search, and a sequence counter drops responses from searches that have been
 * superseded. Tapping a row requests that hospital's URL and opens it in HospitalWebActivity.
 */
package cn.com.solvovex.mhsc.models.reservation.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.hospital.HospitalListLoader;
import cn.com.solvovex.mhsc.models.reservation.model.HospitalModel;
import cn.com.solvovex.mhsc.models.reservation.model.HospitalUrlBean;
import cn.com.solvovex.mhsc.models.reservation.view.adapter.HospitalAdapter;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.solvovex.framework.util.DataObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class HospitalListActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, AbsListView.OnScrollListener {
    private String TAG = "Debug_" + HospitalListActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_hospital_seach)
    EditText etHospitalSeach;
    @BindView(R.id.pfl_hospital_list)
    PullToRefreshListView rvHospitalList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.tv_hospital_seach)
    TextView tvHospitalSeach;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<HospitalModel> hospitalList;
    private HospitalAdapter adapter;
    private String trustees;
    /**
     * Sent with every query; pageNo stays 1 in this class, so each search asks for the first 20
     * results.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    /**
     * True while location holds a per-package fallback rather than a saved or received position;
     * it is only written to the log.
     */
    private boolean isDefaultLocation;
    /**
     * Position sent with each query; set by initDefaultLocation and replaced by LocationReceiver
     * on a usable fix.
     */
    private LatLng location;
    /**
     * Incremented on every search; a callback whose captured seq no longer equals it belongs to an
     * older search.
     */
    private int searchSeq = 0;
    private LocationClient locationClient = null;
    private HospitalListActivity.LocationReceiver locationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitallist);
        ButterKnife.bind(this);
        // Must run before searchHospitals, which reads location's coordinates for its log line.
        initDefaultLocation();
        startLocating();
        // hospitalList is still null at this point, so searchHospitals skips its clear step; the
        // list and adapter are created on the following lines.
        searchHospitals("");
        hospitalList = new ArrayList<>();

        adapter = new HospitalAdapter(this, hospitalList);
        trustees = getIntent().getStringExtra("trustees");

        rvHospitalList.setAdapter(adapter);

        ivBack.setOnClickListener(this);
        etHospitalSeach.addTextChangedListener(this);
        etHospitalSeach.setOnEditorActionListener(this);
        rvHospitalList.setOnItemClickListener(this);
        // Pull-to-refresh gestures are turned off, so the widget acts as a plain list.
        rvHospitalList.setMode(PullToRefreshBase.Mode.DISABLED);
        rvHospitalList.setOnScrollListener(this);

        // Builds a centered gray footer note whose width is AutoUtils' scaled size for 1080 design
        // units.
        TextView tv = new TextView(this);
        tv.setText("更多医院正在加入中...");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.GRAY);
        tv.setPadding(DialogUtils.dpToPx(16), DialogUtils.dpToPx(16),
                DialogUtils.dpToPx(16), DialogUtils.dpToPx(16));
        tv.setGravity(Gravity.CENTER);
        tv.setWidth(AutoUtils.getPercentWidthSize(1080));
        HospitalModel model = new HospitalModel();
        // Added as a non-selectable footer with an empty HospitalModel as its data.
        rvHospitalList.getRefreshableView().addFooterView(tv, model, false);

    }

    /**
     * Starts a query for the keyword at the current location. It shows the loading notice and
     * clears the old rows at once. The reply's ds store is then parsed into HospitalModel rows.
     */
    private void searchHospitals(String keyword) {
        rvHospitalList.onRefreshComplete();
        Logger.log(TAG, "position::iscenter::" + isDefaultLocation + ";;lo::" + location.longitude
                + ";;la::"
                + location.latitude);
        HospitalListLoader hospitalListLoader = new HospitalListLoader(this);
        // Captured by the callback. If typing "ab" starts searches 1 and 2 and search 1 answers
        // after search 2 began, then 1 != 2 and its rows are dropped.
        final int seq = ++searchSeq;
        tvNodata.setText("加载中...");
        txtNodata.setVisibility(View.VISIBLE);
        if (hospitalList != null) {
            hospitalList.clear();
            adapter.notifyDataSetChanged();
        }
        hospitalListLoader.queryHospitals(keyword, location, pageSize, pageNo, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                if (seq != searchSeq) {
                    return;
                }
                try {
                    hospitalList.clear();
                    final DataObject dataObject = DataObject.parseJSON(result);
                    // Each ds entry supplies yybh, yymc, address, bee_hosp_id and url. hospitalId
                    // comes from yybh and hosId from bee_hosp_id, and hosId is what a tap sends to
                    // queryHospURL.
                    ArrayList array = dataObject.getDataStore("ds");
                    for (int i = 0; i < array.size(); i++) {
                        DataObject value = (DataObject) array.get(i);
                        HospitalModel model = new HospitalModel();
                        String hospital_yybh = value.getString("yybh");
                        String hosiptal = value.getString("yymc");
                        String hospitalAddress = value.getString("address");
                        String hosId = value.getString("bee_hosp_id");
                        String url = value.getString("url");
                        model.setAddress(hospitalAddress);
                        model.setHospitalName(hosiptal);
                        model.setUrl(url);
                        model.setHospitalId(hospital_yybh);
                        model.setHosId(hosId);
                        hospitalList.add(model);
                    }

                    adapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the no-data notice; otherwise the
                    // list is shown and the notice hidden.
                    if (hospitalList != null && hospitalList.size() <= 0) {
                        rvHospitalList.setVisibility(View.GONE);
                        tvNodata.setText("暂无数据");
                        txtNodata.setVisibility(View.VISIBLE);
                    } else {
                        rvHospitalList.setVisibility(View.VISIBLE);
                        txtNodata.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building rows lands here; rows added before
                    // the exception stay in hospitalList.
                    tvNodata.setText("数据解析异常");
                    rvHospitalList.setVisibility(View.GONE);
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response) {
                // Shows the server-error notice in place of the list.
                tvNodata.setText("服务器异常");
                rvHospitalList.setVisibility(View.GONE);
                txtNodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                tvNodata.setText("数据请求被取消");
                rvHospitalList.setVisibility(View.GONE);
                txtNodata.setVisibility(View.VISIBLE);
            }


        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and later positions are shifted down by one before indexing. For
        // example, the first data row arrives as position 1 and reads hospitalList.get(0).
        if (position > 0) {
            position = position - 1;
            BusinessRequests.queryHospURL(this, hospitalList.get(position).getHosId(), true, new SimpleDealListener() {
                @Override
                public void onError(String errorMessage) {
                    dialogAlert(errorMessage);
                }

                @Override
                public void onSuccess(String response) {
                    // HospitalWebActivity loads the URL from this reply, not the url stored on the
                    // row.
                    HospitalUrlBean model = JsonUtils.fromJson(response, HospitalUrlBean.class);
                    Intent intent = new Intent();
                    intent.setClass(HospitalListActivity.this,HospitalWebActivity.class);
                    intent.putExtra("url", model.getUrl());
                    startActivity(intent);
                }
            });
        }
        // Logs the shifted index, or 0 when the tap was on row 0.
        Logger.log(TAG, "postion::" + position);

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        tvHospitalSeach.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // beforeTextChanged hides the hint label on every edit; it reappears only when the field
        // ends up empty.
        if (editable.length() <= 0) {
            tvHospitalSeach.setVisibility(View.VISIBLE);
        } else {
            tvHospitalSeach.setVisibility(View.GONE);
        }
        // Every edit searches immediately; clearing the field searches with an empty keyword, as
        // onCreate does.
        searchHospitals(editable.toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The editor action reruns the search for the current text and hides the keyboard;
        // returning true marks the action as handled.
        searchHospitals(etHospitalSeach.getText().toString());
        hideKeyboard();
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            // Any change of scroll state hides the keyboard; a failure is logged instead of being
            // thrown on.
            hideKeyboard();
        } catch (Exception e) {
            Logger.error(TAG, "hide keyBord", e);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }



    //初始化默认定位地址
    private void initDefaultLocation() {
        // Saved coordinates are used only when both the latitude and longitude strings are
        // non-empty. Otherwise the package name picks a fallback position and isDefaultLocation is
        // set; a package not listed in the switch leaves location as it was.
        SharedPreferences sharedPreferences =
                getSharedPreferences(BaseApplication.locationSpKey, MODE_PRIVATE);
        String laStr = sharedPreferences.getString(BaseApplication.locationLaKey,
                "");
        String loStr = sharedPreferences.getString(BaseApplication.locationLoKey,
                "");
        if (StringUtils.isEmpty(laStr) || StringUtils.isEmpty(loStr)) {
            String packageName = BaseApplication.getInstance().getPackageName();
            switch (packageName) {
                case "cn.com.solvovex.mhsc":
                    location = new LatLng(37.528787, 122.093958);
                    break;
                case "cn.com.solvovex.mhsc_weinan":
                    location = new LatLng(34.502358, 109.483933);
                    break;
                case "cn.com.solvovex.mhsc_jinan":
                    location = new LatLng(36.682785, 117.024967);
                    break;
                case "cn.com.solvovex.mhsc_yantai":
                    location = new LatLng(37.536557, 121.309548);
                    break;
                case "cn.com.solvovex.mhsc_centerPosition":
                    //此处为相对中心位置
                    location = new LatLng(37.436552, 118.675584);
                    break;
            }
            isDefaultLocation = true;
        } else {
            // Parsed as float, so the saved value keeps about seven significant digits before
            // being widened for LatLng. A non-numeric string makes parseFloat throw
            // NumberFormatException.
            float la = Float.parseFloat(laStr);
            float lo = Float.parseFloat(loStr);
            location = new LatLng(la, lo);
            isDefaultLocation = false;

        }
    }

    //开始定位
    private void startLocating() {
        //声明LocationClient类
        locationClient = new LocationClient(this);
        Logger.log(TAG, "mLocClient:" + locationClient);
        //注册监听函数
        locationListener = new HospitalListActivity.LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 asks the client for a single fix rather than periodic updates.
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client and unregisters the listener so no further fix reaches this finished
        // activity.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

    /**
     * Receives fixes from the location client and stores usable ones for later searches.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.log(TAG, "onReceiveLocation: "
                    + "\n       latitude:" + bdLocation.getLatitude()
                    + "\n     longitude:" + bdLocation.getLongitude()
                    + "\n     City:" + bdLocation.getCity()
                    + "\n     AddrStr:" + bdLocation.getAddrStr()
            );
            // 62、63、67 及 162~167 为定位失败
            int type = bdLocation.getLocType();
            // Any code outside these is stored as a fix; for example, 161 is not above 161, so it
            // passes.
            if (type == 62 || type == 63 || type == 67 || (type > 161 && type < 168)) {
                return;
            }
            LatLng val = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // Only the fields change. The next search, such as the next keystroke, uses the new
            // position, and the list already shown is not reloaded.
            HospitalListActivity.this.location = val;
            HospitalListActivity.this.isDefaultLocation = false;
        }

    }

}
