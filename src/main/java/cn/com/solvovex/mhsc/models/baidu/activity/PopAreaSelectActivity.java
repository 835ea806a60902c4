/*
 * Shows a single-choice list of areas or area types loaded through MapApiService and returns the
 * chosen item to the caller. onCreate binds the list to an AreaInfoAdapter over the shared
 * areaList and picks a loader from the intent's "type" extra: 1110 loads areas with coordinates,
 * and any other value loads types. Each loader's response callback rebuilds areaList, checks its
 * first entry and refreshes the adapter. A tap checks only the tapped row. After 200 ms, the
 * handler finds the checked entry, sets result 1111 with its code and name (plus longitude and
 * latitude for request 1110) and finishes.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.adapter.AreaInfoAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.AreaInfo;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopAreaSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Tag used when logging the raw service responses.
     */
    public static String debugTag = "Debug_" + PopAreaSelectActivity.class.getSimpleName();

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shared by the adapter, both loaders and the handler. The loaders clear and refill this same
     * list rather than assigning a new one, then notify the adapter that was built over it.
     */
    List<AreaInfo> areaList = new LinkedList<>();
    AreaInfoAdapter areaAdapter = null;

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity.
     * Messages 110 and 210 arrive from onItemClick after a 200 ms delay.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Request 1110: returns the checked entry's code, name, longitude and latitude
                // under result code 1111, then closes.
                case 110:
                    if (areaList != null && areaList.size() > 0){
                        // onItemClick leaves only the tapped entry checked, so this loop finds
                        // that single entry to return.
                        for (int i = 0; i < areaList.size(); i++){
                            AreaInfo areaInfo = areaList.get(i);
                            String xzqhbh = areaInfo.getXzqhbh();
                            boolean checked = areaInfo.isChecked();
                            String xzqhmc = areaInfo.getXzqhmc();
                            double longtitude = areaInfo.getLongtitude();
                            double latitude = areaInfo.getLatitude();

                            if (checked){
                                Intent intent = new Intent();
                                intent.putExtra("xzqhbh", xzqhbh);
                                intent.putExtra("xzqhmc", xzqhmc);
                                intent.putExtra("longitude", longtitude);
                                intent.putExtra("latitude", latitude);
                                setResult(1111, intent);
                                finish();
                            }
                        }
                    }
                    break;
                // Request 2110: the same as 110, except the intent carries only the code and name.
                case 210:
                    if (areaList != null && areaList.size() > 0){
                        for (int i = 0; i < areaList.size(); i++){
                            AreaInfo areaInfo = areaList.get(i);
                            String xzqhbh = areaInfo.getXzqhbh();
                            boolean checked = areaInfo.isChecked();
                            String xzqhmc = areaInfo.getXzqhmc();
                            double longtitude = areaInfo.getLongtitude();
                            double latitude = areaInfo.getLatitude();

                            if (checked){
                                Intent intent = new Intent();
                                intent.putExtra("xzqhbh", xzqhbh);
                                intent.putExtra("xzqhmc", xzqhmc);
                                setResult(1111, intent);
                                finish();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Fetches area records through getXzqhList. Each record in the "ds" store becomes an AreaInfo
     * with name, code and coordinates. If "ds" is absent, the list keeps its old entries and the
     * adapter is still notified. A parse exception is printed and can leave the list partly
     * filled.
     */
    private void loadAreaList() {
        MapApiService service = MapApiService.getInstance(PopAreaSelectActivity.this);
        HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response msg, String result) {
                Logger.debug(debugTag, "res:" + result);
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    ArrayList ds = dataObject.getDataStore("ds");
                    if (ds != null){
                        areaList.clear();
                        for (int i = 0; i < ds.size(); i++){
                            DataObject areaDO = (DataObject) ds.get(i);
                            String xzqhmc = areaDO.getString("xzqhmc");
                            String xzqhbh = areaDO.getString("xzqhbh");
                            double lng = areaDO.getDouble("longtitude");
                            double lat = areaDO.getDouble("latitude");
                            AreaInfo areaInfo = new AreaInfo();
                            // Only index 0 is checked, so a choice exists before any tap. For
                            // example, three records come out as checked, unchecked, unchecked.
                            if (i == 0){
                                areaInfo.setChecked(true);
                            }else {
                                areaInfo.setChecked(false);
                            }
                            areaInfo.setXzqhmc(xzqhmc);
                            areaInfo.setXzqhbh(xzqhbh);
                            areaInfo.setLongtitude(lng);
                            areaInfo.setLatitude(lat);
                            areaList.add(areaInfo);
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure and cancellation do nothing, leaving the list empty or as it was.
            @Override
            public void onFailure(Response rspErr) {

            }

            @Override
            public void onCancel() {

            }
        };
        service.getXzqhList(callback);
    }

    /**
     * Reads the "type_ds" store, mapping each record's "content" to the name and "value" to the
     * code. Coordinates are left unset, and the first entry is pre-checked as above.
     */
    private void loadAreaTypes(){
        MapApiService service = MapApiService.getInstance(PopAreaSelectActivity.this);
        HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response msg, String result) {
                Logger.debug(debugTag, "res:" + result);
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    ArrayList ds = dataObject.getDataStore("type_ds");
                    if (ds != null){
                        areaList.clear();
                        for (int i = 0; i < ds.size(); i++){
                            DataObject areaDO = (DataObject) ds.get(i);
                            String xzqhmc = areaDO.getString("content");
                            String xzqhbh = areaDO.getString("value");
                            AreaInfo areaInfo = new AreaInfo();
                            if (i == 0){
                                areaInfo.setChecked(true);
                            }else {
                                areaInfo.setChecked(false);
                            }
                            areaInfo.setXzqhmc(xzqhmc);
                            areaInfo.setXzqhbh(xzqhbh);
                            areaList.add(areaInfo);
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response rspErr) {

            }

            @Override
            public void onCancel() {

            }
        };
        service.getXzqhList(callback);
    }

    /**
     * Copied from the "type" extra in onCreate. onItemClick uses it to choose between messages 110
     * and 210.
     */
    int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_area_select);
        ButterKnife.bind(this);

        areaAdapter = new AreaInfoAdapter(this, areaList);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives 0, which falls through to loadAreaTypes.
        int type = intent.getIntExtra("type", 0);
        requestType = type;
        if (type == 1110){
            loadAreaList();
        }else {
            loadAreaTypes();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Checks only the tapped position, redraws the rows, then sends the return message with a
        // 200 ms delay. A requestType other than 1110 or 2110 sends nothing, so the screen stays
        // open.
        if (areaList != null && areaList.size() > 0){
            for (int i = 0; i < areaList.size(); i++){
                AreaInfo areaInfo = areaList.get(i);
                if (i == position){
                    areaInfo.setChecked(true);
                }else {
                    areaInfo.setChecked(false);
                }
                areaList.set(i, areaInfo);
            }

            areaAdapter.notifyDataSetChanged();
            if (requestType == 1110){
                handler.sendEmptyMessageDelayed(110, 200);
            }else if (requestType == 2110){
                handler.sendEmptyMessageDelayed(210, 200);
            }
        }


    }
}
