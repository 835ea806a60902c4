/*
 * Holds one balance entry (name, value, item code and icon) and maps its item code to a BaseTask
 * entrance, or to null. Through Indexable, sxh serves as its sort index.
 */
package cn.com.solvovex.mhsc.view.viewmodules.balance_hsu;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.common.Indexable;
import cn.com.solvovex.mhsc.models.housingfund.GjjEntrance;
import cn.com.solvovex.mhsc.models.launcher.InsuranceSummaryLauncher;

public class BalanceEntityHsu extends JsonUtils implements Indexable {
    private String name;
    private String value;
    private String item;
    /**
     * Stays -1 until setIcon is called.
     */
    private int icon = -1;
    private int sxh = 0;
    public String getName() {
        return name;
    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getIndex() {
        return sxh;
    }

    @Nullable
    public BaseTask getTargetEntrance(Context context) {
        // Seven insurance item codes share InsuranceSummaryLauncher. gjj gets GjjEntrance only for
        // the weiHai flavor, and every other item, null included, yields null.
        if("medi_acc".equals(item)||"jmaged_acc".equals(item)||"empaged_acc".equals(item)
                ||"empaged_retirestd".equals(item)||"jmaged_retirestd".equals(item)
                ||"jmaged_dc".equals(item)||"jmmedi_dc".equals(item)){
            return new InsuranceSummaryLauncher(context);
        }else if("gjj".equals(item)){
            if (Flavor.weiHai.match()) {
                return new GjjEntrance(context);
            }
        }


        return null;
    }
}
