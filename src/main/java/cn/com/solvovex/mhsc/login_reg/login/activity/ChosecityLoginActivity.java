/*
 * Shows a list of cities to pick from and returns the chosen one to the caller. onCreate reads the
 * stored current city and builds CityItem entries from the active Flavor. It sorts them by header
 * and hands them to a CityAdapter, with the Sidebar attached to the list for index scrolling.
 * Tapping a row sends back that row's city code and name with result code 1 and closes the screen.
 * The hardware back key is swallowed, so the toolbar back icon is the only way out, and it closes
 * without setting a result.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import android.content.Intent;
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
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.constact.view.Sidebar;
import cn.com.solvovex.mhsc.view.customview.city.adapter.CityAdapter;
import cn.com.solvovex.mhsc.view.customview.city.model.CityItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChosecityLoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.floating_header)
    TextView floatingHeader;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;

    private CityAdapter adapter;
    private List<CityItem> cities;
    private String currentCity;
    private String logTag = "Debug_" + ChosecityLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        // Binding has to come before every use of the view fields below, since ButterKnife is what
        // fills them.
        ButterKnife.bind(this);
        labelToolbarCenter.setText("城市选择");
        sidebar.setListView(listView);
        cities = new ArrayList<>();

        currentCity = CityStore.getInstance(this).getCurrentCity();
        // One CityItem is added for each entry of Constant.CITIES and filled from
        // Flavor.current(), so the list is always as long as that array.
        for (int i = 0; i < Constant.CITIES.length; i++) {
            CityItem city = new CityItem();
            city.setCityName(Flavor.current().getCityName());
            city.setCityHeaders(Flavor.current().getCityHeaders());
            city.setCityId(Flavor.current().getCityId());
            cities.add(city);
        }
        // Rows are ordered with String.compareTo on getHeader(), which compares character codes
        // one by one, so "A" sorts before "B" and before any lowercase letter.
        Collections.sort(cities, new Comparator<CityItem>() {
            @Override
            public int compare(CityItem lhs, CityItem rhs) {
                String a = lhs.getHeader();
                String b = rhs.getHeader();
                return a.compareTo(b);
            }
        });

        adapter = new CityAdapter(this, R.layout.item_city_chose, cities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listView.setClickable(false);
        CityItem item = adapter.getItem(position);
        LogUtils.debug(logTag, "item:" + item);
        String code = item.getCityCode();
        String name = item.getCityName();
        Intent data = new Intent();
        data.putExtra("cityCode", code);
        data.putExtra("cityName", name);
        Logger.debug(logTag, "data:" + code + "|" + name);
        // Result code 1 is used here, not RESULT_OK (which is -1). The chosen values travel under
        // the extras "cityCode" and "cityName".
        setResult(1, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the activity stays open. Every other key
        // goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
