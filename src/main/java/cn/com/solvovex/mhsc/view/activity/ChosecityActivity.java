/*
 * Lets the user pick a city from a sorted, sidebar-indexed list, then loads that city's customer
 * state and its function lists before closing. A tap stores the city id in CityStore at once. Then
 * loadCustomerState posts the user's token, name and city id; a reply carrying data saves state,
 * id and tsxx to CityStore and calls loadFunctionList. That method rebuilds the shared
 * ConstantRuningFunction lists and the FunctionCache weex URLs, saves the raw reply to
 * FunctionListStore and finishes. currentCityId holds the last confirmed city; the toolbar back
 * icon and the back key write it back to CityStore and refuse to leave while it is empty.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionListStore;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.customview.city.adapter.CityAdapter;
import cn.com.solvovex.mhsc.view.customview.city.model.CityItem;
import cn.com.solvovex.mhsc.view.customview.constact.view.Sidebar;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the list's item-click listener and the back icon's click listener; onCreate
 * registers it for each.
 */
public class ChosecityActivity extends BaseActivity implements AdapterView.OnItemClickListener , View.OnClickListener{
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.floating_header)
    TextView floatingHeader;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    /**
     * Rows built and sorted in onCreate and handed to CityAdapter; the loaders look items up by
     * position through cityAdapter.getItem.
     */
    private List<CityItem> cityList;
    private CityAdapter cityAdapter;
    /**
     * City id last confirmed: read from CityStore in onCreate and replaced only when a function
     * list reply arrives. The back handlers write it back to CityStore and need it non-null and
     * non-empty to leave.
     */
    private String currentCityId;
    private String logTag="Debug_"+ChosecityActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * First of two chained requests, sending the long token, the user's name as xm and the picked
     * city id. A reply with a data field stores customer state, customer id and tsxx in CityStore
     * and passes position on to loadFunctionList, which reads those stored values back. Every
     * other outcome only makes the list clickable again.
     */
    private void loadCustomerState(final int position, final CityItem item) {
        HashMap<String, String> paramMap = new HashMap<>();
        UserManager manager = new UserManager(this);
        paramMap.put("longtoken", manager.getLongtoken());
        paramMap.put("xm", manager.getName());
        paramMap.put("cityid", item.getCityId());
        HomeDataService.create(ChosecityActivity.this).getCustomerState(paramMap, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String jsonResponse) {


                // Any exception while reading the reply ends in the catch, which warns the user
                // and re-enables the list.
                try {
                    DataObject resp = DataObject.parseJSON(jsonResponse);
                    int errorcode = resp.getInt("errorcode");

                    if (resp != null) {
                        // Without a data field there is nothing to store, so the chain stops here
                        // and the user may tap again.
                        if (resp.getString("data") != null) {
                            //获取客户状态
                            DataObject dataObject = DataObject.parseJSON(resp.getString("data"));
                            String customerstate = dataObject.getString("customerstate");
                            String customerid = dataObject.getString("customerid");
                            String tsxx = dataObject.getString("tsxx");
                            LogUtils.debug(logTag, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerstate);
                            CityStore.getInstance(ChosecityActivity.this).setCustomerState(customerstate);
                            CityStore.getInstance(ChosecityActivity.this).setCustomerId(customerid);
                            CityStore.getInstance(ChosecityActivity.this).setTsxx(tsxx);
                            // The list stays unclickable here; loadFunctionList's callbacks are
                            // the ones that re-enable it.
                            loadFunctionList(position);

                        } else {
                            listView.setClickable(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(ChosecityActivity.this).show("解析异常，请退出app");
                    listView.setClickable(true);
                }

            }

            @Override
            public void onCancel() {
                listView.setClickable(true);

            }

            @Override
            public void onError(Response response) {
                listView.setClickable(true);
            }
        });

    }

    /**
     * Second request of the chain: looks the item up again by position and sends its city id with
     * the customer state and id that loadCustomerState just saved to CityStore. On a reply it
     * rebuilds both ConstantRuningFunction lists and the FunctionCache weex URLs, persists the raw
     * JSON through FunctionListStore and closes the activity.
     */
    private void loadFunctionList(final int position) {
        CityItem item = cityAdapter.getItem(position);
        String customerstate = CityStore.getInstance(ChosecityActivity.this).getCustomerState();
        String customerid = CityStore.getInstance(ChosecityActivity.this).getCustomerId();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cityid", item.getCityId());
        paramMap.put("customerstate", customerstate);
        paramMap.put("customerid", customerid);
        HomeDataService.create(ChosecityActivity.this).getFunctionList(paramMap, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String resp) {

                // Re-enabled first, so a parse failure below still leaves the list usable.
                listView.setClickable(true);
                try {
                    // Confirms the city written in onItemClick as current before any parsing; from
                    // here the back handlers keep it even if parsing then fails.
                    currentCityId = CityStore.getInstance(ChosecityActivity.this).getCityId();
                    LogUtils.debug(logTag, "getFunctionList-response:" + resp);
                    DataObject dataObject = DataObject.parseJSON(resp);
                    ArrayList allfunlist = dataObject.getDataStore("allfunlist");
                    ArrayList commonfunlist = dataObject.getDataStore("commonfunlist");

                    //更新常用功能
                    ConstantRuningFunction.commonfunctionList.clear();
                    // Weex URLs are gathered from both lists below, so the map is emptied once,
                    // before the first loop, and not again before the second.
                    FunctionCache.clearWeexUrls();
                    if (commonfunlist != null) {

                        for (int x = 0; x < commonfunlist.size(); x++) {
                            DataObject object = (DataObject) commonfunlist.get(x);
                            String fnid = object.getString("fnid");
                            int sxh = object.getInt("sxh");
                            String fnname = object.getString("fnname");
                            // Only the literal string "true" counts; a missing isweex or any other
                            // value stores no URL for that fnid.
                            if("true".equals(object.getString("isweex"))){
                                FunctionCache.putWeexUrl(fnid, object.getString("weexurl"));
                            }
                            Commonfunction commonfunction = new Commonfunction();
                            commonfunction.setId(fnid);
                            commonfunction.setName(fnname);
                            // sxh is kept as a string built from the int, e.g. 3 becomes "3"; the
                            // sort below parses it back.
                            commonfunction.setSxh(sxh + "");
                            ConstantRuningFunction.commonfunctionList.add(commonfunction);

                        }
                    }


                    //        更新全部功能
                    ConstantRuningFunction.allfunctionList.clear();
                    if (allfunlist != null) {

                        // Each entry is a segment whose own segment array of functions becomes the
                        // Commonfunction list attached to its AllFunction.
                        for (int x = 0; x < allfunlist.size(); x++) {
                            DataObject object = (DataObject) allfunlist.get(x);
                            String segid = object.getString("segid");
                            int sxh = object.getInt("sxh");
                            ArrayList segment = object.getDataStore("segment");
                            String segname = object.getString("segname");
                            String sm = object.getString("sm");
                            AllFunction allFunction = new AllFunction();
                            allFunction.setSegid(segid);
                            allFunction.setSxh(sxh + "");
                            allFunction.setSm(sm);
                            allFunction.setSegname(segname);
                            List<Commonfunction> fcList = new LinkedList<>();
                            // Functions inside a segment keep the reply's order; only the segments
                            // themselves are sorted below.
                            for (int i = 0; i < segment.size(); i++) {
                                DataObject dataObject1 = (DataObject) segment.get(i);
                                String fnid = dataObject1.getString("fnid");
                                int fnsxh = dataObject1.getInt("sxh");
                                String fnname = dataObject1.getString("fnname");
                                if("true".equals(dataObject1.getString("isweex"))){
                                    FunctionCache.putWeexUrl(fnid, dataObject1.getString("weexurl"));
                                }
                                Commonfunction commonfunction = new Commonfunction();
                                commonfunction.setId(fnid);
                                commonfunction.setName(fnname);
                                commonfunction.setSxh(fnsxh + "");
                                fcList.add(commonfunction);
                            }
                            allFunction.setSegment(fcList);
                            ConstantRuningFunction.allfunctionList.add(allFunction);

                        }
                    }
                    LogUtils.debug(logTag, "ConstantRuningFunction.allfunctionList:" + ConstantRuningFunction.allfunctionList);

                    //对功能列表进行排序
                    Collections.sort(ConstantRuningFunction.allfunctionList, new Comparator<AllFunction>() {
                        @Override
                        public int compare(AllFunction allFunction, AllFunction t1) {
                            // Compares sxh as integers, not strings: "9" sorts before "10", where
                            // a string comparison would put "10" first. Integer.valueOf cannot
                            // fail here because every sxh was built from an int.
                            return Integer.valueOf(allFunction.getSxh()).compareTo(Integer.valueOf(t1.getSxh()));
                        }
                    });

                    // The store is emptied and then given the whole raw reply, not the parsed
                    // lists.
                    FunctionListStore.getInstance(ChosecityActivity.this).clear();
                    FunctionListStore.getInstance(ChosecityActivity.this).save(resp);
                    // Closes only after both lists and the store are updated; a parse failure
                    // keeps the activity open with the toast.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(ChosecityActivity.this).show("解析异常，请退出app");
                }
            }

            @Override
            public void onCancel() {
                listView.setClickable(true);
            }

            @Override
            public void onError(Response errorResponse) {
                listView.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back icon is registered with this listener.
        switch (v.getId()){
            case R.id.iv_back:
                // Same rule as the back key: leaving is refused until some city has been
                // confirmed.
                if(currentCityId==null||currentCityId.equals("")){
                    ToastUtils.getInstance(this).show("请选择当前地市");
                }else{
                    // Restores the confirmed id, overwriting the id that a tap wrote if its
                    // loading never reached the function list reply.
                    CityStore.getInstance(ChosecityActivity.this).setCityId(currentCityId);
                    finish();
                }
                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("城市选择");

        sidebar.setListView(listView);
        cityList=new ArrayList<>();
        currentCityId = CityStore.getInstance(ChosecityActivity.this).getCityId();
        // Adds one row per entry of Constant.cities; each row's name, header and id come from
        // Flavor.current(), not from the array element.
        for (int i=0;i<Constant.cities.length;i++){
            CityItem cityItem=new CityItem();
            cityItem.setCityName(Flavor.current().getCityName());
            cityItem.setHeader(Flavor.current().getCityHeaders());
            cityItem.setCityId(Flavor.current().getCityId());
            cityList.add(cityItem);
        }
        //对城市进行排序
        Collections.sort(cityList, new Comparator<CityItem>() {
            @Override
            public int compare(CityItem user1, CityItem user2) {
                // Rows are ordered by their header's own compareTo; Collections.sort is stable, so
                // rows with equal headers keep their insertion order.
                return user1.getHeader().compareTo(user2.getHeader());
            }
        });
         cityAdapter = new CityAdapter(ChosecityActivity.this, R.layout.item_city_chose, cityList);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Marks the list unclickable until the request chain ends; the loaders' callbacks set it
        // back on each outcome.
        listView.setClickable(false);
        CityItem cityItem=cityAdapter.getItem(position);
        LogUtils.debug(logTag,"item:"+cityItem.toString());
        // Written before any request, so CityStore already holds the new city while loading; the
        // back handlers undo this with currentCityId.
        CityStore.getInstance(ChosecityActivity.this).setCityId(cityItem.getCityId());
        loadCustomerState(position,cityItem);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(currentCityId==null||currentCityId.equals("")){
                    ToastUtils.getInstance(this).show("请选择当前地市");
                }else{
                    CityStore.getInstance(ChosecityActivity.this).setCityId(currentCityId);
                    finish();
                }

                // The back key is consumed in both branches, so with no confirmed city the
                // activity stays open; other keys fall through to super.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
