/*
 * Shows the start point of a planned route: onCreate inflates the guide layout, reads the
 * serialized BNRoutePlanNode stored under "routePlanNode" in the launching Intent's extras, and
 * writes that node's name into the start label.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航页：路线规划成功后打开，显示导航起点（Bundle 里的 "routePlanNode"）
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_guide);
        BNRoutePlanNode node = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            node = (BNRoutePlanNode) extras.getSerializable("routePlanNode");
        }
        TextView startView = (TextView) findViewById(R.id.txt_navi_start);
        // With no extras, or nothing under that key, the label keeps whatever text the layout
        // gives it.
        if (node != null) {
            startView.setText(node.getName());
        }
    }
}
