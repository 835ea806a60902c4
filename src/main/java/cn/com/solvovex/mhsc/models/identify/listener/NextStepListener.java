/*
 * Navigation callbacks for a step that can move forward or back.
 */
package cn.com.solvovex.mhsc.models.identify.listener;

public interface NextStepListener extends NavigationListener{
    /**
     * 下一步
     */
    void onNext();


}
