/*
 * Lets the user pick and reorder the functions shown on the home page: a top grid holds the
 * selection and a list below groups all functions by segment. Each segment function carries an
 * added flag that mirrors whether its funId is selected, and loadFunctions, onAdd and onDelete
 * keep both sides in step. Finishing edit mode saves the selection to the cache and posts it on
 * EventBus. Cancelling reloads the saved selection instead, and entering edit mode needs a login.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter.FunctionRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter.SegmentRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.helper.ItemTouchHelperCallback;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module.MoreFunctionData;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WHEditHomeFunctionsActivity extends BaseActivity
        implements FunctionRvAdapter.OnFunctionChangeListener, ItemTouchHelperCallback.OnItemMoveListener

{
    @BindView(R.id.rv_main_func) RecyclerView rvMainFunc;
    @BindView(R.id.rv_all_func) RecyclerView rvAllFunc;

    @BindView(R.id.tv_toolbar_left) TextView tvLeft;
    @BindView(R.id.tv_toolbar_right) TextView tvRight;
    @BindView(R.id.label_toolbar_center) TextView tvTitle;
    @BindView(R.id.tv_drag) TextView tvDrag;

    /**
     * Handed to FunctionRvAdapter once and afterwards only cleared or changed in place, so the
     * adapter keeps seeing this same list and the notify calls below match its contents.
     */
    private List<AbsFunction> selectedFunctions = new ArrayList<>();
    private SegmentRvAdapter segmentAdapter;
    private FunctionRvAdapter functionAdapter;
    private List<AbsSegment> segments;
    private boolean editing = false;
    private ItemTouchHelperCallback itemTouchCallback;

    private void initViews()
    {
        tvLeft.setText("返回");
        tvRight.setText("编辑");
        tvTitle.setText("全部应用");
        tvDrag.setVisibility(View.INVISIBLE);

        // Must run before the adapters are built, since it fills selectedFunctions and assigns
        // segments, which the segment adapter receives next.
        loadFunctions(false);

        rvMainFunc.setNestedScrollingEnabled(false);
        functionAdapter = new FunctionRvAdapter(selectedFunctions, true);
        functionAdapter.setOnFunctionChangeListener(this);
        rvMainFunc.setLayoutManager(new GridLayoutManager(this, 4));
        rvMainFunc.setAdapter(functionAdapter);
        // The callback reports drags to onItemMove, and dragging is switched on and off through
        // setDragEnabled in toggleEditMode.
        itemTouchCallback = new ItemTouchHelperCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvMainFunc);

        segmentAdapter = new SegmentRvAdapter(this, segments);
        segmentAdapter.setHasStableIds(true);
        rvAllFunc.setNestedScrollingEnabled(false);
        rvAllFunc.setLayoutManager(new LinearLayoutManager(this));
        rvAllFunc.setAdapter(segmentAdapter);
    }

    /**
     * Flips editing and brings both adapters, the toolbar labels, the drag hint and drag support
     * into line with the new mode.
     */
    private void toggleEditMode()
    {
        editing = !editing;
        functionAdapter.setEditMode(editing);
        segmentAdapter.setEditMode(editing);
        tvRight.setText(editing ? "完成" : "编辑");
        tvLeft.setText(editing ? "取消" : "返回");
        tvDrag.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
        itemTouchCallback.setDragEnabled(editing);
    }

    /**
     * Rebuilds selectedFunctions from the saved home functions, skipping the "more" entry, and
     * flags the segment functions with matching funIds as added. With resetSegmentChilds true,
     * each segment's AbsFunction children are rebuilt from its raw Function children, which drops
     * flags left from unsaved edits. With false, existing children are reused and built only when
     * missing.
     */
    private void loadFunctions(boolean resetSegmentChilds)
    {
        segments = SegmentManager.getInstance().getSegmentList();
        selectedFunctions.clear();
        List<AbsFunction> rawSelected = MoreFunctionData.get().getFunctions();
        if (rawSelected != null)
        {
            //过滤"更多"按钮
            Iterator<AbsFunction> iterator = rawSelected.iterator();
            while (iterator.hasNext())
            {
                AbsFunction rawFunc = iterator.next();
                if ("more".equals(rawFunc.getFunId()))
                {
                    iterator.remove();
                    continue;
                }
                // Segment children are matched by funId rather than by identity, so the flag is
                // set on this entry and on each match separately.
                rawFunc.setAdded(true);

                //set selected flag
                if (segments != null)
                {
                    for (int i = 0; i < segments.size(); i++)
                    {
                        List<AbsFunction> functionList = segments.get(i).getAbsChild();
                        if (functionList == null || resetSegmentChilds)
                        {
                            functionList = new FunctionHub().bindFunctions(segments.get(i).getChild())
                                    .getFilteredFunctions();
                        }
                        if (functionList != null)
                        {
                            for (AbsFunction func : functionList)
                            {
                                if (func.getFunId().equals(rawFunc.getFunId()))
                                {
                                    func.setAdded(true);
                                }
                            }
                        }
                        segments.get(i).setAbsChild(functionList);
                    }
                    // Children are rebuilt once; later functions only add their flags.
                    resetSegmentChilds = false;
                }
                selectedFunctions.add(rawFunc);
            }
        }
    }

    /**
     * Copies each selected function, in its current grid order, into a Function record with
     * editable encoded as "1" or "0". It then stores the list as JSON through CacheUtils and posts
     * the same object on the default EventBus.
     */
    private void save()
    {
        List<Function> functions = new ArrayList<>();
        for (AbsFunction func : selectedFunctions)
        {
            Function function = new Function();
            function.setFnid(func.getId());
            function.setFnname(func.getFunName());
            function.setSxh(func.getOrder());
            function.setSm(func.getSm());
            function.setIsweex(func.getIsWeex());
            function.setWeexurl(func.getWeexUrl());
            if (func.isEditable())
            {
                function.setEditable("1");
            }
            else
            {
                function.setEditable("0");
            }
            functions.add(function);
        }
        EditableFunctionData data = new EditableFunctionData(functions);
        CacheUtils.saveHomeFunctions(new Gson().toJson(data));
        EventBus.getDefault().post(data);
    }

    /**
     * Removes the function at funPos from the selection, then clears the added flag on every
     * segment child with the same funId. The break leaves only the inner loop, so every segment
     * holding that id is cleared but segPosIfRemove ends at the last one, and only that row is
     * refreshed.
     */
    @Override
    public void onDelete(int funPos, AbsFunction function)
    {
        Logger.log("editfunc", "onDelete: funPos--" + funPos);
        function.setAdded(false);
        String funID = function.getFunId();
        selectedFunctions.remove(funPos);
        functionAdapter.notifyItemRemoved(funPos);
        int segPosIfRemove = -1;

        for (int i = 0; i < segments.size(); i++)
        {
            AbsSegment seg = segments.get(i);
            for (int j = 0; j < seg.getAbsChild().size(); j++)
            {
                AbsFunction func = seg.getAbsChild().get(j);
                if (func.getFunId().equals(funID))
                {
                    func.setAdded(false);
                    segPosIfRemove = i;
                    break;
                }
            }
        }

        if (segPosIfRemove != -1)
        {
            segmentAdapter.notifyItemChanged(segPosIfRemove);
        }
    }

    /**
     * Appends the segment's own function object to the selection, so later deletes and moves act
     * on the same instance the segment shows. For example, with 5 selected, the new one is
     * inserted at position 5.
     */
    @Override
    public void onAdd(int segPos, int funPos)
    {
        Logger.log("editfunc", "onAdd: segPos--" + segPos + " funPos--" + funPos);
        AbsFunction func = segments.get(segPos).getAbsChild().get(funPos);
        func.setAdded(true);
        selectedFunctions.add(func);
        functionAdapter.notifyItemInserted(selectedFunctions.size() - 1);
        segmentAdapter.notifyItemChanged(segPos);
    }

    /**
     * Keeps selectedFunctions in step with a drag. Moving 0 to 2 in [A, B, C] removes A to give
     * [B, C], then inserts it at 2 to give [B, C, A], which is the order notifyItemMoved gives the
     * grid.
     */
    @Override
    public void onItemMove(int oldPosition, int newPosition)
    {
        Logger.log("editfunc",
                "itemTouchOnMove: oldPosition--" + oldPosition + "  newPosition--" + newPosition);
        AbsFunction function = selectedFunctions.remove(oldPosition);
        selectedFunctions.add(newPosition, function);
        functionAdapter.notifyItemMoved(oldPosition, newPosition);
    }

    @OnClick(R.id.tv_toolbar_left)
    public void onCancelClick()
    {
        // Reloading with reset true rebuilds the segment children, so unsaved adds, deletes and
        // moves are discarded before edit mode ends.
        if (editing)
        {
            loadFunctions(true);
            toggleEditMode();
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_homefunction_wh);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Logged-out users are sent to LoginActivity and the mode stays unchanged. For logged-in users
     * this button enters edit mode, or while editing saves first and then leaves it, so no save
     * happens on entry.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void onEditClick()
    {
        if (!UserManager.getInstance().isLogin())
        {
            Intent loginIntent = new Intent(WHEditHomeFunctionsActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }
        else
        {
            if (editing)
            {
                save();
            }
            toggleEditMode();
        }
    }
}
