/*
 * Fetches identify results from PersonRepository once, in onCreate, and lists them in a
 * RecyclerView. A no-data panel with a message covers the loading, failure, cancel, empty and
 * error states. The results list is created before the adapter and passed to it. onSuccess appends
 * beans to it and then notifies the adapter. The toolbar title comes from the "title" extra, with
 * a fixed text when that extra is empty.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.life_identify.adapter.IdentifyQueryAdapter;
import cn.com.solvovex.mhsc.models.life_identify.bean.IdentifyResultBean;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;

public class IdentifyQueryActivity extends BaseActivity {
    private String logTag = "Debug_" + IdentifyQueryActivity.class.getSimpleName();
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.rv_identify_result)
    RecyclerView rvIdentifyResult;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    private PersonRepository service;
    private IdentifyQueryAdapter adapter;
    /**
     * Filled only by onSuccess, which only adds to it and never clears it.
     */
    private ArrayList<IdentifyResultBean> results;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * Each outcome sets the panel. Failure shows the server's error text or a fallback. Cancel
     * shows the panel with whatever text it already held, the loading text from onCreate. Success
     * hides the panel unless the list is empty or parsing fails.
     */
    private void loadIdentifyResult() {
        service.getIdentifyResult(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                String errorText = response.getErrorText();
                if (!StringUtils.isEmpty(errorText)) {
                    tvNodata.setText(errorText);
                } else {
                    tvNodata.setText("服务器异常");
                }
                txtNodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, String result) {
                txtNodata.setVisibility(View.GONE);
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    ArrayList data = dataObject.getDataStore("ds");

                    // An empty store shows the panel with the no-data text and leaves the adapter
                    // untouched.
                    if (data.size() <= 0) {
                        tvNodata.setText("暂无数据");
                        txtNodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        DataObject p = (DataObject) data.get(i);
                        String title = p.getString("dyzgrzlb");
                        String dyff_state = p.getString("dyffzt");
                        String state = p.getString("rzzt");
                        String time = p.getString("rzsj");
                        String year = p.getString("rznd");
                        IdentifyResultBean item = new IdentifyResultBean();
                        item.setDyff_state(dyff_state);
                        item.setState(state);
                        item.setTitle(title);
                        item.setTime(time);
                        item.setYear(year);
                        results.add(item);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    tvNodata.setText("系统异常");
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                txtNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_query);
        ButterKnife.bind(this);
        service = new PersonRepository(this);

        // The panel starts visible and gets the loading text below; one of the callbacks later
        // decides whether it stays.
        ivBack.setVisibility(View.VISIBLE);
        txtNodata.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            labelToolbarCenter.setText("资格认证查询");
        } else {
            labelToolbarCenter.setText(title);
        }

        // The list must exist before the adapter is built and before loadIdentifyResult runs,
        // because onSuccess adds to it.
        results = new ArrayList<>();
        adapter = new IdentifyQueryAdapter(this, results);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rvIdentifyResult.setLayoutManager(lm);
        rvIdentifyResult.setAdapter(adapter);

        tvNodata.setText("加载中...");
        txtNodata.setVisibility(View.VISIBLE);

        loadIdentifyResult();
    }
}
