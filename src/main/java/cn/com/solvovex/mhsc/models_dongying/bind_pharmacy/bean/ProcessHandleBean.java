/*
 * Wrapper for the handleable-filing query. ds stays null unless the response supplied it.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可办理的备案业务列表
 */
public class ProcessHandleBean implements Serializable {
    private List<ProcessHandleItemBean> ds;

    public List<ProcessHandleItemBean> getDs() {
        return ds;
    }
}
