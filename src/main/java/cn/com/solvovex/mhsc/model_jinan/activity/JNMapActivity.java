/*
 * Finds service points such as pharmacies or medical institutions near the user, shows them as
 * clustered markers on a Baidu map, and hands a chosen point to route planning. onCreate binds the
 * views, then initViews sets up the listeners, loads the category set for the running package,
 * prepares the map, geocoder and cluster manager, and starts location. The first usable location
 * fix centres the map, selects the first category and calls loadDotList. loadDotList fetches
 * points from MapApiService and rebuilds the cluster items. Tapping a marker, or picking a result
 * in the search fragment, fills the details panel and selectedLocation. The route buttons pass
 * that location to RoutePlanActivity. The steps share state through fields such as currentType,
 * mapInfos, clusterBeans, currentLocation and searchCenter.
 */
package cn.com.solvovex.mhsc.model_jinan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.ReportDialog;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc.models.baidu.adapter.NearbyCategoryAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.ClusterBean;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchListener;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchTarget;
import cn.com.solvovex.mhsc.models.baidu.fragment.SearchNearbyFragment;
import cn.com.solvovex.mhsc.models.baidu.fragment.SiMapFragment;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
 * Implementing SearchTarget lets another component register a SearchListener through
 * setOnSearchListener, and that listener is told of every location fix.
 */
public class JNMapActivity extends BaseActivity implements View.OnClickListener, SearchTarget {
    /**
     * Created in initMap and registered as the map's marker-click and status-change listener.
     * Every search clears its items and adds new ones, then calls cluster() to redraw.
     */
    private ClusterManager<ClusterBean> clusterManager;
    /**
     * Reused between searches: it is cleared and refilled rather than replaced, and then handed to
     * clusterManager.addItems.
     */
    private List<ClusterBean> clusterBeans;

    /**
     * A single instance, so that startLocation and onDestroy can unregister the same listener
     * object they registered.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_search_indicate)
    TextView searchByTv;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.llayout_locate)
    LinearLayout layout_locate;
    @BindView(R.id.label_list_view)
    ListView listView;
    @BindView(R.id.llayout_bus)
    LinearLayout llayoutBus;
    @BindView(R.id.llayout_driver)
    LinearLayout llayoutDriver;
    @BindView(R.id.llayout_foot)
    LinearLayout llayoutFoot;
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;
    @BindView(R.id.llayout_zoomIn)
    LinearLayout llayoutZoomIn;
    @BindView(R.id.llayout_zoomOut)
    LinearLayout llayoutZoomOut;

    private GeoCoder geoCoder;

    private BaiduMap baiduMap;

    /**
     * Starts true and is set to false by reverseGeocode. Nothing shown sets it back, so at most
     * one reverse geocode runs for the life of the activity.
     */
    boolean needReverseGeocode = true;

    LocationClient locationClient;
    MyLocationData myLocationData;
    /**
     * The most recent device fix, or null until the first fix arrives. The walk, bus and drive
     * buttons refuse to start routing while it is null.
     */
    LatLng currentLocation;
    /**
     * The route destination. It is set by a marker click or by showMapInfo, and onClick reads it
     * for the "tox"/"toy" extras.
     */
    LatLng selectedLocation;
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;
    BitmapDescriptor markerIcon;
    /**
     * The points from the latest search, in server or fragment order. showMapInfo indexes into
     * this list by position.
     */
    List<MapInfo> mapInfos = new LinkedList<>();
    /**
     * Assigned per package in initFlavorConfig. initMap centres the map on it before any fix
     * exists.
     */
    private LatLng defaultLocation;

    private NearbyCategoryAdapter adapter;

    /**
     * typeNames, typeCodes and typeIcons are parallel arrays indexed by the category list
     * position, so all three must have the same length and order.
     */
    private String[] typeNames;

    private String[] typeCodes;
    /**
     * The category code sent to searchPoiByLocation, which also chooses the marker icon. It stays
     * null until the user taps a category or the first fix selects index 0.
     */
    private String currentType = null;
    private String currentTypeName = null;
    private int[] typeIcons;
    @BindView(R.id.iv_report)
    ImageView reportIv;
    @BindView(R.id.layout_search_indicate)
    LinearLayout searchByLayout;

