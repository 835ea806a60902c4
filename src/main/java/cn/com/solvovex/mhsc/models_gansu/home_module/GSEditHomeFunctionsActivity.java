/*
 * Lets the user choose which functions appear on the home screen and in what order, and it opens
 * directly in edit mode. The chosen functions sit in a four-column grid that can be reordered by
 * dragging. Below it, a segment list shows every function by category, each with an added flag.
 * loadFunctions builds both lists from the MoreFunctionData list and the segments from
 * SegmentManager, and the delete, add and move callbacks keep the chosen list, the segment flags
 * and both adapters in step. Saving writes the chosen list, in its current order, to the cache as
 * JSON and posts it on EventBus; cancelling rebuilds the segment lists before closing.
 */
package cn.com.solvovex.mhsc.models_gansu.home_module;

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
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.helper.ItemTouchHelperCallback;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module.MoreFunctionData;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GSEditHomeFunctionsActivity extends BaseActivity implements FunctionRvAdapter.OnFunctionChangeListener, ItemTouchHelperCallback.OnItemMoveListener {
    //进入此activity即进入编辑模式
    @BindView(R.id.rv_all_func) RecyclerView rvAllFunc;
    @BindView(R.id.rv_main_func) RecyclerView rvMainFunc;
    @BindView(R.id.tv_toolbar_left) TextView tvLeft;
    @BindView(R.id.tv_toolbar_right) TextView tvRight;
    @BindView(R.id.label_toolbar_center) TextView tvTitle;
    @BindView(R.id.tv_drag) TextView tvDrag;
    private FunctionRvAdapter functionAdapter;
    /**
     * Handed to the grid adapter at creation and afterwards only changed in place (cleared,
     * appended, removed, reordered), each change followed by the matching notify call on
     * functionAdapter.
     */
    private List<AbsFunction> selectedFunctions=new ArrayList<>();
    /**
     * Whatever SegmentManager returns; loadFunctions stores each segment's built child list back
     * on these segment objects with setAbsChild.
     */
    private List<AbsSegment> segments;
    private GSSegmentEditRvAdapter segmentAdapter;
    private ItemTouchHelperCallback touchCallback;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_homefunction_gs);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        tvLeft.setText("返回");
        tvTitle.setText("全部应用");
        tvDrag.setVisibility(View.INVISIBLE);
        // Must run before the adapters are built, because it fills selectedFunctions and assigns
        // segments, which the segment adapter receives a few lines below.
        loadFunctions(false);
        rvMainFunc.setNestedScrollingEnabled(false);
        functionAdapter=new FunctionRvAdapter(selectedFunctions,true);
        functionAdapter.setOnFunctionChangeListener(this);
        GridLayoutManager gm=new GridLayoutManager(this,4);
        rvMainFunc.setLayoutManager(gm);
        rvMainFunc.setAdapter(functionAdapter);
        // Drags reach onItemMove through this callback; enterEditMode switches dragging on once
        // the helper is attached.
        touchCallback=new ItemTouchHelperCallback(this);
        ItemTouchHelper helper=new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(rvMainFunc);
        segmentAdapter=new GSSegmentEditRvAdapter(this,segments);
        segmentAdapter.setHasStableIds(true);
        rvAllFunc.setNestedScrollingEnabled(false);
        rvAllFunc.setLayoutManager(new LinearLayoutManager(this));
        rvAllFunc.setAdapter(segmentAdapter);
        // Runs last because it uses both adapters and touchCallback, all created above.
        enterEditMode();

    }

    private void enterEditMode() {
        functionAdapter.setEditMode(true);
        segmentAdapter.setEditMode(true);
        tvRight.setText("完成");
        tvLeft.setText("取消");
        tvDrag.setVisibility(View.VISIBLE);
        touchCallback.setDragEnabled(true);
    }

    /**
     * Each function in the MoreFunctionData list except the "more" entry is marked added, appended
     * to selectedFunctions and, by id, flagged added in every segment's child list. A segment's
     * list is built from its raw children through FunctionHub when it has none yet or when clear
     * is true. clear is reset after the first function, so a forced rebuild happens only once per
     * call.
     */
    private void loadFunctions(boolean clear) {
        segments = SegmentManager.getInstance().getSegments();//加载正常的模块，遍历查找已选择的功能
        // Cleared in place, so the list object given to the grid adapter in initViews is the one
        // that gets refilled.
        selectedFunctions.clear();

        List<AbsFunction> funs = MoreFunctionData.get().getFunctions();
        if (funs!=null) {
            Iterator<AbsFunction> iterator = funs.iterator();
            while (iterator.hasNext()) {
                AbsFunction fun = iterator.next();
                if ("more".equals(fun.getFunId())) {
                    // Removes the entry from the list MoreFunctionData returned, not only from
                    // this loop.
                    iterator.remove();
                } else {
                    fun.setAdded(true);
                    if (segments!=null) {
                        for (int i = 0; i < segments.size(); i++) {
                            List<AbsFunction> funList = segments.get(i).getAbsChild();
                            if (funList==null||clear) {//首次获取或者需要刷新
                                funList=new FunctionHub().bindFunctions(segments.get(i).getChild()).getFilteredFunctions();
                            }
                            if (funList!=null) {
                                for (AbsFunction f : funList) {
                                    // Matching is by id, so the flag is set on the segment's own
                                    // entry, which may be a different object from the one added to
                                    // selectedFunctions.
                                    if (f.getFunId().equals(fun.getFunId())) {
                                        f.setAdded(true);
                                    }
                                }
                            }
                            segments.get(i).setAbsChild(funList);
                        }
                        // The lists are rebuilt once; later functions only add their flags.
                        clear = false;
                    }
                    selectedFunctions.add(fun);
                }
            }
        }
    }
    @OnClick(R.id.tv_toolbar_left)
    public void onCancelClick() {
        // Rebuilds every segment's child list and flags it again from the function list before
        // closing, instead of keeping the changes made on this screen.
        loadFunctions(true);
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onEditClick() {
        // Without a login the user goes to the login screen, nothing is saved, and the edits stay
        // on screen.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            save();
        }
    }

    /**
     * Each selected function is copied into a Function in list order, so the order after dragging
     * is the order of the saved entries, and editable becomes "1" or "0". The JSON goes to the
     * cache, and the same EditableFunctionData object is posted on EventBus before the result is
     * set and the screen closes.
     */
    private void save() {
        List<Function> functions=new ArrayList<>();
        for (AbsFunction function:selectedFunctions) {
            Function fun=new Function();
            fun.setFnid(function.getId());
            fun.setFnname(function.getFunName());
            fun.setSxh(function.getOrder());
            fun.setSm(function.getSm());
            fun.setIsweex(function.getIsWeex());
            fun.setWeexurl(function.getWeexUrl());
            if (function.isEditable()) {
                fun.setEditable("1");
            } else {
                fun.setEditable("0");
            }
            functions.add(fun);
        }
        Gson gson=new Gson();
        EditableFunctionData data=new EditableFunctionData(functions);
        String json=gson.toJson(data);
        CacheUtils.saveEditableFunctions(json);
        EventBus.getDefault().post(data);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDelete(int position, AbsFunction absFunction) {
        LogHelper.Logger.log("editfunc","onDelete: funPos--"+position);
        absFunction.setAdded(false);
        //1、可编辑功能列表减掉
        //2、分类列表增加
        String id=absFunction.getFunId();
        selectedFunctions.remove(position);
        functionAdapter.notifyItemRemoved(position);
        int segmentPos=-1;
        for (int i = 0; i < segments.size(); i++) {
            AbsSegment seg=segments.get(i);
            for (int j = 0; j <seg.getAbsChild().size() ; j++) {
                AbsFunction fun=seg.getAbsChild().get(j);
                if (fun.getFunId().equals(id)) {
                    fun.setAdded(false);
                    segmentPos=i;
                    break;
                }
            }
        }
        if (segmentPos!=-1) {
            segmentAdapter.notifyItemChanged(segmentPos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdd(int segPos,int funPos) {
        LogHelper.Logger.log("editfunc","onAdd: segPos--"+segPos+" funPos--"+funPos);
        AbsFunction f=segments.get(segPos).getAbsChild().get(funPos);
        f.setAdded(true);
        selectedFunctions.add(f);
        functionAdapter.notifyItemInserted(selectedFunctions.size()-1);
        segmentAdapter.notifyItemChanged(segPos);
    }

    @Override
    public void onItemMove(int oldPosition, int newPosition) {
        LogHelper.Logger.log("editfunc","itemTouchOnMove: oldPosition--"+oldPosition+"  newPosition--"+newPosition);
        selectedFunctions.add(newPosition, selectedFunctions.remove(oldPosition));
        functionAdapter.notifyItemMoved(oldPosition, newPosition);
    }
}
