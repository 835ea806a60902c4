/*
 * Exactly one method is called per run, and progress is an integer percent from 0 up to, but not
 * including, 100.
 */
package cn.com.solvovex.mhsc.models.setup.task.activation;

import cn.com.solvovex.library.android.utils.atomictask.Step;

/**
 * 开通任务的结果。onFailure 给出没做成的那一步、此前已完成的百分比和原因。
 */
public interface TaskCallback {
    void onFailure(Step step, int progress, String error);

    void onSuccess();
}
