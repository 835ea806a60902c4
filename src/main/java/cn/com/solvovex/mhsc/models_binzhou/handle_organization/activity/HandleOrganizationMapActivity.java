/*
 * Shows one social-security service point on a Baidu map and plans routes to it from the user's
 * position. onCreate reads the point's name, address, distance and coordinates from the launching
 * Intent, fills the bottom info panel and calls setupMap. setupMap prepares the map and geocoder,
 * adds the destination marker in network mode, asks for fine-location permission and then starts
 * LocationClient. LocationReceiver takes each fix, updates the my-location layer, notifies the
 * SearchListener, reverse-geocodes the first fix, recenters the map and stops the client once a
 * valid fix arrives. The bus, drive and walk buttons pass the current and destination coordinates
 * to RoutePlanActivity, and the lifecycle callbacks forward to the MapView.
 */
package cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchListener;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchTarget;
import cn.com.solvovex.mhsc.models.baidu.fragment.SearchNearbyFragment;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

/**
 * Implementing SearchTarget lets another component register a SearchListener through
 * setOnSearchListener and receive every later location fix.
 */
public class HandleOrganizationMapActivity extends BaseActivity implements View.OnClickListener, SearchTarget {

    @BindView(R.id.bmapView)
    MapView bmapView;

    /**
     * 当前的定位坐标
     */
    MyLocationData myLocationData;
    /**
     * Null until the first location fix arrives, so each route button checks it before building a
     * route request.
     */
    LatLng currentLocation;
    /**
     * 正在显示信息的地图标记的坐标
     */
    LatLng markerLocation;
    /**
     * Written by three paths: the end of every map pan or zoom, a successful reverse geocode, and
     * each valid location fix.
     */
    LatLng mapCenter;
    BaiduMap baiduMap;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.view_diver_line)
    View view_diver;

    @BindView(R.id.img_search)
    ImageView searchImg;

    public HandleOrganizationMapActivity() {
        SearchNearbyFragment searchNearbyFragment = new SearchNearbyFragment();
    }

    /**
     * 设置底部状态栏
     */
    @BindView(R.id.llayout_how_to_normal)
    LinearLayout llayoutHowTo_normal;
    @BindView(R.id.tv_title_normal)
    TextView mTv_title;
    /**
     * 标记的简短的描述
     */
    @BindView(R.id.tv_desc_normal)
    TextView mTv_desc;
    @BindView(R.id.tv_phonenum_normal)
    TextView mTv_phonenum_normal;
    @BindView(R.id.iv_hid_normal)
    ImageView ivHid_normal;
    /**
     * 地址搜索
     */
    GeoCoder geoCoder;
    /**
     * When both arrays are set, the first valid fix outside network mode copies their first
     * entries into cityName and districtName.
     */
    private String[] cityNames;
    private String[] districtNames;
    /**
     * Refreshed from mapCenter each time a map pan or zoom finishes.
     */
    private double centerLat;
    private double centerLng;
    //-----------------百度定位相关-----------------------
    LocationClient locationClient;

    /**
     * A single instance is created with the activity, so startLocation registers the same object
     * that onDestroy later unregisters.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Starts true and is cleared by reverseGeocode, so only the first fix that reaches the
     * receiver triggers a reverse-geocode request.
     */
    boolean isNowCity = true;//判断是否是当前城市

    /**
     * In network mode the first valid fix centers the map on the service point, and every later
     * fix centers it on the user.
     */
    private boolean firstFix = true;//是否第一次定位
    /**
     * Read from the boolean extra "network", which defaults to false; true means the Intent names
     * a single service point to show.
     */
    private boolean networkMode;//网点模式
    /**
     * Read with a default of 0, so a missing extra places the destination and the route end at
     * latitude 0, longitude 0.
     */
    private double netLatitude;//网点指定的定位坐标
    private double netLongitude;
    private String netName, netAddress, netDistance, fnId;
    private Marker destMarker;

    @BindView(R.id.llayout_bus)
    RelativeLayout llayoutBus;
    @BindView(R.id.llayout_driver)
    RelativeLayout llayoutDriver;
    @BindView(R.id.llayout_foot)
    RelativeLayout llayoutFoot;
    @BindView(R.id.llayout_go)
    LinearLayout layout_go;

    /**
     * 网点标记图标
     */
    BitmapDescriptor markerIcon = null;
    /**
     * In non-network mode a marker click looks for an entry whose coordinates equal the marker's
     * position exactly.
     */
    List<MapInfo> mapInfos = new LinkedList<>();
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;

    /**
     * ButterKnife.bind must run before any bound view is touched, and the extras must be read
     * before setupMap because it uses networkMode and netName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //就是我们写的布局文件，里面写了一个地图控件
        setContentView(R.layout.activity_show_service_network);
        firstLocate = true;
        ButterKnife.bind(this);
        Intent it = getIntent();
        String titletxt = it.getStringExtra("title");
        // An empty or missing "title" extra falls back to the default toolbar text.
        if (!TextUtils.isEmpty(titletxt)) {
            labelToolbarCenter.setText(titletxt);
        } else {
            labelToolbarCenter.setText("社保经办机构查询");
        }
        //网点信息
        fnId = it.getStringExtra("fnId");
        netAddress = it.getStringExtra("netAddress");
        netName = it.getStringExtra("netName");
        //判断是地图查询还是网点查询
        networkMode = it.getBooleanExtra("network", false);
        netLatitude = it.getDoubleExtra("netLatitude", 0);
        netLongitude = it.getDoubleExtra("netLongitude", 0);
        netDistance = it.getStringExtra("netDistance");
        if (networkMode) {
            searchImg.setVisibility(View.GONE);
        }
        setupClickListeners();
        setupMap();

        //设置底部状态栏
        llayoutHowTo_normal.setVisibility(View.VISIBLE);
        layout_go.setVisibility(View.VISIBLE);
        view_diver.setVisibility(View.VISIBLE);
        mTv_title.setText(netName);
        // With a distance, the line joins distance and address with two tabs; for example "1.2km"
        // and an address A give "1.2km\t\tA". Without one, only the address is shown.
        if (StringUtils.isEmpty(netDistance)) {
            mTv_desc.setText(netAddress);
        } else {
            mTv_desc.setText(netDistance + "\t\t" + netAddress);
        }

    }

    /**
     * 地址信息查询
     */
    private void setupGeoCoder() {
        // The GeoCoder created here is released in onDestroy. Its listener answers the
        // reverseGeocode calls made from the first location fix.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                LogHelper.Logger.log(TAG, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
                // Forward geocoding results are only logged.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                LogHelper.Logger.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);
                // A null or failed reverse-geocode result shows a long toast, and the map is not
                // moved.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(HandleOrganizationMapActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                } else {
                    // When the resolved address contains the checked city name, the map is
                    // recentered on the user and the width of the visible area is measured before
                    // the user's position is taken as the map center.
                    if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                        LogHelper.Logger.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                        moveMapTo(currentLocation);
                        calcScaleMeters();
                        LatLngBounds bound = baiduMap.getMapStatus().bound;
                        LatLng ne = bound.northeast;
                        LatLng sw = bound.southwest;
                        // The width is measured along the southern edge, from the southwest corner
                        // to the point at the same latitude and the northeast longitude. A value
                        // of -1 means the span could not be measured.
                        double distance = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                        if (distance != -1) {
                            mapCenter = new LatLng(currentLocation.latitude, currentLocation.longitude);
                        } else {
                            ToastUtils.with(HandleOrganizationMapActivity.this).show("获取当前检索范围失败");
                        }
                    } else {
                        LatLngBounds bound = baiduMap.getMapStatus().bound;
                        LatLng ne = bound.northeast;
                        LatLng sw = bound.southwest;
                        double distance = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                        if (distance != -1 && cityName != null) {
                            "".equals(cityName);
                        }
                    }
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }


    /**
     * 设置地图及定位相关
     */
    private void setupMap() {
        //初始化自定义标记
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jpyd);
        //初始化地图及地址搜索
        baiduMap = bmapView.getMap();
        //设置地图缩放等级
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14.5F);
        // Starting zoom is 14.5. Later moves through moveMapTo change only the center, so this
        // zoom is kept.
        baiduMap.setMapStatus(u);
        //隐藏缩放控件
        bmapView.showZoomControls(false);
        // The geocoder must exist before the permission request below can start location, because
        // the first fix calls reverseGeocode.
        setupGeoCoder();
        //网点模式下添加网点标记
        if (networkMode) {
            // Adding this marker also registers a marker click listener inside addDestMarker.
            // Outside network mode, setupMap registers its own marker click listener further down.
            destMarker = addDestMarker(netLatitude, netLongitude);
        }

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //地图状态改变监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs once a pan or zoom ends. It records the new center, measures the width of
                // the visible area and logs when the width cannot be measured.
                LatLngBounds bound = mapStatus.bound;//地图范围，经度、纬度信息

                mapCenter = mapStatus.target;//中心点经度、纬度信息
                updateHintText();
                centerLat = mapCenter.latitude;
                centerLng = mapCenter.longitude;
                // Returns -1 when the map view is null. Here the result is only used in the log
                // line.
                double scaleMeters = calcScaleMeters();
                LatLng ne = bound.northeast;
                LatLng sw = bound.southwest;
                double distance = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                LogHelper.Logger.log(TAG, "distance:" + distance);
                if (distance == -1) {//当地图跨度过大无法获取距离时
                    LogHelper.Logger.log(TAG, "获取当前检索范围异常" + centerLat + centerLng + "|" + scaleMeters);

                }
            }
        });
        // Location only starts once the permission is granted. On denial a toast is shown,
        // currentLocation stays null, and the route buttons report that the position is missing.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startLocation();
                } else {
                    ToastUtils.showText("请在设置中开启定位权限,否则无法获取您的位置");
                }
            }
        });
        //设置标记的点击监听事件
        if (!networkMode) {
        // In network mode this listener is not set, so it cannot replace the one addDestMarker
        // registered.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) { //marker覆盖物
                // Markers are matched to entries by exact double equality of latitude and
                // longitude, and the first match fills the panel.
                LatLng position = marker.getPosition();
                if (mapInfos != null && mapInfos.size() > 0) {
                    for (int i = 0; i < mapInfos.size(); i++) {
                        MapInfo mapInfo = mapInfos.get(i);
                        double latitude = mapInfo.getLatitude();
                        double longitude = mapInfo.getLongitude();
                        if (position.latitude == latitude && position.longitude == longitude) {
                            String markerTitle = mapInfo.getName();
                            String markerDesc = mapInfo.getAddress();
                            String markerPhonenum = mapInfo.getTel();
                            String markerDistance = mapInfo.getDistance();
                            // Entries whose flag equals "1" fill the panel only when cityName is
                            // not "pharmacy". Any other flag always fills it. Both branches fill
                            // the same fields.
                            if ("1".equals(mapInfo.getFfbz())) {
                                if (!"pharmacy".equals(cityName)) {
                                    llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                    mTv_title.setText(markerTitle + "");
                                    if (StringUtils.isEmpty(markerDistance)) {
                                        mTv_desc.setText(markerDesc);
                                    } else {
                                        mTv_desc.setText(markerDistance + "\t\t" + markerDesc);
                                    }
                                    // A null or empty phone number hides the phone line, so an
                                    // earlier marker's number is not left on screen.
                                    if (markerPhonenum == null || "".equals(markerPhonenum)) {
                                        mTv_phonenum_normal.setVisibility(View.GONE);
                                    } else {
                                        mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                        mTv_phonenum_normal.setText("联系电话:" + markerPhonenum);
                                    }
                                }
                            } else {
                                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                mTv_title.setText(markerTitle + "");
                                if (StringUtils.isEmpty(markerDistance)) {
                                    mTv_desc.setText(markerDesc);
                                } else {
                                    mTv_desc.setText(markerDistance + "\t\t" + markerDesc);
                                }
                                if (markerPhonenum == null || "".equals(markerPhonenum)) {
                                    mTv_phonenum_normal.setVisibility(View.GONE);
                                } else {
                                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                    mTv_phonenum_normal.setText("联系电话:" + markerPhonenum);
                                }
                            }
                            // The matched coordinates are kept as the marker that is currently
                            // showing information.
                            markerLocation = new LatLng(latitude, longitude);
                            LogHelper.Logger.log(TAG, "mapInfo:" + mapInfo);
                            return true;
                        }
                    }
                }
                // Every click is consumed, including clicks that match no entry, which leaves the
                // panel unchanged.
                return true;
            }
        });
        }

    }


    /**
     * 设置点击监听
     */
    private void setupClickListeners() {
        // The back icon starts out hidden in the layout and is made visible here. All of these
        // views send clicks to onClick.
        ivHid_normal.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }


    /**
     * Builds the service-point marker with markerIcon, so setupMap must load the icon first. An
     * info window with netName is opened at the same point with a y offset of 10, and the marker
     * gets netName as its title.
     */
    private Marker addDestMarker(double lat, double lng) {
        //添加标记
        LatLng latLng = new LatLng(lat, lng);
        //创建标记参数
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .zIndex(0)
                .draggable(false)
                .icon(markerIcon);
        //设置标记文字信息窗口覆盖物
        View infoWindowView = View.inflate(this, R.layout.view_marker, null);
        TextView nameTxt = infoWindowView.findViewById(R.id.tv_marker_name);
        nameTxt.setText(netName);
        InfoWindow infoWindow = new InfoWindow(infoWindowView, latLng, 10);
        //显示信息窗口
        baiduMap.showInfoWindow(infoWindow);
        //添加网点名称属性
        options.title(netName);
        //添加显示标记
        Marker marker = (Marker) baiduMap.addOverlay(options);
        //设置标记的点击监听事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                layout_go.setVisibility(View.VISIBLE);
                view_diver.setVisibility(View.VISIBLE);
                mTv_title.setText(netName);
                if (StringUtils.isEmpty(netDistance)) {
                    mTv_desc.setText(netAddress);
                } else {
                    mTv_desc.setText(netDistance + "\t\t" + netAddress);
                }
                return true;
            }
        });

        return marker;
    }

    /**
     * 移动地图
     */
    private void moveMapTo(LatLng latLng) {
        // Only the map center changes, so the current zoom level is kept.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(msu);
    }

    /**
     * 计算当前地图可视范围的宽度
     */
    private void refreshSearchRange(boolean changed) {
        LatLngBounds bound = baiduMap.getMapStatus().bound;
        LatLng ne = bound.northeast;
        LatLng sw = bound.southwest;
        DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
    }

    /**
     * 拼接附近检索的提示文字
     */
    private void updateHintText() {
        StringBuilder stringBuilder = new StringBuilder("点此来显示附近的");
        if (districtName != null) {
            stringBuilder.append(districtName);
        } else if (!networkMode && districtNames != null) {
            for (int i = 0; i < districtNames.length; i++) {
                stringBuilder.append(districtNames[0]);
                if (i != districtNames.length - 1) {
                    stringBuilder.append("、");
                }

            }
        }

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        LogHelper.Logger.log(TAG, "mLocClient:" + locationClient);
        // Each call creates a new client and registers the shared receiver on it.
        locationClient = new LocationClient(this);
        LogHelper.Logger.log(TAG, "mLocClient:" + locationClient);
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        //使用gps
        option.setOpenGps(true);
        //返回百度经纬度坐标
        option.setCoorType("bd09ll");
        //定位请求的间隔，单位ms
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        locationClient.start();
    }


    /**
     * Receives location fixes. It updates the my-location layer and the listener on every fix, but
     * only a fix with nonzero integer coordinates moves the map and stops the client.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            LogHelper.Logger.log(TAG, "onReceiveLocation: \n" +
                    "       latitude:" + location.getLatitude() + "\n" +
                    "     longitude:" + location.getLongitude() + "\n" +
                    "     City:" + location.getCity() + "\n" +
                    "     AddrStr:" + location.getAddrStr());
            if (location == null || null == bmapView) {
                return;
            }
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(myLocationData);

            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The listener gets the fix together with locationFallback cleared to false, which
            // shows the position came from a real fix.
            lastLocation = currentLocation;
            locationFallback = false;
            if (searchListener != null) {
                //向搜索监听提供定位位置
                searchListener.onLocationChanged(lastLocation, locationFallback);
            }
            if (isNowCity) {
                LogHelper.Logger.log(TAG, "isNowCity:" + location + "|" + isNowCity + "|" + currentLocation);

                // reverseGeocode clears isNowCity, so later fixes skip this block.
                reverseGeocode(currentLocation);
                LogHelper.Logger.log(TAG, "isNowCity:" + location + "|" + isNowCity + "|" + currentLocation);
            }
            //定位成功
            if ((int) currentLocation.latitude != 0 && (int) currentLocation.longitude != 0) {
                // Network mode opens on the service point only for the first valid fix. Later
                // fixes, or any fix outside network mode, center on the user.
                if (networkMode && firstFix) {
                    LatLng netLatLng = new LatLng(netLatitude, netLongitude);
                    moveMapTo(netLatLng);
                    firstFix = false;
                } else {
                    moveMapTo(currentLocation);
                }
                // The center is set to the user's position even when the camera was moved to the
                // service point.
                mapCenter = currentLocation;
                updateHintText();
                // Stopping after the first valid fix means the blue dot is not updated afterwards
                // unless location is started again.
                locationClient.stop();
                // The one-time search setup runs only on the first valid fix and never in network
                // mode.
                if (!firstLocate || networkMode) {
                    return;
                }
                if (cityNames != null && districtNames != null) {
                    cityName = cityNames[0];
                    districtName = districtNames[0];
                }
                if (!networkMode) {
                    refreshSearchRange(true);
                }
                firstLocate = false;
            }
        }


    }

    /**
     * 首次定位标志，用于初始化检索条件
     */
    boolean firstLocate = true;
    private String cityName = null, districtName = null;


    /**
     * One Intent is built up front, but only the three route cases use it. Those cases differ only
     * in the "type" extra: "bus", "driver" or "foot".
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(HandleOrganizationMapActivity.this, RoutePlanActivity.class);
            switch (v.getId()) {
                case R.id.iv_hid_normal:
                case R.id.layout_main_content:
                    // Hides the info panel, the route bar and the divider together, the same three
                    // views a marker click shows.
                    llayoutHowTo_normal.setVisibility(View.GONE);
                    layout_go.setVisibility(View.GONE);
                    view_diver.setVisibility(View.GONE);
                    break;
                case R.id.llayout_bus:
                    if (null == currentLocation) {
                        ToastUtils.with(HandleOrganizationMapActivity.this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "bus");
                    // "localx" carries latitude and "localy" carries longitude. "tox" and "toy"
                    // follow the same order for the destination.
                    intent.putExtra("localx", currentLocation.latitude);//开始定位坐标
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", netLatitude);//结束定位坐标
                    intent.putExtra("toy", netLongitude);
                    intent.putExtra("endName", netName);
                    intent.putExtra("fromName", "我的位置");//起点
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (null == currentLocation) {
                        ToastUtils.with(HandleOrganizationMapActivity.this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLocation.latitude);//开始定位坐标
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", netLatitude);//结束定位坐标
                    intent.putExtra("toy", netLongitude);
                    intent.putExtra("endName", netName);
                    intent.putExtra("fromName", "我的位置");//起点
                    startActivity(intent);
                    break;
                case R.id.llayout_foot:
                    if (null == currentLocation) {
                        ToastUtils.with(HandleOrganizationMapActivity.this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLocation.latitude);//开始定位坐标
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", netLatitude);//结束定位坐标
                    intent.putExtra("toy", netLongitude);
                    intent.putExtra("endName", netName);
                    intent.putExtra("fromName", "我的位置");//起点
                    startActivity(intent);
                    break;
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.layout_search_indicate:
                    refreshSearchRange(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while handling a click is printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Converts the scale control's pixel width into a value by halving it and multiplying by 1000.
     * For example, 120 px gives 60000. It returns -1 when the map view is null.
     */
    public double calcScaleMeters() {
        if (bmapView != null) {
            int scaleWidth = bmapView.getScaleControlViewWidth();
            double v = scaleWidth / 2.0 * 1000;
            return v;
        } else {
            return -1;
        }
    }

    /**
     * 反地理编码
     */
    public void reverseGeocode(LatLng latLng) {
        // The flag is cleared before the request, which finishes asynchronously in the listener
        // from setupGeoCoder. geoCoder must already exist.
        isNowCity = false;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 定位
     */
    public void locate(View view) {
        // Restarts location with a new client and the same receiver. The camera moves again only
        // when a valid fix arrives.
        startLocation();
    }


    @Override
    public void onBackPressed() {
        // The back press closes the screen directly.
        finish();
    }

    @Override
    public void onDestroy() {

        // The location client, map view and geocoder are released before the superclass tears down the activity.
        if (locationClient != null) {
            // The shared receiver is unregistered before the client stops, so a late fix cannot
            // reach the activity while it is being destroyed.
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        if (bmapView != null) {
            // The map view is destroyed before the superclass, following the Baidu map lifecycle
            // rule that the existing comment describes.
            bmapView.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so the activity closes through this method
        // rather than through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (null != bmapView) {
            // The map pauses before the superclass pause, so map rendering stops while the
            // activity leaves the foreground.
            bmapView.onPause();//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != bmapView) {
            // The map resumes before the superclass resume call.
            bmapView.onResume();  //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        }
        super.onResume();


    }

    /**
     * locationFallback starts true and is set false on the first fix that reaches the receiver.
     * Both values are passed to the SearchListener on every fix.
     */
    private LatLng lastLocation;
    private boolean locationFallback = true;
    private SearchListener searchListener;

    @Override
    public void setOnSearchListener(SearchListener searchListener) {
        // A listener set here receives only fixes that arrive later, not earlier ones.
        this.searchListener = searchListener;
    }

    public void zoomIn(View view) {
        // Steps the zoom level in by one level around the current center.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateHintText();
    }

    public void zoomOut(View view) {
        // Steps the zoom level out by one level around the current center.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateHintText();
    }

}
