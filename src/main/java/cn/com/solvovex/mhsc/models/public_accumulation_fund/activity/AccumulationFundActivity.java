/*
 * Shows the signed-in user's fund account as label and value rows. onCreate sets up the toolbar
 * and calls loadFund. loadFund sends the user's id card number and name through
 * AccumulationFundApi. On success the body is parsed and one row is inflated for each ROWS entry.
 */
package cn.com.solvovex.mhsc.models.public_accumulation_fund.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.accumfund.AccumulationFundApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 公积金查询：登录人的住房公积金账户信息（账号、单位、状态、缴存基数、月缴存额、余额）
 */
public class AccumulationFundActivity extends BaseActivity {
    /**
     * Each entry is a response key followed by its label, in display order; adding an entry here
     * is enough to show another field.
     */
    private static final String[][] ROWS = {
            {"gjjzh", "公积金账号"},
            {"dwmc", "单位名称"},
            {"zhztmc", "账户状态"},
            {"jcjs", "缴存基数"},
            {"yjce", "月缴存额"},
            {"zhye", "账户余额"},
    };

    private LinearLayout rowsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_fund);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title == null || title.isEmpty() ? "公积金查询" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rowsLayout = findViewById(R.id.layout_rows);
        loadFund();
    }

    private void loadFund() {
        UserManager user = UserManager.getInstance();
        AccumulationFundApi.loadAccumulationFund(this, user.getIdcard(), user.getName(), new HttpCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                DataObject data;
                try {
                    data = DataObject.parseJSON(body);
                } catch (Exception e) {
                    dialogAlert("公积金信息有误");
                    return;
                }
                // Old rows are cleared first, so a repeated load does not append duplicates.
                rowsLayout.removeAllViews();
                for (String[] row : ROWS) {
                    // Inflating with attachToRoot false applies rowsLayout's layout params, and
                    // the row is then added explicitly.
                    View v = LayoutInflater.from(AccumulationFundActivity.this).inflate(R.layout.item_label_value, rowsLayout, false);
                    ((TextView) v.findViewById(R.id.tv_label)).setText(row[1]);
                    ((TextView) v.findViewById(R.id.tv_value)).setText(data.getString(row[0], null));
                    rowsLayout.addView(v);
                }
            }
        });
    }
}
