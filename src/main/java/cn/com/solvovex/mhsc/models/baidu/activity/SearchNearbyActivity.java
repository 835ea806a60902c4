/*
 * Shows a Baidu map of nearby service points for a chosen category, lets the user search the
 * visible area, tap markers for details and ads, and start route planning. onCreate binds views,
 * then calls initListeners, initCategories and initMap in that order, because initMap centres on
 * the defaultCenter that initCategories picks per Flavor. Once location permission is granted, the
 * first fix moves the map, reverse-geocodes once and runs the first search. Search results fill
 * mapInfos, and each marker's z-index is its index in that list, which is how marker taps find
 * their data. Fields such as category, targetLocation and searchPoint carry state between map
 * callbacks, click handlers and the embedded SearchNearbyFragment.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.ReportDialog;
import cn.com.solvovex.mhsc.models.baidu.adapter.AdBannerAdapter;
import cn.com.solvovex.mhsc.models.baidu.adapter.NearbyCategoryAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchListener;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchTarget;
import cn.com.solvovex.mhsc.models.baidu.customview.ChildViewPager;
import cn.com.solvovex.mhsc.models.baidu.fragment.SearchNearbyFragment;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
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
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.viewpagerindicator.LinePageIndicator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 检索附近
 */
public class SearchNearbyActivity extends BaseActivity implements View.OnClickListener, SearchTarget {

