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
 * 社保业务标签页：按板块列出当前城市的全部社保功能，每个板块一个标题和一组功能格（一行四个），点格子打开该功能。
 * 功能列表更新后由主界面调 refreshData 重建。
 */
public class SiFragment extends BaseFragment {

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
        refreshData();
    }

    /** 按 SegmentManager 当前的社保板块重建列表 */
    public void refreshData() {
        if (segmentContainer == null) {
            return;
        }
        segmentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (AbsSegment segment : SegmentManager.getInstance().getSiSegments()) {
            TextView titleTv = (TextView) inflater.inflate(R.layout.item_si_segment_title, segmentContainer, false);
            titleTv.setText(segment.getSegname());
            segmentContainer.addView(titleTv);

            List<AbsFunction> functions = segment.getAbsChild();
            LinearLayout row = null;
            for (int i = 0; i < functions.size(); i++) {
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setWeightSum(COLUMNS);
                    segmentContainer.addView(row);
                }
                row.addView(createCell(inflater, row, functions.get(i)));
            }
        }
    }

    private View createCell(LayoutInflater inflater, LinearLayout row, final AbsFunction function) {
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
        return cell;
    }
}
