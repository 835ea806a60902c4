/*
 * Lets the user choose which functions appear in their shortcut list. The current choice is shown
 * in a four-column grid, and each segment from SegmentManager appears below it as a module panel.
 * onCreate builds the selected list, then the modules, then one ModuleView per module, so modules,
 * moduleViews and each selected item's module index all use the segment's position. Panel taps go
 * to onModuleFunctionAdd and grid taps to onSelectedFunctionRemove, and both keep the added flag,
 * the panel and the grid in step. The right toolbar button caches the choice and posts it on
 * EventBus before closing; the left one closes without saving.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.models.edithomefunctions.adapter.EditFunctionAdapter;
import cn.com.solvovex.mhsc.models.edithomefunctions.bean.EditFunction;
import cn.com.solvovex.mhsc.models.edithomefunctions.bean.EditModule;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditHomeFunctionsActivity extends BaseActivity implements ModuleView.ModuleViewListener, EditFunctionAdapter
        .OnEditFunctionClickListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.rv_selected)
    RecyclerView rvSelected;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    private EditFunctionAdapter selectedAdapter;
    /**
     * Current choice in display order. Items added from a panel are the module's own EditFunction
     * objects, so setAdded on either side changes the same item.
     */
    private List<EditFunction> selectedFunctions;
    private List<EditModule> modules;//应用模块
    /**
     * Parallel to modules: index i holds the panel built for modules.get(i).
     */
    private List<ModuleView> moduleViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_home_functions);
        ButterKnife.bind(this);
        tvToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarLeft.setText("取消");
        ivBack.setVisibility(View.GONE);
        ivToolbarNews.setVisibility(View.GONE);
        tvToolbarRight.setText("完成");
        tvToolbarRight.setVisibility(View.VISIBLE);
        labelToolbarCenter.setText("我的应用编辑");
        tvToolbarRight.setOnClickListener(this);
        tvToolbarLeft.setOnClickListener(this);

        // The lists exist before the adapter is given selectedFunctions, and later changes to that
        // list are followed only by notifyDataSetChanged.
        selectedFunctions = new ArrayList<>();
        modules = new ArrayList<>();
        moduleViews = new ArrayList<>();

        //向RecyclerView添加自定义适配器
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvSelected.setLayoutManager(manager);
        selectedAdapter = new EditFunctionAdapter(selectedFunctions, true);
        selectedAdapter.setOnEditFunctionClickListener(this);
        rvSelected.setAdapter(selectedAdapter);

        // initData must run before the loop below, which builds one panel per module it produced;
        // removeAllViews drops any views already in the container.
        initData();
        llContainer.removeAllViews();
        if (modules != null) {
            for (EditModule module : modules) {
                ModuleView panel = new ModuleView(this, module);
                llContainer.addView(panel.createView(this));
                moduleViews.add(panel);
            }
        }
        // Hides the grid when nothing was chosen, for example when the only cached entry was the
        // skipped one.
        updateRecyclerVisibility();
    }

    private void initData() {
        List<AbsSegment> segments = SegmentManager.getInstance().getSegments();
        List<AbsFunction> choosedFunctions = EditableFunctionData.get().getFunctions();
        if (choosedFunctions != null) {
            // Removal goes through the iterator, so the entry is taken out of the list that
            // getFunctions returned, not just skipped.
            Iterator<AbsFunction> chooseFnIterator = choosedFunctions.iterator();
            while (chooseFnIterator.hasNext()) {
                AbsFunction f = chooseFnIterator.next();
                if ("add_1234".equals(f.getFunId())) {
                    chooseFnIterator.remove();//不显示快捷入口那个加号
                    continue;
                }
                EditFunction editFunction = new EditFunction(f);
                editFunction.setAdded(true);
                if (segments != null) {
                    // Scans every function of every segment. If an id appears in more than one
                    // segment the last match wins, and with no match the module index and editable
                    // flag are not set here.
                    for (int i = 0; i < segments.size(); i++) {
                        List<Function> functions = segments.get(i).getChild();
                        if (functions != null) {
                            for (Function function : functions) {
                                if (function.getFnid().equals(f.getFunId())) {
                                    editFunction.setModuleIndx(i);
                                    boolean isEditable = "1".equals(function.getEditable());
                                    editFunction.setEditable(isEditable);
                                }
                            }
                        }
                    }
                }
                selectedFunctions.add(editFunction);
            }
        }
        selectedAdapter.notifyDataSetChanged();
        // Modules are built after the selection so translate can see which functions are already
        // chosen; index i is the segment's position, the same value stored as each selected item's
        // module index.
        if (segments != null) {
            for (int i = 0; i < segments.size(); i++) {
                AbsSegment segment = segments.get(i);
                EditModule module = new EditModule(segment.getSegid(), segment.getSegname());
                module.setIndex(i);
                module.setChild(segment.getChild());
                module.translate(selectedFunctions);//把可选功能集合转成编辑功能集合
                modules.add(module);//生成应用模块
            }
        }
    }

    @Override
    public void onModuleFunctionAdd(int moduleIndx, int moduleFunIndx) {
        // moduleIndx is the module's position in modules and moduleViews, and moduleFunIndx is the
        // position in that module's function list.
        EditFunction editFunction = modules.get(moduleIndx).getFunctions().get(moduleFunIndx);
        if (editFunction.isAdded()) {
            Toast.makeText(this, "该功能已添加", Toast.LENGTH_SHORT).show();
        } else {
            // The module's own object is added, so it shares its added flag with the panel.
            selectedFunctions.add(modules.get(moduleIndx).getFunctions().get(moduleFunIndx));
            modules.get(moduleIndx).getFunctions().get(moduleFunIndx).setAdded(true);
            moduleViews.get(moduleIndx).refreshFunction(moduleFunIndx);
            selectedAdapter.notifyDataSetChanged();
        }
        updateRecyclerVisibility();
    }

    @Override
    public void onSelectedFunctionRemove(int position) {
        // Finds the entry with the same function id in the module the selected item belongs to; if
        // none matches, nothing is removed and only visibility is updated.
        for (int i = 0; i < modules.get(selectedFunctions.get(position).getModuleIndx()).getFunctions().size(); i++) {
            if (!modules.get(selectedFunctions.get(position).getModuleIndx()).getFunctions().get(i).getFunId().equals
                    (selectedFunctions.get(position).getFunId()))
                continue;
            modules.get(selectedFunctions.get(position).getModuleIndx()).getFunctions().get(i).setAdded(false);
            moduleViews.get(selectedFunctions.get(position).getModuleIndx()).refreshFunction(i);
            // Removal comes after the panel refresh because each line above reads
            // selectedFunctions.get(position); the break stops the loop from reading the shifted
            // position.
            selectedFunctions.remove(position);
            selectedAdapter.notifyDataSetChanged();
            break;
        }
        updateRecyclerVisibility();
    }

    private void updateRecyclerVisibility() {
        if (selectedAdapter.getItemCount() <= 0) {
            rvSelected.setVisibility(View.GONE);
        } else {
            rvSelected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            // Cancel closes without writing anything, so the cache keeps the previous choice.
            case R.id.tv_toolbar_left:
                finish();
                break;
            case R.id.tv_toolbar_right:
                // save runs before finish so the cache and subscribers get the new list.
                save();
                finish();
                break;
        }
    }

    private void save() {
        List<Function> list = new ArrayList<>();
        // Builds one Function per selected item in grid order, so three chosen items give a list
        // of three.
        for (EditFunction editFunction : selectedFunctions) {
            Function function = new Function();
            function.setFnid(editFunction.getId());
            function.setFnname(editFunction.getFunName());
            function.setSxh(editFunction.getOrder());
            function.setSm(editFunction.getSm());
            function.setIsweex(editFunction.getIsWeex());
            function.setWeexurl(editFunction.getWeexUrl());
            // Stored as the same "1" or "0" string that initData tests when it reads the choice
            // back.
            if (editFunction.isEditable()) {
                function.setEditable("1");
            } else {
                function.setEditable("0");
            }
            list.add(function);
        }
        EditableFunctionData functionData = new EditableFunctionData(list);
        CacheUtils.saveEditableFunctions(new Gson().toJson(functionData));//保存到缓存
        // The object cached as JSON above is the one posted to EventBus subscribers.
        EventBus.getDefault().post(functionData);//发布消息
    }
}
