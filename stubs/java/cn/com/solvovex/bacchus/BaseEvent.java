// Stand-in for cn.com.solvovex.bacchus.BaseEvent (the Bacchus hybrid-page library).
package cn.com.solvovex.bacchus;

/**
 * 原生组件回给 Bacchus 页面的事件，name 是事件名。
 */
public class BaseEvent {
    private String name;

    public BaseEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
