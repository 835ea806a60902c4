/*
 * Prepares a task that opens FunctionHolderActivity with a banner drawable and a list of
 * sub-functions carried as intent extras.
 */
package cn.com.solvovex.mhsc.models.functionlaunch;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.models.functionholder.activity.FunctionHolderActivity;

import java.util.ArrayList;

public class FunctionHolderLauncher extends BaseTask {
    private int bannerRes;
    private ArrayList<Function> subFunctions;

    public FunctionHolderLauncher(Context context,@DrawableRes int bannerRes, ArrayList<Function> subFunctions) {
        super(context);
        this.bannerRes = bannerRes;
        this.subFunctions = subFunctions;
        // fills the intent held by BaseTask
        fillIntentExtras(intent);
    }

    @Override
    protected Class getTargetClass() {
        return FunctionHolderActivity.class;
    }

    /**
     * This runs from the constructor only after both fields are assigned. Calling it earlier would
     * write 0 and null into the extras. The list goes in as a parcelable list under the key
     * subFunction.
     */
    protected void fillIntentExtras(Intent intent) {
        intent.putExtra("bannerRes", bannerRes);
        intent.putParcelableArrayListExtra("subFunction", subFunctions);
    }
}
