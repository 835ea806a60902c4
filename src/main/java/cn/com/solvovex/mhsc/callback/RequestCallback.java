/*
 * Request callback with chained defaults: onNetworkError goes to onError, onError to onFailure,
 * onFailure to the empty onFail, and onComplete to the empty onFinish. onCancel and onExit do
 * nothing unless overridden. Overriding a method lower in a chain catches calls made to every
 * method above it.
 */
package cn.com.solvovex.mhsc.callback;

/**
 * 请求结果回调。onSuccess 必须实现；失败的几个名字互相转接（onError、onNetworkError 都会
 * 落到 onFailure，再到 onFail），覆写其中任一个即可。
 */
public abstract class RequestCallback {

    public abstract void onSuccess(Object data);

    /** 服务端返回错误 */
    public void onError(Object data) {
        onFailure(data);
    }

    /** 网络不通或没有应答 */
    public void onNetworkError(Object data) {
        onError(data);
    }

    public void onFailure(Object data) {
        onFail(data);
    }

    public void onFail(Object data) {
    }

    /** 请求被取消 */
    public void onCancel(Object data) {
    }

    /** 请求结束 */
    public void onComplete(Object data) {
        onFinish(data);
    }

    public void onFinish(Object data) {
    }

    /** 用户退出了流程 */
    public void onExit(Object data) {
    }
}