    /**
     * Toolbar title; onCreate fills it from the "title" extra, or sets an empty string when that
     * extra is empty.
     */
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * Title in the ad layout. It is filled only for "pharmacy" points whose ffbz is "1", and
     * onClick reads it as the route end name whenever category is "pharmacy".
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_report)
    ImageView reportIv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Left-hand category list. It is hidden and disabled in the single-category modes that
     * initCategories picks from fnId, and the first location fix highlights its row at
     * defaultIndex.
     */
    @BindView(R.id.label_list_view)
    ListView listView;
    /**
     * The three route rows each send the current fix and targetLocation to RoutePlanActivity. Only
     * the "type" extra differs between them.
     */
    @BindView(R.id.llayout_driver)
    RelativeLayout llayoutDriver;
    @BindView(R.id.llayout_bus)
    RelativeLayout llayoutBus;
    @BindView(R.id.llayout_foot)
    RelativeLayout llayoutFoot;
    /**
     * Layout shown by the initMap marker listener for "pharmacy" points that have ads.
     */
    @BindView(R.id.llayout_how_to)
    LinearLayout llayoutHowTo;
    /**
     * Normal info panel for points without ads or outside the "pharmacy" category. The result
     * handler in showSearchFragment checks whether it is visible before refreshing the details.
     */
    @BindView(R.id.llayout_how_to_normal)
    LinearLayout llayoutHowTo_normal;
    @BindView(R.id.iv_hid)
    ImageView ivHid;
    @BindView(R.id.iv_hid_normal)
    ImageView ivHid_normal;
    @BindView(R.id.layout_main_content)
    LinearLayout layout_main;
    @BindView(R.id.llayout_go)
    LinearLayout layout_go;
    /**
     * Sliding panel that holds the ad banner. It is shown only for "pharmacy" points with ffbz
     * "1", and onCreate hands it to the banner pager through setPanelLayout.
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slayout_panel;
    @BindView(R.id.layout_map)
    RelativeLayout mapLayout;
    @BindView(R.id.view_diver_line)
    View view_diver;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * Search prompt that updateSearchHint shows after the map moves or zooms. Tapping it searches
     * the current view, and searchInArea hides it again.
     */
    @BindView(R.id.layout_search_indicate)
    LinearLayout searchByLayout;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.txt_search_indicate)
    TextView searchByTv;
    /**
     * Keyword box. Its text, possibly empty, is sent with every searchInArea request.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Value of the intent's "fnId" extra. initCategories compares it with fixed strings to choose
     * the category set for the binZhou, dongYing and yanTai cases, so onCreate must read it before
     * initCategories runs.
     */
    private String fnId;
    @BindView(R.id.img_search)
    ImageView searchImg;

    /**
     * Map controller taken from bmapView in initMap. Every method that touches the map needs
     * initMap to have run first.
     */
    private BaiduMap baiduMap;
    LocationClient locationClient;
    private GeoCoder geoCoder;
    //定位
    LatLng currentLocation;//定位得到的当前经纬度
    /**
     * Fix data built in onReceiveLocation. Nothing shown here passes it to the map.
     */
    MyLocationData myLocationData;//定位得到的当前地址信息
    /**
     * Map centre after the last finished move, or the location fix. It is distinct from
     * searchPoint, which only changes on a fix or at start-up.
     */
    LatLng searchCenter;//检索中心
    /**
     * Coordinates of the map centre after each finished pan or zoom. moveToCurrent treats 0 as not
     * set yet.
     */
    private double currentLongitude;//地图中心的经度
    private double currentLatitude;//地图中心的纬度


    /**
     * Overlay most recently returned by addMarker. clearMarkers sets it back to null.
     */
    private Marker selectedMarker;
    /**
     * Id of the point whose ads were requested last. The banner tap and the ad list link both send
     * it to their activity.
     */
    private String currentId;
    /**
     * qybh of that same point. Only the ad list link sends it.
     */
    private String currentQybh;

    //广告栏
    @BindView(R.id.vp_banner)
    ChildViewPager mVp_adbanner;
    @BindView(R.id.indicator_banner)
    LinePageIndicator mLi_banner;
    @BindView(R.id.tv_phonenum)
    TextView mTv_num;
    @BindView(R.id.tv_title_normal)
    TextView mTv_title;
    @BindView(R.id.tv_desc_normal)
    TextView mTv_desc;
    @BindView(R.id.tv_phonenum_normal)
    TextView mTv_phonenum_normal;
    @BindView(R.id.llayout_ad)
    LinearLayout llayout_ad;
    @BindView(R.id.tv_ad_content)
    TextView mTv_content;
    @BindView(R.id.sv_map_ad)
    ScrollView mSv_ad;
    /**
     * Banner items shared with adBannerAdapter. The list is cleared in place and refilled rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private ArrayList<Map<String, String>> adBannerItems;
    private AdBannerAdapter adBannerAdapter;

    /**
     * One receiver reused by every LocationClient instance. This lets startLocation and onDestroy
     * unregister it from the client they stop.
     */
    public BaiduLocationReceiver locationReceiver = new BaiduLocationReceiver();

    /**
     * True until reverseGeocode runs. As a result, only the first location fix triggers the city
     * check.
     */
    boolean needCityCheck = true;
    /**
     * Set by ACTION_MOVE and read on ACTION_UP or ACTION_CANCEL in the layout_main touch listener.
     * It tells a drag apart from a tap.
     */
    private boolean isDragging = false;//触摸过程中是否发生了拖动
    /**
     * Index in mapInfos of the ad point whose banner request is in flight; -1 means none. Every
     * requestAdBanner callback sets it back to -1.
     */
    private int selectedIndex = -1;

    /**
     * Pin icon for "pharmacy" points with ads, loaded in initMap. pharmacyIcon and defaultIcon
     * hold the icon of the currently selected category.
     */
    BitmapDescriptor pinIcon = null;
    BitmapDescriptor pharmacyIcon = null;
    BitmapDescriptor defaultIcon = null;

    /**
     * Current search results. A marker's z-index is its position in this list, so the list must
     * keep its order for as long as its markers stay on the map.
     */
    List<MapInfo> mapInfos = new LinkedList<MapInfo>();


    //左侧标签列表的数据
    private String[] categoryNames;
    /**
     * Parallel to categoryNames and categoryIcons: entry i of each array describes the same
     * category. The list row, the search type and the marker icon are therefore all looked up by
     * one shared index.
     */
    private String[] categoryTypes;
    private int[] categoryIcons;
    private NearbyCategoryAdapter categoryAdapter;
    /**
     * One fragment instance, reused and re-inserted by showSearchFragment each time the search
     * view opens.
     */
    private SearchNearbyFragment searchFragment = new SearchNearbyFragment();
    /**
     * Listener registered by the search fragment through SearchTarget. It is told about each
     * location fix.
     */
    private SearchListener searchListener;
    /**
     * Type string of the selected category, sent with each search. The value "pharmacy" switches
     * both the marker icons and the detail layout used.
     */
    private String category = null;
    /**
     * Display name of the selected category. While it is null, updateSearchHint lists every
     * category name instead.
     */
    private String categoryName = null;
    /**
     * True until the first location fix has run the default search.
     */
    private boolean firstLoad = true;
    /**
     * Starts as defaultCenter and becomes the location fix. It is used by searchInArea(true) and
     * handed to the search fragment.
     */
    private LatLng searchPoint = null;//检索点
    /**
     * Fixed value passed to getPhotoUrl with every ad banner request.
     */
    private String searchRadius = "5";
    /**
     * Banner pager state: false right after a drag starts, true once the pager settles.
     */
    private boolean isAdPageScrolling = false;
    /**
     * True while searchPoint still equals defaultCenter, false once a location fix arrives.
     * showSearchFragment passes it to the fragment as its fallback flag.
     */
    private boolean locationReady = true;
    /**
     * Category row selected on the first fix, read from the intent's "index" extra (default 0). It
     * indexes categoryTypes, categoryNames and the list children.
     */
    private int defaultIndex = 0;

    private LatLng defaultCenter;//各地市默认显示的中心点
    LatLng targetLocation;//选中的标记点位置，作为路线规划的终点


    /**
     * Handles taps from the views registered in initListeners. endName is read first because
     * "pharmacy" points keep their name in tvTitle, while all other categories use mTv_title. Any
     * exception thrown inside a branch is caught and only printed, so the tap then does nothing
     * more.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(this, RoutePlanActivity.class);
            String endName = "";
            if ("pharmacy".equals(category)) {
                endName = tvTitle.getText().toString();
            } else {
                endName = mTv_title.getText().toString();
            }

            switch (v.getId()) {
                // Opens the search fragment over the map and hides the search icon. iv_back, the
                // back key or a chosen result brings the icon back.
                case R.id.img_search:
                    LogHelper.log(TAG, "back::searchLayout.getVisibility()::" + searchLayout.getVisibility());
                    showSearchFragment();
                    searchImg.setVisibility(View.GONE);
                    break;
                // Closes the search fragment if it is showing; otherwise it leaves the activity.
                // onKeyDown applies the same rule to the hardware back key.
                case R.id.iv_back:
                    LogHelper.log(TAG, "back::searchLayout.getVisibility()::" + searchLayout.getVisibility());
                    if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                        mapLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        searchImg.setImageResource(R.mipmap.icon_search);
                        searchImg.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                    break;
                case R.id.llayout_bus:
                    // Route planning starts from the device position, so without a fix a message
                    // is shown and no activity starts.
                    if (currentLocation == null) {
                        ToastUtils.get(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    // localx/localy carry the start's latitude and longitude, and tox/toy those of
                    // targetLocation, the last point whose details were shown. fromName is a fixed
                    // label for the start.
                    intent.putExtra("type", "bus");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_foot:
                    if (currentLocation == null) {
                        ToastUtils.get(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "foot");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                case R.id.llayout_driver:
                    if (currentLocation == null) {
                        ToastUtils.get(this).show("获取您当前位置失败,请检查");
                        return;
                    }
                    intent.putExtra("type", "driver");
                    intent.putExtra("localx", currentLocation.latitude);
                    intent.putExtra("localy", currentLocation.longitude);
                    intent.putExtra("tox", targetLocation.latitude);
                    intent.putExtra("toy", targetLocation.longitude);
                    intent.putExtra("endName", endName);
                    intent.putExtra("fromName", "我的位置");
                    startActivity(intent);
                    break;
                // Both the search button and the prompt search around the current map centre, not
                // around searchPoint.
                case R.id.btn_search:
                case R.id.layout_search_indicate:
                    searchInArea(false);
                    break;
                // Builds a MapInfo from the normal panel's text for ReportDialog. The address may
                // therefore include a distance prefix, such as "1.2km\t\tA" for distance "1.2km"
                // and address "A".
                case R.id.iv_report:
                    MapInfo report = new MapInfo();
                    report.setName(mTv_title.getText().toString());
                    report.setAddress(mTv_desc.getText().toString());
                    new ReportDialog(this, report).show();
                    break;
                // These taps close the info panels, the route row, the sliding ad panel and the
                // report icon together.
                case R.id.iv_hid:
                case R.id.iv_hid_normal:
                case R.id.layout_main_content:

                    llayoutHowTo_normal.setVisibility(View.GONE);
                    updateReportVisibility(false);
                    layout_go.setVisibility(View.GONE);
                    slayout_panel.setVisibility(View.GONE);
                    view_diver.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the report icon only when show is true, the flavour is jiNan and category is
     * "pharmacy" or "ddyljg". Every other case hides it, so callers can pass true without checking
     * the category first.
     */
    private void updateReportVisibility(boolean show) {

        if (show) {
            if (Flavor.jiNan.match() && ("pharmacy".equals(category) || "ddyljg".equals(category))) {
                reportIv.setVisibility(View.VISIBLE);
            } else {
                reportIv.setVisibility(View.GONE);
            }
        } else {
            reportIv.setVisibility(View.GONE);
        }
    }

    /**
     * 发起检索
     *
     * @param lat    纬度
     * @param lng    经度
     * @param key    关键词
     * @param radius 半径，以米为单位
     */
    private void requestNearbyData(String lat, String lng, String key, String radius) {
        // lat, lng and radius arrive as strings. An empty value stops the request with a message
        // before anything on the map changes.
        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
            ToastUtils.get(this).show("经纬度获取失败");
            return;
        }
        if (StringUtils.isEmpty(radius)) {
            ToastUtils.get(this).show("检索范围获取失败");
            return;
        }

        // Clears every overlay before the request is sent, so old markers disappear even if the
        // request later fails.
        resetMap();
        LogHelper.log(TAG, "getDotList:" + "request:begin");

        // The search runs for the current category. Results arrive later, in onSuccess, as a JSON
        // string.
        MapApiService.getInstance(this).searchPoiByLocation(category, lat, lng, key, radius, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseString) {
                LogHelper.log(TAG, "res:" + 0);
                try {
                    // Rows come from the "ds" data store. mapInfos is cleared only when that store
                    // exists, so without it the previous results stay in the list and are drawn
                    // again below.
                    DataObject dataObject = DataObject.parseJSON(responseString);
                    DataStore dataStore = dataObject.getDataStore("ds");
                    if (dataStore != null) {
                        mapInfos.clear();
                        for (int i = 0; i < dataStore.size(); i++) {
                            DataObject row = dataStore.get(i);
                            String name = row.getString("name");
                            String address = row.getString("address");
                            // Longitude is read from the "longtitude" key and latitude from
                            // "latitude". The keys must match the response rows exactly.
                            double longitude = row.getDouble("longtitude");
                            double latitude = row.getDouble("latitude");
                            String qybh = row.getString("qybh", "");
                            String tel = row.getString("tel");//电话号码
                            // ffbz defaults to "0" when the row has no such key, and any value
                            // present is turned into a string. Only the exact string "1" later
                            // counts as having an ad.
                            String ffbz = "0";//无广告
                            if (row.containsKey("ffbz")) {
                                ffbz = "" + row.get("ffbz");//有广告
                            }
                            String id = row.getString("id", "");
                            String distance = row.getString("distance");
                            MapInfo mapInfo = new MapInfo();
                            // dzsbk is stored only when the row has it. A value of "1" later adds
                            // the e-card icon beside the title.
                            if (row.containsKey("dzsbk")) {
                                mapInfo.setDzsbk(row.getString("dzsbk"));
                            }
                            mapInfo.setName(name);
                            mapInfo.setDistance(distance);
                            mapInfo.setAddress(address);
                            mapInfo.setLongitude(longitude);
                            mapInfo.setLatitude(latitude);
                            mapInfo.setFfbz(ffbz);
                            mapInfo.setId(id);
                            mapInfo.setTel(tel);
                            mapInfo.setQybh(qybh);
                            mapInfos.add(mapInfo);
                        }
                    }
                    // The loop index i becomes the marker's z-index. This ties each marker to
                    // mapInfos.get(i) for the tap listener registered in addMarker.
                    if (mapInfos != null && mapInfos.size() > 0) {
                        clearMarkers();
                        for (int i = 0; i < mapInfos.size(); i++) {
                            MapInfo mapInfo = mapInfos.get(i);
                            double latitude = mapInfo.getLatitude();
                            double longitude = mapInfo.getLongitude();
                            mapInfo.getLatitude();
                            LatLng latLng = new LatLng(latitude, longitude);
                            LogHelper.log(TAG, "latLng:" + latLng);
                            addMarker(mapInfo, i);
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogHelper.log(TAG, "res:0:" + "Exception");
                }
            }

            @Override
            public void onError(Response response) {
                LogHelper.log(TAG, "res:" + 0 + ":onError:" + response);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Loads banner ads for one point. An empty id returns before any state changes. Old items are
     * cleared, and both the adapter and the indicator are notified before the request, so stale
     * ads vanish while new ones load. currentId and currentQybh are kept for the banner tap and
     * the ad list link.
     */
    private void requestAdBanner(String id, String qybh, final String name, String searchRadius) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        mTv_content.setText("近期优惠活动由" + name + "提供");
        currentId = id;
        currentQybh = qybh;
        adBannerItems.clear();
        adBannerAdapter.notifyDataSetChanged();
        mLi_banner.notifyDataSetChanged();
        MapApiService.getInstance(this).getPhotoUrl(id, qybh, searchRadius, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseString) {
                // Resetting selectedIndex here, and also in onError and onCancel, lets the next
                // tap on the same marker request its banner again.
                selectedIndex = -1;
                try {
                    DataObject dataObject = DataObject.parseJSON(responseString);
                    // One detail page URL is read from the response root and copied into every
                    // item. Each "avtds" row adds its advertid under "adid" and its sltlj under
                    // "url".
                    String url = dataObject.getString("detl_page_url");
                    DataStore dataStore = dataObject.getDataStore("avtds");
                    for (int i = 0; i < dataStore.size(); i++) {
                        Map<String, String> adInfo = new HashMap<String, String>();
                        DataObject row = dataStore.getRow(i);
                        String adid = row.getString("advertid");
                        String sltlj = row.getString("sltlj");
                        adInfo.put("adid", adid);
                        adInfo.put("url", sltlj);
                        adInfo.put("detl_page_url", url);
                        adBannerItems.add(adInfo);
                    }
                    // Notifies both the pager adapter and the line indicator, so the page count
                    // and the indicator agree.
                    adBannerAdapter.notifyDataSetChanged();
                    mLi_banner.notifyDataSetChanged();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                selectedIndex = -1;
            }

            @Override
            public void onCancel() {
                selectedIndex = -1;
            }
        });
    }

    /**
     * Creates the GeoCoder used by reverseGeocode and installs the listener that receives its
     * results in a later callback. The GeoCoder is released in onDestroy.
     */
    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetGeoCodeResult:" + result);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result);
                // A null result or any error code ends with a message, and the map stays where it
                // is.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(SearchNearbyActivity.this, "抱歉，未能找到当前位置所属地市", Toast.LENGTH_LONG).show();
                    return;
                }
                // When the resolved address contains the given city name, the map recentres on the
                // fix. searchCenter then becomes a copy of the fix, provided the visible width can
                // be measured.
                if (result != null && result.getAddress() != null && result.getAddress().contains("东营")) {
                    LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + result.getAddress());
                    moveMapTo(currentLocation);
                    getSearchRadius();
                    LatLngBounds b = baiduMap.getMapStatus().bound;
                    LatLng northeast = b.northeast;
                    LatLng southwest = b.southwest;

                    // Measures the ground distance from the south-west corner to the point with
                    // the same latitude and the north-east longitude. The code treats -1 as a
                    // failed measurement.
                    if (DistanceUtil.getDistance(southwest, new LatLng(southwest.latitude, northeast.longitude)) != -1) {
                        searchCenter = new LatLng(currentLocation.latitude, currentLocation.longitude);
                    } else {
                        ToastUtils.get(SearchNearbyActivity.this).show("获取当前检索范围失败");
                    }
                } else {
                    LogHelper.log(TAG, "OnGetGeoCoderResultListener:onGetReverseGeoCodeResult:" + "移动到东营" + result.getAddress());
                    LatLngBounds b = baiduMap.getMapStatus().bound;
                    LatLng northeast = b.northeast;
                    LatLng southwest = b.southwest;
                    if (DistanceUtil.getDistance(southwest, new LatLng(southwest.latitude, northeast.longitude)) != -1
                            && category != null) {
                        "".equals(category);
                    }
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Sets up the map after initCategories has chosen defaultCenter: zoom 14.5, no zoom buttons,
     * centred on defaultCenter. Then, in order, come the geocoder, the location layer, the
     * map-move listener, the permission request and a marker tap listener.
     */
    private void initMap() {
        pinIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jpyd);

        //获取百度地图对象
        baiduMap = this.bmapView.getMap();
        MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(14.5f);
        //地图初始缩放级别为14.5
        baiduMap.setMapStatus(zoomTo);
        //隐藏地图缩放按钮等控件
        this.bmapView.showZoomControls(false);

        //将省市或默认的中心移动到屏幕中央
        moveMapTo(defaultCenter);

        //地址编码及服务监听
        initGeoCoder();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Only the finish event does any work, so a continuous pan or zoom updates the state once,
        // when it ends.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 地图状态变化结束事件，获取当前地图中心点经纬度
             * @param mapStatus
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLngBounds b = mapStatus.bound;

                //获取中心点经纬度
                searchCenter = mapStatus.target;

                // Shows the search prompt again after each move, so the user can search the new
                // view.
                updateSearchHint();

                currentLatitude = searchCenter.latitude;
                currentLongitude = searchCenter.longitude;
                // distance and d are only logged here. searchInArea measures the radius again when
                // the user actually searches.
                double distance = getSearchRadius();


                LatLng northeast = b.northeast;
                LatLng southwest = b.southwest;

                double d = DistanceUtil.getDistance(southwest, new LatLng(southwest.latitude, northeast.longitude));
                LogHelper.log(TAG, "distance:" + d);
                if (d == -1) {
                    LogHelper.log(TAG, "获取当前检索范围异常" + currentLatitude + "" + currentLongitude + "|" + distance);
                }
            }
        });


        // The first location fix, and with it the automatic first search, happens only after
        // ACCESS_FINE_LOCATION is granted. If permission is refused, the map stays on
        // defaultCenter until the user searches manually.
        new RxPermissions(context).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grand) throws Exception {
                if (grand) {
                    startLocation();
                } else {
                    ToastUtils.showMessage("请在设置中开启权限");
                }

            }
        });
        /**
         * 标记点点击事件，显示底部信息面板
         */
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Finds the MapInfo whose coordinates equal the marker's exactly, comparing doubles
            // with ==. The first match in mapInfos wins, so points that share a position show the
            // first one. This listener never requests ads, and it always returns true, consuming
            // the tap.
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng position = marker.getPosition();
                List<MapInfo> temp = mapInfos;
                if (temp == null || temp.size() <= 0) {
                    return true;
                }
                for (int i = 0; i < mapInfos.size(); i++) {

                    MapInfo mapInfo = mapInfos.get(i);

                    double latLat = mapInfo.getLatitude();
                    double latLon = mapInfo.getLongitude();


                    if (position.latitude == latLat && position.longitude == latLon) {
                        String mName = mapInfo.getName();
                        String mAddr = mapInfo.getAddress();
                        String mTel = mapInfo.getTel();
                        String mDistance = mapInfo.getDistance();
                        String ffbz = mapInfo.getFfbz();//0：表示地图点没有广告，1：表示地图点具有广告
                        boolean showElectric = "1".equals(mapInfo.getDzsbk());//是否显示电子社保卡
                        // "pharmacy" points with ffbz "1" fill the ad layout (tvTitle, tvDesc,
                        // mTv_num). Every other point fills the normal panel and may show the
                        // report icon.
                        if ("1".equals(ffbz)) {//有广告

                            BaseApplication.getInstance().getPackageName();

                            if ("pharmacy".equals(category)) {


                                llayoutHowTo.setVisibility(View.VISIBLE);
                                tvTitle.setText(mName);

                                if (showElectric) {
                                    // The e-card icon is drawn at the end of the title with 4 px
                                    // padding. The else branch removes it, because the same
                                    // TextView is reused for every point.
                                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_ecard_round_s), null);
                                    tvTitle.setCompoundDrawablePadding(4);
                                } else {
                                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                    tvTitle.setCompoundDrawablePadding(0);
                                }

                                // With distance "1.2km" and address "A", the description becomes
                                // "1.2km\t\tA". An empty distance shows the address alone.
                                if (StringUtils.isEmpty(mDistance)) {//距离不显示
                                    tvDesc.setText(mAddr);
                                } else {
                                    tvDesc.setText(mDistance + "\t\t" + mAddr);
                                }

                                // A null or empty phone number hides the phone line, so the
                                // previous point's number does not linger.
                                if (mTel == null || "".equals(mTel)) {
                                    mTv_num.setVisibility(View.GONE);

                                } else {
                                    mTv_num.setVisibility(View.VISIBLE);
                                    mTv_num.setText("联系电话:" + mTel);
                                }
                            } else {
                                //清空显示电子社保卡的标志
                                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                tvTitle.setCompoundDrawablePadding(0);

                                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                updateReportVisibility(true);
                                mTv_title.setText("" + mName);

                                if (StringUtils.isEmpty(mDistance)) {//距离不显示
                                    mTv_desc.setText(mAddr);
                                } else {
                                    mTv_desc.setText(mDistance + "\t\t" + mAddr);
                                }
                                if (mTel == null || "".equals(mTel)) {
                                    mTv_phonenum_normal.setVisibility(View.GONE);

                                } else {
                                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                    mTv_phonenum_normal.setText("联系电话:" + mTel);
                                }

                            }
                        } else {


                            llayoutHowTo_normal.setVisibility(View.VISIBLE);
                            updateReportVisibility(true);
                            mTv_title.setText(mName);
                            if (showElectric) {
                                mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_ecard_round_s), null);
                                mTv_title.setCompoundDrawablePadding(4);
                            } else {
                                mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                mTv_title.setCompoundDrawablePadding(0);
                            }
                            if (StringUtils.isEmpty(mDistance)) {//距离不显示
                                mTv_desc.setText(mAddr);
                            } else {
                                mTv_desc.setText(mDistance + "\t\t" + mAddr);
                            }
                            if (mTel == null || "".equals(mTel)) {
                                mTv_phonenum_normal.setVisibility(View.GONE);

                            } else {
                                mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                mTv_phonenum_normal.setText("联系电话:" + mTel);
                            }

                        }
                        // targetLocation becomes the route end that the route buttons read in
                        // onClick.
                        targetLocation = new LatLng(latLat, latLon);
                        LogHelper.log(TAG, "mapInfo:" + mapInfo);
                        return true;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Wires view listeners. It only registers callbacks, so it can run before initCategories even
     * though those callbacks later read category fields. btnSearch starts hidden and reappears on
     * the first text change in etSearch.
     */
    private void initListeners() {

        btnSearch.setVisibility(View.GONE);

        // A tap on the main layout hides the ad panel, the route row and the divider, but only in
        // the "pharmacy" category.
        layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("pharmacy".equals(category)) {
                    layout_go.setVisibility(View.GONE);
                    slayout_panel.setVisibility(View.GONE);
                    view_diver.setVisibility(View.GONE);
                }
            }
        });

        // Tracks whether the finger moved between down and up. Returning true on up after a move
        // consumes the event, so a drag over layout_main is not also handled as a click.
        // isDragging is reset either way, ready for the next gesture.
        layout_main.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isDragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging) {
                            isDragging = false;
                            return true;
                        } else {
                            isDragging = false;
                            return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        // position indexes adBannerItems, so the adapter must show the items in list order. The
        // detail screen receives currentId together with that item's "adid" and "detl_page_url".
        mVp_adbanner.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                Intent adintent = new Intent(SearchNearbyActivity.this, AdDetailActivity.class);
                adintent.putExtra("id", currentId);
                adintent.putExtra("adid", adBannerItems.get(position).get("adid"));
                adintent.putExtra("url", adBannerItems.get(position).get("detl_page_url"));
                startActivity(adintent);
            }
        });

        // Any edit, including clearing the text, makes the search button visible again. Nothing
        // here hides it afterwards.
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
        // These views share the activity's onClick, which dispatches on the view id.
        ivHid.setOnClickListener(this);
        ivHid_normal.setOnClickListener(this);
        llayoutBus.setOnClickListener(this);
        llayoutFoot.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        searchByLayout.setOnClickListener(this);

        btnSearch.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        reportIv.setOnClickListener(this);
        // Opens the full ad list for the point whose banner was requested last, using currentId
        // and currentQybh.
        llayout_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent adintent = new Intent(SearchNearbyActivity.this, AdListActivity.class);
                adintent.putExtra("id", currentId);
                adintent.putExtra("qybh", currentQybh);
                startActivity(adintent);
            }
        });


        mVp_adbanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Wraps the banner around at its ends. isAdPageScrolling is false after a drag starts
            // and true once the pager settles, so on idle a jump happens only when the drag ended
            // without settling on a new page. The first check targets the last page and moves to
            // page 0; the second targets page 0 and moves to the last page. The flag is then set
            // true, so a later idle without a fresh drag does not jump.
            @Override
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        isAdPageScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        isAdPageScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                        // 当前为最后一张，此时从右向左滑，则切换到第一张
                        if (mVp_adbanner.getCurrentItem() == mVp_adbanner.getAdapter().getCount() - 1 && !isAdPageScrolling) {
                            mVp_adbanner.setCurrentItem(0);
                        }
                        // 当前为第一张，此时从左向右滑，则切换到最后一张
                        if (mVp_adbanner.getCurrentItem() == 0 && !isAdPageScrolling) {
                            mVp_adbanner.setCurrentItem(mVp_adbanner.getAdapter().getCount() - 1);
                        }
                        isAdPageScrolling = true;
                        break;
                }
            }
        });
    }


    /**
     * Chooses defaultCenter and the three parallel category arrays from Flavor.current(), and in
     * some cases from fnId. In the single-category modes the one category comes from the intent's
     * "label", "type" and "icon" extras, and the list is hidden. When fnId matches neither listed
     * value, the dongYing and yanTai cases leave all three arrays null, which the null checks
     * after the switch allow for.
     */
    private void initCategories() {
        switch (Flavor.current()) {
            case binZhou:
                defaultCenter = new LatLng(37.4053139418, 117.968292415);
                if ("3716NF04009".equals(fnId)) {
                    listView.setVisibility(View.INVISIBLE);
                    listView.setEnabled(false);
                    String labl = getIntent().getStringExtra("label");
                    String type = getIntent().getStringExtra("type");
                    // getIntExtra returns 0 when the "icon" extra is missing. That 0 is then used
                    // as the marker icon resource.
                    int icon = getIntent().getIntExtra("icon", 0);
                    this.categoryNames = new String[]{
                            labl
                    };
                    this.categoryTypes = new String[]{
                            type
                    };

                    this.categoryIcons = new int[]{
                            icon
                    };
                } else {
                    this.categoryNames = new String[]{
                            "药店",
                            "医院",
                            "社区门诊"
                    };
                    this.categoryTypes = new String[]{
                            "pharmacy",
                            "hospital",
                            "sqmz"
                    };
                    this.categoryIcons = new int[]{
                            R.mipmap.icon_drug_store,
                            R.mipmap.icon_hospital,
                            R.mipmap.icon_dt_sqmz
                    };
                }

                break;
            case jiNan:
                defaultCenter = new LatLng(36.682785, 117.024967);
                this.categoryNames = new String[]{
                        "药店",
                        "定点医疗机构",
                        "社保经办机构"
                };
                this.categoryTypes = new String[]{
                        "pharmacy",
                        "ddyljg",
                        "jbjg"
                };
                this.categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                        R.mipmap.icon_medical_org,
                        R.mipmap.icon_si_org
                };
                break;
            case dongYing:
                defaultCenter = new LatLng(37.436552, 118.675584);
                if ("3705F06002".equals(fnId)) {
                    listView.setVisibility(View.INVISIBLE);
                    listView.setEnabled(false);
                    String labl = getIntent().getStringExtra("label");
                    String type = getIntent().getStringExtra("type");
                    int icon = getIntent().getIntExtra("icon", 0);
                    this.categoryNames = new String[]{
                            labl
                    };
                    this.categoryTypes = new String[]{
                            type
                    };

                    this.categoryIcons = new int[]{
                            icon
                    };
                } else if ("F01017".equals(fnId)) {
                    this.categoryNames = new String[]{
                            "药店"
                    };
                    this.categoryTypes = new String[]{
                            "pharmacy"
                    };
                    this.categoryIcons = new int[]{
                            R.mipmap.icon_drug_store,
                    };
                }
                break;
            case weiFang:
                defaultCenter = new LatLng(36.713138, 119.168197);
                this.categoryNames = new String[]{
                        "药店",
                        "经办机构",
                        "医院"
                };
                this.categoryTypes = new String[]{
                        "pharmacy",
                        "jbjg",
                        "hospital"
                };
                this.categoryIcons = new int[]{
                        R.mipmap.map_yaodian,
                        R.mipmap.map_jbjg,
                        R.mipmap.map_yy
                };
                break;
            case shengZhi:
                defaultCenter = new LatLng(36.682785, 117.024967);
                categoryNames = new String[]{
                        "医院",
                        "药店",
                        "银行"
                };
                categoryTypes = new String[]{
                        "hospital",
                        "pharmacy",
                        "hzyh"
                };
                categoryIcons = new int[]{
                        R.mipmap.map_yy,
                        R.mipmap.map_yaodian,
                        R.mipmap.icon_map_hzyh
                };
                break;
            case huaiNan:
                defaultCenter = new LatLng(32.632577, 117.008686);
                categoryNames = new String[]{
                        "药店",
                        "医院"
                };
                categoryTypes = new String[]{
                        "pharmacy",
                        "hospital"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                        R.mipmap.map_yy
                };
                break;
            case liaoCheng:
                defaultCenter = new LatLng(36.463688, 115.993888);
                categoryNames = new String[]{
                        "社保卡网点",
                        "经办机构",
                        "街道"
                };
                categoryTypes = new String[]{
                        "jszkyhwd",
                        "jbjg",
                        "jd"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_medical_org,
                        R.mipmap.icon_si_org,
                        R.mipmap.icon_jd
                };
                break;
            case taiAn:
                defaultCenter = new LatLng(36.188078, 117.089415);
                categoryNames = new String[]{
                        "经办机构",
                        "医院",
                        "药店",
                        "制卡网点"
                };
                categoryTypes = new String[]{
                        "jbjg",
                        "hospital",
                        "pharmacy",
                        "jszkyhwd"
                };
                categoryIcons = new int[]{
                        R.mipmap.map_jbjg,
                        R.mipmap.map_yy,
                        R.mipmap.map_yaodian,
                        R.mipmap.icon_jszkwd_qjdt
                };
                break;
            case riZhaoNew:
                defaultCenter = new LatLng(35.423574, 119.532879);
                categoryNames = new String[]{
                        "经办机构",
                        "医院",
                        "药店",
                        "制卡网点"
                };
                categoryTypes = new String[]{
                        "jbjg",
                        "hospital",
                        "pharmacy",
                        "jszkyhwd"
                };
                categoryIcons = new int[]{
                        R.mipmap.map_jbjg,
                        R.mipmap.map_yy,
                        R.mipmap.map_yaodian,
                        R.mipmap.icon_jszkwd_qjdt
                };
                break;
            case zaoZhuang:
                defaultCenter = new LatLng(34.81071, 117.32196);
                categoryNames = new String[]{
                        "经办机构",
                        "医院",
                        "药店",
                        "合作银行",
                        "制卡网点",
                        "PIN码服务窗口",
                        "助农服务"
                };
                categoryTypes = new String[]{
                        "jbjg",
                        "hospital",
                        "pharmacy",
                        "hzyh",
                        "jszkyhwd",
                        "pin",
                        "znfw"
                };
                categoryIcons = new int[]{
                        R.mipmap.map_jbjg,
                        R.mipmap.map_yy,
                        R.mipmap.map_yaodian,
                        R.mipmap.icon_map_hzyh,
                        R.mipmap.icon_jszkwd_qjdt,
                        R.mipmap.ic_pin,
                        R.mipmap.ic_znfw
                };
                break;

            case weiNan:
                defaultCenter = new LatLng(34.502358, 109.483933);
                categoryNames = new String[]{
                        "药店",
                        "医院"
                };
                categoryTypes = new String[]{
                        "pharmacy",
                        "hospital"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                        R.mipmap.icon_hospital
                };

                break;
            case weiHai:
                defaultCenter = new LatLng(37.528787, 122.093958);
                categoryNames = new String[]{
                        "药店",
                        "自助终端",
                        "经办机构",
                        "街道"
                };
                categoryTypes = new String[]{
                        "pharmacy",
                        "zzzd",
                        "jbjg",
                        "jd"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                        R.mipmap.icon_zzzd,
                        R.mipmap.icon_si_org,
                        R.mipmap.icon_jd
                };
                break;
            case yanTai:
                defaultCenter = new LatLng(37.536557, 121.309548);
                if ("3706F03001".equals(fnId)) {
                    categoryNames = new String[]{
                            "自助终端",
                            "经办机构",
                            "街道"
                    };
                    categoryTypes = new String[]{
                            "zzzd",
                            "jbjg",
                            "jd"
                    };
                    categoryIcons = new int[]{
                            R.mipmap.icon_zzzd,
                            R.mipmap.icon_si_org,
                            R.mipmap.icon_jd
                    };
                } else if ("3706F03002".equals(fnId)) {
                    categoryNames = new String[]{
                            "药店",
                            "医院",
                            "社区门诊"
                    };
                    categoryTypes = new String[]{
                            "pharmacy",
                            "hospital",
                            "sqmz"
                    };
                    categoryIcons = new int[]{
                            R.mipmap.icon_drug_store,
                            R.mipmap.icon_hospital,
                            R.mipmap.icon_dt_sqmz
                    };
                }

                break;
            case ziBo:
                defaultCenter = new LatLng(36.83552, 118.017819);
                categoryNames = new String[]{
                        "制卡网点"
                };
                categoryTypes = new String[]{
                        "jszkyhwd"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_jszkwd_qjdt,
                };
                break;
            case aLaEr:
                defaultCenter = new LatLng(40.557732, 81.291483);
                categoryNames = new String[]{
                        "药店",
                        "医院"
                };
                categoryTypes = new String[]{
                        "pharmacy",
                        "hospital"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                        R.mipmap.map_yy
                };
                break;
            // Flavours without their own case use the same centre as dongYing and a single
            // "pharmacy" category.
            default:
                defaultCenter = new LatLng(37.436552, 118.675584);
                categoryNames = new String[]{
                        "药店"
                };
                categoryTypes = new String[]{
                        "pharmacy"
                };
                categoryIcons = new int[]{
                        R.mipmap.icon_drug_store,
                };
                break;
        }

        // Icons start from index 0, so markers have an icon before any row is tapped. pharmacyIcon
        // and defaultIcon receive the same resource.
        if (categoryIcons != null) {
            pharmacyIcon = BitmapDescriptorFactory.fromResource(categoryIcons[0]);
            defaultIcon = BitmapDescriptorFactory.fromResource(categoryIcons[0]);
        }
        // Until a location fix arrives, searches that use searchPoint run around defaultCenter,
        // and locationReady reports that state to the search fragment.
        searchPoint = defaultCenter;
        locationReady = true;
        if (categoryNames != null) {
            categoryAdapter = new NearbyCategoryAdapter(this, categoryNames, categoryIcons);
        }
        listView.setAdapter(categoryAdapter);
        /**
         * 左侧标签列表点击事件，触发搜索和标记点刷新
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Switches category, categoryName and both marker icons to the tapped row's index in
            // the parallel arrays. It then paints that row's layout_root blue and every other
            // child gray, and searches around the map centre rather than searchPoint.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                category = categoryTypes[position];
                categoryName = categoryNames[position];
                pharmacyIcon = BitmapDescriptorFactory.fromResource(categoryIcons[position]);
                defaultIcon = BitmapDescriptorFactory.fromResource(categoryIcons[position]);

                for (int i = 0; i < parent.getCount(); i++) {
                    if (i != position) {
                        RelativeLayout child = (RelativeLayout) parent.getChildAt(i).findViewById(R.id.layout_root);
                        child.setBackgroundResource(R.drawable.bg_gray_alpha_no_size);
                    } else {
                        RelativeLayout child = (RelativeLayout) parent.getChildAt(i).findViewById(R.id.layout_root);
                        child.setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                    }
                }

                searchInArea(false);
            }
        });
    }

    /**
     * Adds one marker for mapInfo, using zIndex both as the draw order and as the key back into
     * mapInfos, and returns the new overlay. "pharmacy" points with ffbz "1" get pinIcon and an
     * InfoWindow showing the name. Other "pharmacy" points get pharmacyIcon, and all other
     * categories get defaultIcon. If an exception occurs, it is printed and whatever
     * selectedMarker already held is returned, possibly null.
     */
    private Marker addMarker(final MapInfo mapInfo, int zIndex) {
        try {
            double latLat = mapInfo.getLatitude();
            double latLon = mapInfo.getLongitude();
            mapInfo.getLatitude();
            LatLng latLng = new LatLng(latLat, latLon);
            MarkerOptions option = new MarkerOptions().position(latLng).zIndex(zIndex).draggable(false);
            String ff = mapInfo.getFfbz();//0：表示地图点没有广告，1：表示地图点具有广告
            BaseApplication.getInstance().getPackageName();
            MarkerOptions markerOption;
            if ("pharmacy".equals(category)) {
                if ("1".equals(ff)) {

                    markerOption = option.icon(pinIcon);
                    View inflate = View.inflate(this, R.layout.view_marker, null);
                    TextView tv = inflate.findViewById(R.id.tv_marker_name);
                    tv.setText(mapInfo.getName());

                    // The InfoWindow shows the point's name above its position with a y offset of
                    // 10. Only "pharmacy" points with ads get one.
                    InfoWindow mInfoWindow = new InfoWindow(inflate, latLng, 10);
                    //显示InfoWindow
                    baiduMap.showInfoWindow(mInfoWindow);
                    markerOption.title(mapInfo.getName());
                } else {
                    markerOption = option.icon(pharmacyIcon);
                }
            } else {
                markerOption = option.icon(defaultIcon);
            }
            selectedMarker = (Marker) baiduMap.addOverlay(markerOption);


            // A new tap listener is registered on each call. It reads its data through the tapped
            // marker's z-index, not through the mapInfo captured here, which is used only for
            // logging.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (mapInfos != null) {
                        try {
                            LatLng position = marker.getPosition();
                            // The z-index given in addMarker is read back as the index into
                            // mapInfos. For a result chosen in the search fragment, it is that
                            // result's index in the fragment's data, which replaced mapInfos.
                            int zIndex = marker.getZIndex();
                            MapInfo info = mapInfos.get(zIndex);
                            LogHelper.log(BaseActivity.TAG, "Zindex---:" + zIndex);
                            String mName = info.getName();
                            String mTel = info.getTel();
                            String id = info.getId();
                            String mDis = info.getDistance();
                            String qybh = info.getQybh();
                            String ff = info.getFfbz();//0：表示地图点没有广告，1：表示地图点具有广告
                            String mAddress = info.getAddress();
                            boolean showElectric = "1".equals(info.getDzsbk());//是否显示电子社保卡
                            if ("1".equals(ff)) {
                                // Requests the banner only when a different ad point is tapped.
                                // Because every requestAdBanner callback resets selectedIndex to
                                // -1, this skips repeat requests only for taps made before the
                                // previous response arrives.
                                if (selectedIndex != zIndex) {
                                    requestAdBanner(id, qybh, mName, searchRadius);
                                    selectedIndex = zIndex;
                                }
                                LogHelper.log(BaseActivity.TAG, "type----:" + category);

                                BaseApplication.getInstance().getPackageName();
                                // The "pharmacy" ad layout opens the sliding banner panel and
                                // hides the normal panel and the report icon. Other categories
                                // with ads use the normal panel and keep the banner panel hidden.
                                if ("pharmacy".equals(category)) {
                                    llayoutHowTo_normal.setVisibility(View.GONE);
                                    updateReportVisibility(false);
                                    layout_go.setVisibility(View.VISIBLE);
                                    slayout_panel.setVisibility(View.VISIBLE);
                                    view_diver.setVisibility(View.VISIBLE);
                                    tvTitle.setText(mName);
                                    if (showElectric) {
                                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_ecard_round_s), null);
                                        tvTitle.setCompoundDrawablePadding(4);
                                    } else {
                                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                        tvTitle.setCompoundDrawablePadding(0);
                                    }
                                    if (StringUtils.isEmpty(mDis)) {//距离不显示
                                        tvDesc.setText(mAddress);
                                    } else {
                                        tvDesc.setText(mDis + "\t\t" + mAddress);
                                    }


                                    if (mTel == null || "".equals(mTel)) {
                                        mTv_num.setVisibility(View.GONE);

                                    } else {
                                        mTv_num.setVisibility(View.VISIBLE);
                                        mTv_num.setText("联系电话:" + mTel);
                                    }
                                } else {

                                    //清空显示电子社保卡的标志
                                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                    tvTitle.setCompoundDrawablePadding(0);
                                    slayout_panel.setVisibility(View.GONE);
                                    layout_go.setVisibility(View.VISIBLE);
                                    view_diver.setVisibility(View.VISIBLE);
                                    llayoutHowTo_normal.setVisibility(View.VISIBLE);
                                    updateReportVisibility(true);
                                    mTv_title.setText("" + mName);

                                    if (StringUtils.isEmpty(mDis)) {//距离不显示
                                        mTv_desc.setText(mAddress);
                                    } else {
                                        mTv_desc.setText(mDis + "\t\t" + mAddress);
                                    }


                                    if (mTel == null || "".equals(mTel)) {
                                        mTv_phonenum_normal.setVisibility(View.GONE);

                                    } else {
                                        mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                        mTv_phonenum_normal.setText("联系电话:" + mTel);
                                    }
                                }
                            } else {
                                // Points without ads always use the normal panel, with the banner
                                // panel hidden and the route row shown.
                                slayout_panel.setVisibility(View.GONE);
                                layout_go.setVisibility(View.VISIBLE);
                                view_diver.setVisibility(View.VISIBLE);
                                llayoutHowTo_normal.setVisibility(View.VISIBLE);

                                updateReportVisibility(true);
                                mTv_title.setText("" + mName);
                                if(showElectric){
                                    mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_ecard_round_s),null);
                                    mTv_title.setCompoundDrawablePadding(4);
                                }else{
                                    mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                                    mTv_title.setCompoundDrawablePadding(0);
                                }
                                if (StringUtils.isEmpty(mDis)) {
                                    mTv_desc.setText(mDis + mAddress);
                                } else {
                                    mTv_desc.setText(mDis + "\t\t" + mAddress);
                                }
                                if (mTel == null || "".equals(mTel)) {
                                    mTv_phonenum_normal.setVisibility(View.GONE);

                                } else {
                                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                                    mTv_phonenum_normal.setText("联系电话:" + mTel);
                                }
                            }
                            // The route target is the tapped marker's own position.
                            targetLocation = position;
                            LogHelper.log(BaseActivity.TAG, "mapInfo:" + mapInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectedMarker;
    }

    /**
     * Recentres the map on newCenter and keeps the zoom level. initMap calls it with
     * defaultCenter, which is why initCategories must run first.
     */
    private void moveMapTo(LatLng newCenter) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(newCenter);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Searches with the keyword in etSearch. The radius is the ground distance along the bottom
     * edge of the visible map, as measured by DistanceUtil, so a view whose south edge spans 3500
     * m sends "3500.0". useSearchPoint picks searchPoint as the centre; otherwise the map centre
     * is used. A -1 distance skips the search without any message.
     */
    private void searchInArea(boolean useSearchPoint) {
        // 获取当前检索点附近的机构
        String keyWord = etSearch.getText().toString();
        MapStatus mapStatus = baiduMap.getMapStatus();
        LatLng centerLatlng = mapStatus.target;
        LatLngBounds b = mapStatus.bound;
        LatLng northeast = b.northeast;
        LatLng southwest = b.southwest;

        double d = DistanceUtil.getDistance(southwest, new LatLng(southwest.latitude, northeast.longitude));
        if (d != -1) {
            double dis = d;
            if (useSearchPoint) {
                requestNearbyData("" + searchPoint.latitude, "" + searchPoint.longitude, keyWord, "" + dis);
                searchByLayout.setVisibility(View.GONE);
            } else {
                requestNearbyData("" + centerLatlng.latitude, "" + centerLatlng.longitude, keyWord, "" + dis);
                searchByLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the detail panel for mapInfos.get(selectedIndex) the same way as the tap listener in
     * addMarker. The difference is that points with ads always request their banner, with no
     * selectedIndex check. The parameter shadows the field, which stays unchanged. The method ends
     * by making the point the route target.
     */
    private void showMarkerInfo(int selectedIndex) {
        MapInfo mapInfo = mapInfos.get(selectedIndex);
        LogHelper.log(BaseActivity.TAG, "Zindex---:" + selectedIndex);
        String mName = mapInfo.getName();
        String mTel = mapInfo.getTel();
        String id = mapInfo.getId();
        String mDis = mapInfo.getDistance();
        String qybh = mapInfo.getQybh();
        String ff = mapInfo.getFfbz();//0：表示地图点没有广告，1：表示地图点具有广告
        String mAddress = mapInfo.getAddress();
        boolean showElectric = "1".equals(mapInfo.getDzsbk());//是否显示电子社保卡
        // The target is built from the stored coordinates, not from a marker, so this works even
        // when the panel is refreshed without a tap.
        LatLng target = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());

        if ("1".equals(ff)) {

            requestAdBanner(id, qybh, mName, searchRadius);
            LogHelper.log(BaseActivity.TAG, "type----:" + category);

            BaseApplication.getInstance().getPackageName();
            if ("pharmacy".equals(category)) {

                llayoutHowTo_normal.setVisibility(View.GONE);
                updateReportVisibility(false);
                layout_go.setVisibility(View.VISIBLE);
                slayout_panel.setVisibility(View.VISIBLE);
                view_diver.setVisibility(View.VISIBLE);
                tvTitle.setText(mName + "");
                if (showElectric) {
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_ecard_round_s), null);
                    tvTitle.setCompoundDrawablePadding(4);
                } else {
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tvTitle.setCompoundDrawablePadding(0);
                }
                if (StringUtils.isEmpty(mDis)) {//距离不显示
                    tvDesc.setText(mAddress);
                } else {
                    tvDesc.setText(mDis + "\t\t" + mAddress);
                }


                if (mTel == null || "".equals(mTel)) {
                    mTv_num.setVisibility(View.GONE);

                } else {
                    mTv_num.setVisibility(View.VISIBLE);
                    mTv_num.setText("联系电话:" + mTel);
                }
            } else {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
                slayout_panel.setVisibility(View.GONE);
                layout_go.setVisibility(View.VISIBLE);
                view_diver.setVisibility(View.VISIBLE);
                llayoutHowTo_normal.setVisibility(View.VISIBLE);
                updateReportVisibility(true);
                mTv_title.setText("" + mName);

                if (StringUtils.isEmpty(mDis)) {//距离不显示
                    mTv_desc.setText(mAddress);
                } else {
                    mTv_desc.setText(mDis + "\t\t" + mAddress);
                }


                if (mTel == null || "".equals(mTel)) {
                    mTv_phonenum_normal.setVisibility(View.GONE);

                } else {
                    mTv_phonenum_normal.setVisibility(View.VISIBLE);
                    mTv_phonenum_normal.setText("联系电话:" + mTel);
                }
            }
        } else {
            slayout_panel.setVisibility(View.GONE);
            layout_go.setVisibility(View.VISIBLE);
            view_diver.setVisibility(View.VISIBLE);
            llayoutHowTo_normal.setVisibility(View.VISIBLE);

            updateReportVisibility(true);
            mTv_title.setText("" + mName);
            if(showElectric){
                mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_ecard_round_s),null);
                mTv_title.setCompoundDrawablePadding(4);
            }else{
                mTv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                mTv_title.setCompoundDrawablePadding(0);
            }
            if (StringUtils.isEmpty(mDis)) {
                mTv_desc.setText(mDis + mAddress);
            } else {
                mTv_desc.setText(mDis + "\t\t" + mAddress);
            }
            if (mTel == null || "".equals(mTel)) {
                mTv_phonenum_normal.setVisibility(View.GONE);

            } else {
                mTv_phonenum_normal.setVisibility(View.VISIBLE);
                mTv_phonenum_normal.setText("联系电话:" + mTel);
            }
        }
        targetLocation = target;

    }

    /**
     * Builds the prompt text from the selected category, or from all names when none is selected
     * yet, and then makes the prompt visible. With categoryName null and names {"药店", "医院"}, the
     * result is "点此来显示附近的药店、医院".
     */
    private void updateSearchHint() {
        StringBuilder sb = new StringBuilder("点此来显示附近的");
        if (categoryName != null) {
            sb.append(categoryName);
        } else {
            if (categoryNames != null) {
                for (int i = 0; i < categoryNames.length; i++) {
                    sb.append(categoryNames[i]);
                    if (i != categoryNames.length - 1) {
                        sb.append("、");
                    }
                }
            }
        }
        searchByTv.setText(sb.toString());
        searchByLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and detaches any previous client before building a new one, so repeated calls from
     * locate or the permission grant never leave two clients feeding locationReceiver. The bd09ll
     * coordinate type matches Baidu map coordinates, and the 1000 ms scan span keeps fixes coming
     * until onReceiveLocation stops the client.
     */
    private void startLocation() {
        LogHelper.log(TAG, "mLocClient:" + locationClient);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        //构造定位客户端
        locationClient = new LocationClient(this);

        LogHelper.log(TAG, "mLocClient:" + locationClient);
        //注册定位监听
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option;
        option = new LocationClientOption();
        option.setOpenGps(true);
        //设置坐标系
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        //启动定位
        locationClient.start();
    }

    /**
     * Removes every overlay from the map and forgets selectedMarker. It does not change mapInfos.
     */
    public void clearMarkers() {
        selectedMarker = null;
        baiduMap.clear();
    }

    /**
     * 获取当前页面搜索半径
     */
    public double getSearchRadius() {
        // Derives a radius from the on-screen scale control: half its width times 1000. A width of
        // 120 gives 60 × 1000 = 60000, and a null bmapView gives -1. The callers shown here
        // discard the result or only log it.
        if (bmapView != null) {
            //比例尺宽度的一半乘以1000
            int length = bmapView.getScaleControlViewWidth();
            double width = length / 2.0;
            return width * 1000f;
        }
        return -1;
    }

    /**
     * 生成移动到地图中心点的状态更新（未应用到地图）
     */
    public void moveToCurrent() {
        // A zero latitude or longitude counts as not set, which is the field's initial value
        // before the map has moved.
        if (currentLongitude != 0 && currentLatitude != 0) {
            MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(new LatLng(currentLatitude, currentLongitude));
        }
    }


    /**
     * 根据传入的经纬度发起反向地理编码
     * 无返回结果。结果通过地理编码监听回调接收
     *
     * @param location 经纬度
     */
    public void reverseGeocode(LatLng location) {
        // The flag is cleared before the request is sent, so later fixes skip the city check even
        // if this request fails.
        needCityCheck = false;
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(location);
        geoCoder.reverseGeoCode(op);
    }

    /**
     * 重置地图
     */
    public void resetMap() {
        // Called at the start of every nearby search, before the request is sent.
        clearMarkers();
        moveToCurrent();
    }


    /**
     * 定位监听，收到定位结果后移动地图并发起检索
     */
    public class BaiduLocationReceiver implements BDLocationListener {
        /**
         * 处理定位结果
         *
         * @param location 百度定位
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogHelper.log(BaseActivity.TAG, "onReceiveLocation: " +
                    "\n       latitude:" + location.getLatitude() +
                    "\n     longitude:" + location.getLongitude() +
                    "\n     City:" + location.getCity() +
                    "\n     AddrStr:" + location.getAddrStr());


            // A null location or a map view already gone ends the callback before any state
            // changes.
            if (location == null) {
                return;
            }
            if (bmapView == null) {
                return;
            }
            myLocationData = new MyLocationData.Builder().accuracy(location.getRadius()).
                            direction(100).
                            latitude(location.getLatitude()).
                            longitude(location.getLongitude()).
                            build();
            //获取当前地址经纬度
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // From now on, searchPoint is the fix, and locationReady false tells the fragment that
            // a real position is available.
            searchPoint = currentLocation;
            locationReady = false;
            // The fragment, if it has registered itself, learns about every fix, including fixes
            // from later locate calls.
            if (searchListener != null) {
                searchListener.onLocationChanged(searchPoint, locationReady);
            }
            //需要校验所在城市时发起反向地理编码
            if (needCityCheck) {
                // Only the first fix reaches reverseGeocode, because reverseGeocode clears
                // needCityCheck.
                LogHelper.log(BaseActivity.TAG, "isNowCity:" + location + "|" + needCityCheck + "|" + currentLocation);
                reverseGeocode(currentLocation);
                LogHelper.log(BaseActivity.TAG, "isNowCity:" + location + "|" + needCityCheck + "|" + currentLocation);
            }
            // Coordinates are truncated to int before the check, so 0.0, or any value between -1
            // and 1, counts as no fix. Such a fix does not move the map and leaves the client
            // running.
            if ((int) currentLocation.latitude != 0 && (int) currentLocation.longitude != 0) {
                moveMapTo(currentLocation);
                //设置检索中心为当前位置
                searchCenter = currentLocation;
                //更新检索提示
                updateSearchHint();

                //在定位到用户位置后，停止定位服务
                locationClient.stop();
                //初次进入时，需要默认选择搜索
                if (true == firstLoad) {
                    // On the first good fix, the category at defaultIndex is selected and
                    // highlighted, and a search runs around searchPoint, which is now the fix.
                    // firstLoad then stays false, so later fixes only move the map and the prompt.
                    if (listView != null) {
                        category = categoryTypes[defaultIndex];
                        categoryName = categoryNames[defaultIndex];

                        // The row is looked up among the list's current child views at
                        // defaultIndex, so that row must already be laid out when the fix arrives.
                        RelativeLayout child = (RelativeLayout) listView.getChildAt(defaultIndex).findViewById(R.id.layout_root);
                        child.setBackgroundResource(R.drawable.bg_blue_alpha_no_size);
                        searchInArea(true);
                        firstLoad = false;
                    }
                }
            }
        }
    }


    /********** View Methods **********/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before anything reads the intent or touches views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_nearby);
        firstLoad = true;
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        // Read before initCategories and before the first fix, both of which use it.
        defaultIndex = intent.getIntExtra("index", 0);
        if (!StringUtils.isEmpty(title)) {
            labelToolbarCenter.setText(title);
        } else {
            labelToolbarCenter.setText("");
        }
        // fnId must be set before initCategories, which branches on it.
        fnId = intent.getStringExtra("fnId");

        // The banner list and adapter are created before initListeners, whose banner tap handler
        // reads adBannerItems.
        adBannerItems = new ArrayList<Map<String, String>>();
        adBannerAdapter = new AdBannerAdapter(this, adBannerItems);
        mVp_adbanner.setAdapter(adBannerAdapter);

        // Gives the banner pager the sliding panel it sits in, and links the line indicator to the
        // pager.
        mVp_adbanner.setPanelLayout(slayout_panel);

        mLi_banner.setViewPager(mVp_adbanner);


        // The order matters: initMap centres on defaultCenter from initCategories, and its
        // callbacks expect the listeners and categories to be ready.
        initListeners();
        initCategories();
        initMap();
    }

    @Override
    public void onDestroy() {
        // Releases the map view, the geocoder and the location client. The receiver is
        // unregistered first, so no fix is delivered after teardown.
        if (bmapView != null) {
            //在活动销毁时，销毁地图视图
            bmapView.onDestroy();
        }
        if (geoCoder != null) {
            //结束逆向检索服务
            geoCoder.destroy();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handles the hardware back key itself and always returns true for it. If the search
            // fragment is showing, the map is restored; otherwise the activity finishes.
            LogHelper.log(TAG, "back::searchLayout.getVisibility()::" + searchLayout.getVisibility());
            if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                mapLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchImg.setImageResource(R.mipmap.icon_search);
                searchImg.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // MapView needs onPause and onResume forwarded from the activity lifecycle.
        if (bmapView != null) {
            //在活动暂停时，暂停地图视图
            bmapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bmapView != null) {
            //在活动恢复时，恢复地图视图
            bmapView.onResume();
        }
        super.onResume();
    }


    /**
     * Prepares the shared fragment with the current searchPoint, the fallback flag, the category
     * arrays and this activity as SearchTarget. It then places the fragment in layout_search and
     * swaps it in for the map.
     */
    public void showSearchFragment() {
        SearchNearbyFragment destination = searchFragment;
        destination.setLocation(searchPoint);
        destination.setLocationFallback(locationReady);
        destination.setLabelData(categoryNames, categoryTypes, categoryIcons, this);
        destination.setResultListener(new SearchNearbyFragment.ResultListener() {
            @Override
            public void onResultSelected(List<MapInfo> data, int index, int cindex) {
                //返回并且选中具体地址
                MapInfo target = data.get(index);
                if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                    mapLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    searchImg.setImageResource(R.mipmap.icon_search);
                    searchImg.setVisibility(View.VISIBLE);
                }
                // Replaces mapInfos with the fragment's result list, so the chosen marker's
                // z-index, its index, points at the right entry. The category, the icons from
                // cindex and the map centre all follow the chosen result.
                mapInfos.clear();
                mapInfos.addAll(data);
                clearMarkers();
                category = target.getType();
                pharmacyIcon = BitmapDescriptorFactory.fromResource(categoryIcons[cindex]);
                defaultIcon = BitmapDescriptorFactory.fromResource(categoryIcons[cindex]);
                moveMapTo(new LatLng(target.getLatitude(), target.getLongitude()));
                addMarker(target, index);
                searchLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);
                //信息面板已显示时，刷新为选中地点的信息
                if (llayoutHowTo_normal.getVisibility() == View.VISIBLE || slayout_panel.getVisibility() == View.VISIBLE) {

                    // Refreshes the details only if an info panel was already open; otherwise the
                    // new marker just waits for a tap.
                    showMarkerInfo(index);
                }
            }
        });
        // replace puts the single searchFragment instance into layout_search each time. The map is
        // hidden only after the transaction is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_search, searchFragment);
        transaction.commit();

        searchLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.GONE);
    }

    @Override
    public void setOnSearchListener(SearchListener listener) {
        // Called by the search fragment through SearchTarget. Each later location fix is forwarded
        // to this listener.
        searchListener = listener;
    }

    /**
     * Zooming changes the visible area, so the search prompt is shown again. zoomOut does the
     * same.
     */
    public void zoomIn(View v) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        updateSearchHint();
    }

    public void zoomOut(View v) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        updateSearchHint();
    }

    /**
     * Requests a new fix. Since firstLoad and needCityCheck are normally already false by then,
     * the fix only recentres the map and shows the prompt.
     */
    public void locate(View v) {
        startLocation();
    }

    @Override
    public void onBackPressed() {
        // Closes the search fragment if it is showing; otherwise it finishes the activity. Unlike
        // iv_back, it does not restore the search icon.
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
