/*
 * Lists the user's card-usage records. onCreate sets up a vertical list with an empty-state view
 * and then requests the records, and the "ds" list from the response replaces the adapter's data.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_shaoxing_medical.adapter.CardRecordAdapter;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.CardRecord;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class CardRecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView, which must run before loadRecords because the request callback
     * writes to this field.
     */
    private CardRecordAdapter adapter;


    private void loadRecords() {
        BusinessRequests.getEMediCardUsed(this, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                CardRecord cardRecord = JsonUtils.fromJson(json, CardRecord.class);
                // setNewData replaces any previous rows. An empty list leaves the inflated empty
                // view showing.
                adapter.setNewData(cardRecord.getDs());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardRecordAdapter(R.layout.item_card_record);
        // The empty view is inflated without a parent, and the adapter decides where it is
        // attached.
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty,null));
        recyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_record);
        ButterKnife.bind(this);

        label_toolbar_center.setText("用卡记录");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is set up before the request starts, so the adapter exists when the response
        // arrives.
        initRecyclerView();
        loadRecords();
    }
}
