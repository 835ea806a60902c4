/*
 * Lets the user view and edit which functions appear on the home screen. A four-column grid holds
 * the chosen functions, and a second list shows every function grouped by segment. Both adapters
 * are built over the shared functions and segments lists and report adds, deletes and drags back
 * through onAdd, onDelete and onItemMove. Those methods change the lists and keep each segment
 * function's add flag in step. The toolbar's right button toggles edit mode and saves the list
 * when leaving it, while the left button discards changes by reloading from FunctionRepository.
 * Logged-out users are sent to login instead of editing, and onResume rebuilds the screen when the
 * login state changes.
 */
package cn.com.solvovex.mhsc.model_jinan.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.Segment;
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model_jinan.adapter.FunctionAdapter;
import cn.com.solvovex.mhsc.model_jinan.adapter.SegmentFunctionAdapter;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EditFunctionBean;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.helper.ItemTouchHelperCallback;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionFragment extends BaseFragment implements FunctionAdapter.OnFunctionEditListener, ItemTouchHelperCallback.OnItemMoveListener {
    private static final String TAG = "Debug_" + FunctionFragment.class.getSimpleName();

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.tv_toolbar_left)
    TextView tvLeft;
    @BindView(R.id.rv_main_func)
    RecyclerView rvMainFunc;
    @BindView(R.id.rv_all_func)
    RecyclerView rvAllFunc;
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.segment_iv)
    ImageView segment_iv;
    @BindView(R.id.ll_my_function)
    LinearLayout ll_my_function;
    @BindView(R.id.tv_drag)
    TextView tvDrag;

    /**
     * Every segment with its functions, replaced on each loadFunctions call; the segment adapter
     * and onAdd/onDelete index into it.
     */
    private List<Segment> segments;
    /**
     * The home functions in display order. loadFunctions clears this list and then replaces the
     * reference, so an adapter made before a reload holds the old, emptied list until it is
     * rebuilt.
     */
    private List<Function> functions = new ArrayList<>();
    private boolean editing = false;
    /**
     * Whether the home grid is shown; flipped by the header click and by toggleEditMode.
     */
    private boolean expanded = false;

    private FunctionAdapter functionAdapter;
    private SegmentFunctionAdapter segmentAdapter;
    private ItemTouchHelperCallback touchCallback;
    private ItemTouchHelper touchHelper;

    /**
     * Login state seen at the last initData, compared in onResume to detect a login or logout made
     * elsewhere.
     */
    private boolean wasLoggedIn;

    @OnClick(R.id.tv_toolbar_right)
    public void onEditClick() {
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            // Saving comes before the toggle, so only the switch out of edit mode stores the grid;
            // entering edit mode saves nothing.
            if (editing)
                saveFunctions();
            toggleEditMode();
        }
    }

    @OnClick(R.id.tv_toolbar_left)
    public void onCancelClick() {
        if (editing) {
            // Reloading replaces functions and segments with the stored state, dropping unsaved
            // adds, deletes and moves. toggleEditMode then rebuilds both adapters over the
            // reloaded lists.
            loadFunctions(true);
            toggleEditMode();
        }
    }

    /**
     * The pivot is the view's centre (0.5 of its own width and height), so the icon turns in
     * place.
     */
    private void rotateSegmentIcon(float fromDegrees, float toDegrees) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
//将图片转动的时间
        rotateAnimation.setDuration(300);
//设置图片的重复次数 一次
        rotateAnimation.setRepeatCount(0);
//true:图片旋转后将保持旋转后的状态
        rotateAnimation.setFillAfter(true);
//延迟开始时间（毫秒）
        rotateAnimation.setStartOffset(0);
        segment_iv.setAnimation(rotateAnimation);
