/*
 * Builds a one-line list at creation from the Parcelable list extra. It makes no network request
 * and keeps the order the caller supplied. A tap passes the tapped item's fnid, with true as the
 * second argument, to FunctionRouter. Everything about which screen opens is decided there.
 */
package cn.com.solvovex.mhsc.models_binzhou.social_payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.bean.SocialPaymentListBean;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保缴费：列出调用方已按顺序号排好的缴费功能（"list"），点击一项按功能编号打开该功能
 * （需要登录的功能先去登录）。
 */
public class SocialPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.lv_cities)
    ListView lvFunctions;
    @BindView(R.id.tv_cities_empty)
    TextView tvEmpty;

    /**
     * Holds the beans in the same order as the adapter rows, so a tap position indexes this list
     * directly.
     */
    private List<SocialPaymentListBean> functions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_payment);
        ButterKnife.bind(this);
        tvTitle.setText("社保缴费");

        // getParcelableArrayListExtra returns null when the extra is missing. The empty list that
        // replaces it keeps the loop and the isEmpty check below free of null.
        functions = getIntent().getParcelableArrayListExtra("list");
        if (functions == null) {
            functions = new ArrayList<>();
        }
        // The row list is local because it never changes after creation, so the adapter needs no
        // later notify.
        List<Map<String, String>> rows = new ArrayList<>();
        for (SocialPaymentListBean function : functions) {
            Map<String, String> row = new HashMap<>();
            // Only fnname is shown. sxh is not used on this screen.
            row.put("name", function.getFnname());
            rows.add(row);
        }
        lvFunctions.setAdapter(new SimpleAdapter(this, rows, R.layout.item_cities_two_lines,
                new String[]{"name"}, new int[]{R.id.tv_cities_item_title}));
        lvFunctions.setOnItemClickListener(this);
        // The empty view shows when the extra was missing or held no items.
        tvEmpty.setVisibility(functions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FunctionRouter.getInstance(this).openFunction(functions.get(position).getFnid(), true);
    }
}
