/*
 * Wraps a registered AbsFunction and passes its identity, name, icon, order and launch fields
 * through unchanged. It adds three mutable flags used while editing the home page: added, module
 * index and editable. The same instance can sit in both a module's list and the selected list, so
 * a change to added shows in both.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.bean;

import cn.com.solvovex.mhsc.base.function.AbsFunction;

/**
 * 编辑首页功能时的一个功能：包着本地注册的功能，另记是否已添加到首页、所属模块（板块）的下标和是否可编辑。
 * 不可编辑的功能（固定功能）不能从首页移除。
 */
public class EditFunction {

    private final AbsFunction function;
    private boolean added;
    private int moduleIndx;
    /**
     * Defaults to true. EditModule.translate sets it from the server's flag on every object it
     * creates, so only objects not built there keep this default.
     */
    private boolean editable = true;

    public EditFunction(AbsFunction function) {
        this.function = function;
    }

    public String getId() {
        return function.getId();
    }

    public String getFunId() {
        return function.getFunId();
    }

    public String getFunName() {
        return function.getFunName();
    }

    public int getIcon() {
        return function.getIcon();
    }

    public int getOrder() {
        return function.getOrder();
    }

    public String getSm() {
        return function.getSm();
    }

    public String getIsWeex() {
        return function.getIsWeex();
    }

    public String getWeexUrl() {
        return function.getWeexUrl();
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getModuleIndx() {
        return moduleIndx;
    }

    public void setModuleIndx(int moduleIndx) {
        this.moduleIndx = moduleIndx;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
