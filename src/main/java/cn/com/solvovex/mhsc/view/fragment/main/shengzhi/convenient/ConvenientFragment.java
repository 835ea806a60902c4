/*
 * Shows two grids of social-insurance functions and a button that dials the 12333 hotline.
 * `onViewReady` fills the grids: it walks the segments held by `SegmentManager` and turns each
 * social-insurance segment's children into a filtered function list through `FunctionHub`. Dialing
 * happens only after `RxPermissions` grants the call permission.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.convenient;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.adapter.SiFunctionAdapter;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ConvenientFragment extends AbstractFragment {
    @BindView(R.id.rv_fun_nearby)
    RecyclerView funNearbyRv;

    @BindView(R.id.rv_fun_12333)
    RecyclerView fun12333Rv;

    @BindView(R.id.layout_container)
    LinearLayout   containerLayout;

    /**
     * Used both as the grid column count and as the adapter's span, so the two stay equal.
     */
    int spanCount = 3;

    private SiFunctionAdapter funNearbyAdapter, fun12333Adapter;

    /**
     * Segments that are not social-insurance segments are skipped. The segment with id "3799S004"
     * fills the 12333 grid, and every other one fills the nearby grid. If several segments go to
     * the same grid, each replaces the previous adapter, so the last one wins. A missing segment
     * leaves its grid without an adapter.
     */
    private void initSegmentFunctions() {
        final List<AbsSegment> segments = SegmentManager.getInstance().getSegments();
        for (AbsSegment segment : segments) {
            if (!segment.isSiSegment()) continue;
            if (segment.getSegid().equals("3799S004")) {
                final List<AbsFunction> definitions = new FunctionHub().bindFunctions(segment.getChild())
                        .getFilteredFunctions();
                fun12333Adapter = new SiFunctionAdapter(definitions, spanCount);
                fun12333Rv.setLayoutManager(new GridLayoutManager(activity, spanCount));
                fun12333Rv.setAdapter(fun12333Adapter);

            } else {
                final List<AbsFunction> definitions = new FunctionHub().bindFunctions(segment.getChild())
                        .getFilteredFunctions();
                funNearbyAdapter = new SiFunctionAdapter(definitions, spanCount);
                funNearbyRv.setLayoutManager(new GridLayoutManager(activity, spanCount));
                funNearbyRv.setAdapter(funNearbyAdapter);
            }
        }
    }
    @OnClick(R.id.text_phone)
    public void call() {
        // `ACTION_CALL` dials without user confirmation and needs `CALL_PHONE` at runtime. If the
        // permission is refused, a toast points the user to the settings instead.
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:12333"));
                            startActivity(intent);
                        } else {
                            ToastUtils.showWarning("请在设置中开启电话权限");
                        }
                    }
                });
    }
    @Override
    protected void onViewReady(View view) {
        // Runs once the view is bound, so the `RecyclerView` fields are non-null here.
        initSegmentFunctions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_convenient;
    }
}
