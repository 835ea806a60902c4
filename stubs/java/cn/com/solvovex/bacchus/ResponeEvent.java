// Stand-in for cn.com.solvovex.bacchus.ResponeEvent (the Bacchus hybrid-page library).
package cn.com.solvovex.bacchus;

/**
 * 通过 EventBus 发给 Bacchus 页面的应答，code 是应答类型，event 是带回的事件。
 */
public class ResponeEvent<T extends BaseEvent> {
    private int code;
    private T event;

    public ResponeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getEvent() {
        return event;
    }

    public void setEvent(T event) {
        this.event = event;
    }
}
