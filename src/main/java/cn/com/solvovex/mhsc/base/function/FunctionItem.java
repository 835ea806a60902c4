/*
 * Because this extends View.OnClickListener, an item can be set directly as a view's click
 * listener.
 */
package cn.com.solvovex.mhsc.base.function;

import android.view.View;

/**
 * 社保页功能格中的一项：图标、编号和名称；点击格子时由它自己处理。
 */
public interface FunctionItem extends View.OnClickListener {

    /** 社保页图标资源 */
    int getSiIcon();

    String getId();

    String getName();
}