    /**
     * Set true in initFlavorConfig and set false on every fix. showSearchFragment and
     * searchListener receive it as a location flag.
     */
    private boolean locationResolved;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.toolbar_bank)
    Toolbar toolbar;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    SearchNearbyFragment nearbyFragment;
    /**
     * Makes the automatic choice of the first category, and the search that follows, happen only
     * on the first usable fix.
     */
    private boolean firstLocate = true;
    private String tag = SiMapFragment.class.getSimpleName();

    /**
     * The latest map centre. It is updated on each map status change and on each usable fix.
     */
    LatLng centerLocation;
    private double centerLongitude;
    private double centerLatitude;
    /**
     * Copied from currentLocation on every fix, and null before the first one. searchNearby(true)
     * and the search fragment use it as the search centre.
     */
    private LatLng searchCenter = null;
    private SearchListener searchListener;

    /**
     * Takes the centre and range as decimal strings. Empty coordinates or an empty range show a
     * toast and send no request. The range is the visible map width in metres computed by
     * searchNearby, for example "4470.2".
     */
    private void loadDotList(String lat, String lon, String keyword, String range) {

        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            if (StringUtils.isEmpty(range)) {
                ToastUtils.getInstance(this).show("检索范围获取失败");
                return;
            }
            Logger.log(tag, "getDotList:request:begin");
            // currentType goes out as the category filter. The results arrive asynchronously in
            // onSuccess, which rebuilds the markers.
            MapApiService.getInstance(this).searchPoiByLocation(currentType, lat, lon, keyword, range, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String string) {
                    Logger.log(tag, "res:0");
                    try {
                        // The list is emptied or created before parsing so that each response
                        // replaces the previous markers instead of adding to them.
                        if (clusterBeans != null) {
                            clusterBeans.clear();
                        } else {
                            clusterBeans = new ArrayList<>();
                        }
                        // Items are removed before parsing. If parsing then throws, the catch
                        // below only logs, and cluster() is never called for this response.
                        clusterManager.clearItems();
                        DataObject dataObject = DataObject.parseJSON(string);
                        ArrayList<DataObject> dataStore = dataObject.getDataStore("ds");
                        // mapInfos is emptied only when the "ds" store is present. If the response
                        // has no "ds", the previous results stay in mapInfos and are clustered
                        // again below.
                        if (dataStore != null) {
                            mapInfos.clear();
                            for (int i = 0; i < dataStore.size(); i++) {
                                DataObject obj = dataStore.get(i);
                                String name = obj.getString("name");
                                String address = obj.getString("address");
                                // The coordinate keys are read exactly as spelled here. Changing a
                                // key would leave that coordinate at whatever getDouble returns
                                // for a missing field.
                                double longitude = obj.getDouble("longtitude");
                                double latitude = obj.getDouble("latitude");
                                MapInfo mapInfo = new MapInfo();
                                mapInfo.setName(name);
                                mapInfo.setAddress(address);
                                mapInfo.setLongitude(longitude);
                                mapInfo.setLatitude(latitude);
                                mapInfos.add(mapInfo);
                            }
                        }

                        if (mapInfos != null && mapInfos.size() > 0) {
                            for (int i = 0; i < mapInfos.size(); i++) {
                                MapInfo mapInfo = mapInfos.get(i);
                                LatLng latLng = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());
                                Logger.log(tag, "latLng:" + latLng);

                                // The drug store icon is the default. Only "ddyljg" and "jbjg"
                                // switch to another icon, so a type such as "zzzd", "hospital" or
                                // null gets the drug store icon.
                                int color = R.mipmap.icon_drug_store;

                                if ("pharmacy".equals(currentType)) {

                                    color = R.mipmap.icon_drug_store;

                                } else if ("ddyljg".equals(currentType)) {

                                    color = R.mipmap.icon_medical_org;

                                } else if ("jbjg".equals(currentType)) {

                                    color = R.mipmap.icon_si_org;

                                }
                                double latitude = mapInfo.getLatitude();
                                double longitude = mapInfo.getLongitude();
                                LatLng markerPoint = new LatLng(latitude, longitude);
                                // The bean carries the marker position and icon. Attaching the
                                // MapInfo lets the item-click listener in initMap fill the details
                                // panel.
                                ClusterBean clusterBean = new ClusterBean(markerPoint, color);
                                clusterBean.setMapInfo(mapInfo);
                                clusterBeans.add(clusterBean);
                            }

                        }
                        // cluster() must follow addItems, or the new items are not drawn until the
                        // next map movement.
                        clusterManager.addItems(clusterBeans);
                        clusterManager.cluster();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log(tag, "res:0:Exception");
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Response response) {
                    Logger.log(tag, "res:0:onError:" + response);

                }
            });
        } else {

            ToastUtils.getInstance(this).show("经纬度获取失败");
        }
    }

    /**
     * The order matters. Listeners set a default title that initFlavorConfig may overwrite, and
     * initFlavorConfig must assign defaultLocation before initMap centres the map on it.
     */
    protected void initViews() {
        initListeners();
        initFlavorConfig();
        initMap();
        nearbyFragment = new SearchNearbyFragment();
    }

    /**
     * Creates the GeoCoder used by reverseGeocode. Its listener decides what to do once the city
     * of the first fix is known.
     */
    private void setupGeoCoder() {

        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();

        // Forward geocode results are only logged. The reverse result controls the map.
        OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                Logger.log(tag, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);

                // A null result or any error code shows a toast and leaves the map where it is.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(JNMapActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                } else {
                    // When the resolved address contains that city name, the map is recentred on
                    // the device fix. centerLocation is then set to a copy of it, as long as the
                    // visible width can be measured (DistanceUtil returns something other than
                    // -1).
                    if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                        Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                        moveMapTo(currentLocation);
                        double mapToScaleDistance = getScaleDistance();
                        LatLngBounds bound = baiduMap.getMapStatus().bound;
                        LatLng ne = bound.northeast;
                        LatLng sw = bound.southwest;
                        LatLng neww = new LatLng(sw.latitude, ne.longitude);
                        double distance = DistanceUtil.getDistance(sw, neww);
                        if (distance != -1) {
                            centerLocation = new LatLng(currentLocation.latitude, currentLocation.longitude);
                        } else {
                            ToastUtils.getInstance(JNMapActivity.this).show("获取当前检索范围失败");
                        }
                    } else {
                        Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + "移动到东营" + result.getAddress());
                        LatLngBounds bound = baiduMap.getMapStatus().bound;
                        LatLng ne = bound.northeast;
                        LatLng sw = bound.southwest;
                        LatLng neww = new LatLng(sw.latitude, ne.longitude);
                        double distance = DistanceUtil.getDistance(sw, neww);
                        if (distance != -1) {
                            if (currentType == null || "".equals(currentType)) {

                            }
                        }
                    }
                }
            }
        };

        geoCoder.setOnGetGeoCodeResultListener(geoListener);
    }

    /**
     * Every clickable view routes to onClick on this activity. The search button stays hidden
     * until the search text first changes, and this watcher never hides it again.
     */
    private void initListeners() {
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
        ivHid.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        searchByLayout.setOnClickListener(this);
        // This is a default title. initFlavorConfig runs next and replaces it for the jinan and
        // weinan packages.
        labelToolbarCenter.setText("药店查询");
        btnSearch.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        layout_locate.setOnClickListener(this);
        llayoutZoomIn.setOnClickListener(this);
        llayoutZoomOut.setOnClickListener(this);
        reportIv.setOnClickListener(this);
    }

    /**
     * Selects the default centre, the category names, codes and icons, and sometimes the toolbar
     * title, by the running package name. There are four known packages, and each case fills all
     * three category arrays.
     */
    private void initFlavorConfig() {
        String packageName = BaseApplication.getInstance().getPackageName();
        switch (packageName) {
            case "cn.com.solvovex.mhsc":
                defaultLocation = new LatLng(37.528787, 122.093958);
                typeNames = new String[]{"自助终端", "经办机构", "街道"};
                typeCodes = new String[]{"zzzd", "jbjg", "jd"};
                typeIcons = new int[]{R.mipmap.icon_zzzd, R.mipmap.icon_si_org, R.mipmap.icon_jd};
                break;
            case "cn.com.solvovex.mhsc_jinan":
                labelToolbarCenter.setText(getString(R.string.app));
                defaultLocation = new LatLng(36.682785, 117.024967);
                typeNames = new String[]{"定点医疗机构", "药店", "社保经办机构"};
                typeCodes = new String[]{"ddyljg", "pharmacy", "jbjg"};
                typeIcons = new int[]{R.mipmap.icon_medical_org, R.mipmap.icon_drug_store, R.mipmap.icon_si_org};
                break;
            case "cn.com.solvovex.mhsc_dongying":
                defaultLocation = new LatLng(37.436552, 118.675584);
                typeNames = new String[]{"药店"};
                typeCodes = new String[]{"pharmacy"};
                typeIcons = new int[]{R.mipmap.icon_drug_store};
                break;
            case "cn.com.solvovex.mhsc_weinan":
                labelToolbarCenter.setText("定点机构地图");
                defaultLocation = new LatLng(34.502358, 109.483933);
                typeNames = new String[]{"药店", "医院"};
                typeCodes = new String[]{"pharmacy", "hospital"};
                typeIcons = new int[]{R.mipmap.icon_drug_store, R.mipmap.icon_hospital};
                break;
        }
        // Set true before any fix arrives. onReceiveLocation sets it to false.
        locationResolved = true;
        adapter = new NearbyCategoryAdapter(this, typeNames, typeIcons);
        listView.setAdapter(adapter);
        // The tapped position indexes the parallel arrays. For example, in the jinan package,
        // position 1 gives code "pharmacy", name "药店" and the drug store icon.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentType = typeCodes[position];
                currentTypeName = typeNames[position];
                int icon = typeIcons[position];
                markerIcon = BitmapDescriptorFactory.fromResource(icon);
                // highlight the selected category, reset the others
                for (int i = 0; i < parent.getCount(); i++) {
                    if (i != position) {
                        ((RelativeLayout) parent.getChildAt(i).findViewById(R.id.layout_root))
                                .setBackgroundResource(R.drawable.bg_gray_alpha_no_size);
                    } else {
                        ((RelativeLayout) parent.getChildAt(i).findViewById(R.id.layout_root))
                                .setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                    }
                }
                // Searches around the current map centre rather than the device fix, using the
                // newly chosen currentType.
                searchNearby(false);
            }
        });
    }

    /**
     * Sets zoom 14.5 and the default centre, then the geocoder. The cluster manager is registered
     * as both marker-click and status-change listener, so panning and zooming re-cluster and also
     * reach onMapStatusChanged. Location starts last, because the first fix triggers a search that
     * needs clusterManager.
     */
    private void initMap() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_drug_store);

        baiduMap = bmapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.5f);
        baiduMap.setMapStatus(mapStatusUpdate);
        bmapView.showZoomControls(false);
        moveMapTo(defaultLocation);
        setupGeoCoder();
        baiduMap.setMyLocationEnabled(true);

        clusterBeans = new ArrayList<>();

        clusterManager = new ClusterManager<>(this, baiduMap);
        baiduMap.setOnMarkerClickListener(clusterManager);
        baiduMap.setOnMapStatusChangeListener(clusterManager);
        clusterManager.setMapStatusListener(new ClusterManager.MapStatusListener() {

            @Override
            public void setMapStatus(MapStatus mapStatus) {
                onMapStatusChanged(mapStatus);
            }

        });
        // Returning false leaves a click on a grouped cluster unconsumed, so nothing here handles
        // it.
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ClusterBean>() {
            @Override
            public boolean onClusterClick(Cluster<ClusterBean> cluster) {
                return false;
            }
        });
        // A tap on a single item fills the details panel and sets selectedLocation. Returning true
        // marks the tap as handled.
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ClusterBean>() {
            @Override
            public boolean onClusterItemClick(ClusterBean clusterBean) {
                // Any exception, such as an item without MapInfo, is printed. The click still
                // returns true, and the panel may be only partly updated.
                try {
                    LatLng position = clusterBean.getPosition();
                    MapInfo mapInfo = clusterBean.getMapInfo();
                    String name = mapInfo.getName();
                    String address = mapInfo.getAddress();
                    llayoutHowTo.setVisibility(View.VISIBLE);
                    updateReportVisibility(true);
                    tvTitle.setText(name + "");
                    tvDesc.setText(address + "");

                    selectedLocation = position;
                    Logger.log(tag, "mapInfo:" + mapInfo.getId() + ";;" + mapInfo.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        startLocation();
    }

    /**
     * Restarts location in the same way as the locate button.
     */
    public void locate(View view) {

        startLocation();
    }

    /**
     * Changes only the map centre. The zoom level is kept.
     */
    private void moveMapTo(LatLng dest) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(dest);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * The range is the east–west width of the visible area along its southern edge. For example,
     * with sw (36.66, 117.00) and ne (36.70, 117.05), the 0.05° of longitude is about 4,470
     * metres. A result of -1 skips the search.
     */
    private void searchNearby(boolean searchByCenter) {
        String keyword = etSearch.getText().toString();
        MapStatus mapStatus = baiduMap.getMapStatus();
        LatLng target = mapStatus.target;
        LatLngBounds bound = mapStatus.bound;
        LatLng ne = bound.northeast;
        LatLng sw = bound.southwest;
        double distance = DistanceUtil.getDistance(sw, new LatLng(sw.latitude, ne.longitude));
        if (distance != -1) {
            // true searches around the last device fix (searchCenter). false searches around the
            // map centre. Either way the "search here" prompt is hidden.
            if (searchByCenter) {
                loadDotList("" + searchCenter.latitude, "" + searchCenter.longitude, keyword, "" + distance);
                searchByLayout.setVisibility(View.GONE);
            } else {
                loadDotList("" + target.latitude, "" + target.longitude, keyword, "" + distance);
                searchByLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the details panel from mapInfos[position] and makes it the route destination. An
     * out-of-range position is caught and printed.
     */
    private void showMapInfo(int position) {
        try {
            MapInfo mapInfo = mapInfos.get(position);
            String name = mapInfo.getName();
            String address = mapInfo.getAddress();
            LatLng latLng = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());
            llayoutHowTo.setVisibility(View.VISIBLE);
            updateReportVisibility(true);
            tvTitle.setText(name + "");
            tvDesc.setText(address + "");
            selectedLocation = latLng;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report icon shows only when the panel is shown, the jinan flavor matches, and the
     * current category is "pharmacy" or "ddyljg". Every other case hides it.
     */
    private void updateReportVisibility(boolean visible) {
        if (visible) {
            if (Flavor.jiNan.match()) {
                if ("pharmacy".equals(currentType) || "ddyljg".equals(currentType)) {
                    reportIv.setVisibility(View.VISIBLE);
                } else {
                    reportIv.setVisibility(View.GONE);
                }
            } else {
                reportIv.setVisibility(View.GONE);

            }
        } else {
            reportIv.setVisibility(View.GONE);

        }

    }

    /**
     * The route Intent and the panel title are read before the switch, so the three route cases
     * share them. Every exception inside is caught and printed.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent nav = new Intent(this, RoutePlanActivity.class);
            String title = tvTitle.getText().toString();
            switch (v.getId()) {
                case R.id.iv_hid:
                    llayoutHowTo.setVisibility(View.GONE);
                    updateReportVisibility(false);
                    break;
                case R.id.llayout_foot:
                    // Routing needs a device fix. The origin is sent with latitude as "localx" and
                    // longitude as "localy", and selectedLocation supplies "tox"/"toy".
                    if (currentLocation == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    nav.putExtra("type", "foot");
                    nav.putExtra("localx", currentLocation.latitude);
                    nav.putExtra("localy", currentLocation.longitude);
                    nav.putExtra("tox", selectedLocation.latitude);
                    nav.putExtra("toy", selectedLocation.longitude);
                    nav.putExtra("endName", title);
                    nav.putExtra("fromName", "我的位置");
                    startActivity(nav);
                    break;
                case R.id.llayout_bus:
                    if (currentLocation == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    nav.putExtra("type", "bus");
                    nav.putExtra("localx", currentLocation.latitude);
                    nav.putExtra("localy", currentLocation.longitude);
                    nav.putExtra("tox", selectedLocation.latitude);
                    nav.putExtra("toy", selectedLocation.longitude);
                    nav.putExtra("endName", title);
                    nav.putExtra("fromName", "我的位置");
                    startActivity(nav);
                    break;
                case R.id.llayout_driver:
                    if (currentLocation == null) {
                        ToastUtils.getInstance(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    nav.putExtra("type", "driver");
                    nav.putExtra("localx", currentLocation.latitude);
                    nav.putExtra("localy", currentLocation.longitude);
                    nav.putExtra("tox", selectedLocation.latitude);
                    nav.putExtra("toy", selectedLocation.longitude);
                    nav.putExtra("endName", title);
                    nav.putExtra("fromName", "我的位置");

                    startActivity(nav);
                    break;
                // Back first closes the search overlay if it is open, and finishes the activity
                // only when the map is already showing.
                case R.id.iv_back:
                    if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                        mapLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        searchImg.setImageResource(R.mipmap.icon_search);
                        searchImg.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                    } else {
                        searchImg.setImageResource(R.mipmap.icon_search);
                        searchImg.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);

                        finish();
                    }

                    break;
                // Tapping the prompt searches the area currently in view.
                case R.id.layout_search_indicate:
                    searchNearby(false);
                    break;
                case R.id.llayout_locate:
                    startLocation();
                    break;
                case R.id.llayout_zoomIn:
                    zoomInMap();
                    break;
                case R.id.llayout_zoomOut:
                    zoomOutMap();
                    break;
                case R.id.img_search:
                    toggleSearch(this);

                    break;
                // The report is built from the panel's displayed text, not from a stored MapInfo,
                // so it covers whatever point was last shown.
                case R.id.iv_report:
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.setName(tvTitle.getText().toString());
                    mapInfo.setAddress(tvDesc.getText().toString());
                    new ReportDialog(this, mapInfo).show();
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous client is unregistered and stopped before a new one is made, so only one client
     * delivers fixes to locationReceiver.
     */
    private void startLocation() {

        Logger.log(tag, "mLocClient:" + locationClient);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        locationClient = new LocationClient(this); // 定位SDK初始化
        Logger.log(tag, "mLocClient:" + locationClient);
        locationClient.registerLocationListener(locationReceiver); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms span asks for repeated fixes. onReceiveLocation stops the client after the
        // first fix whose coordinates pass its zero check.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();// 定位SDK
    }

    /**
     * ButterKnife.bind must run before initViews, because every step of initViews uses the bound
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_simap);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * Removes all overlays from the map, including markers drawn by the cluster manager.
     */
    public void clearMap() {
        baiduMap.clear();
    }

    @Override
    public void onDestroy() {
        // The location client, map view and geocoder are released before the activity is torn down.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    /**
     * The MapView is paused and resumed along with the activity, as the Baidu map SDK expects.
     */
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

    /**
     * Converts half the scale control's width to a value by multiplying by 1000. For example, a
     * width of 120 gives 60000.0. It returns -1 when there is no map view.
     */
    public double getScaleDistance() {
        double result = -1;
        if (bmapView != null) {
            result = bmapView.getScaleControlViewWidth() / 2.0 * 1000;
        }
        return result;
    }


    /**
     * Called through clusterManager after every pan or zoom. It records the new centre and shows
     * the "search here" prompt. The computed width is only logged.
     */
    private void onMapStatusChanged(MapStatus mapStatus) {
        LatLngBounds bound = mapStatus.bound;
        centerLocation = mapStatus.target;
        updateSearchByText();
        centerLatitude = centerLocation.latitude;
        centerLongitude = centerLocation.longitude;
        double mapToScaleDistance = getScaleDistance();
        LatLng ne = bound.northeast;
        LatLng sww = bound.southwest;
        LatLng neww = new LatLng(sww.latitude, ne.longitude);
        double distance = DistanceUtil.getDistance(sww, neww);
        Logger.log(tag, "distance:" + distance);
        if (distance == -1) {
            Logger.log(tag, "获取当前检索范围异常" + centerLatitude + centerLongitude + "|" + mapToScaleDistance);
        }
    }

    /**
     * Clears the flag before sending the request, so later fixes do not geocode again. The answer
     * arrives in the listener set up by setupGeoCoder.
     */
    public void reverseGeocode(LatLng ll) {
        needReverseGeocode = false;
        // 反Geo搜索
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    /**
     * The activity argument supplies the fragment manager. In both branches the search icon is
     * hidden and back is shown.
     */
    public void toggleSearch(BaseActivity activity) {
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            mapLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            showSearchFragment(activity);
            searchImg.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the reused fragment the search centre, the location flag and the category arrays, then
     * swaps it into the search container and hides the map.
     */
    public void showSearchFragment(final BaseActivity mActivity) {
        try {
            final SearchNearbyFragment fragment = nearbyFragment;
            //传递定位中心
            fragment.setLocation(searchCenter);
            fragment.setLocationFallback(locationResolved);
            fragment.setLocation(searchCenter);
            fragment.setLabelData(typeNames, typeCodes, typeIcons, this);
            fragment.setResultListener(new SearchNearbyFragment.ResultListener() {
                @Override
                public void onResultSelected(List<MapInfo> list, int position, int typeIndex) {
                    MapInfo mMapInfo = list.get(position);
                    if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                        mapLayout.setVisibility(View.VISIBLE);
                        searchImg.setVisibility(View.GONE);
                        searchImg.setImageResource(R.mipmap.icon_search);

                        searchImg.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                    }
                    mapInfos.clear();
                    mapInfos.addAll(list);
                    clearMap();
                    if (clusterBeans != null) {
                        clusterBeans.clear();
                    } else {
                        clusterBeans = new ArrayList<>();
                    }
                    clusterManager.clearItems();
                    int color = typeIcons[typeIndex];
                    moveMapTo(new LatLng(mMapInfo.getLatitude(), mMapInfo.getLongitude()));
                    ClusterBean clusterBean = new ClusterBean(new LatLng(mMapInfo.getLatitude(), mMapInfo.getLongitude()), color);
                    clusterBean.setMapInfo(mMapInfo);
                    clusterManager.addItem(clusterBean);
                    clusterManager.cluster();
                    searchLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    if (llayoutHowTo.getVisibility() == View.VISIBLE) {
                        showMapInfo(position);
                    }
                }
            });
            searchLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);

            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace puts the single nearbyFragment instance into the search container each time
            // the overlay opens.
            transaction.replace(R.id.layout_search, nearbyFragment);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Zooming in and zooming out both reshow the prompt, because the visible area has changed.
     */
    public void zoomInMap() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateSearchByText();
    }

    public void zoomOutMap() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateSearchByText();
    }

    /**
     * Before any category is chosen, the prompt names every category, joined with "、". For the
     * weinan package that gives "点此来显示附近的药店、医院". Afterwards it names only currentTypeName.
     */
    private void updateSearchByText() {
        StringBuilder stringBuilder = new StringBuilder("点此来显示附近的");
        if (currentTypeName == null) {
            for (int i = 0; i < typeNames.length; i++) {
                stringBuilder.append(typeNames[i]);
                if (i != typeNames.length - 1) {
                    stringBuilder.append("、");
                }
            }
        } else {
            stringBuilder.append(currentTypeName);
        }
        searchByTv.setText(stringBuilder.toString());
        searchByLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Receives fixes from the LocationClient started in startLocation.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.log(tag, "onReceiveLocation: \n       latitude:" + location.getLatitude() + "\n     longitude:" + location.getLongitude() + "\n     City:" + location.getCity() + "\n     AddrStr:" + location.getAddrStr());
            if (location == null || bmapView == null) {
                return;
            } else {
                // Updates the map's location dot. Each fix also refreshes currentLocation and
                // searchCenter and notifies searchListener.
                myLocationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(myLocationData);
                currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                searchCenter = currentLocation;
                locationResolved = false;
                if (searchListener != null) {
                    searchListener.onLocationChanged(searchCenter, locationResolved);
                }
                if (needReverseGeocode) {
                    Logger.log(tag, "isNowCity:" + location + "|" + needReverseGeocode + "|" + currentLocation);
                    reverseGeocode(currentLocation);
                    Logger.log(tag, "isNowCity:" + location + "|" + needReverseGeocode + "|" + currentLocation);
                }
                // A fix whose latitude or longitude truncates to 0, such as (0.0, 0.0), returns
                // before the map moves. The client keeps running, so the next fix is tried.
                if ((int) currentLocation.latitude == 0 || (int) currentLocation.longitude == 0) {
                    return;
                }
                moveMapTo(currentLocation);
                centerLocation = currentLocation;
                updateSearchByText();
                // Stopping here gives one usable fix per startLocation call. The locate button
                // starts a new client.
                locationClient.stop();

                // On the first usable fix, category 0 is selected, its row is highlighted and a
                // search runs around the fix. The flag then stops this from repeating.
                if (firstLocate && listView != null) {
                    currentType = typeCodes[0];
                    currentTypeName = typeNames[0];
                    ((RelativeLayout) listView.getChildAt(0).findViewById(R.id.layout_root))
                            .setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                    searchNearby(true);
                    firstLocate = false;
                }
            }
        }

    }

    /**
     * Stores the listener that onReceiveLocation notifies with the search centre and location flag
     * on each fix.
     */
    @Override
    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
}
