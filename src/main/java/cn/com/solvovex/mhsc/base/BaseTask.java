/*
 * Turns a feature into a two-phase action: start() checks the enable and login hooks, fills the
 * intent, then sets preparing and hands off to the onPrepare chain. startTarget() ends the action
 * by clearing preparing, resolving the target class through the getter chain and starting the
 * shared intent. The preparing flag and the intent's extras are the state that launch() reads to
 * choose between reopening the flow and opening the target directly.
 */
package cn.com.solvovex.mhsc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

/**
 * 功能任务：打开一个目标界面，打开前可先做准备工作（请求数据、检查状态等）。
 * <p>
 * launch / start 的过程（子类也可整体覆写 start）：
 * <ol>
 * <li>isFlowEnabled 为 false 时什么也不做；</li>
 * <li>需要登录（requiresLogin / isLoginRequired）而未登录时打开登录页；</li>
 * <li>intent 带上标题 "title"，再交给 fillIntentExtras；打开时按目标界面（getTargetClass /
 * getTargetActivity / getTargetActivityClass / getFlowActivityClass，子类覆写其一）定下界面；</li>
 * <li>调用 onPrepare。onPrepare 默认依次转到 loadData、requestData、loadCertificate、
 * startCameraScan，最后 startTarget 打开目标界面；子类覆写其中一步，在准备好后自己调用
 * startTarget 或 launch。</li>
 * </ol>
 */
public abstract class BaseTask {

    /**
     * Used both as the intent's package context and to start activities; when it is not an
     * Activity, FLAG_ACTIVITY_NEW_TASK is added before each start.
     */
    protected Context context;
    /** 与 context 相同，供以界面身份使用 */
    protected Context activity;
    /** 打开目标界面的 intent，launch 时建好 */
    protected Intent intent;
    protected String title;
    /** onPrepare 已开始、目标界面尚未打开 */
    private boolean preparing;

    public BaseTask(Context context) {
        this.context = context;
        this.activity = context;
        // One intent per task instance: extras put by start() stay on it, so running start again
        // adds to the same intent.
        this.intent = new Intent();
    }

    /**
     * 在准备工作中调用，或目标界面的 intent 已由子类填好参数（如直接选定险种后打开明细）时，
     * 打开目标界面；否则执行任务。
     */
    public void launch() {
        // Once start() has put a title or fillIntentExtras has added extras, getExtras is
        // non-null, so a later plain launch() opens the target directly instead of rerunning the
        // flow.
        if (preparing || intent.getExtras() != null) {
            startTarget();
        } else {
            start();
        }
    }

    public void launch(String title) {
        // Calls start() directly, bypassing the preparing and extras check, so every title-taking
        // entry point runs the full flow.
        this.title = title;
        start();
    }

    public void startWithTitle(String title) {
        launch(title);
    }

    public void open(String title) {
        launch(title);
    }

    public void query(String title) {
        launch(title);
    }

    /**
     * 执行任务。子类可整体覆写，自行决定流程。
     */
    public void start() {
        if (!isFlowEnabled()) {
            return;
        }
        // Either hook returning true gates the task; on the login branch the task stops here with
        // preparing still false, and nothing resumes after the user logs in.
        if ((requiresLogin() || isLoginRequired()) && !UserManager.getInstance().isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // A null title adds no "title" extra.
        if (title != null) {
            intent.putExtra("title", title);
        }
        fillIntentExtras(intent);
        // Set just before onPrepare so that a launch() call from inside any preparation step is
        // routed to startTarget rather than starting over.
        preparing = true;
        onPrepare();
    }

    /** 任务是否可用 */
    protected boolean isFlowEnabled() {
        return true;
    }

    protected boolean requiresLogin() {
        return false;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    /** 打开目标界面后任务即告结束（扫码等一次性任务） */
    protected boolean isAutoFinish() {
        return false;
    }

    /** 同 isAutoFinish：打开目标界面后任务即告结束 */
    protected boolean isFinishAfter() {
        return false;
    }

    /** 任务实例可留作再次使用（调用方据此决定是否保留） */
    protected boolean isCacheable() {
        return false;
    }

    /** 准备工作是否需要等待（由 onPrepare 完成后自己打开目标界面） */
    protected boolean needsPrepare() {
        return false;
    }

    /** 准备工作的请求是否显示加载框 */
    protected boolean showProgress() {
        return false;
    }

    /**
     * Each getter delegates to the next and the chain ends at getActivityClass, which returns
     * null; a subclass overrides one level, and that override replaces every level below it.
     */
    protected Class getTargetClass() {
        return getTargetActivity();
    }

    protected Class getTargetActivity() {
        return getTargetActivityClass();
    }

    protected Class getTargetActivityClass() {
        return getFlowActivityClass();
    }

    protected Class getFlowActivityClass() {
        return getActivityClass();
    }

    protected Class getActivityClass() {
        return null;
    }

    /** 给 intent 加上目标界面需要的参数 */
    protected void fillIntentExtras(Intent intent) {
    }

    /**
     * By default the chain runs straight through loadData, requestData, loadCertificate,
     * startCameraScan and startCalculate to startTarget without waiting; overriding a step cuts
     * the chain there, so that step must call startTarget or launch itself.
     */
    protected void onPrepare() {
        loadData();
    }

    protected void loadData() {
        requestData();
    }

    protected void requestData() {
        loadCertificate();
    }

    protected void loadCertificate() {
        startCameraScan();
    }

    protected void startCameraScan() {
        startCalculate();
    }

    /** 测算类任务在此先查询测算所需信息，再 launchTarget */
    protected void startCalculate() {
        startTarget();
    }

    /** 打开目标界面 */
    protected void startTarget() {
        // Cleared first so that a later launch() goes back through the extras check.
        preparing = false;
        Class target = getTargetClass();
        // The class is set only when the intent has no component yet, so a component set in
        // fillIntentExtras is kept.
        if (intent.getComponent() == null && target != null) {
            intent.setClass(context, target);
        }
        startActivity(intent);
    }

    protected void startTargetActivity() {
        startTarget();
    }

    protected void launchTarget() {
        startTarget();
    }

    protected void launchActivity() {
        startTarget();
    }

    private void startActivity(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
