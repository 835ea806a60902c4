/*
 * Shows a map of points filtered by a selected area and type, and lets the user start route
 * planning from the device location to a tapped point. When the view is created, the fragment
 * starts periodic location updates and requests the area list. That response also carries the type
 * list, and the first area and first type become the selection before loadDots fetches and draws
 * the points. Picker results arrive in onActivityResult, which updates the same area and type
 * fields and reloads. A marker tap fills the detail panel and sets targetLocation; together with
 * currentLocation from LocationReceiver, it feeds the route intents built in onClick.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.activity.PopAreaSelectActivity;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc.models.baidu.bean.AreaInfo;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.bean.TypeInfo;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.LinkedList;
import java.util.List;

/**
 * 地图页面
 */
public class DotShowFragment extends BaiduBaseFragment implements View.OnClickListener {
    public static String DEBUG_TAG = "Debug_" + DotShowFragment.class.getSimpleName();
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.llayout_area)
    LinearLayout llayoutArea;
    @BindView(R.id.llayout_type)
    LinearLayout llayoutType;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.llayout_bus)
    LinearLayout llayoutBus;
    @BindView(R.id.llayout_foot)
    LinearLayout llayoutFoot;
    @BindView(R.id.llayout_driver)
    LinearLayout llayoutDriver;
    private String argOne;
    private String argTwo;
    /**
     * areaName and areaCode are set from the first area in loadAreas and later from the area
     * picker result; loadDots refuses to query while areaCode is empty.
     */
    private String areaName;
    private String areaCode;
    /**
     * 地区经度,
     */
    private double areaLongitude;
    /**
     * 地区纬度
     */
    private double areaLatitude;
    /**
     * 百度地图对象
     */
    private BaiduMap baiduMap;
    /**
     * 最近添加的标记
     */
    private Marker marker;
    /**
     * 本地定位获取
     */
    LocationClient locClient;
    /**
     * 点类型名称
     */
    String typeName;
    /**
     * 点类型值
     */
    String typeValue;
    /**
     * 当前位置数据
     */
    MyLocationData myLocationData;
    /**
     * 当前位置经纬度
     */
    LatLng currentLocation;
    /**
     * 目标位置点经纬度
     */
    LatLng targetLocation;
    /**
     * This single instance is registered in initLocationClient and unregistered in onDestroyView,
     * so both calls refer to the same listener object.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * 图标设置
     */
    BitmapDescriptor markerIcon = null;
    /**
     * 地图数据
     */
    List<MapInfo> mapInfos = new LinkedList<>();
    /**
     * 行政区划数据
     */
    List<AreaInfo> areas = new LinkedList<>();
    /**
     * 类型列表
     */
    List<TypeInfo> types = new LinkedList<>();

    /**
     * 按所选地区和类型加载网点
     */
    private void loadDots() {
        // Both selections must be present before any request is made; with either one empty, the
        // user gets a toast and the map is left as it is.
        Logger.debug(DEBUG_TAG, "getDotList:" + areaCode + "|" + typeValue);
        if (StringUtils.isEmpty(areaCode)) {
            ToastUtils.getInstance(context).show("请选择地区");
            return;
        }
        if (StringUtils.isEmpty(typeValue)) {
            ToastUtils.getInstance(context).show("请选择类型");
            return;
        }
        Logger.debug(DEBUG_TAG, "getDotList:request:");
        // 查询点数据
        if (null != areaCode && !areaCode.equals("") && null != typeValue && !typeValue.equals("")) {
            txtArea.setText(areaName);
            // A zero latitude or longitude counts as "no coordinates": the area name is still
            // shown, but the method returns before the map is cleared or the request is sent.
            if (areaLatitude == 0 || areaLongitude == 0) {
                return;
            }
            // 地图中心
            LatLng mapCenter = new LatLng(areaLatitude, areaLongitude);
            // refreshMap runs before the request, so old markers are removed and the map is
            // recentred even if the request then fails or returns nothing.
            refreshMap();
            // 刷新数据
            Logger.debug(DEBUG_TAG, "getDotList:request:begin");
            // The third argument is passed as null; results arrive later through the callback, so
            // markers appear only after the response is handled.
            MapApiService.getInstance(context).getDotList(areaCode, typeValue, null, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onError(Response res) {
                    // Errors are only logged, so after a failed request the map stays cleared and
                    // mapInfos keeps its previous entries.
                    Logger.debug(DEBUG_TAG, "res:0" + ":onError:" + res);
                }

                @Override
                public void onSuccess(Response res, String response) {
                    Logger.debug(DEBUG_TAG, "res:0");
                    try {
                        DataObject result = DataObject.parseJSON(response);
                        DataStore ds = result.getDataStore("ds");
                        if (ds != null) {
                            // mapInfos is cleared only when the response contains "ds"; without
                            // it, the loop below redraws the previous entries on the freshly
                            // cleared map.
                            mapInfos.clear();
                            for (int i = 0; i < ds.size(); i++) {
                                DataObject data = ds.get(i);
                                String name = data.getString("name");
                                String address = data.getString("address");
                                // The longitude is read from the response field "longtitude",
                                // spelled as the server sends it.
                                double longitude = data.getDouble("longtitude");
                                double latitude = data.getDouble("latitude");

                                MapInfo mapInfo = new MapInfo();
                                mapInfo.setName(name);
                                mapInfo.setAddress(address);
                                mapInfo.setLongitude(longitude);
                                mapInfo.setLatitude(latitude);
                                mapInfos.add(mapInfo);
                            }
                        }
                        // One marker is added per MapInfo. onMarkerClick later finds an entry by
                        // comparing a marker's position with these same latitude and longitude
                        // values, so the two must stay equal.
                        for (int i = 0; i < mapInfos.size(); i++) {
                            MapInfo info = mapInfos.get(i);
                            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
                            Logger.debug(DEBUG_TAG, "latLng:" + latLng);
                            // 添加点
                            addMarker(latLng);
                        }
                    } catch (Exception e) {
                        // A parse failure partway through leaves any markers already added, and
                        // any entries already put in mapInfos, in place.
                        e.printStackTrace();
                        Logger.debug(DEBUG_TAG, "res:0" + ":Exception");
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 初始化定位请求
     */
    private void initLocationClient() {
        Logger.debug(DEBUG_TAG, "mLocClient:" + locClient);
        // A new client is created on each call, and onViewCreated calls this once for each view.
        // onDestroyView stops the client and unregisters the listener, so a recreated view gets a
        // fresh client.
        locClient = new LocationClient(getContext());
        Logger.debug(DEBUG_TAG, "mLocClient:" + locClient);
        locClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        // Requesting bd09ll coordinates keeps currentLocation in the same coordinate system as the
        // Baidu map and its markers.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms asks for repeated fixes about once a second. Each fix goes to
        // LocationReceiver and overwrites currentLocation.
        option.setScanSpan(1000); // 设置定时定位的时间间隔。单位毫秒
        locClient.setLocOption(option);
        locClient.start();
    }

    /**
     * 添加标记
     */
    private Marker addMarker(LatLng latLng) {
        try {
            // markerIcon is created in onCreateView, before any point is loaded. zIndex 9 sets the
            // drawing order relative to other overlays, and draggable(false) keeps the marker at
            // the exact coordinates used for matching.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9).draggable(false);
            marker = (Marker) baiduMap.addOverlay(options);
        } catch (Exception e) {
            // If adding the overlay throws, the marker field is not reassigned, so the method
            // returns the previously added marker, or null after clearMap.
            e.printStackTrace();
        }
        return marker;
    }

    private void moveMapTo(LatLng latLng) {
        // Only the centre changes; the zoom level set in onCreateView is kept.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(u);
    }

    /**
     * 清除地图上的点
     */
    public void clearMap() {
        // clear removes every overlay, so the marker reference is reset to match an empty map.
        baiduMap.clear();  // 清除百度地图所有标注
        marker = null;
    }

    /**
     * 获取行政区划数据
     */
    public void loadAreas() {
        // One request returns both the area list under "ds" and the type list under "type_ds";
        // both feed the default selection before the first loadDots.
        MapApiService.getInstance(context).getXzqhList(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response res) {

            }

            @Override
            public void onSuccess(Response res, String response) {
                Logger.debug(DEBUG_TAG, "res:" + response);
                try {
                    DataObject result = DataObject.parseJSON(response);
                    DataStore ds = result.getDataStore("ds");
                    DataStore type_ds = result.getDataStore("type_ds");
                    if (ds != null) {
                        areas.clear();
                        for (int i = 0; i < ds.size(); i++) {
                            DataObject data = ds.get(i);
                            String xzqhmc = data.getString("xzqhmc");
                            String xzqhbh = data.getString("xzqhbh");
                            double longtitude = data.getDouble("longtitude");
                            double latitude = data.getDouble("latitude");
                            AreaInfo xzqhInfo = new AreaInfo();
                            // Only the first row is marked checked, which matches the first area
                            // being chosen as the default below.
                            if (i == 0)
                                xzqhInfo.setChecked(true);
                            else
                                xzqhInfo.setChecked(false);
                            xzqhInfo.setXzqhmc(xzqhmc);
                            xzqhInfo.setXzqhbh(xzqhbh);
                            xzqhInfo.setLongtitude(longtitude);
                            xzqhInfo.setLatitude(latitude);
                            areas.add(xzqhInfo);
                        }
                        if (areas != null && areas.size() > 0) {
                            // These locals shadow the fields of the same names, which is why the
                            // assignments below qualify them with DotShowFragment.this.
                            String areaName; // 地区名称
                            String areaCode; // 地区Code
                            AreaInfo info = areas.get(0);
                            areaName = info.getXzqhmc();
                            areaCode = info.getXzqhbh();

                            // The label is updated only for a non-empty name, but the code, name
                            // and coordinates are stored in any case.
                            if (!StringUtils.isEmpty(areaName))
                                txtArea.setText(areaName + "");
                            DotShowFragment.this.areaName = areaName;
                            DotShowFragment.this.areaCode = areaCode;
                            DotShowFragment.this.areaLatitude = info.getLatitude();
                            DotShowFragment.this.areaLongitude = info.getLongtitude();
                        }
                    }

                    if (type_ds != null) {
                        // The static typeStore inherited from BaiduBaseFragment is emptied and
                        // refilled with the raw type rows of this response, so any code reading it
                        // sees these types.
                        BaiduBaseFragment.typeStore.clear();
                        for (int i = 0; i < type_ds.size(); i++) {
                            DataObject object = type_ds.getRow(i);
                            BaiduBaseFragment.typeStore.addRow(object);
                        }
                        types.clear();
                        for (int i = 0; i < type_ds.size(); i++) {
                            DataObject data = type_ds.get(i);
                            String content = data.getString("content");
                            String value = data.getString("value");
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.setContent(content);
                            typeInfo.setValue(value);
                            types.add(typeInfo);
                        }
                        // The first type becomes the default selection. Together with the first
                        // area, it lets loadDots query right away without any user choice.
                        if (types.size() > 0) {
                            String typeName; // 类型名称
                            String typeValue; // 类型值
                            TypeInfo info = types.get(0);
                            typeName = info.getContent();
                            typeValue = info.getValue();
                            txtType.setText(typeName);
                            DotShowFragment.this.typeName = typeName;
                            DotShowFragment.this.typeValue = typeValue;
                        }
                    }
                    // loadDots is called even when "ds" or "type_ds" is missing; its own checks
                    // then show a toast if no area or type was ever set. It runs inside this try,
                    // so its exceptions are caught here too.
                    loadDots(); // 加载数据点
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 地图移动到所选地区中心
     */
    public void centerOnArea() {
        // Coordinates still at their default of 0 mean no area has supplied a location, so the map
        // keeps its current centre.
        if (areaLongitude == 0 || areaLatitude == 0) return;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(areaLatitude, areaLongitude));
        baiduMap.setMapStatus(u);
    }


    /**
     * 刷新地图
     */
    public void refreshMap() {
        // Clearing comes before centring; together these reset the map for a new set of points
        // without changing the zoom.
        clearMap();
        centerOnArea();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(DEBUG_TAG, "data:" + data);
        // 1110 is the request code that onClick uses to open the area picker, and 1111 is the
        // result code this method accepts for both pickers. Other results, such as a cancelled
        // picker, change nothing.
        if (requestCode == 1110 && resultCode == 1111) {
            areaName = data.getStringExtra("xzqhmc");
            areaCode = data.getStringExtra("xzqhbh");
            // Missing coordinate extras default to 0. loadDots then returns early after showing
            // the new area name, so the old markers stay on the map.
            areaLongitude = data.getDoubleExtra("longitude", 0);
            areaLatitude = data.getDoubleExtra("latitude", 0);
            if (txtArea != null)
                txtArea.setText(areaName + "");
            loadDots();
        } else if (requestCode == 2110 && resultCode == 1111) {
            // The type picker returns its choice under the same extra keys as the area picker,
            // "xzqhmc" for the name and "xzqhbh" for the value.
            typeName = data.getStringExtra("xzqhmc");
            typeValue = data.getStringExtra("xzqhbh"); // 获取选择的类型
            if (typeName != null) {
                // A null typeName leaves the old label, but typeValue is still replaced and used
                // by loadDots.
                txtType.setText(typeName + "");
            }
            loadDots();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The route-plan intent is the default and is reused by the three route branches. The
            // picker branches replace it. endName comes from the detail panel title filled in by a
            // marker tap.
            Intent intent = new Intent(context, RoutePlanActivity.class);
            String endName = tvTitle.getText().toString();
            switch (v.getId()) {
                case R.id.llayout_area:
                    intent = new Intent(context, PopAreaSelectActivity.class);
                    intent.putExtra("type", 1110);
                    // The request code equals the "type" extra, and onActivityResult uses it to
                    // tell an area result from a type result.
                    startActivityForResult(intent, 1110);
                    break;
                case R.id.llayout_type:
                    intent = new Intent(context, PopAreaSelectActivity.class);
                    intent.putExtra("type", 2110);
                    startActivityForResult(intent, 2110);
                    break;
                case R.id.iv_hid:
                    // Hiding the detail panel does not clear targetLocation, so the last tapped
                    // point stays the route destination.
                    llayoutHowTo.setVisibility(View.GONE);
                    break;

                case R.id.llayout_bus: // 公交
                    // A route needs at least one location fix; until LocationReceiver has run, the
                    // user gets a toast and no activity is started.
                    if (currentLocation == null) {
                        ToastUtils.getInstance(context).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "bus");
                    // The extra keys pair up as localx for latitude and localy for longitude, and
                    // likewise tox and toy for the target. The fromName value is a fixed string
                    // and does not come from the current location.
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
                case R.id.llayout_foot: // 步行
                    if (currentLocation == null) {
                        ToastUtils.getInstance(context).show("获取您当前位置失败,请检查");
                        return;
                    }
                    // This branch differs from the bus branch only in the "type" extra passed to
                    // RoutePlanActivity.
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver: // 驾车
                    if (currentLocation == null) {
                        ToastUtils.getInstance(context).show("获取您当前位置失败,请检查");
                        return;
                    }
                    // As with bus and foot, only the "type" extra differs; the coordinates and
                    // names are built the same way.
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            // Any exception while building or starting an intent is printed, and the click then
            // has no visible effect.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment can be created without arguments, in which case both values stay null.
        if (getArguments() != null) {
            argOne = getArguments().getString("param1");
            argTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dot_show, container, false);
        // Binding has to happen before any field annotated with BindView is used below.
        ButterKnife.bind(this, view);
        // The icon is prepared here so that addMarker has it before loadDots draws any point.
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_weizhi_60);
        llayoutArea.setOnClickListener(this);
        llayoutType.setOnClickListener(this);
        baiduMap = bmapView.getMap();
        // 设置默认缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14.5f); // 设置缩放级别 默认 14.5f
        baiduMap.setMapStatus(u);
        ivHid.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);

        // 默认坐标
        LatLng latLng = new LatLng(37.465306, 122.150769);
        moveMapTo(latLng);


        //开启定位图层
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
                LatLng target = mapStatus.target;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before the fragment's own teardown.
        if (bmapView != null)
            bmapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregistering and stopping here match the client created in onViewCreated, so no fixes
        // arrive for a view that no longer exists.
        if (locClient != null) {
            locClient.unRegisterLocationListener(locationListener);
            locClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Location updates stop while the fragment is paused, and onResume restarts them.
        if (locClient != null)
            locClient.stop();
        if (bmapView != null)
            bmapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The isStarted check avoids a second start. locClient is still null on the first resume
        // if it comes before onViewCreated, and then nothing is started.
        if (locClient != null && !locClient.isStarted())
            locClient.start();
        if (bmapView != null)
            bmapView.onResume();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化启动GPS获取当前位置
        initLocationClient();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tapped marker is matched to its MapInfo by exact equality of latitude and
                // longitude. The first matching entry wins, so two points at the same coordinates
                // always resolve to the earlier one.
                LatLng markerPosition = marker.getPosition();
                if (mapInfos != null && mapInfos.size() > 0) {
                    for (int i = 0; i < mapInfos.size(); i++) {
                        MapInfo info = mapInfos.get(i);
                        double latitude = info.getLatitude();
                        double longitude = info.getLongitude();
                        // 比对经纬度可以找到当前对象
                        if (markerPosition.latitude == latitude
                                && markerPosition.longitude == longitude) {
                            String name = info.getName();
                            String address = info.getAddress();
                            // The panel is shown and filled only when a match is found; otherwise
                            // the earlier title, description and targetLocation stay as they were.
                            llayoutHowTo.setVisibility(View.VISIBLE);
                            tvTitle.setText(name + "");
                            tvDesc.setText(address + "");
                            // targetLocation is set from the matched entry's coordinates and
                            // becomes the destination for the route buttons in onClick.
                            targetLocation = new LatLng(latitude, longitude);
                            Logger.debug(DEBUG_TAG, "mapInfo:" + info);
                            break;
                        }
                    }
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        // The areas are requested last, after the marker listener is installed, so every marker
        // drawn by the resulting loadDots can be tapped.
        loadAreas();
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.debug(DEBUG_TAG, "BDLocation:" + bdLocation);
            // Fixes are ignored once bmapView is null, and also when the location object itself is
            // null.
            if (bdLocation != null && bmapView != null) {
                myLocationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).
                        // 方向固定为100
                                direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                baiduMap.setMyLocationData(myLocationData);
                // Each fix overwrites currentLocation, so the route buttons always use the latest
                // position received.
                currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                Logger.debug(DEBUG_TAG, "locData:" + currentLocation);
            }
        }
    }
}
