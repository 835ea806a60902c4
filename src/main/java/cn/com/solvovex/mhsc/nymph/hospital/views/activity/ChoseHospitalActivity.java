/*
 * Shows hospitals near a position so the user can pick one, filtered by the name typed in the
 * search box, and opens the ordering screen for the tapped row. onCreate sets a starting position
 * from saved preferences or a per-package default, starts a location request and runs the first
 * load, and each later text edit runs another load. The location listener only replaces the shared
 * position field, which the next load reads. requestSeq is shared between loads and their
 * callbacks so that only the newest request changes the list or the empty-state views.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.reservation.model.HospitalModel;
import cn.com.solvovex.mhsc.models.reservation.view.adapter.HospitalAdapter;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.StartOrderActivity;
import cn.com.solvovex.mhsc.presenter.hospital.api.HospitalRequest;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.solvovex.framework.util.DataObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ChoseHospitalActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        AdapterView.OnItemClickListener {

    private String TAG = "Debug_" + ChoseHospitalActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_hospital_seach)
    EditText etHospitalSeach;
    @BindView(R.id.tv_hospital_seach)
    TextView tvHospitalSeach;
    @BindView(R.id.pfl_hospital_list)
    PullToRefreshListView rvHospitalList;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    private LocationClient locationClient;
    private LocationReceiver locationListener;
    /**
     * pageNo is never advanced in this class, so each request asks for the first page of up to 20
     * hospitals.
     */
    private int pageSize = 20;
    private int pageNo = 1;
    private LatLng position;
    /**
     * True when position came from the built-in per-package default rather than from saved
     * preferences or a location fix; here it is only logged.
     */
    private boolean isCenterPosition;
    /**
     * The adapter is built on this same list, so loads clear and refill it in place rather than
     * replacing it.
     */
    private ArrayList<HospitalModel> hospitals;
    private HospitalAdapter adapter;
    /**
     * Each load increments this, and its callbacks act only if their captured value still matches:
     * typing "a" then "ab" gives seq 1 and 2, so a late reply for seq 1 sees 1 != 2 and is
     * dropped.
     */
    private int requestSeq;


    private void loadHospitals(String name) {
        // Resets the pull indicator; pulling is disabled in onCreate, so this only clears any
        // leftover state.
        rvHospitalList.onRefreshComplete();
        Logger.debug(TAG, "position::iscenter::" + isCenterPosition + ";;lo::" + position.longitude + ";;la::" + position.latitude);
        HospitalRequest request = new HospitalRequest(this);
        final int seq = ++requestSeq;
        txtNodata.setVisibility(View.GONE);
        // Rows are cleared before the request goes out, so old results vanish at once and success
        // appends the new rows. The null check covers the first call from onCreate, which runs
        // before the list exists.
        if (hospitals != null) {
            hospitals.clear();
            adapter.notifyDataSetChanged();
        }
        request.getHospitals(name, position, pageSize, pageNo, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                if (seq != requestSeq) return;
                tvNodata.setText("服务器异常");
                txtNodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, String json) {
                if (seq != requestSeq) return;
                try {
                    DataObject vpOut = DataObject.parseJSON(json);
                    // Each entry of the "ds" data store becomes one HospitalModel, appended in
                    // response order.
                    ArrayList<DataObject> array = vpOut.getDataStore("ds");
                    for (int i = 0; i < array.size(); i++) {
                        DataObject dataObject = array.get(i);
                        HospitalModel model = new HospitalModel();
                        String id = dataObject.getString("bee_hosp_id");
                        String name = dataObject.getString("hosp_name");
                        String address = dataObject.getString("hosp_addr");
                        String logoUrl = dataObject.getString("logoUrl");
                        // String concatenation turns a missing distance into the text "null"
                        // instead of throwing.
                        model.setDistance(dataObject.get("distance") + "");
                        model.setPicUrl(logoUrl);
                        model.setAddress(address);
                        model.setHospitalName(name);
                        // The whole row is also kept as JSON, alongside the picked-out fields.
                        model.setVdo(dataObject.toJSON());
                        model.setHospitalId(id);
                        hospitals.add(model);
                    }
                    // The empty view appears only when the reply held no rows; it was hidden when
                    // this load started.
                    if (hospitals != null && hospitals.size() <= 0) {
                        txtNodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    tvNodata.setText("数据解析异常");
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                if (seq != requestSeq) return;
                if (hospitals != null && hospitals.size() <= 0) {
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Saved coordinates win only when both strings are non-empty; they are parsed as float, so
     * they keep less precision than the double defaults below.
     */
    private void initPosition() {
        SharedPreferences sp = getSharedPreferences(BaseApplication.locationSpKey, MODE_PRIVATE);
        {
            String mLatitude = sp.getString(BaseApplication.locationLaKey, "");
            String mLongitude = sp.getString(BaseApplication.locationLoKey, "");
            if (!StringUtils.isEmpty(mLatitude) && !StringUtils.isEmpty(mLongitude)) {
                float latitude = Float.parseFloat(mLatitude);
                float longitude = Float.parseFloat(mLongitude);
                position = new LatLng(latitude, longitude);
                isCenterPosition = false;
                return;
            }
        }

        // No stored location: fall back to a default center for the app flavour
        switch (BaseApplication.getInstance().getPackageName()) {
            case "cn.com.solvovex.mhsc_yantai":
                position = new LatLng(37.536557, 121.309548);
                break;
            case "cn.com.solvovex.mhsc_jinan":
                position = new LatLng(36.682785, 117.024967);
                break;
            case "cn.com.solvovex.mhsc_weinan":
                position = new LatLng(34.502358, 109.483933);
                break;
            case "cn.com.solvovex.mhsc":
                position = new LatLng(37.528787, 122.093958);
                break;
            case "cn.com.solvovex.mhsc_centerPosition":
                position = new LatLng(37.436552, 118.675584);
                break;
        }
        isCenterPosition = true;
    }

    /**
     * A single location request: a scan span of 0 asks for one fix rather than periodic updates,
     * and the result reaches LocationReceiver.
     */
    private void startLocation() {
        locationClient = new LocationClient(this); //声明LocationClient类
        Logger.debug(TAG, "mLocClient:" + locationClient);
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The label is hidden on every edit, and afterTextChanged shows it again only when the box
        // ends up empty.
        tvHospitalSeach.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            tvHospitalSeach.setVisibility(View.VISIBLE);
        } else {
            tvHospitalSeach.setVisibility(View.GONE);
        }
        // Every keystroke starts a new request, including clearing the box, which reloads with an
        // empty name; requestSeq keeps only the last reply.
        loadHospitals(s.toString());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitallist);
        ButterKnife.bind(this);
        // initPosition must run before loadHospitals, which reads position.latitude and
        // position.longitude.
        initPosition();
        startLocation();
        loadHospitals("");
        hospitals = new ArrayList<>();
        adapter = new HospitalAdapter(this, hospitals);
        rvHospitalList.setAdapter(adapter);
        ivBack.setOnClickListener(this);
        etHospitalSeach.addTextChangedListener(this);
        rvHospitalList.setOnItemClickListener(this);
        // With pulling disabled, the list never asks for more pages or a refresh.
        rvHospitalList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so later fixes no longer write to this activity's position.
        locationClient.unRegisterLocationListener(locationListener);
    }


    private class LocationReceiver implements BDLocationListener {       //实现BDLocationListener接口-->onReceiveLocation是初始化LocationClientOption后，LocationClient注册的监听函数，用于接收定位结果

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.debug(TAG, "onReceiveLocation: " + "\n" +
                    "       latitude:" + location.getLatitude() + "\n" +
                    "     longitude:" + location.getLongitude() + "\n" +
                    "     City:" + location.getCity() + "\n" +
                    "     AddrStr:" + location.getAddrStr());
            // The new fix only replaces position; nothing reloads here, so it takes effect on the
            // next search.
            // 62、63、67 及 162~167 为定位失败
            int type = location.getLocType();
            if (type == 62 || type == 63 || type == 67 || (type > 161 && type < 168)) {
                return;
            }
            // Replaces the saved or default position, and the next search sends this fix.
            position = new LatLng(location.getLatitude(), location.getLongitude());
            isCenterPosition = false;

        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header as row 0, so a tap at view position 3 maps to
        // hospitals index 2, and a tap on the header is ignored.
        if (position > 0) {
            position = position - 1;
            HospitalModel hospital = hospitals.get(position);
            Intent intent = new Intent();
            intent.setClass(this, StartOrderActivity.class);
            // The chosen hospital's id and name travel to StartOrderActivity as intent extras.
            intent.putExtra("hospitalId", hospital.getHospitalId());
            intent.putExtra("hospitalName", hospital.getHospitalName());
            startActivity(intent);
        }
        // After a tap on a hospital row, this logs the adjusted list index rather than the raw
        // view position.
        Logger.debug(TAG, "postion::" + position);
    }
}
