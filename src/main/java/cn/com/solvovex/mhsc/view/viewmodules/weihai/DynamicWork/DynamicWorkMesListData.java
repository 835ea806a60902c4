/*
 * Outer envelope of a work news list response. On success, the JSON text in data parses into
 * DynamicWorkMesListDataBean, whose dynamiclist holds the entries for DynamicWorkMesAdapter.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 工作动态列表的应答：errorcode 为 "0" 时成功，data 是又一层 JSON 文字，解析为 DynamicWorkMesListDataBean。
 */
public class DynamicWorkMesListData extends JsonUtils {

    private String errorcode;
    private String errormsg;
    private String data;

    /**
     * Tested as text; "0" means data can be parsed.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getData() {
        return data;
    }

    /**
     * data 中的一页动态
     */
    public static class DynamicWorkMesListDataBean extends JsonUtils {

        private List<DynamicWorkMesBean> dynamiclist;

        /**
         * Returns the list field itself; it stays null if never filled.
         */
        public List<DynamicWorkMesBean> getDynamiclist() {
            return dynamiclist;
        }
    }
}
