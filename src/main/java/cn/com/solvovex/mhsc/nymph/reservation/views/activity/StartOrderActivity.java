/*
 * Loads the selected hospital's departments into a list and starts ChoseDoctorActivity for the
 * department tapped, passing the hospital and department ids and names. depts is shared by the
 * SimpleAdapter and the load callback, which clears and refills it in place. A ReservationReceiver
 * registered in onCreate and unregistered in onDestroy closes the screen on the reserve_finish
 * broadcast. Whenever an OnKeyDownListener is set, the back key goes to it instead of the default
 * handling.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationHandler;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationReceiver;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 开始预约：显示所选医院（"hospitalId"、"hospitalName"）的科室，点一个科室进入选医生。
 * 预约完成的广播到来时关闭。页面里的流程步骤可以通过 OnKeyDownListener 接管返回键。
 */
public class StartOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_start_order_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_order_tip)
    TextView tvTip;
    @BindView(R.id.lv_start_order_dept)
    ListView lvDept;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    private String hospId;
    private String hospName;
    /** 每行：dept_id、dept_name */
    private final ArrayList<Map<String, String>> depts = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * The receiver is registered in onCreate, and onDestroy must unregister this same object, so
     * it is kept in a field.
     */
    private ReservationReceiver receiver;
    /**
     * The listener is null by default, and setting it back to null restores normal back-key
     * handling.
     */
    private OnKeyDownListener onKeyDownListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_order);
        ButterKnife.bind(this);
        hospId = getIntent().getStringExtra("hospitalId");
        hospName = getIntent().getStringExtra("hospitalName");
        tvTitle.setText(hospName);
        tvTip.setText("请选择科室");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        receiver = new ReservationReceiver(this);
        registerReceiver(receiver, new IntentFilter("reserve_finish"));
        adapter = new SimpleAdapter(this, depts, android.R.layout.simple_list_item_1,
                new String[]{"dept_name"}, new int[]{android.R.id.text1});
        lvDept.setAdapter(adapter);
        lvDept.setOnItemClickListener(this);
        loadDepts();
    }

    private void loadDepts() {
        // The placeholder shows a loading text until the request returns. It is reused afterwards
        // for the empty, parse-error and server-error messages.
        tvNodata.setText("加载中..");
        txtNodata.setVisibility(View.VISIBLE);
        new ReservationHandler(this).queryDeptList(hospId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                depts.clear();
                try {
                    // A missing ds store counts as zero departments. Each row present becomes a
                    // map holding only dept_id and dept_name, the keys the adapter and onItemClick
                    // read.
                    ArrayList<DataObject> rows = DataObject.parseJSON(json).getDataStore("ds");
                    for (int i = 0; rows != null && i < rows.size(); i++) {
                        Map<String, String> dept = new HashMap<>();
                        dept.put("dept_id", rows.get(i).getString("dept_id"));
                        dept.put("dept_name", rows.get(i).getString("dept_name"));
                        depts.add(dept);
                    }
                    // The empty text is set even when rows were found, and the visibility below
                    // decides whether it shows: 5 departments hide it and 0 show it.
                    tvNodata.setText("暂无科室信息");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rows parsed before the exception are kept, so this message is visible only
                    // if none were added.
                    tvNodata.setText("数据解析异常");
                }
                adapter.notifyDataSetChanged();
                txtNodata.setVisibility(depts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Response response) {
                // On failure the list keeps its previous contents and the server-error text is
                // shown.
                tvNodata.setText("服务器异常");
                txtNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> dept = depts.get(position);
        Intent intent = new Intent(this, ChoseDoctorActivity.class);
        // The extras are renamed here: the hospitalId and hospitalName this screen read leave as
        // bee_hosp_id and bee_hosp_name for the doctor screen.
        intent.putExtra("bee_hosp_id", hospId);
        intent.putExtra("bee_hosp_name", hospName);
        intent.putExtra("dept_id", dept.get("dept_id"));
        intent.putExtra("dept_name", dept.get("dept_name"));
        startActivity(intent);
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 有步骤接管时，返回键交给它
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyDownListener != null) {
            onKeyDownListener.onBackKeyPressed();
            // Returning true consumes the event, so the activity does not finish on back while a
            // listener is set. The toolbar back arrow still calls finish directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public interface OnKeyDownListener {
        void onBackKeyPressed();
    }
}
