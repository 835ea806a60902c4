/*
 * Outcome callback for the card queries; each Object carries whatever that query delivers, or
 * null.
 */
package cn.com.solvovex.mhsc.models.cardquery;

public interface ResultCallback {

    void onError(Object obj);

    void onCancel(Object obj);

    void onSuccess(Object obj);

}
