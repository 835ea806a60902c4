/*
 * Displays one target point on a Baidu map, opened through start() with a title, address, name,
 * coordinates and distance text in the intent extras. onCreate binds the views, and initView reads
 * the extras and fills the detail panel. initMap then sets up the map, the geocoder, map and
 * marker listeners and the location permission request, and places the target marker. Once
 * permission is granted, LocationReceiver records the device position, notifies any
 * SearchListener, reverse-geocodes the first fix, moves the map and stops location updates. The
 * footer buttons pass the device position and the target to RoutePlanActivity. Lifecycle callbacks
 * forward to the MapView and release the location client and the geocoder.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.Manifest;
import android.content.Context;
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

public class ShowCertainPointActivity extends BaseActivity implements View.OnClickListener, SearchTarget {
    /**
     * Distance text from the "distance" extra; when not empty it is placed before the address in
     * the detail panel, separated by two tabs.
     */
    private String distanceText;

    /**
     * Sets the starting search state: no category or keyword, a category search pending, no last
     * location and a refresh wanted.
     */
    public ShowCertainPointActivity() {
        new SearchNearbyFragment();
        category = null;
        keyword = null;
        pendingCategorySearch = true;
        lastLocation = null;
        needsRefresh = true;
    }

    /**
     * Created in initGeoCoder, used by reverseGeocode and destroyed in onDestroy.
     */
    private GeoCoder geoCoder;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_normal)
    TextView mTv_title;
    @BindView(R.id.tv_desc_normal)
    TextView mTv_desc;
    @BindView(R.id.iv_hid_normal)
    ImageView ivHid_normal;
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;
    /**
     * Set through setOnSearchListener; told of each accepted location fix.
     */
    private SearchListener searchListener;
    /**
     * A single receiver instance, so stopLocation unregisters the same object that startLocation
     * registered.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    //当前city标识
    boolean isNowCity = true;
    LocationClient locationClient;
    MyLocationData myLocationData;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    private BaiduMap baiduMap;
    //第一次定位,标识
    private boolean firstLocate = true;
    /**
     * Loaded in initMap before addMarker uses it as the marker icon.
     */
    BitmapDescriptor markerIcon = null;
    /**
     * Marker taps are matched against these entries by exact latitude and longitude.
     */
    List<MapInfo> mapInfos = new LinkedList<>();
    @BindView(R.id.llayout_how_to_normal)
    LinearLayout llayoutHowTo_normal;
    @BindView(R.id.view_diver_line)
    View view_diver;
    @BindView(R.id.llayout_go)
    LinearLayout layout_go;
    @BindView(R.id.tv_phonenum_normal)
    TextView mTv_phonenum_normal;

    /**
     * Set when a tapped marker matches an entry in mapInfos.
     */
    private LatLng selectedLocation;
    /**
     * Map center; updated when a map gesture finishes, when a fix arrives and by the Dongying
     * geocode branch.
     */
    private LatLng centerLocation;
    private double centerLongitude;
    private double centerLatitude;
    private String name;

    @BindView(R.id.llayout_foot)
    RelativeLayout llayoutFoot;

    @BindView(R.id.llayout_bus)
    RelativeLayout llayoutBus;

    @BindView(R.id.llayout_driver)
    RelativeLayout llayoutDriver;

    /**
     * Target coordinates from the intent, defaulting to 0.0; used as the route destination.
     */
    private double targetLatitude;
    private double targetLongitude;

    /**
     * Set to true in initView, which hides the search icon and makes initMap add the target
     * marker.
     */
    private boolean hasTarget;

    private Marker marker;

    private String[] categoryKeys;//搜索的分类key
    private String[] categoryNames;//搜索的分类名称
    private String category;//当前搜索的分类
    private String keyword;//当前搜索的关键字
    private String address;
    /**
     * Checked on a location fix together with hasTarget, and cleared once the first category is
     * taken.
     */
    private boolean pendingCategorySearch;//等待执行分类搜索的标志

    /**
     * Latest device position; null until the first fix, and the route buttons refuse to start
     * while it is null.
     */
    private LatLng currentLocation;
    private LatLng lastLocation;//上次的位置
    /**
     * Forced to false on each fix before being passed to the search listener.
     */
    private boolean needsRefresh;


    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();

        // The forward-geocode callback only logs; only reverse results drive the map.
        OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
                if (result == null || result.error
                        != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);

                // A null result or an error code falls to the toast at the end.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                        ) {

                    //当前位置位于东营时,无目标点则把地图移到当前位置,并取当前位置为中心点
                    if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                        LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                        if (!hasTarget) {
                            moveMapTo(currentLocation);
                        }
                        // The returned scale value is not kept here.
                        getScaleMeters();
                        LatLngBounds bound = baiduMap.getMapStatus().bound;

                        LatLng northeast = bound.northeast;
                        LatLng southwest = bound.southwest;
                        // Southwest latitude with northeast longitude gives the southeast corner,
                        // so the distance is the visible width along the southern edge. For bounds
                        // 37.40–37.50N and 118.40–118.60E this is roughly 17.7 km.
                        LatLng provinceSouthwestLocation = new LatLng(southwest.latitude, northeast.longitude);
                        double distance = DistanceUtil.getDistance(southwest, provinceSouthwestLocation);
                        // A distance of -1 is treated as a failure to measure the visible area.
                        if (distance != -1) {
                            // Takes the device position as the center for later searches.
                            centerLocation = new LatLng(currentLocation.latitude, currentLocation.longitude);
                        } else {
                            ToastUtils.with(ShowCertainPointActivity.this).show("获取当前检索范围失败");
                        }
                    } else {
                        LatLngBounds bound = baiduMap.getMapStatus().bound;

                        LatLng northeast = bound.northeast;
                        LatLng southwest = bound.southwest;
                        LatLng provinceSouthwestLocation = new LatLng(southwest.latitude, northeast.longitude);
                        double distance = DistanceUtil.getDistance(southwest, provinceSouthwestLocation);

                        if (distance != -1) {
                            if (category != null && !"".equals(category)) {
                            }
                        }
                    }
                } else {
                    Toast.makeText(ShowCertainPointActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Must be set before any reverseGeocode call; initMap runs this before the permission
        // request that can start location.
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
    }


    /**
     * The order matters: the icon and the map are needed by addMarker at the end, and the geocoder
     * must exist before location fixes can call reverseGeocode.
     */
    private void initMap() {

        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jpyd);

        baiduMap = bmapView.getMap();

        // Starts at zoom level 14.5; moveMapTo later changes only the center.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.5f);
        baiduMap.setMapStatus(msu);

        bmapView.showZoomControls(false);

        initGeoCoder();


        baiduMap.setMyLocationEnabled(true);
        // Only the finish callback acts, so the center and scale are read once per completed pan
        // or zoom rather than on every frame.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                LatLngBounds bound = mapStatus.bound;

                // mapStatus.target is the new map center, copied into the latitude and longitude
                // fields below.
                centerLocation = mapStatus.target;
                updateSearchHint();

                centerLatitude = centerLocation.latitude;
                centerLongitude = centerLocation.longitude;

                // Logged only when the width measurement returns -1.
                double scaleMeters = getScaleMeters();
                LatLng northeast = bound.northeast;
                LatLng southwest = bound.southwest;
                LatLng provinceSouthwestLocation = new LatLng(southwest.latitude, northeast.longitude);
                double distance = DistanceUtil.getDistance(southwest, provinceSouthwestLocation);
                LogHelper.log(TAG, "distance:" + distance);

                if (distance == -1) {
                    LogHelper.log(TAG, "获取当前检索范围异常" + centerLatitude + centerLongitude + "|" + scaleMeters);
                }
            }
        });
        //判断权限是否开启,没开启就弹出窗口请求开启
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //定位监听+初始化
                    startLocation();
                } else {
                    ToastUtils.show("请在设置中开启定位权限,否则无法获取位置");
                }
            }
        });

        // Handles taps on markers built from mapInfos; when hasTarget is set, addMarker installs
        // its own marker click listener afterwards.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //经纬都一致就认为可找到数据
                LatLng position = marker.getPosition();
                if (mapInfos != null && mapInfos.size() > 0) {

                    for (int i = 0; i < mapInfos.size(); i++) {
                        MapInfo mapInfo = mapInfos.get(i);
                        double latitude = mapInfo.getLatitude();
                        double longitude = mapInfo.getLongitude();

                        // Exact double comparison, so a marker is recognised only if its position
                        // holds exactly the stored values.
                        if (position.latitude == latitude && position.longitude == longitude) {
                            String name = mapInfo.getName();
                            String shortname = mapInfo.getAddress();
                            String tel = mapInfo.getTel();
                            String meterDistance = mapInfo.getDistance();
                            // When this flag is "1", the panel is skipped for the "pharmacy"
                            // category; otherwise the panel is shown for any category.
                            if ("1".equals(mapInfo.getFfbz())) {
                                //药店不弹出框
                                if (!"pharmacy".equals(category)) {
                                    llayoutHowTo_normal.setVisibility(View.VISIBLE);

                                    mTv_title.setText("" + name);
                                    if (StringUtils.isEmpty(meterDistance)) {
                                        mTv_desc.setText(shortname);
                                    } else {
                                        // For example, "1.2km" and "Main St" give "1.2km\t\tMain
                                        // St".
                                        mTv_desc.setText(meterDistance + "" + "\t\t" + shortname);
                                    }

                                    if (tel != null && !"".equals(tel)) {
                                        mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                        mTv_phonenum_normal.setText("联系电话:" + tel);
                                    } else {
                                        mTv_phonenum_normal.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                llayoutHowTo_normal.setVisibility(View.VISIBLE);

                                mTv_title.setText("" + name);
                                if (StringUtils.isEmpty(meterDistance)) {
                                    mTv_desc.setText(shortname);
                                } else {
                                    mTv_desc.setText(meterDistance + "" + "\t\t" + shortname);
                                }


                                if (tel != null && !"".equals(tel)) {
                                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                    mTv_phonenum_normal.setText("联系电话:" + tel);
                                } else {
                                    mTv_phonenum_normal.setVisibility(View.GONE);
                                }
                            }
                            selectedLocation = new LatLng(latitude, longitude);
                            LogHelper.log(TAG, "mapInfo:" + mapInfo);
                            // Returning true consumes the tap, both on a match and when nothing
                            // matches.
                            return true;
                        }
                    }

                }

                return true;
            }
        });

        // Runs last so that the icon and the map already exist.
        if (hasTarget) {
            addMarker(targetLatitude, targetLongitude);
        }
    }

    /**
     * The hide icon closes the detail panel, the three route layouts start route planning, and the
     * back icon is made visible and finishes the activity.
     */
    private void setClickListeners() {
        ivHid_normal.setOnClickListener(this);

        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }

    /**
     * Adds the target marker with the shared icon, shows an info window with the name at a y
     * offset of 10, and installs a tap listener that reopens the detail panel with the name, the
     * distance and the address.
     */
    private Marker addMarker(double latitude, double longitude) {
        final LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .zIndex(0)
                .draggable(false)
                .icon(markerIcon);

        View infoView = View.inflate(this, R.layout.view_marker, null);
        TextView tvName = (TextView) infoView.findViewById(R.id.tv_marker_name);

        tvName.setText(name);
        InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, 10);
        baiduMap.showInfoWindow(mInfoWindow);

        overlayOptions.title(name);
        marker = (Marker) baiduMap.addOverlay(overlayOptions);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String TAG = BaseActivity.TAG;

                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                layout_go.setVisibility(View.VISIBLE);
                view_diver.setVisibility(View.VISIBLE);
                mTv_title.setText(name);
                if (StringUtils.isEmpty(distanceText)) {
                    mTv_desc.setText(address);
                } else {
                    mTv_desc.setText(distanceText + "" + "\t\t" + address);
                }
                return true;
            }
        });
        return marker;
    }

    /**
     * Recenters the map on the given point without changing the zoom.
     */
    private void moveMapTo(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Measures the visible width along the southern edge, in the same way as the other bound
     * checks.
     */
    private void checkSearchArea(boolean needAd) {

        LatLngBounds bound = baiduMap.getMapStatus().bound;

        LatLng northeast = bound.northeast;
        LatLng southwest = bound.southwest;
        LatLng provinceSouthwestLocation = new LatLng(southwest.latitude, northeast.longitude);
        double distance = DistanceUtil.getDistance(southwest, provinceSouthwestLocation);
    }


    /**
     * Entry point for callers; the extra keys here must match those read in initView, and the
     * coordinates are stored as doubles.
     */
    public static void start(Context context, String title, String address, String name, double targetLatitude, double targetLongitude,String distance) {
        Intent intent = new Intent(context, ShowCertainPointActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("name", name);
        intent.putExtra("latitude", targetLatitude);
        intent.putExtra("longitude", targetLongitude);
        intent.putExtra("distance", distance);
        context.startActivity(intent);
    }


    /**
     * The keyword takes precedence; category names are added only when there is no target.
     */
    private void updateSearchHint() {
        StringBuilder hintStringBuilder = new StringBuilder("点此来显示附近的");


        if (keyword != null) {
            hintStringBuilder.append(keyword);
        } else {
            if (!hasTarget) {
                for (int i = 0; i < categoryNames.length; i++) {
                    hintStringBuilder.append(categoryNames[0]);
                    if (i != categoryNames.length - 1) {
                        hintStringBuilder.append("、");
                    }
                }
            }
        }

    }

    /**
     * Does nothing if no client has been created yet; otherwise detaches the receiver and then
     * stops the client.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
    }

    /**
     * Stops any earlier client first, so only one client delivers fixes to the shared receiver.
     */
    private void startLocation() {
        LogHelper.log(TAG, "mLocClient:" + locationClient);
        stopLocation();

        locationClient = new LocationClient(this);

        LogHelper.log(TAG, "mLocClient:" + locationClient);


        locationClient.registerLocationListener(locationReceiver);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps
        // bd09ll coordinates match those used by the Baidu map, so fixes can be placed directly.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms; the receiver stops the client after the first usable fix.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            LogHelper.log(TAG, "onReceiveLocation: " +
                    "\n       latitude:" + location.getLatitude() +
                    "\n     longitude:" + location.getLongitude() +
                    "\n     City:" + location.getCity() +
                    "\n     AddrStr:" + location.getAddrStr()
            );
            // Leaves before touching the map if there is no fix or no map view.
            if (location == null || bmapView == null) {
                return;
            }

            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // The fix becomes the last location, and the listener is told that no refresh is
            // needed.
            lastLocation = currentLocation;
            needsRefresh = false;

            if (searchListener != null) {
                searchListener.onLocationChanged(lastLocation, needsRefresh);
            }

            // True only until the first reverseGeocode call, so the city lookup happens once.
            if (isNowCity) {

                LogHelper.log(TAG, "isNowCity:" + location + "|" + isNowCity + "|" + currentLocation);
                reverseGeocode(currentLocation);
                LogHelper.log(TAG, "isNowCity:" + location + "|" + isNowCity + "|" + currentLocation);
            }

            // The int casts treat any coordinate below 1 degree in magnitude as no fix, for
            // example 0.6 truncates to 0 and is rejected, while 37.45 truncates to 37 and passes.
            if ((int) currentLocation.latitude != 0 && (int) currentLocation.longitude != 0) {
                // The first usable fix with a target shows the target; later fixes show the device
                // position.
                if (hasTarget && firstLocate) {
                    LatLng targetLocation = new LatLng(targetLatitude, targetLongitude);
                    moveMapTo(targetLocation);
                    firstLocate = false;
                } else {
                    moveMapTo(currentLocation);
                }


                centerLocation = currentLocation;
                updateSearchHint();

                // Stops updates after one usable fix; locate() restarts them.
                locationClient.stop();

                // Takes the first category and its name as the pending search, and only when there
                // is no target.
                if (pendingCategorySearch && !hasTarget) {
                    category = categoryKeys[0];
                    keyword = categoryNames[0];

                    if (!hasTarget) {
                        checkSearchArea(true);
                    }

                    pendingCategorySearch = false;

                }

            }
        }
    }

    /**
     * Half the scale control width multiplied by 1000; for example, a width of 120 gives 60000.
     * Returns -1 when there is no map view.
     */
    public double getScaleMeters() {

        if (bmapView != null) {
            double width = bmapView.getScaleControlViewWidth();

            double baseAreaMete = 1000;

            return (width / 2) * baseAreaMete;
        }

        return -1;
    }

    /**
     * Marks the city lookup as done before sending the request; the result arrives in the listener
     * set by initGeoCoder.
     */
    public void reverseGeocode(LatLng latLng) {
        isNowCity = false;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    /**
     * Restarts location updates; startLocation discards any previous client first.
     */
    public void locate(View view) {
        startLocation();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each route button sends the device position as localx/localy (latitude/longitude), the
     * target as tox/toy, a type of foot, bus or driver, and fixed start and end names. Any
     * exception is caught and printed so a click cannot crash the activity.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(this, RoutePlanActivity.class);
            switch (v.getId()) {
                case R.id.layout_search_indicate:

                    checkSearchArea(false);
                    break;
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_hid_normal:
                // Hides the detail panel, the route buttons and the divider together.
                case R.id.layout_main_content:
                    llayoutHowTo_normal.setVisibility(View.GONE);
                    layout_go.setVisibility(View.GONE);
                    view_diver.setVisibility(View.GONE);
                    break;
                case R.id.llayout_foot:
                    // Without a fix there is no start point, so the user gets a toast and no route
                    // is opened.
                    if (currentLocation == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_bus:
                    if (currentLocation == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "bus");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (currentLocation == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the pending search flag, and binds the views before initView uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_service_network);

        pendingCategorySearch = true;
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Shows "地图" when no title is given, and reads all the extras before initMap, because
     * addMarker uses the name and the target.
     */
    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        labelToolbarCenter.setText(TextUtils.isEmpty(title) ? "地图" : title);
        address = intent.getStringExtra("address");
        name = intent.getStringExtra("name");
        hasTarget = true;
        targetLatitude = intent.getDoubleExtra("latitude", 0.00);
        targetLongitude = intent.getDoubleExtra("longitude", 0.00);
        distanceText=intent.getStringExtra("distance");
        if (hasTarget) {
            searchImg.setVisibility(View.GONE);
        }

        setClickListeners();


        initMap();

        // Opens the detail panel at once, so the target details show without a tap.
        llayoutHowTo_normal.setVisibility(View.VISIBLE);
        layout_go.setVisibility(View.VISIBLE);
        view_diver.setVisibility(View.VISIBLE);
        mTv_title.setText(name);
        if (StringUtils.isEmpty(distanceText)) {
            mTv_desc.setText(address);
        } else {
            mTv_desc.setText(distanceText + "" + "\t\t" + address);
        }
    }


    /**
     * Stops location first so no fix reaches a destroyed map, then releases the map view and the
     * geocoder before the base cleanup.
     */
    @Override
    public void onDestroy() {
        stopLocation();
        if (bmapView != null) {
            bmapView.onDestroy();
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    /**
     * The back key finishes the activity directly, as onBackPressed does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the map view before the base class.
     */
    @Override
    public void onPause() {
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the map view before the base class.
     */
    @Override
    public void onResume() {
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();

    }


    /**
     * Stores the listener that receives each accepted fix in LocationReceiver.
     */
    @Override
    public void setOnSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }



    /**
     * Zooms one step in and rebuilds the search hint.
     */
    public void zoomIn(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateSearchHint();
    }

    /**
     * Zooms one step out and rebuilds the search hint.
     */
    public void zoomOut(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateSearchHint();
    }


}