//开始播放动画，这个才是控制动画。
        segment_iv.startAnimation(rotateAnimation);
    }

    /**
     * Recreates both adapters and the touch helper on each toggle, so they use the current
     * functions and segments references, which loadFunctions may have replaced.
     */
    private void toggleEditMode() {
        {
            functionAdapter = new FunctionAdapter(functions, true, this);
            functionAdapter.setOnHomeRefreshListener(new FunctionAdapter.OnHomeRefreshListener() {
                @Override
                public void onHomeRefresh() {
                    ((MainActivity) getActivity()).showFunctionTab();
                }
            });
            functionAdapter.setEditListener(this);
            rvMainFunc.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvMainFunc.setAdapter(functionAdapter);

            touchCallback = new ItemTouchHelperCallback(this);
            // Detaching the previous helper first keeps a single ItemTouchHelper on the grid, so
            // repeated toggles do not stack drag handlers.
            if (touchHelper != null)
                touchHelper.attachToRecyclerView(null);
            touchHelper = new ItemTouchHelper(touchCallback);
            touchHelper.attachToRecyclerView(rvMainFunc);

            segment_iv.setVisibility(View.VISIBLE);
            segmentAdapter = new SegmentFunctionAdapter(this, segments);
            segmentAdapter.setHasStableIds(true);
            rvAllFunc.setNestedScrollingEnabled(false);
            rvAllFunc.setLayoutManager(new LinearLayoutManager(getContext()));
            rvAllFunc.setAdapter(segmentAdapter);
        }
        {
            // Net effect of this block: the grid ends visible, the icon ends at 0 degrees, and
            // expanded is flipped.
            rotateSegmentIcon(0, -90);
            rvMainFunc.setVisibility(View.GONE);
            rvMainFunc.setVisibility(View.VISIBLE);
            rotateSegmentIcon(-90, 0);
            expanded = !expanded;
        }

        // Both adapters and the drag callback take the new mode, and the toolbar labels switch to
        // their edit or normal text. Drag reordering is enabled only while editing.
        editing = !editing;
        functionAdapter.setEditMode(editing);
        segmentAdapter.setEditMode(editing);
        if (editing) {
            tvRight.setText("完成");
            tvLeft.setText("取消");
            tvDrag.setVisibility(View.VISIBLE);
            touchCallback.setDragEnabled(true);

        } else {
            tvRight.setText("编辑");
            tvLeft.setText("");
            tvDrag.setVisibility(View.INVISIBLE);
            touchCallback.setDragEnabled(false);
        }
    }

    /**
     * The home list comes from the user's saved functions when logged in and from the defaults
     * otherwise; segments always come fresh from the repository.
     */
    private void loadFunctions(boolean onlyFunction) {
        FunctionRepository repository = new FunctionRepository();
        //获得所有功能模块
        segments = repository.getSegments();
        functions.clear();
        if(UserManager.getInstance().isLogin()){
            functions = repository.getUserFunctions();
        }else {
            functions = repository.getDefaultFunctions();
        }
        //以及目前已加入首页的功能模块

        for (Segment seg : segments) {
            List<Function> segFunctions = seg.getSegment();
            if (segFunctions != null) {
                for (Iterator<Function> it = segFunctions.iterator(); it.hasNext(); ) {
                    Function function = it.next();
                    // An item with sm "0" is removed from its segment through the iterator, and
                    // the loop goes on with the remaining items.
                    if (function.getSm() != null && function.getSm().equals("0")) {
                        it.remove();
                        continue;
                    }
                    //设置当前添加状态
                    for (Function add : functions) {
                        if (function.getFnid().equals(add.getFnid())) {
                            function.setAdd(true);
                        }
                        add.setAdd(true);
                    }
                }
            }
        }

    }

    /**
     * Copies each home function into an EditFunctionBean in the list's current order, so a drag
     * order reaches the repository as list order. sxh is copied unchanged from each function.
     */
    private void saveFunctions() {
        List<EditFunctionBean> selected = new ArrayList<>();
        for (Function function : functions) {
            EditFunctionBean obj = new EditFunctionBean();
            obj.setFnid(function.getFnid());
            obj.setFnname(function.getFnname());
            obj.setSxh(function.getSxh());
            obj.setIsweex(function.getIsweex());
            obj.setWeexurl(function.getWeexurl());
            obj.setImageurl(function.getImageurl());
            selected.add(obj);
        }

        FunctionRepository repository = new FunctionRepository();
        repository.saveFunctions(selected);

        functionAdapter.setEditMode(false);
        segmentAdapter.setEditMode(false);
    }

    @Override
    protected void initData() {
        UserManager mUserManager = new UserManager(getContext());
        // Only the binZhou flavor pads the toolbar top by 20dp converted to pixels, for example 60
        // px on a display with density 3.0.
        if (Flavor.binZhou.match()) {
            float f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
            toolbar.setPadding(0, (int) f, 0, 0);
        }
        wasLoggedIn = mUserManager.isLogin();
        tvLeft.setText("");
        tvRight.setText("编辑");
        tvTitle.setText("全部应用");
        tvDrag.setVisibility(View.INVISIBLE);


        // Must run before the adapters below are created, because it replaces the functions and
        // segments they are built over.
        loadFunctions(false);

        rvMainFunc.setNestedScrollingEnabled(false);
        functionAdapter = new FunctionAdapter(functions, true, this);
        functionAdapter.setOnHomeRefreshListener(new FunctionAdapter.OnHomeRefreshListener() {
            @Override
            public void onHomeRefresh() {
                ((MainActivity) getActivity()).showFunctionTab();
            }
        });

        functionAdapter.setEditListener(this);
        rvMainFunc.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMainFunc.setAdapter(functionAdapter);

        touchCallback = new ItemTouchHelperCallback(this);
        // onResume can call initData again, so a helper from the earlier run is detached before
        // the new one is attached.
        if (touchHelper != null)
            touchHelper.attachToRecyclerView(null);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(rvMainFunc);

        segment_iv.setVisibility(View.VISIBLE);
        segmentAdapter = new SegmentFunctionAdapter(this, segments);
        segmentAdapter.setHasStableIds(true);
        rvAllFunc.setNestedScrollingEnabled(false);
        rvAllFunc.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAllFunc.setAdapter(segmentAdapter);

        // On first display the grid starts hidden with the icon turned to -90 degrees, which
        // matches expanded being false.
        rotateSegmentIcon(0, -90);
        rvMainFunc.setVisibility(View.GONE);
        ll_my_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    // Each tap on the header flips the grid between hidden and shown and turns the
                    // icon to match: hidden pairs with -90 degrees, shown with 0.
                    if (expanded) {
                        rvMainFunc.setVisibility(View.GONE);
                        rotateSegmentIcon(0, -90);
                    } else {
                        rvMainFunc.setVisibility(View.VISIBLE);
                        rotateSegmentIcon(-90, 0);
                    }

                    expanded = !expanded;
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(context, R.layout.activity_edit_homefunction_wh, null);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        return view;
    }


    @Override
    public void onItemMove(int oldPosition, int newPosition) {
        LogHelper.Logger.log("editfunc", "itemTouchOnMove: oldPosition--" + oldPosition + "  newPosition--" + newPosition);
        functions.add(newPosition, functions.remove(oldPosition));
        functionAdapter.notifyItemMoved(oldPosition, newPosition);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        // A login or logout while away re-runs initData, because the home list then comes from a
        // different source.
        super.onResume();
        UserManager mUserManager = new UserManager(getContext());
        if (wasLoggedIn != mUserManager.isLogin()) {
            initData();
            wasLoggedIn = mUserManager.isLogin();
        }
    }

    @Override
    public void onAdd(int segPosition, int funPosition) {
        LogHelper.Logger.log("editfunc", "onAdd: segPos--" + segPosition + " funPos--" + funPosition);
        Function target = segments.get(segPosition).getSegment().get(funPosition);
        target.setAdd(true);
        functions.add(target);
        functionAdapter.notifyItemInserted(functions.size() - 1);
        segmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(int funPosition, EditFunctionBean target) {
        LogHelper.Logger.log("editfunc", "onDelete: funPos--" + funPosition);
        target.setAdd(false);
        String target_fnid = target.getFnid();
        functions.remove(funPosition);
        functionAdapter.notifyItemRemoved(funPosition);
        //更改在全部功能的添加状态
        int segment_select = -1;
        // The break leaves only the inner loop, so every segment holding the same fnid has its
        // entry cleared. The segment list is redrawn only when at least one match was found.
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            for (int j = 0; j < segment.getSegment().size(); j++) {
                Function function = segment.getSegment().get(j);
                if (function.getFnid().equals(target_fnid)) {
                    function.setAdd(false);
                    segment_select = i;
                    break;
                }
            }
        }
        if (segment_select != -1) {
            segmentAdapter.notifyDataSetChanged();
        }
    }

}
