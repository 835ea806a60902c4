/*
 * Starts the electronic card flow by handing the task's context, as the screen, to ECardStartFlow.
 */
package cn.com.solvovex.mhsc.models.socialcard;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 电子社保卡入口：走电子社保卡的开通/使用流程
 */
public class SocialCardAction extends BaseTask {

    public SocialCardAction(Context context) {
        super(context);
    }

    /**
     * 以指定标题打开电子社保卡
     */
    public void start(String title) {
        // The cast means this task must be built with a BaseActivity; any other Context throws
        // ClassCastException here.
        new ECardStartFlow((BaseActivity) context).launch(title);
    }
}
