/*
 * Lists reservers parsed from the ds extra and opens the detail screen for the one tapped.
 * reservations is filled once in onCreate and indexed by list position in onItemClick, so names
 * and reservations must stay in the same order; one loop over the same store builds both. A tap
 * parses two levels of JSON, actionlist and then the first action's para. Only when both are
 * non-empty does it cache prid and xm and start ReservationDetailActivity with the first para
 * object plus evid and evtId.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.solvovex.framework.util.DataStoreUtil;

import java.util.ArrayList;

/**
 * 预约人列表：首页预约卡片有多条预约时打开，"ds" 为这些预约（xm、prid、evid、evt_id、actionlist）。
 * 点一人时与卡片只有一条时一样，取第一个动作的第一个参数打开预约详情。
 */
public class ReserverListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nymph_page_title)
    TextView tvTitle;
    @BindView(R.id.tv_nymph_page_text)
    TextView tvText;
    @BindView(R.id.lv_nymph_page)
    ListView lvReservers;

    /**
     * The field starts as an empty store so onItemClick has something to index if parsing the
     * extra fails.
     */
    private DataStore reservations = new DataStore();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nymph_page);
        ButterKnife.bind(this);
        tvTitle.setText("预约人");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> names = new ArrayList<>();
        try {
            reservations = DataStoreUtil.parseJSON(getIntent().getStringExtra("ds"));
            for (DataObject reservation : reservations) {
                names.add(reservation.getString("xm"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unparsable ds leaves names empty, which switches the hint to the
        // no-reservation text.
        tvText.setText(names.isEmpty() ? "暂无预约" : "请选择预约人");
        lvReservers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvReservers.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // For example, a ds with two rows shows two names, and tapping the second uses
            // reservations.get(1). Its actionlist string is parsed again on every tap.
            DataObject reservation = reservations.get(position);
            ArrayList<DataObject> actions = DataStoreUtil.parseJSON(reservation.getString("actionlist"));
            if (actions != null && actions.size() > 0) {
                ArrayList<DataObject> paras = DataStoreUtil.parseJSON(actions.get(0).getString("para"));
                if (paras != null && paras.size() > 0) {
                    // The cache is written only when a para exists, so a reservation with no
                    // actions leaves the earlier cached values and opens nothing.
                    CacheUtils.setPrid(reservation.getString("prid"));
                    CacheUtils.setXm(reservation.getString("xm"));
                    Intent intent = new Intent(this, ReservationDetailActivity.class);
                    intent.putExtra("para", paras.get(0).toJSON());
                    intent.putExtra("evid", reservation.getString("evid"));
                    intent.putExtra("evtId", reservation.getString("evt_id"));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any exception, including a malformed actionlist, is printed and the tap does
            // nothing.
            e.printStackTrace();
        }
    }
}
