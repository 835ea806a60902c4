/*
 * Shows a reservation's details: the reserver name from CacheUtils above a list built from the
 * JSON in the para extra. The list has one line per top-level key, in the order entrySet yields
 * them. If parsing para throws, the exception is printed and the list is empty.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Map;

/**
 * 预约详情：预约人（缓存的 xm）和预约动作带来的参数（"para"，每项一行"名称：值"）。
 */
public class ReservationDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nymph_page_title)
    TextView tvTitle;
    @BindView(R.id.tv_nymph_page_text)
    TextView tvReserver;
    @BindView(R.id.lv_nymph_page)
    ListView lvDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nymph_page);
        ButterKnife.bind(this);
        tvTitle.setText("预约详情");
        // The name comes from CacheUtils when the screen is created, not from an intent extra.
        tvReserver.setText("预约人：" + CacheUtils.getUserName());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> rows = new ArrayList<>();
        try {
            DataObject para = DataObject.parseJSON(getIntent().getStringExtra("para"));
            for (Map.Entry<String, Object> item : para.entrySet()) {
                // Values become text through string concatenation. For example, key 科室 with value
                // 内科 gives 科室：内科, and a nested object shows in its toString form.
                rows.add(item.getKey() + "：" + item.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lvDetail.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
