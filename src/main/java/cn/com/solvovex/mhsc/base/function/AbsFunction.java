/*
 * Represents one locally registered function and merges server data into it. The constructor fixes
 * the id, the login requirement and the icons; read() later overlays the name, weex fields,
 * description, editability and order from the matching server Function. onClick(View) is the entry
 * point from views: it applies the login gate, then dispatches to the subclass's onClick(View,
 * Context).
 */
package cn.com.solvovex.mhsc.base.function;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.mhsc.common.Indexable;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

/**
 * 一个可点击的本地功能。注册时给出名称、编号、是否需要登录和两个图标，
 * 服务端返回同编号的功能后用 {@link #read(Function)} 取其名称、weex 信息、说明和顺序号。
 * 子类在 {@link #onClick(View, Context)} 中打开对应界面；点击需要登录的功能而未登录时打开登录页。
 */
public abstract class AbsFunction implements Indexable, FunctionItem {

    private String funName;
    private final String funId;
    private final boolean needLogin;
    private final int icon;
    private final int homeIcon;
    private String isWeex;
    private String weexUrl;
    private String sm;
    private String editable;
    /**
     * Starts at Integer.MAX_VALUE so that functions never updated by read() sort after those that
     * have a server order.
     */
    private int order = Integer.MAX_VALUE;
    private boolean added;

    public AbsFunction(String funName, String funId, boolean needLogin, int icon, int homeIcon) {
        this.funName = funName;
        this.funId = funId;
        this.needLogin = needLogin;
        this.icon = icon;
        this.homeIcon = homeIcon;
    }

    public abstract void onClick(View view, Context context);

    public void onClick(View view) {
        // When the login gate triggers, the subclass's onClick is not called, and the click is not
        // replayed after login.
        if (needLogin && !new UserManager(view.getContext()).isLogin()) {
            view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
            return;
        }
        onClick(view, view.getContext());
    }

    /**
     * 用服务端数据更新：名称为空时保留注册时的名称；顺序号无法解析时排在最后。
     */
    public void read(Function function) {
        if (function.getFnname() != null && function.getFnname().length() > 0) {
            funName = function.getFnname();
        }
        // Unlike the name, these fields are overwritten even when the server value is null.
        isWeex = function.getIsweex();
        weexUrl = function.getWeexurl();
        sm = function.getSm();
        editable = function.getEditable();
        // getIndex gives Integer.MAX_VALUE for a missing or non-numeric sxh such as "abc", so such
        // functions go last.
        order = function.getIndex();
    }

    public String getId() {
        return funId;
    }

    public String getFunId() {
        return funId;
    }

    public String getFunName() {
        return funName;
    }

    @Override
    public String getName() {
        return funName;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getSiIcon() {
        return icon;
    }

    public int getHomeIcon() {
        return homeIcon;
    }

    public String getIsWeex() {
        return isWeex;
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    public String getSm() {
        return sm;
    }

    /** 固定功能（服务端 editable 为 "0"）不可编辑 */
    public boolean isEditable() {
        // A null value, or any value other than "0", counts as editable.
        return !"0".equals(editable);
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int getIndex() {
        return order;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
