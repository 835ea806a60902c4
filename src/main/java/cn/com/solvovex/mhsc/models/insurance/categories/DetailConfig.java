/*
 * Page list kept as two parallel lists. add appends a title and a class name together and returns
 * this for chaining, so index i in both lists names the same page as long as pages are only added
 * through add.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 险种明细界面的配置：依次展示的明细页（页标题和页面的类名）
 */
public class DetailConfig implements Serializable {
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> fragmentClasses = new ArrayList<>();

    public DetailConfig add(String title, String fragmentClass) {
        titles.add(title);
        fragmentClasses.add(fragmentClass);
        return this;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public ArrayList<String> getFragmentClasses() {
        return fragmentClasses;
    }
}
