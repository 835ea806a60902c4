/*
 * Shows a map screen that locates the user, checks whether they are inside the configured city,
 * and searches for service points around a center, using the visible map width as the radius.
 * onCreate builds the category rows from the app package name. initMap then sets up the map, the
 * geocoder and the location client. The first location fix starts one reverse geocode, whose
 * result picks the search center and calls searchDots. searchDots stores the last center, keyword
 * and radius in fields that the category rows reuse, and both search callbacks refill mapInfos and
 * draw one marker per entry. Tapping a marker looks up its entry in mapInfos to fill the route
 * panel, whose buttons start RoutePlanActivity with start and end coordinates.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.bean.POIBean;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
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
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shared state: mapInfos holds the entries behind the markers now drawn, centerLatLng is the point
 * the next manual search uses, currentLatLng is the latest device fix, and destLatLng is the entry
 * picked from a marker.
 */
public class DrugStoreActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bmapView)
    MapView bmapView;
    private BaiduMap baiduMap;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    LocationClient locationClient;
    /**
     * Created when the field is initialized, so the same instance is registered in
     * initLocationClient and unregistered in onDestroy.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    MyLocationData myLocationData;
    /**
     * Rewritten on every location fix. It stays null until the first fix, which is why the route
     * buttons check it.
     */
    LatLng currentLatLng;
    /**
     * Set only when a tapped marker matches an entry in mapInfos. The route buttons read it as the
     * trip end.
     */
    LatLng destLatLng;
    // 为true时，收到定位后反向地理编码当前位置所属城市
    boolean nowCityMode = true;
    //Marker图标
    BitmapDescriptor markerIcon = null;
    private Marker marker;
    /**
     * These are copied from the map center when a pan or zoom finishes. Both stay 0 until then,
     * which moveToCenter reads as unset.
     */
    private double centerLatitude;
    private double centerLongitude;
    /**
     * Entries from the latest successful search, in the order the response listed them. Marker
     * taps are resolved against this list.
     */
    List<MapInfo> mapInfos = new LinkedList<>();
    @BindView(R.id.iv_drug_store_1)
    ImageView ivDrugStore1;
    @BindView(R.id.tv_drug_store_1)
    TextView tvDrugStore1;
    @BindView(R.id.iv_drug_store_2)
    ImageView ivDrugStore2;
    @BindView(R.id.tv_drug_store_2)
    TextView tvDrugStore2;
    @BindView(R.id.iv_drug_store_3)
    ImageView ivDrugStore3;
    @BindView(R.id.tv_drug_store_3)
    TextView tvDrugStore3;
    @BindView(R.id.item_drug_store_1)
    LinearLayout itemDrugStore1;
    @BindView(R.id.item_drug_store_2)
    LinearLayout itemDrugStore2;
    @BindView(R.id.item_drug_store_3)
    LinearLayout itemDrugStore3;
    @BindView(R.id.item_drug_store_4)
    LinearLayout itemDrugStore4;
    /**
     * Center used by the search button. It is set after reverse geocoding and again on every
     * finished map move.
     */
    LatLng centerLatLng;
    @BindView(R.id.layout_search_indicate)
    LinearLayout searchByLayout;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.iv_drug_store_4)
    ImageView ivDrugStore4;
    @BindView(R.id.tv_drug_store_4)
    TextView tvDrugStore4;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.llayout_bus)
    LinearLayout llayoutBus;
    @BindView(R.id.llayout_foot)
    LinearLayout llayoutFoot;
    @BindView(R.id.llayout_driver)
    LinearLayout llayoutDriver;
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * These four fields hold the last parameters passed to searchDots, kept as strings so the
     * category rows can repeat that search with the same center, keyword and radius. The keyword
     * may be null.
     */
    private String keyword;    //定义POI检索关键字
    private String radius;        //检索半径，单位：m
    private String longitude;
    private String latitude;
    LatLng cityLatLng;
    private String cityName;
    GeoCoder geoCoder;
    /**
     * Category rows in display order: index i feeds row i+1, both for its label and icon and for
     * the type sent when that row is clicked.
     */
    private ArrayList<POIBean> poiBeans;

    /**
     * Creates a new client and starts it at once. With the 1000 ms scan span, fixes keep arriving
     * at locationListener. bd09ll requests coordinates in the Baidu map's own latitude/longitude
     * system, so fixes line up with the overlays.
     */
    private void initLocationClient() {
        Logger.log(TAG, "mLocClient:" + locationClient);
        locationClient = new LocationClient(this); //声明LocationClient类
        Logger.log(TAG, "mLocClient:" + locationClient);
        locationClient.registerLocationListener(locationListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);     //设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 添加marker
     *
     * @param latLng
     */
    private Marker addMarker(LatLng latLng) {
        //在地图上添加Marker
        try {
            // Markers use the shared markerIcon, so initMap must set it before any search result
            // arrives. zIndex 9 and draggable false keep them drawn in a fixed place.
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon)
                    .zIndex(9)
                    .draggable(false);
            // Only the newest marker is kept in the field, while earlier ones stay on the map
            // until clearMap. On an exception the method returns whatever marker was stored
            // before, which may be null.
            marker = (Marker) baiduMap.addOverlay(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marker;
    }

    /**
     * 移动地图到指定坐标
     */
    private void moveMapTo(LatLng latLng) {
        // Recenters the map without changing the zoom level.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Picks the city center, city name and category rows from the running package name, then shows
     * one row per category. For example, package cn.com.solvovex.mhsc adds three beans, so case 3
     * shows rows 1 to 3 and hides row 4. The weinan package adds none, so case 0 hides every row.
     * A package that matches no case leaves cityLatLng and cityName null.
     */
    private void initPoiItems() {

        String packageName = BaseApplication.getInstance().getPackageName();
        POIBean poiBean = new POIBean();
        // Beans are inserted at explicit indexes into the list that onCreate created empty, so
        // each index equals its row position.
        switch (packageName) {
            case "cn.com.solvovex.mhsc_dongying":     //东营
                cityLatLng = new LatLng(37.436552, 118.675584);
                cityName = "东营";
                poiBean.setName("药店");
                poiBean.setType("pharmacy");
                poiBean.setRes(R.mipmap.icon_drug_store);
                poiBeans.add(0, poiBean);
                break;
            case "cn.com.solvovex.mhsc":      //威海
                cityLatLng = new LatLng(37.528787, 122.093958);
                cityName = "威海";
                poiBean.setName("自助终端");
                poiBean.setType("zzzd");
                poiBean.setRes(R.mipmap.icon_hospital);
                poiBeans.add(0, poiBean);
                POIBean poiBean1 = new POIBean();
                poiBean1.setName("经办机构");
                poiBean1.setType("jbjg");
                poiBean1.setRes(R.mipmap.icon_si_org);
                poiBeans.add(1, poiBean1);
                POIBean poiBean2 = new POIBean();
                poiBean2.setName("街道");
                poiBean2.setType("jd");
                poiBean2.setRes(R.mipmap.icon_si_org);
                poiBeans.add(2, poiBean2);
                break;
            case "cn.com.solvovex.mhsc_jinan":     //济南
                cityLatLng = new LatLng(36.682785, 117.024967);
                cityName = "济南";
                POIBean poiBean3 = new POIBean();
                poiBean3.setName("药店");
                poiBean3.setType("pharmacy");
                poiBean3.setRes(R.mipmap.icon_drug_store);
                poiBeans.add(0, poiBean3);
                POIBean poiBean4 = new POIBean();
                poiBean4.setName("社保经办机构");
                poiBean4.setType("jbjg");
                poiBean4.setRes(R.mipmap.icon_si_org);
                poiBeans.add(1, poiBean4);
                POIBean poiBean5 = new POIBean();
                poiBean5.setName("定点医疗机构");
                poiBean5.setType("ddyljg");
                poiBean5.setRes(R.mipmap.icon_medical_org);
                poiBeans.add(2, poiBean5);
                break;
            case "cn.com.solvovex.mhsc_weinan":     //渭南
                cityLatLng = new LatLng(34.502358, 109.483933);
                cityName = "渭南";
                break;
        }

        // The switch handles up to four rows. A longer list falls to default and leaves the rows
        // as the layout declares them.
        if (poiBeans != null) {
            int size = poiBeans.size();
            switch (size) {
                case 0:
                    itemDrugStore1.setVisibility(View.GONE);
                    itemDrugStore2.setVisibility(View.GONE);
                    itemDrugStore3.setVisibility(View.GONE);
                    itemDrugStore4.setVisibility(View.GONE);
                    break;
                case 1:
                    itemDrugStore1.setVisibility(View.VISIBLE);
                    tvDrugStore1.setText(poiBeans.get(0).getName());
                    ivDrugStore1.setImageResource(poiBeans.get(0).getRes());
                    itemDrugStore2.setVisibility(View.GONE);
                    itemDrugStore3.setVisibility(View.GONE);
                    itemDrugStore4.setVisibility(View.GONE);
                    break;
                case 2:
                    itemDrugStore1.setVisibility(View.VISIBLE);
                    tvDrugStore1.setText(poiBeans.get(0).getName());
                    ivDrugStore1.setImageResource(poiBeans.get(0).getRes());
                    itemDrugStore2.setVisibility(View.VISIBLE);
                    tvDrugStore2.setText(poiBeans.get(1).getName());
                    ivDrugStore2.setImageResource(poiBeans.get(1).getRes());
                    itemDrugStore3.setVisibility(View.GONE);
                    itemDrugStore4.setVisibility(View.GONE);
                    break;
                case 3:
                    itemDrugStore1.setVisibility(View.VISIBLE);
                    tvDrugStore1.setText(poiBeans.get(0).getName());
                    ivDrugStore1.setImageResource(poiBeans.get(0).getRes());
                    itemDrugStore2.setVisibility(View.VISIBLE);
                    tvDrugStore2.setText(poiBeans.get(1).getName());
                    ivDrugStore2.setImageResource(poiBeans.get(1).getRes());
                    itemDrugStore3.setVisibility(View.VISIBLE);
                    tvDrugStore3.setText(poiBeans.get(2).getName());
                    ivDrugStore3.setImageResource(poiBeans.get(2).getRes());
                    itemDrugStore4.setVisibility(View.GONE);
                    break;
                case 4:
                    itemDrugStore1.setVisibility(View.VISIBLE);
                    tvDrugStore1.setText(poiBeans.get(0).getName());
                    ivDrugStore1.setImageResource(poiBeans.get(0).getRes());
                    itemDrugStore2.setVisibility(View.VISIBLE);
                    tvDrugStore2.setText(poiBeans.get(1).getName());
                    ivDrugStore2.setImageResource(poiBeans.get(1).getRes());
                    itemDrugStore3.setVisibility(View.VISIBLE);
                    tvDrugStore3.setText(poiBeans.get(2).getName());
                    ivDrugStore3.setImageResource(poiBeans.get(2).getRes());
                    itemDrugStore4.setVisibility(View.VISIBLE);
                    tvDrugStore4.setText(poiBeans.get(3).getName());
                    ivDrugStore4.setImageResource(poiBeans.get(3).getRes());
                    break;
                default:
                    break;
            }
        } else {
            itemDrugStore1.setVisibility(View.GONE);
            itemDrugStore2.setVisibility(View.GONE);
            itemDrugStore3.setVisibility(View.GONE);
            itemDrugStore4.setVisibility(View.GONE);
        }

    }

    /**
     * Callback for the category rows. It replaces mapInfos only when the response has a ds array,
     * then clears the map itself, because this path skips refreshSearch, and draws one marker per
     * entry. Errors and cancels are ignored, so the old markers stay visible.
     */
    private HttpCallbacks.ResponseCallback dotCallback = new HttpCallbacks.ResponseCallback() {
        @Override
        public void onError(Response response) {
        }

        @Override
        public void onSuccess(Response response, String result) {
            Logger.log(TAG, "res:::" + result);
            try {
                DataObject map = DataObject.parseJSON(result);
                ArrayList ds = map.getDataStore("ds");
                // If ds is absent, mapInfos keeps the previous entries, and they are drawn again
                // after the clear below.
                if (ds != null) {
                    mapInfos.clear();
                    for (int i = 0; i < ds.size(); i++) {
                        DataObject mp = (DataObject) ds.get(i);
                        String name = mp.getString("name");
                        String address = mp.getString("address");
                        double longtitude = mp.getDouble("longtitude");
                        double latitude = mp.getDouble("latitude");
                        MapInfo mapInfo = new MapInfo();
                        mapInfo.setName(name);
                        mapInfo.setAddress(address);
                        mapInfo.setLongitude(longtitude);
                        mapInfo.setLatitude(latitude);
                        mapInfos.add(mapInfo);
                    }
                }
                clearMap();
                for (int i = 0; i < mapInfos.size(); i++) {
                    MapInfo mapInfo = mapInfos.get(i);
                    double latitude = mapInfo.getLatitude();
                    double longitude = mapInfo.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    Logger.log(TAG, "latLng:" + latLng);
                    addMarker(latLng);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "res:0:Exception");
            }


        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Runs a location search around the given center. Both latitude and longitude must be
     * non-empty, otherwise only a toast appears. The radius must also be non-empty. Example:
     * "37.5", "122.1", null, "2400.0" stores these four values, clears and recenters the map, and
     * sends the request with no keyword.
     */
    private void searchDots(String latitude, String longitude, String keyword, String radius) {
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            if (StringUtils.isEmpty(radius)) {
                ToastUtils.with(this).show("检索范围获取失败");
                return;
            }
            this.latitude = latitude;
            this.longitude = longitude;
            this.keyword = keyword;
            this.radius = radius;
            // The map is cleared here, before the request, which is why the success handler below
            // only adds markers.
            refreshSearch();
            Logger.log(TAG, "getDotList:request:begin");
            MapApiService.getInstance(this).searchPoiByLocation(null, latitude, longitude, keyword, radius, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onError(Response response) {
                    Logger.log(TAG, "res:0:onError:" + response);
                }

                @Override
                public void onSuccess(Response response, String result) {
                    Logger.log(TAG, "res:0");
                    try {
                        DataObject map = DataObject.parseJSON(result);
                        ArrayList ds = map.getDataStore("ds");
                        // Same parsing as dotCallback: a missing ds leaves the previous entries,
                        // which are then drawn again onto the freshly cleared map.
                        if (ds != null) {
                            mapInfos.clear();
                            for (int i = 0; i < ds.size(); i++) {
                                DataObject mp = (DataObject) ds.get(i);
                                String name = mp.getString("name");
                                String address = mp.getString("address");
                                double longtitude = mp.getDouble("longtitude");
                                double latitude = mp.getDouble("latitude");
                                MapInfo mapInfo = new MapInfo();
                                mapInfo.setName(name);
                                mapInfo.setAddress(address);
                                mapInfo.setLongitude(longtitude);
                                mapInfo.setLatitude(latitude);
                                mapInfos.add(mapInfo);
                            }
                        }
                        for (int i = 0; i < mapInfos.size(); i++) {
                            MapInfo mapInfo = mapInfos.get(i);
                            double latitude = mapInfo.getLatitude();
                            double longitude = mapInfo.getLongitude();
                            LatLng latLng = new LatLng(latitude, longitude);
                            Logger.log(TAG, "latLng:" + latLng);
                            addMarker(latLng);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log(TAG, "res:0:Exception");
                    }


                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            ToastUtils.with(this).show("经纬度获取失败");
        }
    }

    /**
     * 初始化搜索
     */
    private void initGeoCoder() {
        // The listener must be installed before the first location fix, because that fix calls
        // reverseGeocode on this instance. Only the reverse result drives the screen; the forward
        // result is just logged.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            //地理编码：根据地址检索坐标
            @Override
            public void onGetGeoCodeResult(GeoCodeResult arg) {
                Logger.log(TAG, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + arg);
                if (arg == null || arg.error != SearchResult.ERRORNO.NO_ERROR) {
                    // result.error返回查询错误号，ERRORNO.NO_ERROR  查询成功
                    // 其他 查询失败
                } else {
                    // 检索成功
                }
            }

            //反地理编码：根据坐标检索地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Logger.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);
                // A failed lookup stops here with a toast. No search is sent, and the map stays
                // where initMap put it.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(DrugStoreActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                    return;
                }
                // The city test is a substring match of the full address against cityName. When
                // cityName is null, the else branch is taken.
                if (result != null && result.getAddress() != null && cityName != null && result.getAddress().contains(cityName)) {  //当前位置在该城市
                    Logger.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                    moveMapTo(currentLatLng);

                    double scaleDistance = getScaleDistance();
                    // The radius is the width of the visible map along its southern edge. The
                    // southeast point takes the southwest latitude and the northeast longitude,
                    // and the distance is measured from southwest to it.
                    LatLngBounds bounds = baiduMap.getMapStatus().bound;  //当前屏幕范围
                    LatLng northeast = bounds.northeast;
                    LatLng southwest = bounds.southwest;
                    LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
                    double distance = DistanceUtil.getDistance(southwest, southeast);
                    // Example: a visible width of 2400 m searches with radius "2400.0" around the
                    // current fix. A distance of -1 is treated as a failure and shown as a toast.
                    if (distance != -1) {
                        centerLatLng = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
                        searchDots(currentLatLng.latitude + "", currentLatLng.longitude + "", null, distance + "");
                    } else {
                        ToastUtils.with(DrugStoreActivity.this).show("获取当前检索范围失败");
                    }
                } else {  //当前位置不在该城市，移动到城市坐标
                    // Outside the city, the map moves to cityLatLng and the same width-based
                    // radius is searched around the city center. A distance of -1 skips the search
                    // without a message.
                    moveMapTo(cityLatLng);
                    Logger.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:移动到东营" + result.getAddress());
                    LatLngBounds bounds = baiduMap.getMapStatus().bound;  //当前屏幕范围
                    LatLng northeast = bounds.northeast;
                    LatLng southwest = bounds.southwest;
                    LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
                    double distance = DistanceUtil.getDistance(southwest, southeast);
                    centerLatLng = new LatLng(cityLatLng.latitude, cityLatLng.longitude);
                    if (distance != -1) {
                        searchDots(cityLatLng.latitude + "", cityLatLng.longitude + "", null, distance + "");
                    }
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }


    /**
     * Order matters here. markerIcon exists before any marker can be added, the 14.5 zoom is
     * applied before centering on the city, and the geocoder exists before the location client
     * starts, since the first fix calls reverseGeocode.
     */
    private void initMap() {
        //创建bitmap对象
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_weizhi_60);
        baiduMap = bmapView.getMap();
        float zoom = 14.5f;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
        baiduMap.setMapStatus(mapStatusUpdate);
        bmapView.showZoomControls(false);   //隐藏缩放按钮
        moveMapTo(cityLatLng);   //移动到城市
        initGeoCoder();     //初始化搜索
        // Needed so that setMyLocationData in LocationReceiver draws the position dot.
        baiduMap.setMyLocationEnabled(true);
        //设置地图移动监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // After a pan or zoom ends, the new center becomes the search center and the
                // search-here indicator appears. No search is sent until that indicator or the
                // search button is tapped. The width here is only logged; -1 is logged as an error
                // together with the center and scale distance.
                LatLngBounds bounds = status.bound;  //当前屏幕范围
                centerLatLng = status.target;     // 屏幕中心点
                searchByLayout.setVisibility(View.VISIBLE);
                centerLatitude = centerLatLng.latitude;
                centerLongitude = centerLatLng.longitude;

                double scaleDistance = getScaleDistance();
                LatLng northeast = bounds.northeast;
                LatLng southwest = bounds.southwest;
                LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
                double distance = DistanceUtil.getDistance(southwest, southeast);
                Logger.log(TAG, "distance:" + distance);
                if (distance == -1) {
                    Logger.log(TAG, "获取当前检索范围异常" + centerLatitude + centerLongitude + "|" + scaleDistance);
                }

            }
        });

        // 初始化定位
        initLocationClient();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //marker点击事件
                LatLng position = marker.getPosition();
                if (mapInfos != null && mapInfos.size() > 0) {
                    for (int i = 0; i < mapInfos.size(); i++) {
                        MapInfo mapInfo = mapInfos.get(i);
                        double latitude = mapInfo.getLatitude();
                        double longitude = mapInfo.getLongitude();
                        // A marker is matched by exact equality of its coordinates with an entry,
                        // and the markers were built from these same double values. A match fills
                        // the route panel with name and address and sets destLatLng. With no
                        // match, the tap is still consumed by returning true, and the panel is
                        // left unchanged.
                        if (position.latitude == latitude && position.longitude == longitude) {
                            String name = mapInfo.getName();
                            String address = mapInfo.getAddress();
                            llayoutHowTo.setVisibility(View.VISIBLE);
                            tvTitle.setText(name + "");
                            tvDesc.setText(address + "");
                            destLatLng = new LatLng(latitude, longitude);
                            Logger.log(TAG, "mapInfo:" + mapInfo);
                            return true;
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // The search button stays hidden until the text first changes. onTextChanged then shows
        // it, and nothing here hides it again.
        btnSearch.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Every clickable view below routes to onClick, which tells them apart by view id.
        ivHid.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        searchByLayout.setOnClickListener(this);
        labelToolbarCenter.setText("药店查询");

        btnSearch.setOnClickListener(this);
        itemDrugStore1.setOnClickListener(this);
        itemDrugStore2.setOnClickListener(this);
        itemDrugStore3.setOnClickListener(this);
        itemDrugStore4.setOnClickListener(this);
    }

    /**
     * 移到视图中心
     */
    public void moveToCenter() {
        // A zero in either coordinate counts as never set. The values come only from
        // onMapStatusChangeFinish.
        if (centerLongitude != 0d && centerLatitude != 0d) {
            LatLng latLng = new LatLng(centerLatitude, centerLongitude);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 反地理位置搜索
     *
     * @param latLng
     */
    public void reverseGeocode(LatLng latLng) {
        // Clearing nowCityMode here means only the first location fix starts a reverse geocode.
        // Later fixes just move the position dot and update currentLatLng.
        nowCityMode = false;
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 清空地图并移到视图中心
     */
    public void refreshSearch() {
        // Called by searchDots before each request, so old markers disappear and the map returns
        // to the center recorded at the last finished move.
        clearMap();
        moveToCenter();
    }

    @Override
    public void onClick(View v) {
        // Any exception in a branch is printed and swallowed, so a click that fails does nothing
        // further.
        try {
            // The route intent and the end name are prepared for every click, but only the three
            // route branches start the intent. The name is the panel title set by the last matched
            // marker tap.
            Intent intent = new Intent(this, RoutePlanActivity.class);
            String name = tvTitle.getText().toString();
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_hid:
                    llayoutHowTo.setVisibility(View.GONE);
                    break;
                //公交
                case R.id.llayout_bus:
                    if (currentLatLng == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    // Route extras: localx and localy carry the current latitude and longitude,
                    // and tox and toy carry the destination's. type selects bus, foot or driver,
                    // and fromName is a fixed label.
                    intent.putExtra("type", "bus");
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", destLatLng.latitude);
                    intent.putExtra("toy", destLatLng.longitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
                case R.id.llayout_foot:
                    if (currentLatLng == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", destLatLng.latitude);
                    intent.putExtra("toy", destLatLng.longitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (currentLatLng == null) {
                        ToastUtils.with(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLatLng.latitude);
                    intent.putExtra("localy", currentLatLng.longitude);
                    intent.putExtra("tox", destLatLng.latitude);
                    intent.putExtra("toy", destLatLng.longitude);
                    intent.putExtra("endName", name);
                    intent.putExtra("fromName", "威海火车站");
                    startActivity(intent);
                    break;
                case R.id.btn_search:
                case R.id.layout_search_indicate:
                    // Manual search: the center is centerLatLng, the radius is the visible map
                    // width, and the keyword is the edit text, which may be empty. The indicator
                    // is hidden only when a request was actually sent.
                    String searchKeyword = etSearch.getText().toString();
                    LatLngBounds bounds = baiduMap.getMapStatus().bound;  //当前屏幕范围
                    LatLng northeast = bounds.northeast;
                    LatLng southwest = bounds.southwest;
                    LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
                    double distance = DistanceUtil.getDistance(southwest, southeast);
                    if (distance != -1 && centerLatLng != null) {
                        searchDots(centerLatLng.latitude + "", centerLatLng.longitude + "", searchKeyword, distance + "");
                        searchByLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.item_drug_store_1:
                    // Category rows repeat the last searchDots center, keyword and radius with the
                    // row's type, and results go through dotCallback. Before any searchDots call,
                    // these fields are still null.
                    String type1 = poiBeans.get(0).getType();
                    MapApiService.getInstance(this).searchPoi(type1, latitude, longitude, keyword, radius, dotCallback);
                    break;
                case R.id.item_drug_store_2:
                    String type2 = poiBeans.get(1).getType();
                    MapApiService.getInstance(this).searchPoi(type2, latitude, longitude, keyword, radius, dotCallback);
                    break;
                case R.id.item_drug_store_3:
                    String type3 = poiBeans.get(2).getType();
                    MapApiService.getInstance(this).searchPoi(type3, latitude, longitude, keyword, radius, dotCallback);
                    break;
                case R.id.item_drug_store_4:
                    String type4 = poiBeans.get(3).getType();
                    MapApiService.getInstance(this).searchPoi(type4, latitude, longitude, keyword, radius, dotCallback);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles each fix. It draws the position dot with the reported accuracy radius and a fixed
     * direction of 100, updates currentLatLng, and, while nowCityMode is set, starts the one-off
     * reverse geocode.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //地图控件为空时不处理定位
            if (location == null || bmapView == null)
                return;
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(myLocationData);
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (location != null && nowCityMode) {
                Logger.log(TAG, "isNowCity:" + location + "|" + nowCityMode + "|" + currentLatLng);
                reverseGeocode(currentLatLng);
                Logger.log(TAG, "isNowCity:" + location + "|" + nowCityMode + "|" + currentLatLng);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound only after setContentView so they exist. poiBeans is created before
        // initPoiItems fills it, and initPoiItems sets cityLatLng before initMap centers on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_store);
        ButterKnife.bind(this);
        poiBeans = new ArrayList<>();
        initPoiItems();
        initViews();
        initMap();
    }

    //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    @Override
    public void onDestroy() {
        // The listener is removed and the client stopped first, so no fix reaches the map after
        // bmapView is destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        if (geoCoder != null) {
            //释放地理编码检索实例
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();
    }

    public void clearMap() {
        // Removes every overlay, including all markers. The marker field is reset so it no longer
        // points at a removed overlay.
        baiduMap.clear();
        marker = null;
    }

    // 按比例尺控件宽度的一半乘以1000计算距离，地图控件为空时返回-1
    public double getScaleDistance() {
        if (bmapView != null) {
            // Example: a scale control width of 120 gives 60 * 1000 = 60000.
            double scaleControlViewWidth = bmapView.getScaleControlViewWidth();
            double halfDistance = scaleControlViewWidth / 2d;
            return halfDistance * 1000d;
        }
        return -1;
    }

    /**
     * The View argument is not read. Zooming changes the visible area, so the search-here
     * indicator is shown to offer a new search.
     */
    public void zoomIn(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        searchByLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as zoomIn but one level out. The wider view would give a larger radius to the next
     * manual search.
     */
    public void zoomOut(View view) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        searchByLayout.setVisibility(View.VISIBLE);
    }
}
