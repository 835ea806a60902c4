/*
 * Lets one screen edit any of eight address sub-fields. The submitted key is the mesType extra,
 * the title is looked up from that key in a static table, and the prefill comes from mesValue.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 威海的地址分项编辑页：要改的字段由 "mesType" 传入（通讯地址、户口所在地的省 / 市 / 区县 / 补充信息），
 * 当前值由 "mesValue" 传入。
 */
public class WHBaseMessageModify extends FieldModifyActivity {

    /**
     * Maps each accepted mesType key to its display title; it is filled once when the class loads
     * and never changed.
     */
    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("txdzsj", "通讯地址（省）");
        TITLES.put("txdzshij", "通讯地址（市）");
        TITLES.put("txdzqxj", "通讯地址（区县）");
        TITLES.put("txdzbcxx", "通讯地址（补充信息）");
        TITLES.put("hkszdsj", "户口所在地（省）");
        TITLES.put("hkszdshij", "户口所在地（市）");
        TITLES.put("hkszdqxj", "户口所在地（区县）");
        TITLES.put("hkszdbcxx", "户口所在地（补充信息）");
    }

    @Override
    protected String getFieldTitle() {
        // A mesType that is not in the table, or is missing, falls back to the generic title
        // instead of leaving the toolbar blank.
        String title = TITLES.get(getFieldKey());
        return title != null ? title : "基本信息";
    }

    @Override
    protected String getFieldKey() {
        return getIntent().getStringExtra("mesType");
    }

    @Override
    protected String getValueExtra() {
        return "mesValue";
    }
}
