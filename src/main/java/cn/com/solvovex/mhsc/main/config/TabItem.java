/*
 * Pairs a fixed title and fragment with a button that is set later. The package-private setter
 * limits that step to this package, where AppConfig.initTabs calls it.
 */
package cn.com.solvovex.mhsc.main.config;

import cn.com.solvovex.mhsc.view.customview.NumberMarkerRadioButton;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 底部导航的一项：标题、对应的页面，以及加入导航栏后生成的按钮。
 */
public class TabItem {

    private final String title;
    private final BaseFragment fragment;
    private NumberMarkerRadioButton button;

    public TabItem(String title, BaseFragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /** 导航按钮，initTabs 之后才有 */
    public NumberMarkerRadioButton getButton() {
        return button;
    }

    /**
     * A second call replaces the button, as a repeated initTabs does.
     */
    void setButton(NumberMarkerRadioButton button) {
        this.button = button;
    }
}
