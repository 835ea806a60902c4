/*
 * Shows one Bus's title and content, passed in the intent under "bus" by the static launch helper.
 * The back icon simply finishes the screen.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.bus_search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.Bus;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 业务问答详情：显示 "bus" 的问题和解答。
 */
public class BusDetailActivity extends BaseActivity {

    /**
     * The extra key "bus" has to match the one onCreate reads back with getSerializableExtra.
     */
    public static void launch(Context context, Bus bus) {
        Intent intent = new Intent(context, BusDetailActivity.class);
        intent.putExtra("bus", bus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_bus_detail);

        ((TextView) findViewById(R.id.label_toolbar_center)).setText("业务详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bus bus = (Bus) getIntent().getSerializableExtra("bus");
        // Without the extra, the two text views keep whatever the layout gives them, and nothing
        // throws.
        if (bus != null) {
            ((TextView) findViewById(R.id.tv_bus_title)).setText(bus.getTitle());
            ((TextView) findViewById(R.id.tv_bus_content)).setText(bus.getContent());
        }
    }
}
