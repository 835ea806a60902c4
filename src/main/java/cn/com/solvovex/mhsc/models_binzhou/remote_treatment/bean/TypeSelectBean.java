/*
 * Wraps the code list ds. It stays null when the reply omits ds, because the field has no
 * initialiser.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

import java.util.List;

/**
 * 代码表应答：代码列表 ds
 */
public class TypeSelectBean {
    private List<TypeSelectItemBean> ds;

    public List<TypeSelectItemBean> getDs() {
        return ds;
    }
}
