/*
 * Shows a map screen for one service point passed in through the launching Intent, together with
 * the user's own position, and lets the user open bus, driving or walking route planning to that
 * point. onCreate reads the point's name, address, distance and coordinates, binds the views, then
 * initMap sets up the Baidu map, a geocoder, marker click handlers and a location client. Fixes
 * arrive in LocationReceiver, which draws the my-location layer, recentres the map, may run one
 * reverse geocode, notifies any SearchListener and stops the client after the first usable fix.
 * The map view's lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package cn.com.solvovex.mhsc.models_binzhou.service_network.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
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

import java.util.LinkedList;
import java.util.List;

public class ShowServiceNetworkActivity extends BaseActivity implements View.OnClickListener, SearchTarget {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_normal)
    TextView mTv_title;
    @BindView(R.id.tv_phonenum_normal)
    TextView mTv_phonenum_normal;
    @BindView(R.id.tv_desc_normal)
    TextView mTv_desc;
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;
    @BindView(R.id.iv_hid_normal)
    ImageView ivHid_normal;
    private GeoCoder geoCoder;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.view_diver_line)
    View view_diver;
    /**
     * Replaced in each startLocation call, after the previous client has been unregistered and
     * stopped.
     */
    LocationClient locationClient;
    MyLocationData locationData;
    /**
     * Last usable fix. It stays null until the first fix with non-zero integer parts arrives, and
     * the route buttons refuse to start while it is null.
     */
    LatLng currentLatLng;
    /**
     * Set to the position of the list entry whose marker was last tapped.
     */
    LatLng markerLatLng;
    /**
     * Written from three places: each usable location fix, a successful reverse-geocode result,
     * and the end of every pan or zoom.
     */
    LatLng centerLatLng;
    private double centerLatitude;
    private double centerLongitude;
    /**
     * Comes from the boolean "network" extra, defaulting to false. When true, the search icon is
     * hidden, the target marker is drawn and the first fix centres the map on the target rather
     * than the user.
     */
    private boolean isNetworkMode;
    /**
     * Read from the netLatitude and netLongitude extras, so an Intent without them yields the
     * point 0,0.
     */
    private double targetLatitude, targetLongitude;
    private String targetDistance, targetName, targetAddress;
    @BindView(R.id.llayout_how_to_normal)
    LinearLayout llayoutHowTo_normal;
    @BindView(R.id.llayout_bus)
    RelativeLayout llayoutBus;
    @BindView(R.id.llayout_driver)
    RelativeLayout llayoutDriver;
    @BindView(R.id.llayout_foot)
    RelativeLayout llayoutFoot;
    @BindView(R.id.llayout_go)
    LinearLayout layout_go;
    private String[] searchTypes, searchSubtypes;
    private String fnId;
    /**
     * Optional observer stored by setOnSearchListener. Each use is null-checked, so no listener is
     * needed.
     */
    private SearchListener searchResultListener;

    public ShowServiceNetworkActivity() {
        new SearchNearbyFragment();
    }


    /**
     * One shared instance, so the unregister calls in startLocation and onDestroy remove exactly
     * the listener that was registered.
     */
    public LocationReceiver locationListener = new LocationReceiver();

    /**
     * Receives every fix from the location client. With a scan span of 1000 ms, fixes keep
     * arriving about once a second until a usable one stops the client.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.debug(TAG, "onReceiveLocation: \n" +
                    "       latitude:" + location.getLatitude() + "\n" +
                    "     longitude:" + location.getLongitude() + "\n" +
                    "     City:" + location.getCity() + "\n" +
                    "     AddrStr:" + location.getAddrStr());

            // Drops the fix when there is no map view to draw on.
            if (location == null || bmapView == null) {
                return;
            }

            locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    ).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // The fix appears on the map because initMap turned the my-location layer on before
            // starting the client.
            baiduMap.setMyLocationData(locationData);
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Both fields are handed to the search listener; isLocationPending stays false from
            // the first fix onward.
            lastLocation = currentLatLng;
            isLocationPending = false;
            if (searchResultListener != null)
                searchResultListener.onLocationChanged(lastLocation, isLocationPending);

            // True only before the first fix, because reverseGeocode clears the flag. Only one
            // lookup is made per screen instance.
            if (needReverseGeocode) {
                Logger.debug(TAG, "isNowCity:" + location + "|" + needReverseGeocode + "|" + currentLatLng);
                reverseGeocode(currentLatLng);
                Logger.debug(TAG, "isNowCity:" + location + "|" + needReverseGeocode + "|" + currentLatLng);
            }
            // The int casts truncate toward zero, so a fix counts only when both coordinates are
            // at least one degree from zero. A latitude of 0.7 casts to 0, the fix is skipped and
            // the client keeps running.
            if ((int) currentLatLng.latitude != 0 && (int) currentLatLng.longitude != 0) {
                // In network mode the very first usable fix centres on the service point and
                // clears firstLocate. Later fixes, after locate restarts the client, centre on the
                // user.
                if (isNetworkMode && firstLocate) {
                    LatLng latLng = new LatLng(targetLatitude, targetLongitude);
                    moveMapTo(latLng);
                    firstLocate = false;
                } else {
                    moveMapTo(currentLatLng);
                }
                // Set to the user's position even when the map was just moved to the target
                // instead.
                centerLatLng = currentLatLng;
                updateSearchHint();
                // Stops periodic updates after the first usable fix. The locate method restarts
                // them.
                locationClient.stop();
                // Runs at most once and only outside network mode. It needs both arrays and takes
                // their first entries as the initial search type and keyword.
                if (needSearchInit && !isNetworkMode && searchTypes != null && searchSubtypes != null) {
                    searchType = searchTypes[0];
                    searchKeyword = searchSubtypes[0];
                    if (!isNetworkMode)
                        checkSearchRange(true);
                    needSearchInit = false;
                }
            }

        }
    }

    /**
     * Starts true and is only cleared by reverseGeocode.
     */
    boolean needReverseGeocode = true;
    /**
     * Consumed by the first usable fix in network mode.
     */
    private boolean firstLocate = true;
    private BaiduMap baiduMap;

    /**
     * Must run before any fix arrives, because the receiver calls reverseGeocode on geoCoder.
     * initMap calls this before startLocation for that reason.
     */
    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                Logger.debug(TAG, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Logger.debug(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);
                // A null result or any error code shows a long toast saying the user's city could
                // not be found.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(ShowServiceNetworkActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                } else {
                    // When the returned address contains a fixed place name, the map is recentred
                    // on the user. centerLatLng is then replaced by a copy of the user's position,
                    // but only if the visible width could be measured.
                    if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                        Logger.debug(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                        moveMapTo(currentLatLng);
                        getMapScaleMeters();
                        LatLngBounds bounds = baiduMap.getMapStatus().bound;
                        LatLng ne = bounds.northeast;
                        LatLng sw = bounds.southwest;
                        // Width of the visible area in metres, measured along the southern edge
                        // from the south-west corner to the point at the same latitude under the
                        // north-east longitude. The code treats -1 as a failed measurement.
                        double dis = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                        if (dis != -1) {
                            centerLatLng = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
                        } else {
                            ToastUtils.getInstance(ShowServiceNetworkActivity.this).show("获取当前检索范围失败");
                        }
                    } else {
                        LatLngBounds bounds = baiduMap.getMapStatus().bound;
                        LatLng ne = bounds.northeast;
                        LatLng sw = bounds.southwest;
                        double dis = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                        if (dis != -1 && searchType != null && !"".equals(searchType)) {
                        }
                    }
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * 通过经纬度索要当前城市名称和城市编码、街道信息
     */
    public void reverseGeocode(LatLng currentLatLng) {
        // Cleared before the request is sent. The result arrives later, and separately, in the
        // geocoder listener.
        needReverseGeocode = false;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }

    /**
     * Loaded in initMap before addTargetMarker uses it as the marker image.
     */
    BitmapDescriptor markerIcon = null;
    /**
     * Entries are matched to tapped markers by exact coordinates. An empty list makes every tap on
     * a non-target marker do nothing.
     */
    List<MapInfo> mapInfoList = new LinkedList<>();

    /**
     * The order matters: the map and geocoder must exist before startLocation can deliver fixes,
     * and markerIcon must be loaded before addTargetMarker runs.
     */
    private void initMap() {
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jpyd);
        baiduMap = bmapView.getMap();
        // Initial zoom level. Later moves through moveMapTo change only the centre.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14.5f);
        baiduMap.setMapStatus(u);
        bmapView.showZoomControls(false);
        initGeoCoder();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs once a pan or zoom settles. It records the new centre, both as a LatLng and
                // as separate latitude and longitude, then measures the visible width.
                LatLngBounds bounds = mapStatus.bound;
                centerLatLng = mapStatus.target;
                updateSearchHint();
                centerLatitude = centerLatLng.latitude;
                centerLongitude = centerLatLng.longitude;
                double d = getMapScaleMeters();
                LatLng ne = bounds.northeast;
                LatLng sw = bounds.southwest;
                double distance = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
                Logger.debug(TAG, "distance:" + distance);
                if (distance == -1) {
                    Logger.debug(TAG, "获取当前检索范围异常" + centerLatitude + centerLongitude + "|" + d);
                }
            }
        });
        startLocation();

        // Looks up the tapped marker in mapInfoList and fills the bottom card with name, distance
        // plus address, and phone. The phone row is hidden when the number is null or empty.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng p = marker.getPosition();
                if (mapInfoList != null && mapInfoList.size() > 0) {
                    for (int i = 0; i < mapInfoList.size(); i++) {
                        MapInfo mapInfo = mapInfoList.get(i);
                        double lat = mapInfo.getLatitude();
                        double lon = mapInfo.getLongitude();
                        // Exact double comparison, so it matches only markers placed with the very
                        // same values stored in the entry.
                        if (p.latitude == lat && p.longitude == lon) {
                            String name = mapInfo.getName();
                            String desc = mapInfo.getAddress();
                            String phone = mapInfo.getTel();
                            String distance = mapInfo.getDistance();
                            // For entries whose flag is "1", the card is filled only when the
                            // current search type is not "pharmacy". Any other flag fills the card
                            // unconditionally.
                            if ("1".equals(mapInfo.getFfbz())) {
                                if (!"pharmacy".equals(searchType)) {
                                    llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                    mTv_title.setText(name + "");
                                    if (StringUtils.isEmpty(distance)) {
                                        mTv_desc.setText(desc);
                                    } else {
                                        mTv_desc.setText(distance + "\t\t" + desc);
                                    }

                                    if (phone == null || "".equals(phone)) {
                                        mTv_phonenum_normal.setVisibility(View.GONE);
                                    } else {
                                        mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                        mTv_phonenum_normal.setText("联系电话:" + phone);
                                    }
                                }
                            } else {
                                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                mTv_title.setText(name + "");
                                if (StringUtils.isEmpty(distance)) {
                                    mTv_desc.setText(desc);
                                } else {
                                    mTv_desc.setText(distance + "\t\t" + desc);
                                }
                                if (phone == null || "".equals(phone)) {
                                    mTv_phonenum_normal.setVisibility(View.GONE);
                                } else {
                                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                    mTv_phonenum_normal.setText("联系电话:" + phone);
                                }
                            }

                            markerLatLng = new LatLng(lat, lon);
                            Logger.debug(TAG, "mapInfo:" + mapInfo);
                            // Returning true in both exits marks the click as handled, whether or
                            // not a match was found.
                            return true;
                        }
                    }
                }
                return true;
            }
        });
        // Placed last so the target marker and its click handler are added after the general
        // handler above.
        if (isNetworkMode) {
            addTargetMarker(targetLatitude, targetLongitude);
        }
    }

    private String searchType = null;
    private String searchKeyword = null;
    /**
     * Reset to true in onCreate and cleared after the first search setup in the location receiver.
     */
    private boolean needSearchInit = true;

    /**
     * The back icon is shown here. The other listed views route their clicks to onClick.
     */
    private void initClickListeners() {
        ivHid_normal.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any exception raised while handling a click is printed and swallowed, so a failed route
        // launch leaves the screen open.
        try {
            // Built once per click and used only by the three route cases. Each of them fills the
            // same extras and differs only in the "type" value.
            Intent intent = new Intent(this, RoutePlanActivity.class);
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_hid_normal:
                case R.id.layout_main_content:
                    llayoutHowTo_normal.setVisibility(View.GONE);
                    layout_go.setVisibility(View.GONE);
                    view_diver.setVisibility(View.GONE);
                    break;
                case R.id.llayout_bus:
                    // currentLatLng is null until the first usable fix, so this toast appears if a
                    // route is requested too early.
                    if (currentLatLng == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "bus");
                    // localx and localy carry the user's latitude and longitude; tox and toy carry
                    // the service point's.
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", targetName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (currentLatLng == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", targetName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_foot:
                    if (currentLatLng == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", targetLatitude);
                    intent.putExtra("toy", targetLongitude);
                    intent.putExtra("endName", targetName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.layout_search_indicate:
                    checkSearchRange(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in step with currentLatLng by the location receiver and passed to the search listener.
     */
    private LatLng lastLocation = null;
    private boolean isLocationPending = true;

    /**
     * setContentView must precede ButterKnife.bind, and the extras must be read before initMap,
     * which reads isNetworkMode and the target coordinates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_service_network);
        needSearchInit = true;
        ButterKnife.bind(this);
        Intent intent = getIntent();

        labelToolbarCenter.setText("社保卡服务网点");
        fnId = intent.getStringExtra("fnId");
        targetAddress = intent.getStringExtra("netAddress");
        targetName = intent.getStringExtra("netName");
        isNetworkMode = intent.getBooleanExtra("network", false);
        targetLatitude = intent.getDoubleExtra("netLatitude", 0);
        targetLongitude = intent.getDoubleExtra("netLongitude", 0);
        targetDistance = intent.getStringExtra("netDistance");
        if (isNetworkMode) {
            searchImg.setVisibility(View.GONE);
        }

        initClickListeners();
        initMap();
        // The bottom card starts visible with the target's details. When a distance is supplied it
        // comes before the address, separated by two tabs.
        llayoutHowTo_normal.setVisibility(View.VISIBLE);
        layout_go.setVisibility(View.VISIBLE);
        view_diver.setVisibility(View.VISIBLE);
        mTv_title.setText(targetName);
        if (StringUtils.isEmpty(targetDistance)) {
            mTv_desc.setText(targetAddress);
        } else {
            mTv_desc.setText(targetDistance + "\t\t" + targetAddress);
        }
    }

    /**
     * Draws the target marker and an info window showing targetName, and stores the marker. It
     * also registers a marker click handler that reopens the card with the route buttons for the
     * target.
     */
    private Marker addTargetMarker(double tLatitude, double tLongitude) {
        LatLng latLng = new LatLng(tLatitude, tLongitude);
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .zIndex(0)
                .draggable(false)
                .icon(markerIcon);

        View inflate = View.inflate(ShowServiceNetworkActivity.this, R.layout.view_marker, null);
        TextView tv_marker_name = inflate.findViewById(R.id.tv_marker_name);
        tv_marker_name.setText(targetName);

        // The integer argument is the info window's vertical offset from the marker position.
        baiduMap.showInfoWindow(new InfoWindow(inflate, latLng, 10));

        overlayOptions.title(targetName);
        marker = (Marker) baiduMap.addOverlay(overlayOptions);
        // This handler ignores which marker was tapped and always shows the target's details.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                layout_go.setVisibility(View.VISIBLE);
                view_diver.setVisibility(View.VISIBLE);
                mTv_title.setText(targetName);
                if (StringUtils.isEmpty(targetDistance)) {
                    mTv_desc.setText(targetAddress);
                } else {
                    mTv_desc.setText(targetDistance + "\t\t" + targetAddress);
                }
                return true;
            }
        });
        return marker;
    }

    /**
     * Recentres the map on the given point without changing the zoom.
     */
    private void moveMapTo(LatLng position) {
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(position);
        baiduMap.setMapStatus(u);
    }

    private void checkSearchRange(boolean newSearch) {
        LatLngBounds bounds = baiduMap.getMapStatus().bound;
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double dis = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
    }

    private void updateSearchHint() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("点此来显示附近的");
        if (searchKeyword != null) {
            stringBuilder.append(searchKeyword);
        } else if (!isNetworkMode && searchSubtypes != null) {
            for (int i = 0; i < searchSubtypes.length; i++) {
                stringBuilder.append(searchSubtypes[0]);
                if (i != searchSubtypes.length - 1)
                    stringBuilder.append("、");
            }
        }
    }

    /**
     * Any earlier client is unregistered and stopped first, so repeated calls do not leave two
     * clients sending fixes to the same receiver.
     */
    private void startLocation() {
        Logger.debug(TAG, "mLocClient:" + locationClient);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        Logger.debug(TAG, "mLocClient:" + locationClient);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll requests Baidu coordinates, the same system the map uses, so fixes need no
        // conversion before drawing.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Half the scale control's width times 1000. A width of 120 returns 60000. It returns -1 when
     * there is no map view.
     */
    public double getMapScaleMeters() {
        if (bmapView != null) {
            return bmapView.getScaleControlViewWidth() / 2.0 * 1000;
        }
        return -1;
    }

    /**
     * Restarts location updates. In network mode, once firstLocate has been cleared, the next
     * usable fix centres on the user.
     */
    public void locate(View view) {
        startLocation();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private Marker marker;

    /**
     * Releases the map view and geocoder and detaches the location listener before the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The Baidu MapView has to follow the activity's pause and resume, so both calls are forwarded
     * to it.
     */
    @Override
    public void onPause() {
        if (bmapView != null)
            bmapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();
    }


    /**
     * The given listener replaces any earlier one; it receives onLocationChanged on each usable
     * fix.
     */
    @Override
    public void setOnSearchListener(SearchListener listener) {
        this.searchResultListener = listener;
    }

    /**
     * Steps the map one zoom level in. onMapStatusChangeFinish then records the new centre.
     */
    public void zoomIn(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateSearchHint();
    }

    public void zoomOut(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateSearchHint();
    }
}
