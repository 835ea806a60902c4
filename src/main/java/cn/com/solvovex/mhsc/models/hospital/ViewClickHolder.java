/*
 * Declares a click callback interface with no methods, and a setter whose body ignores the
 * callback.
 */
package cn.com.solvovex.mhsc.models.hospital;

public class ViewClickHolder {

    public void setOnClickListener(ClickCallback clickCallback) {

    }

    /**
     * view点击回调事件
     */
    public interface ClickCallback {
    }
}
