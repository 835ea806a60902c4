/*
 * Shows a Baidu map that finds the user, lets them pick a place category from a side list, asks
 * the backend for places of that category within the visible map width, and draws them as
 * clustered markers. initData runs setupViews, initCityConfig and initMap in that order. Those
 * steps wire listeners, choose the category arrays and default center from the package name, then
 * build the map, geocoder, cluster manager and location client. Each usable fix recenters the map
 * and stops updates, and the first one also searches the first category around the user. Tapping a
 * marker fills an info panel whose route buttons open RoutePlanActivity, and the search icon swaps
 * the map for a SearchNearbyFragment whose chosen result replaces the markers.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 检索用界面
 */
public class SiMapFragment extends BaseFragment implements View.OnClickListener, SearchTarget {

    @BindView(R.id.bmapView)
    MapView bmapView;

    /**
     * Bus, walk and drive buttons; each opens RoutePlanActivity from currentLocation to
     * destination.
     */
    @BindView(R.id.llayout_bus)
    LinearLayout llayoutBus;
    @BindView(R.id.llayout_foot)
    LinearLayout llayoutFoot;
    @BindView(R.id.llayout_driver)
    LinearLayout llayoutDriver;
    @BindView(R.id.llayout_locate)
    LinearLayout layout_locate;
    @BindView(R.id.llayout_zoomIn)
    LinearLayout llayoutZoomIn;
    @BindView(R.id.llayout_zoomOut)
    LinearLayout llayoutZoomOut;
    /**
     * Info panel for the tapped place; a marker tap or showMapInfo shows it, and iv_hid hides it.
     */
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.label_list_view)
    ListView listView;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Report icon; its visibility is decided only through updateReportVisibility.
     */
    @BindView(R.id.iv_report)
    ImageView reportIv;

    @BindView(R.id.toolbar_bank)
    Toolbar toolbar;
    /**
     * mapLayout and searchLayout are switched as a pair, so exactly one of them is visible while
     * the search panel flow is used.
     */
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.img_search)
    ImageView searchImg;
    /**
     * Prompt bar offering a search around the map center; updateSearchByText shows it and
     * searchNearby hides it again.
     */
    @BindView(R.id.layout_search_indicate)
    LinearLayout searchByLayout;
    @BindView(R.id.txt_search_indicate)
    TextView searchByTv;

    /**
     * Set on every fix; the three route buttons refuse to start while it is null.
     */
    LatLng currentLocation; // 定位经纬度
    /**
     * Same point as currentLocation; used for the first automatic search and handed to
     * SearchNearbyFragment.
     */
    LatLng myPosition = null;
    /**
     * End point for route planning, taken from the tapped marker or the chosen search result.
     */
    LatLng destination;
    /**
     * Follows the map center on status changes and is set to the user position after a usable fix.
     */
    LatLng centerPoint;

    MyLocationData myLocationData;
    LocationClient locationClient;

    private BaiduMap baiduMap;
    /**
     * Built from the icon of the category row last tapped.
     */
    BitmapDescriptor markerIcon;
    /**
     * Places from the latest backend response or from the full list returned by the search panel;
     * showMapInfo indexes into it.
     */
    List<MapInfo> mapInfos = new LinkedList<MapInfo>();
    /**
     * Owns every marker on the map; it receives marker clicks and status changes from baiduMap
     * (set in initMap).
     */
    private ClusterManager<ClusterBean> clusterManager;
    /**
     * Reused list of marker items, cleared and refilled before each batch is handed to
     * clusterManager.
     */
    private List<ClusterBean> clusterBeans;

    /**
     * Time in milliseconds of the back press that showed the exit toast; 0 means no press yet.
     */
    private long lastBackTime;//上次返回时间

    /**
     * typeNames, typeCodes and typeIcons are parallel arrays filled in initCityConfig; index i of
     * the list row matches index i in all three.
     */
    private String[] typeNames;
    private String[] typeCodes;
    private int[] typeIcons;
    private NearbyCategoryAdapter typeAdapter;
    /**
     * Category code sent with each request; null until the first fix or a row tap. It also picks
     * marker icons and report visibility.
     */
    private String selectedType = null;
    private String selectedTypeName = null;

    /**
     * Where the map starts before any fix arrives; set per package in initCityConfig.
     */
    private LatLng defaultCenter;
    /**
     * Copied from the map center on each status change.
     */
    private double centerLatitude;
    private double centerLongitude;

    private GeoCoder geoCoder;
    /**
     * True until the first usable fix has run the automatic first-category search.
     */
    private boolean firstLocate = true;

    private String tag = SiMapFragment.class.getSimpleName();

    /**
     * The icon shows only when visible is true, Flavor.jiNan.match() holds and the selected code
     * is "pharmacy" or "ddyljg". For example, "jbjg" hides it even on a marker tap.
     */
    private void updateReportVisibility(boolean visible) {
        if (visible) {
            if (Flavor.jiNan.match()
                    && ("pharmacy".equals(selectedType) || "ddyljg".equals(selectedType))) {
                reportIv.setVisibility(View.VISIBLE);
            } else {
                reportIv.setVisibility(View.GONE);
            }
        } else {
            reportIv.setVisibility(View.GONE);
        }
    }


    /**
     * Removes every overlay from the map; cluster items are cleared separately by callers through
     * clusterManager.clearItems.
     */
    public void clearMarkers() {
        baiduMap.clear();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.log(tag, "onReceiveLocation: \n" +
                    "       latitude:" + bdLocation.getLatitude() +
                    "\n" +
                    "     longitude:" + bdLocation.getLongitude() +
                    "\n" +
                    "     City:" + bdLocation.getCity() +
                    "\n" +
                    "     AddrStr:" + bdLocation.getAddrStr());

            // Guards against a missing fix or a map view that no longer exists.
            if (bdLocation == null || bmapView == null) {
                return;
            }

            // Builds the blue-dot data from the fix radius and position, with a fixed direction of
            // 100.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(myLocationData);
            currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            // searchMode false marks that results are now based on the user's own position; the
            // listener gets the new position together with that mode.
            myPosition = currentLocation;
            searchMode = false;
            if (searchListener != null) {
                searchListener.onLocationChanged(myPosition, searchMode);
            }

            // cityCheckPending starts true and reverseGeocode sets it false, so only the first fix
            // triggers a reverse geocode.
            if (cityCheckPending) {
                Logger.log(tag, "isNowCity:" + bdLocation + "|" + cityCheckPending + "|" + currentLocation);
                reverseGeocode(currentLocation);
                Logger.log(tag, "isNowCity:" + bdLocation + "|" + cityCheckPending + "|" + currentLocation);
            }

            // Both coordinates are truncated to int, so a latitude of 0.7 counts as 0 and the fix
            // is ignored. In that case the client keeps running and the next fix is tried.
            if ((int) currentLocation.latitude != 0 && (int) currentLocation.longitude != 0) {
                moveMapTo(currentLocation);
                centerPoint = currentLocation;
                updateSearchByText();
                // Updates stop after one usable fix; the locate button starts a new client through
                // startLocation.
                locationClient.stop();
                // Runs once, on the first usable fix. It selects and highlights row 0, then
                // searches around myPosition; getChildAt(0) needs that row to be laid out already.
                if (firstLocate && listView != null) {
                    selectedType = typeCodes[0];
                    selectedTypeName = typeNames[0];
                    RelativeLayout bg = listView.getChildAt(0).findViewById(R.id.layout_root);
                    bg.setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                    searchNearby(true);
                    firstLocate = false;
                }
            }
        }
    }

    /**
     * One shared instance, so the same object can be unregistered in startLocation and onDestroy.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();

    boolean cityCheckPending = true;

    /**
     * true from initCityConfig until the first fix, then false; passed to the search listener and
     * to SearchNearbyFragment.
     */
    private boolean searchMode;//定位检索还是中心检索 false定位检索

    /**
     * Called through the cluster manager's status listener after each map move or zoom. It records
     * the new center and shows the search prompt; the width measured here is only written to the
     * log.
     */
    private void onMapStatusChanged(MapStatus status) {
        LatLngBounds bounds = status.bound;
        centerPoint = status.target;
        updateSearchByText();
        centerLatitude = centerPoint.latitude;
        centerLongitude = centerPoint.longitude;
        double scaleMeters = getScaleMeters();
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double distance;
        // The corner shares the south-west latitude and takes the north-east longitude, so the
        // distance is the width of the southern edge in meters. For example, sw (36.60, 116.95)
        // and ne (36.75, 117.10) give the corner (36.60, 117.10).
        LatLng cornerLatLng = new LatLng(sw.latitude, ne.longitude);
        distance = DistanceUtil.getDistance(sw, cornerLatLng);
        Logger.log(tag, "distance:" + distance);
        if (distance == -1) {
            Logger.log(tag, "获取当前检索范围异常" + centerLatitude + centerLongitude + "|" + scaleMeters);
        }
    }


    /**
     * x is the latitude and y the longitude as strings, name is the typed filter, and dis is the
     * radius in meters. An empty coordinate or an empty radius shows a toast and sends nothing;
     * otherwise the request carries selectedType.
     */
    private void requestDots(final String x, final String y, final String name, final String dis) {

        if (!StringUtils.isEmpty(x) && !StringUtils.isEmpty(y)) {
            if (!StringUtils.isEmpty(dis)) {
                Logger.log(tag, "getDotList:request:begin");
                MapApiService.getInstance(mActivity).searchPoiByLocation(selectedType, x, y, name, dis, new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onError(Response response) {
                                Logger.log(tag, "res:0:onError:" + response);
                            }

                            @Override
                            public void onSuccess(Response response, String json) {
                                Logger.log(tag, "res:0");
                                try {
                                    if (clusterBeans != null) {
                                        clusterBeans.clear();
                                    } else {
                                        clusterBeans = new ArrayList<ClusterBean>();
                                    }
                                    clusterManager.clearItems();
                                    DataObject ds = DataObject.parseJSON(json);
                                    ArrayList listVisitorOneListV = ds.getDataStore("ds");
                                    if (listVisitorOneListV != null) {
                                        mapInfos.clear();
                                        for (int i = 0; i < listVisitorOneListV.size(); i++) {
                                            DataObject rec = (DataObject) listVisitorOneListV.get(i);

                                            String name = rec.getString("name");
                                            String addr = rec.getString("address");
                                            // The response key is spelled "longtitude", and the
                                            // lookup must match it exactly.
                                            double longtitude = rec.getDouble("longtitude");
                                            double latitude = rec.getDouble("latitude");

                                            MapInfo mapInfo = new MapInfo();
                                            mapInfo.setName(name);
                                            mapInfo.setAddress(addr);
                                            mapInfo.setLongitude(longtitude);
                                            mapInfo.setLatitude(latitude);
                                            mapInfos.add(mapInfo);
                                        }
                                    }
                                    if (mapInfos != null && mapInfos.size() > 0) {
                                        for (int i = 0; i < mapInfos.size(); i++) {
                                            MapInfo mapInfo = mapInfos.get(i);
                                            double latitude = mapInfo.getLatitude();
                                            double longitude = mapInfo.getLongitude();
                                            //添加点坐标到簇
                                            LatLng point = new LatLng(latitude, longitude);
                                            Logger.log(tag, "latLng:" + point);
                                            // Icon by category: "pharmacy" gets the drug store
                                            // icon, "ddyljg" the medical org icon, and "jbjg" the
                                            // si org icon. Any other code falls back to the drug
                                            // store icon.
                                            ClusterBean bean = new ClusterBean(point, "pharmacy".equals(selectedType) ? R.mipmap.icon_drug_store
                                                    : ("ddyljg".equals(selectedType) ? R.mipmap.icon_medical_org
                                                    : ("jbjg".equals(selectedType) ? R.mipmap.icon_si_org
                                                    : R.mipmap.icon_drug_store)));
                                            bean.setMapInfo(mapInfo);
                                            clusterBeans.add(bean);

                                        }
                                    }
                                    // Items must be added before cluster() so the redraw includes
                                    // them.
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
                        }
                );

            } else {
                ToastUtils.getInstance(mActivity).show("检索范围获取失败");
            }
        } else {
            ToastUtils.getInstance(mActivity).show("经纬度获取失败");
        }
    }


    /**
     * Only the reverse-geocode callback acts; the forward-geocode callback only logs.
     */
    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                Logger.log(tag, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

                    // If the address contains "东营", the map returns to the user's fix and
                    // centerPoint is set to it, provided the visible width can be measured.
                    if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                        Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                        moveMapTo(currentLocation);
                        double scaleMeters = getScaleMeters();
                        MapStatus mapStatus = baiduMap.getMapStatus();
                        LatLngBounds bounds = mapStatus.bound;
                        LatLng ne = bounds.northeast;
                        LatLng sw = bounds.southwest;
                        double distance;
                        LatLng cornerLatLng = new LatLng(sw.latitude, ne.longitude);
                        distance = DistanceUtil.getDistance(sw, cornerLatLng);
                        if (distance == -1) {
                            ToastUtils.getInstance(mActivity).show("获取当前检索范围失败");
                        } else {
                            centerPoint = new LatLng(currentLocation.latitude, currentLocation.longitude);
                        }
                    } else {
                        // For any other city the branch only measures the view width and makes no
                        // change.
                        Logger.log(tag, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:移动到东营" + result.getAddress());
                        MapStatus mapStatus = baiduMap.getMapStatus();
                        LatLngBounds bounds = mapStatus.bound;
                        LatLng ne = bounds.northeast;
                        LatLng sw = bounds.southwest;
                        double distance;
                        LatLng cornerLatLng = new LatLng(sw.latitude, ne.longitude);
                        distance = DistanceUtil.getDistance(sw, cornerLatLng);
                        if (distance != -1) {
                            if (selectedType != null && !"".equals(selectedType)) {
                            }
                        }
                    }
                } else {
                    // Reached when the lookup fails or no result comes back.
                    Toast.makeText(mActivity, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                }
            }
        };

        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);

    }


    /**
     * Needs defaultCenter, which is why initData runs initCityConfig before this method. The zoom
     * is set to 14.5 first, then the view moves to the default center.
     */
    private void initMap() {
        BitmapDescriptorFactory.fromResource(R.mipmap.icon_drug_store);

        baiduMap = bmapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.5f);
        baiduMap.setMapStatus(mapStatusUpdate);
        bmapView.showZoomControls(false);

        moveMapTo(defaultCenter);

        initGeoCoder();
        baiduMap.setMyLocationEnabled(true);
        clusterBeans = new ArrayList<ClusterBean>();
        // The manager becomes both the marker-click and the status-change listener, and it
        // forwards status changes to onMapStatusChanged.
        clusterManager = new ClusterManager<>(mActivity, baiduMap);

        baiduMap.setOnMarkerClickListener(clusterManager);
        baiduMap.setOnMapStatusChangeListener(clusterManager);
        //自定义地图状态监听
        clusterManager.setMapStatusListener(new ClusterManager.MapStatusListener() {
            @Override
            public void setMapStatus(MapStatus mapStatus) {
                onMapStatusChanged(mapStatus);
            }
        });
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ClusterBean>() {
            @Override
            public boolean onClusterClick(Cluster<ClusterBean> cluster) {

                // Returns false, so the cluster click is not reported as handled here.
                return false;
            }
        });
        //添加图钉点击监听
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ClusterBean>() {

            // Fills the info panel from the marker's MapInfo and makes the marker the route
            // destination. Any exception is only printed, and the click is always reported as
            // handled.
            @Override
            public boolean onClusterItemClick(ClusterBean clusterBean) {
                try {
                    LatLng latLng = clusterBean.getPosition();
                    MapInfo mapInfo = clusterBean.getMapInfo();
                    String medicalName = mapInfo.getName();
                    String address = mapInfo.getAddress();
                    llayoutHowTo.setVisibility(View.VISIBLE);
                    updateReportVisibility(true);
                    tvTitle.setText(medicalName + "");
                    tvDesc.setText(address + "");
                    destination = latLng;
                    Logger.log(tag, "mapInfo:" + mapInfo.getId() + ";;" + mapInfo.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Started last because fix callbacks use the geocoder, the cluster state and the list rows
        // prepared above.
        startLocation();//标注到自己所处位置
    }

    /**
     * The search button stays hidden until the search text changes at all, and it is not hidden
     * again when the text is cleared.
     */
    private void setupViews() {
        btnSearch.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivHid.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        searchByLayout.setOnClickListener(this);
        // Default title; initCityConfig replaces it for two of the package cases.
        labelToolbarCenter.setText("药店查询");
        btnSearch.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        layout_locate.setOnClickListener(this);
        llayoutZoomIn.setOnClickListener(this);
        llayoutZoomOut.setOnClickListener(this);
        reportIv.setOnClickListener(this);
    }

    /**
     * Maps the package name to an index from 0 to 3, then fills the default center and the
     * parallel category arrays for that index. A name outside the four listed leaves the index at
     * -1, and no case runs.
     */
    private void initCityConfig() {
        String applicationId = BaseApplication.getInstance().getPackageName();
        int flavorIndex = -1;
        switch (applicationId) {
            case "cn.com.solvovex.mhsc":
                flavorIndex = 0;
                break;
            case "cn.com.solvovex.mhsc_dongying":
                flavorIndex = 1;
                break;
            case "cn.com.solvovex.mhsc_jinan":
                flavorIndex = 2;
                break;
            case "cn.com.solvovex.mhsc_weinan":
                flavorIndex = 3;
                break;
        }

        switch (flavorIndex) {
            case 0:
                defaultCenter = new LatLng(37.528787, 122.093958);
                typeNames = new String[]{"自助终端", "经办机构", "街道"};
                typeCodes = new String[]{"zzzd", "jbjg", "jd"};
                typeIcons = new int[]{R.mipmap.icon_zzzd, R.mipmap.icon_si_org, R.mipmap.icon_jd};
                break;
            case 1:
                defaultCenter = new LatLng(37.436552, 118.675584);//东营位置
                typeNames = new String[]{"药店"};
                typeCodes = new String[]{"pharmacy"};
                typeIcons = new int[]{R.mipmap.icon_drug_store};
                break;
            case 2://jinan
                labelToolbarCenter.setText(mActivity.getString(R.string.app));
                defaultCenter = new LatLng(36.682785, 117.024967);//默认为济南位置
                typeNames = new String[]{"定点医疗机构", "药店", "社保经办机构"};
                typeCodes = new String[]{"ddyljg", "pharmacy", "jbjg"};
                typeIcons = new int[]{R.mipmap.icon_medical_org, R.mipmap.icon_drug_store, R.mipmap.icon_si_org};
                break;
            case 3:
                labelToolbarCenter.setText("定点机构地图");
                defaultCenter = new LatLng(34.502358, 109.483933);
                typeNames = new String[]{"药店", "医院"};
                typeCodes = new String[]{"pharmacy", "hospital"};
                typeIcons = new int[]{R.mipmap.icon_drug_store, R.mipmap.icon_hospital};
                break;
        }

        // Center-based mode until the first fix switches it to false.
        searchMode = true;

        typeAdapter = new NearbyCategoryAdapter(mActivity, typeNames, typeIcons);
        listView.setAdapter(typeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped code and name, builds the marker icon, marks the tapped row
                // blue and every other row gray, then searches around the map center.
                SiMapFragment.this.selectedType = typeCodes[i];
                SiMapFragment.this.selectedTypeName = typeNames[i];
                int drawable = typeIcons[i];
                markerIcon = BitmapDescriptorFactory.fromResource(drawable);

                // Rows are fetched by position among the ListView's children, so this works only
                // when every row is on screen.
                for (int j = 0; j < adapterView.getCount(); j++) {
                    if (j != i) {
                        RelativeLayout layout = adapterView.getChildAt(j).findViewById(R.id.layout_root);
                        layout.setBackgroundResource(R.drawable.bg_gray_alpha_no_size);
                    } else {
                        RelativeLayout layout = adapterView.getChildAt(j).findViewById(R.id.layout_root);
                        layout.setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                    }
                }

                searchNearby(false);
            }
        });
    }

    /**
     * Moves only the center; the current zoom is kept.
     */
    private void moveMapTo(LatLng location) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(location);
        baiduMap.setMapStatus(mapStatusUpdate);

    }

    /**
     * The radius is the width of the map view's southern edge in meters. With myLocation the
     * search centers on myPosition, which needs a fix; otherwise it centers on the map target. A
     * width of -1 sends nothing and leaves the prompt visible.
     */
    private void searchNearby(boolean myLocation) {
        String name = etSearch.getText().toString();
        MapStatus mapStatus = baiduMap.getMapStatus();
        LatLng target = mapStatus.target;
        LatLngBounds bounds = mapStatus.bound;
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double distance;
        LatLng cornerLatLng = new LatLng(sw.latitude, ne.longitude);
        distance = DistanceUtil.getDistance(sw, cornerLatLng);
        if (distance != -1) {
            if (myLocation) {
                requestDots(myPosition.latitude + "", myPosition.longitude + "", name, distance + "");
                searchByLayout.setVisibility(View.GONE);
            } else {
                requestDots(target.latitude + "", target.longitude + "", name, distance + "");
                searchByLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the place at this index of mapInfos in the info panel and makes it the destination. An
     * out-of-range index throws, is caught, and leaves the panel unchanged.
     */
    private void showMapInfo(int position) {
        try {
            MapInfo mapInfo = mapInfos.get(position);
            String medicalName = mapInfo.getName();
            String address = mapInfo.getAddress();
            double latitude = mapInfo.getLatitude();
            double longitude = mapInfo.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            llayoutHowTo.setVisibility(View.VISIBLE);
            updateReportVisibility(true);
            tvTitle.setText(medicalName + "");
            tvDesc.setText(address + "");
            destination = latLng;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Half the scale control width times 1000, so a width of 120 gives 60000. It returns -1 only
     * when there is no map view.
     */
    public double getScaleMeters() {
        double scaleMeters = -1;
        if (bmapView != null) {
            int scaleControlViewWidth = bmapView.getScaleControlViewWidth();
            return scaleControlViewWidth / 2.0 * 1000;
        }
        return scaleMeters;

    }


    /**
     * With no category chosen it lists every name, so {"药店", "医院"} gives "点此来显示附近的药店、医院". It also
     * makes the prompt visible each time.
     */
    private void updateSearchByText() {
        StringBuilder txt = new StringBuilder("点此来显示附近的");
        if (selectedTypeName == null) {
            for (int i = 0; i < typeNames.length; i++) {
                txt.append(typeNames[i]);
                if (i != typeNames.length - 1) {
                    txt.append("、");
                }
            }
        } else {
            txt.append(selectedTypeName);
        }
        searchByTv.setText(txt.toString());
        searchByLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier client is detached and stopped first, so it cannot go on delivering fixes to the
     * shared receiver. The new client asks for GPS, bd09ll coordinates and a 1000 ms interval.
     */
    private void startLocation() {
        Logger.log(tag, "mLocClient:" + locationClient);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        locationClient = new LocationClient(mActivity);
        Logger.log(tag, "mLocClient:" + locationClient);
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Order matters: views first, then the category config that initMap and the fix callback read,
     * then the map and location. The search fragment is created here and reused by
     * openNearbySearch.
     */
    @Override
    protected void initData() {
        setupViews();
        initCityConfig();
        initMap();

        nearbyFragment = new SearchNearbyFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds views, hides the search panel if it is open, and installs the back handler; the cast
     * requires the host to be MainActivity.
     */
    @Override
    protected View createContentView() {
        View view = View.inflate(mActivity, R.layout.fragment_simap, null);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        toolbar.setVisibility(View.VISIBLE);
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            mapLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchImg.setImageResource(R.mipmap.icon_search);
        }
        ((MainActivity) mActivity).setOnBackClickListener(new MainActivity.BackClickListener() {
            @Override
            public void onBackClick(BaseActivity activity) {
                // Back first closes an open search panel, restores the search icon, and stops
                // there.
                if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                    mapLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    searchImg.setImageResource(R.mipmap.icon_search);
                    searchImg.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    return;
                }
                // Exit needs two presses: the first sets lastBackTime and shows a toast. A second
                // press within 2000 ms finishes the activity; between 2000 and 3000 ms it does
                // nothing; after 3000 ms the toast shows again.
                if (lastBackTime == 0 || System.currentTimeMillis() - lastBackTime > 3000) {
                    lastBackTime = System.currentTimeMillis();
                    ToastUtils.getInstance(activity).show("再按一次退出" + mActivity.getString(R.string.app));
                } else {
                    if (System.currentTimeMillis() - lastBackTime < 2000) {
                        activity.finish();
                    }
                }
            }
        });
        Logger.log(tag, "setLayout---");
        return view;
    }

    /**
     * Clears the flag before sending, so later fixes do not ask again. The answer goes to the
     * listener set in initGeoCoder, which must have run first.
     */
    public void reverseGeocode(LatLng latLng) {
        cityCheckPending = false;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private SearchListener searchListener;

    /**
     * The listener receives the position and mode on every fix.
     */
    @Override
    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    SearchNearbyFragment nearbyFragment;

    /**
     * If the panel is already open it closes it and returns to the map; otherwise it opens the
     * search fragment. In both cases the search icon is hidden and the back arrow shown.
     */
    public void showSearchPanel(BaseActivity activity) {

        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            mapLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            openNearbySearch(activity);
            searchImg.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the fragment made in initData with the position, mode, category arrays and this
     * fragment as target, then shows it in place of the map. Any exception, such as a null
     * fragment, is only printed.
     */
    public void openNearbySearch(BaseActivity activity) {
        try {
            SearchNearbyFragment fragment = nearbyFragment;
            fragment.setLocation(myPosition);
            fragment.setLocationFallback(searchMode);
            fragment.setLocation(myPosition);
            fragment.setLabelData(typeNames, typeCodes, typeIcons, this);
            fragment.setResultListener(new SearchNearbyFragment.ResultListener() {
                @Override
                public void onResultSelected(List<MapInfo> searchResult, int selected, int type) {
                    // The whole list replaces mapInfos, but only the selected place becomes a
                    // marker. Its icon comes from typeIcons at the returned type index, and the
                    // map moves to it.
                    MapInfo mapInfo = searchResult.get(selected);

                    if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                        mapLayout.setVisibility(View.VISIBLE);
                        searchImg.setVisibility(View.GONE);
                        searchImg.setImageResource(R.mipmap.icon_search);
                        searchImg.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                    }

                    mapInfos.clear();
                    mapInfos.addAll(searchResult);
                    clearMarkers();
                    if (clusterBeans != null) {
                        clusterBeans.clear();
                    } else {
                        clusterBeans = new ArrayList<ClusterBean>();
                    }
                    clusterManager.clearItems();

                    int drawable = typeIcons[type];

                    moveMapTo(new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude()));
                    //添加点坐标到簇
                    ClusterBean bean = new ClusterBean(new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude()), drawable);
                    bean.setMapInfo(mapInfo);
                    clusterManager.addItem(bean);
                    clusterManager.cluster();
                    searchLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    // The info panel is refreshed only when it is already open, using the same
                    // index into the new mapInfos.
                    if (llayoutHowTo.getVisibility() == View.VISIBLE) {
                        showMapInfo(selected);
                    }
                }
            });

            // Shows the panel before the transaction, so the replaced fragment lands in a visible
            // container.
            searchLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_search, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views again onto the view returned by the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases the map view, the geocoder and the location client, detaching the receiver before
     * stopping the client.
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
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The map view needs the fragment's pause and resume forwarded to it.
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
     * Zooms one level and shows the search prompt again for the new view.
     */
    public void zoomIn() {
        //放大
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateSearchByText();
    }

    public void zoomOut() {
        //缩小
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateSearchByText();
    }

    public void locate(View view) {
        startLocation();
    }

    /**
     * One handler serves every clickable view, and any exception from a case is only printed. Each
     * route case sends the fix as localx/localy and the destination as tox/toy, plus the panel
     * title as endName.
     */
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(mActivity, RoutePlanActivity.class);
            String medName = tvTitle.getText().toString();
            switch (view.getId()) {
                case R.id.layout_search_indicate:
                    searchNearby(false);
                    break;
                case R.id.llayout_locate:
                    locate(view);
                    break;
                case R.id.llayout_zoomIn:
                    zoomIn();
                    break;
                case R.id.llayout_zoomOut:
                    zoomOut();
                    break;
                case R.id.llayout_bus:
                    // A route needs a fix; without one the user gets a toast and nothing starts.
                    if (currentLocation == null) {
                        ToastUtils.getInstance(mActivity).show("获取您当前位置失败,请检查");
                        return;
                    }

                    intent.putExtra("type", "bus");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", destination.latitude);
                    intent.putExtra("toy", destination.longitude);
                    intent.putExtra("endName", medName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_foot:
                    if (currentLocation == null) {
                        ToastUtils.getInstance(mActivity).show("获取您当前位置失败,请检查");
                        return;
                    }

                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", destination.latitude);
                    intent.putExtra("toy", destination.longitude);
                    intent.putExtra("endName", medName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (currentLocation == null) {
                        ToastUtils.getInstance(mActivity).show("获取您当前位置失败,请检查");
                        return;
                    }

                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", destination.latitude);
                    intent.putExtra("toy", destination.longitude);
                    intent.putExtra("endName", medName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.iv_hid:
                    llayoutHowTo.setVisibility(View.GONE);
                    updateReportVisibility(false);
                    break;
                // Back arrow: it closes an open search panel first; otherwise it follows the same
                // two-press exit timing as the back handler.
                case R.id.iv_back:
                    if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                        mapLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        searchImg.setImageResource(R.mipmap.icon_search);
                        searchImg.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                        return;
                    }
                    searchImg.setImageResource(R.mipmap.icon_search);
                    searchImg.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);

                    if (lastBackTime == 0 || System.currentTimeMillis() - lastBackTime > 3000) {
                        lastBackTime = System.currentTimeMillis();
                        ToastUtils.getInstance(hostActivity).show("再按一次退出" + mActivity.getString(R.string.app));
                    } else {
                        if (System.currentTimeMillis() - lastBackTime < 2000) {
                            hostActivity.finish();
                        }
                    }
                    break;
                case R.id.img_search:
                    showSearchPanel(mActivity);
                    break;
                // The report dialog gets a MapInfo built from the info panel's visible title and
                // address.
                case R.id.iv_report:
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.setName(tvTitle.getText().toString());
                    mapInfo.setAddress(tvDesc.getText().toString());
                    new ReportDialog(mActivity, mapInfo).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
