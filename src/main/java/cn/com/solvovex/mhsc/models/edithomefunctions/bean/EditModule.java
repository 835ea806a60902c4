/*
 * Holds one server module and turns its function list into the EditFunction list shown by
 * ModuleView. setIndex and setChild belong before translate, since translate stamps the index onto
 * new items and reads child. getFunctions returns the live list that translate clears and refills.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;

/**
 * 编辑首页功能时的一个应用模块（板块）：编号、名称、在板块列表中的下标，以及可供添加的功能。
 * 服务端给出的功能（child）经 translate 转成编辑功能，只留本地注册过的功能。
 */
public class EditModule {

    private final String segid;
    private final String segname;
    private int index;
    /**
     * Never null: it starts empty and setChild swaps null for an empty list, so translate can
     * iterate without a check.
     */
    private List<Function> child = new ArrayList<>();
    private final List<EditFunction> functions = new ArrayList<>();

    public EditModule(String segid, String segname) {
        this.segid = segid;
        this.segname = segname;
    }

    public String getSegid() {
        return segid;
    }

    public String getSegname() {
        return segname;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChild(List<Function> child) {
        this.child = child == null ? new ArrayList<Function>() : child;
    }

    public List<EditFunction> getFunctions() {
        return functions;
    }

    /**
     * 把可选功能转成编辑功能。已选中的功能用已选列表中的同一个对象，使模块和已选列表共用“已添加”标志；
     * 其余功能按编号找本地注册的功能新建，没有注册的功能不列出。
     */
    public void translate(List<EditFunction> selected) {
        // Cleared first, so calling translate again rebuilds the list instead of appending to it.
        functions.clear();
        List<AbsFunction> registered = SegmentManager.getInstance().getAllFunctions();
        for (Function function : child) {
            // Example: with child A, B, C, where A is in selected, B is registered and C is not,
            // the result is [the selected A object, a new B], and C is skipped.
            EditFunction editFunction = findSelected(selected, function.getFnid());
            if (editFunction == null && registered != null) {
                for (AbsFunction f : registered) {
                    if (f.getFunId().equals(function.getFnid())) {
                        editFunction = new EditFunction(f);
                        // Reused selected objects keep their own module index and editable flag;
                        // only newly built objects get these two values.
                        editFunction.setModuleIndx(index);
                        // Only the exact string "1" makes an item editable; null or any other
                        // value gives false.
                        editFunction.setEditable("1".equals(function.getEditable()));
                        break;
                    }
                }
            }
            if (editFunction != null) {
                functions.add(editFunction);
            }
        }
    }

    private static EditFunction findSelected(List<EditFunction> selected, String funId) {
        if (selected != null) {
            for (EditFunction f : selected) {
                // Matches by function id, so if selected holds duplicates, the first one is
                // returned.
                if (f.getFunId().equals(funId)) {
                    return f;
                }
            }
        }
        return null;
    }
}
