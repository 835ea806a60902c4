/*
 * Runs a Baidu map with a search panel for points of interest. The user can pick an area and a
 * type through a pop-up activity, choose an optional label from a grid and enter a keyword.
 * searchDots sends the keyword, the label and the latest device position to MapApiService and
 * refills the shared areaInfos list behind the result list. Tapping a result centers the map on it
 * and drops a marker, and tapping that marker fills the how-to panel and sets targetLatLng, which
 * the driver, bus and foot buttons pass with currentLatLng to RoutePlanActivity. The map is
 * obtained in onCreateView, so the marker listener, location updates and labels set up in
 * onViewCreated depend on that order.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.activity.PopAreaSelectActivity;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc.models.baidu.adapter.AreaAdapter;
import cn.com.solvovex.mhsc.models.baidu.adapter.LabelAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.AreaInfo;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DotSearchFragment extends BaiduBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static String TAG = "Debug_" + DotSearchFragment.class.getSimpleName();

    private String firstArg;
    private String secondArg;
    /**
     * Obtained from bmapView in onCreateView; every map helper below assumes it is set, so none
     * may run before the view exists.
     */
    private BaiduMap baiduMap;
    /**
     * Filled from the area picker result; 0 in either coordinate is treated as unset by
     * moveToAreaCenter.
     */
    private double areaLongitude;
    private double areaLatitude;
    private Marker currentMarker;
    private AreaAdapter resultAdapter;
    private String areaCode;
    private String areaName;
    /**
     * Shared by searchDots, resultAdapter, onItemClick and the marker listener; the adapter wraps
     * this same instance, so results are cleared and refilled in place rather than the list being
     * replaced.
     */
    List<AreaInfo> areaInfos = new LinkedList<>();

    @BindView(R.id.llayout_area)
    LinearLayout llayoutArea;
    @BindView(R.id.llayout_type)
    LinearLayout llayoutType;
    @BindView(R.id.llayout_driver)
    LinearLayout llayoutDriver;
    @BindView(R.id.llayout_bus)
    LinearLayout llayoutBus;
    @BindView(R.id.llayout_foot)
    LinearLayout llayoutFoot;
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.map_layout)
    RelativeLayout mapLayout;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.search_labels_grid_view)
    GridView labelsGridView;
    String typeName;
    String typeCode;
    private String searchKeyword = null;
    /**
     * Latest fix from LocationReceiver and null until the first one arrives; targetLatLng is set
     * only when a marker matching a result is tapped.
     */
    LatLng currentLatLng;
    LatLng targetLatLng;
    public LocationReceiver locationListener = new LocationReceiver();
    LocationClient locationClient;
    MyLocationData locationData;
    /**
     * Set by the label grid; null means the search carries no label.
     */
    private String labelValue = null;

    /**
     * Created lazily in addMarker, but onCreateView assigns the 60-size icon first, so addMarker
     * normally reuses that one.
     */
    BitmapDescriptor markerIcon = null;
    /**
     * Row 0 is a blank entry, so grid positions line up with rows: position 0 means no label and
     * position 1 is the first base label.
     */
    DataStore labelStore = new DataStore();

    public DotSearchFragment() {
        new LinkedList<>();
        new LinkedList<>();
    }

    /**
     * Rebuilds labelStore from the shared baseLabels and binds it to the grid; a base row that
     * throws while copying is skipped, so later labels move up one position.
     */
    private void initLabels() {
        labelStore.clear();
        labelStore.addRow(new DataObject());
        for (int i = 0; i < BaiduBaseFragment.baseLabels.size(); i++) {
            try {
                labelStore.addRow(BaiduBaseFragment.baseLabels.getRow(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final LabelAdapter labelAdapter = new LabelAdapter(hostActivity, labelStore);
        labelsGridView.setAdapter(labelAdapter);
        labelsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.requestFocus();
                // Selection is shown twice over: the adapter resets its own state, then the loop
                // below paints visible children directly and the tapped label gets the theme
                // circle.
                labelAdapter.resetSelection();
                TextView textView = (TextView) view.findViewById(R.id.txt_label);

                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) != view) {
                        // getChildAt indexes the grid's child views, so only the labels currently
                        // shown, other than the tapped one, are reset to the plain circle.
                        TextView otherTextView = (TextView) parent.getChildAt(i).findViewById(R.id.txt_label);
                        otherTextView.setBackgroundResource(R.mipmap.circle_btn);
                    }
                }
                textView.setBackground(DrawableUtils.getBackground(view.getContext(), R.mipmap.btn_circle_theme));
                try {
                    // The blank first row has no value, so labelValue is null and the search
                    // carries no label, as it is when reading the row throws.
                    labelValue = labelStore.getRow(position).getString("value");
                } catch (Exception e) {
                    labelValue = null;
                }
            }
        });
    }

    private void startLocation() {
        // A new client is made on each call; onDestroyView unregisters and stops it.
        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests bd09ll coordinates, the form the map's LatLng uses, with a 1000 ms scan span,
        // so fixes reach locationListener about once a second.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Adds one marker and returns it; if building or adding fails, the error is printed and the
     * previous currentMarker is returned, which may be null.
     */
    private Marker addMarker(LatLng latLng) {
        try {
            if (markerIcon == null) {
                markerIcon = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_weizhi);
            }

            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon)
                    .zIndex(9)
                    .draggable(false);
            currentMarker = (Marker) (baiduMap.addOverlay(option));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentMarker;
    }

    /**
     * 移动到地点
     */
    private void moveMapTo(LatLng latLng) {
        // Only recenters; the zoom level set in onCreateView stays as it is.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(latLng);
        baiduMap.setMapStatus(u);
    }

    /**
     * 清除地图标记
     */
    public void clearMarkers() {
        // clear removes every overlay on the map, not only currentMarker, so the field is reset to
        // match.
        baiduMap.clear();
        currentMarker = null;
    }

    public void moveToAreaCenter() {
        // getDoubleExtra defaults to 0, so an area result without coordinates leaves the map where
        // it is.
        if (areaLongitude != 0 && areaLatitude != 0) {
            LatLng latLng = new LatLng(areaLatitude, areaLongitude);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(latLng);
            baiduMap.setMapStatus(u);
        }
    }

    public void resetMap() {
        clearMarkers();
        moveToAreaCenter();
    }

    /**
     * Posts the keyword, label and currentLatLng, which may still be null before the first fix. On
     * success the "ds" array is read; if it is absent the list and panels stay untouched.
     */
    public void searchDots(String keyword, String labelValue) {
        MapApiService.getInstance(hostActivity).getDotSearch(keyword, labelValue, currentLatLng, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String res) {
                Logger.debug(TAG, "res:" + res);
                try {
                    DataObject dataObject = DataObject.parseJSON(res);
                    ArrayList datas = dataObject.getDataStore("ds");
                    if (datas != null) {
                        // The list is cleared only once "ds" is known to exist. A parse error
                        // mid-loop leaves the rows read so far, and notifyDataSetChanged is not
                        // reached.
                        areaInfos.clear();
                        for (int i = 0; i < datas.size(); i++) {
                            DataObject obj = (DataObject) datas.get(i);
                            String name = obj.getString("name");
                            String address = obj.getString("address");
                            double longtitude = obj.getDouble("longtitude");
                            double latitude = obj.getDouble("latitude");
                            // String concatenation turns these values into text; if get returns
                            // null, the stored text is "null".
                            String wdlx = obj.get("wdlx") + "";
                            String distance = obj.get("distance") + "";

                            AreaInfo areaInfo = new AreaInfo();
                            areaInfo.setName(name);
                            areaInfo.setAddress(address);
                            areaInfo.setLongtitude(longtitude);
                            areaInfo.setLatitude(latitude);
                            areaInfo.setDistance(distance);
                            areaInfo.setWdlx(wdlx);
                            areaInfos.add(areaInfo);
                            // The result panel is shown as soon as at least one row is added, so
                            // an empty "ds" leaves the current panel visible.
                            if (listView != null) {
                                searchLayout.setVisibility(View.VISIBLE);
                                mapLayout.setVisibility(View.GONE);
                            }
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "data:" + data);
        // Request code 1110 is the area picker and 2110 the type picker; result code 1111 means a
        // choice was made, and data is read without a null check in both branches.
        if (requestCode == 1110 && resultCode == 1111) {
            areaName = data.getStringExtra("xzqhmc");
            areaCode = data.getStringExtra("xzqhbh");
            areaLongitude = data.getDoubleExtra("longitude", 0);
            areaLatitude = data.getDoubleExtra("latitude", 0);
            txtArea.setText(areaName);
        } else if (requestCode == 2110 && resultCode == 1111) {
            // The type picker returns its choice under the same extra keys as the area picker.
            typeName = data.getStringExtra("xzqhmc");
            typeCode = data.getStringExtra("xzqhbh");
            if (typeName != null) {
                txtType.setText(typeName + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Prebuilt for the three route cases; the area and type cases replace it with a picker
        // intent.
        Intent intent = new Intent(hostActivity, RoutePlanActivity.class);
        // Holds the name set by the last matched marker tap, used as the route's end name.
        String title = tvTitle.getText().toString();
        switch (v.getId()) {
            case R.id.llayout_area:
                intent = new Intent(hostActivity, PopAreaSelectActivity.class);
                // The type extra carries the same code as the request so the picker knows which
                // list to show.
                intent.putExtra("type", 1110);
                startActivityForResult(intent, 1110);
                break;
            case R.id.llayout_type:
                intent = new Intent(hostActivity, PopAreaSelectActivity.class);
                intent.putExtra("type", 2110);
                startActivityForResult(intent, 2110);
                break;
            case R.id.btn_search:
                ivHid.setVisibility(View.GONE);
                // Uses whatever label is selected in the grid at the moment of the tap.
                searchKeyword = etSearch.getText().toString();
                searchDots(searchKeyword, labelValue);
                break;
            case R.id.et_search:
                searchLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_hid:
                llayoutHowTo.setVisibility(View.GONE);
                break;
            case R.id.llayout_driver:
                // The three route cases differ only in the type extra. localx and tox hold
                // latitudes, localy and toy longitudes, and fromName is a fixed string.
                intent.putExtra("type", "driver");
                // Before the first location fix the tap does nothing.
                if (currentLatLng == null) {
                    break;
                }
                intent.putExtra("localx", currentLatLng.latitude);
                intent.putExtra("localy", currentLatLng.longitude);
                intent.putExtra("tox", targetLatLng.latitude);
                intent.putExtra("toy", targetLatLng.longitude);
                intent.putExtra("endName", title);
                intent.putExtra("fromName", "威海火车站");
                startActivity(intent);
                break;
            case R.id.llayout_bus:
                intent.putExtra("type", "bus");
                if (currentLatLng == null) {
                    break;
                }
                intent.putExtra("localx", currentLatLng.latitude);
                intent.putExtra("localy", currentLatLng.longitude);
                intent.putExtra("tox", targetLatLng.latitude);
                intent.putExtra("toy", targetLatLng.longitude);
                intent.putExtra("endName", title);
                intent.putExtra("fromName", "威海火车站");
                startActivity(intent);
                break;
            case R.id.llayout_foot:
                intent.putExtra("type", "foot");
                if (currentLatLng == null) {
                    break;
                }
                intent.putExtra("localx", currentLatLng.latitude);
                intent.putExtra("localy", currentLatLng.longitude);
                intent.putExtra("tox", targetLatLng.latitude);
                intent.putExtra("toy", targetLatLng.longitude);
                intent.putExtra("endName", title);
                intent.putExtra("fromName", "威海火车站");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two arguments are stored only if a Bundle was supplied.
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dot_search, container, false);
        // Binding must come before any view field is touched below.
        ButterKnife.bind(this, v);

        markerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_weizhi_60);
        // Only these four listeners are set here; the rest, and the list adapter, are wired in
        // onViewCreated.
        llayoutArea.setOnClickListener(this);
        llayoutType.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        baiduMap = bmapView.getMap();
        // Zoom is set first, and then the map is centered on a fixed starting point until an area
        // or result moves it.
        MapStatusUpdate u = MapStatusUpdateFactory
                .zoomTo(14.5f);
        baiduMap.setMapStatus(u);
        LatLng latLng = new LatLng(37.465306, 122.150769);
        moveMapTo(latLng);
        return v;
    }

    @Override
    public void onDestroy() {
        // MapView has no lifecycle of its own here, so onDestroy, onPause and onResume each
        // forward to it.
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Guarded because startLocation runs only in onViewCreated; stopping here ends fixes once
        // the views are gone.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes areaInfos directly because the adapter wraps the same list.
        AreaInfo areaInfo = areaInfos.get(position);
        double latitude = areaInfo.getLatitude();
        double longtitude = areaInfo.getLongtitude();
        // resetMap clears all markers and recenters on the area, then the map moves on to the
        // result, so only this result's marker remains.
        resetMap();
        moveMapTo(new LatLng(latitude, longtitude));
        addMarker(new LatLng(latitude, longtitude));
        searchLayout.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivHid.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        // The adapter is created here, so searchDots must not run before this point.
        resultAdapter = new AreaAdapter(hostActivity, areaInfos);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
        // Finds the result whose coordinates equal the marker's exactly. This works because
        // markers are placed from the same doubles stored in areaInfos, and the first match wins.
        // With no match, the panel stays unchanged. Returning true consumes the click.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng position = marker.getPosition();
                double latitude = position.latitude;
                double longitude = position.longitude;
                if (areaInfos != null && areaInfos.size() > 0) {
                    for (int i = 0; i < areaInfos.size(); i++) {
                        AreaInfo mapInfo = areaInfos.get(i);
                        double markerLatitude = mapInfo.getLatitude();
                        double markerLongitude = mapInfo.getLongtitude();
                        if (latitude == markerLatitude && longitude == markerLongitude) {
                            String name = mapInfo.getName();
                            String address = mapInfo.getAddress();
                            llayoutHowTo.setVisibility(View.VISIBLE);
                            tvTitle.setText(name + "");
                            tvDesc.setText(address + "");
                            targetLatLng = new LatLng(markerLatitude, markerLongitude);
                            Logger.debug(TAG, "mapInfo:" + mapInfo);
                            break;
                        }
                    }
                }
                return true;
            }
        });
        //获取经纬度
        startLocation();
        // Label errors are logged so that the rest of view creation still completes.
        try {
            initLabels();
        } catch (Exception e) {
            Logger.error(TAG, "E:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Receives fixes from locationClient about once a second and ignores them when the fix is null
     * or the map view is gone.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || bmapView == null) {
                return;
            }
            // Stores the accuracy radius, a fixed direction of 100 and the position, and then
            // updates currentLatLng, which the next search and route tap read.
            locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            Logger.debug(TAG, "locData:" + currentLatLng);
        }
    }
}
