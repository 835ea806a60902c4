/*
 * Builds a grid of function cells by hand inside one LinearLayout. For each segment from
 * SegmentManager whose id ends with "S005", it adds a title view and then horizontal rows of up to
 * four cells. Each cell shows the function's icon and name and forwards its click to the
 * function's own onClick. initData empties the container before building, so a repeated call does
 * not duplicate views.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 就业创业标签页：列出就业板块（编号以 S005 结尾）的功能，一行四个，点格子打开该功能。
 */
public class JobFragment extends BaseFragment {

    private static final int COLUMNS = 4;

    private LinearLayout segmentContainer;

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.fragment_si, null);
        segmentContainer = (LinearLayout) view.findViewById(R.id.ll_si_segments);
        return view;
    }

    @Override
    protected void initData() {
        segmentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (AbsSegment segment : SegmentManager.getInstance().getSegments()) {
            // A segment with a null id is skipped before endsWith is reached.
            if (segment.getSegid() == null || !segment.getSegid().endsWith("S005")) {
                continue;
            }
            TextView titleTv = (TextView) inflater.inflate(R.layout.item_si_segment_title, segmentContainer, false);
            titleTv.setText(segment.getSegname());
            segmentContainer.addView(titleTv);

            List<AbsFunction> functions = segment.getAbsChild();
            LinearLayout row = null;
            for (int i = 0; i < functions.size(); i++) {
                // A new row starts at indexes 0, 4, 8 and so on, so row is always set before the
                // first cell is added to it.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // With a weight sum of four and each cell at zero width and weight one, a
                    // short last row keeps full-row cell widths. For example, six functions give a
                    // row of four and a row of two, and the two cells fill only the left half.
                    row.setWeightSum(COLUMNS);
                    segmentContainer.addView(row);
                }
                final AbsFunction function = functions.get(i);
                View cell = inflater.inflate(R.layout.item_home_common_fun, row, false);
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                ((ImageView) cell.findViewById(R.id.iv_fun_icon)).setImageResource(function.getIcon());
                ((TextView) cell.findViewById(R.id.tv_fun_name)).setText(function.getFunName());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        function.onClick(v);
                    }
                });
                row.addView(cell);
            }
        }
    }
}
