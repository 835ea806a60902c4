/*
 * Holds one business entry: its name, item code, class id, sort index and optional icon. Through
 * Indexable it is ordered by its sort index, and when clicked it may switch MainActivity to a
 * matching tab.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.sibusiness;

import android.content.Context;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.Indexable;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.main.JobFragment;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;

public class SiBusinessEntity extends JsonUtils implements Indexable {
    /**
     * 名称
     */
    private String name;
    /**
     * 业务项
     */
    private String item;
    /**
     * icon
     */
    private int icon = -1;
    /**
     * 分类id
     */
    private String classId;
    /**
     * 序号(默认0)
     */
    private int sortIndex = 0;

    /**
     * Icon is not a constructor argument, so it stays -1 until setIcon is called.
     */
    public SiBusinessEntity(String name, String item, String classId, int sortIndex) {
        this.name = name;
        this.item = item;
        this.classId = classId;
        this.sortIndex = sortIndex;
    }

    public String getName() {
        return name;
    }

    public String getItem() {
        return item;
    }

    public String getClassId() {
        return classId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 点击后的处理
     */
    public void onClick(Context context) {
        // Only the item codes "jycy" and "shbx" do anything, and only when the context is a
        // MainActivity. Any other code or context, including a null item, leaves the screen
        // unchanged.
        if ("jycy".equals(item) && context instanceof MainActivity) {
            //就业创业
            ((MainActivity) context).selectTabByFragmentName(JobFragment.class.getName());
        } else if ("shbx".equals(item) && context instanceof MainActivity) {
            //社会保险
            ((MainActivity) context).selectTabByFragmentName(SiFragment.class.getName());
        }
    }

    @Override
    public int getIndex() {
        // Returns the sortIndex given to the constructor; Indexable users order entries by this
        // value.
        return this.sortIndex;
    }
}
