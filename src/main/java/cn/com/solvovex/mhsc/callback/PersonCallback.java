/*
 * Callback for person lookups whose failure methods chain: onError calls onFailure, which calls
 * the empty onFail. A subclass that overrides onFail therefore receives calls made to any of the
 * three.
 */
package cn.com.solvovex.mhsc.callback;

/**
 * 人员信息查询回调。onSuccess 收到结果对象；失败的几个名字互相转接，覆写其中任一个即可。
 */
public abstract class PersonCallback {

    public abstract void onSuccess(Object object);

    public void onError(Object object) {
        onFailure(object);
    }

    public void onFailure(Object object) {
        onFail(object);
    }

    public void onFail(Object object) {
    }
}
