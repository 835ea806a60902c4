/*
 * Builds one module panel for the edit-home-functions screen. createView inflates the layout,
 * shows the module name and puts the module's functions into a four-column grid backed by
 * EditFunctionAdapter in candidate mode. The panel is its own click listener, so a tap on a
 * function reaches onFunctionClick and is passed on as the module's index plus the tapped
 * position. createView must run before refreshFunction, which does nothing while the adapter is
 * still null.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.edithomefunctions.adapter.EditFunctionAdapter;
import cn.com.solvovex.mhsc.models.edithomefunctions.bean.EditModule;

/**
 * 编辑首页功能界面中的一个模块面板：模块名称和它的可选功能（一行四个）。点一个功能时把模块下标和功能下标交给
 * ModuleViewListener。
 */
public class ModuleView implements EditFunctionAdapter.OnFunctionClickListener {

    /**
     * Receives add requests. It is called on every candidate tap, whether the function is already
     * added or not, so it must check the flag itself.
     */
    private final ModuleViewListener listener;
    private final EditModule module;
    private EditFunctionAdapter adapter;

    public ModuleView(ModuleViewListener listener, EditModule module) {
        this.listener = listener;
        this.module = module;
    }

    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_module, null);
        ((TextView) view.findViewById(R.id.tv_module_name)).setText(module.getSegname());
        RecyclerView functionsRv = (RecyclerView) view.findViewById(R.id.rv_functions);
        functionsRv.setLayoutManager(new GridLayoutManager(context, 4));
        // The false flag selects candidate mode, with '+' or '已添加' labels and clicks routed to
        // onFunctionClick. The adapter keeps the module's own list, so changes to that list show
        // after a notify.
        adapter = new EditFunctionAdapter(module.getFunctions(), false);
        adapter.setOnFunctionClickListener(this);
        functionsRv.setAdapter(adapter);
        return view;
    }

    /** 重画第 index 个功能（添加或移除之后） */
    public void refreshFunction(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onFunctionClick(int position) {
        // module.getIndex() is the value set by setIndex, not this view's place in any layout;
        // position indexes module.getFunctions().
        listener.onModuleFunctionAdd(module.getIndex(), position);
    }

    public interface ModuleViewListener {
        void onModuleFunctionAdd(int moduleIndx, int moduleFunIndx);
    }
}
