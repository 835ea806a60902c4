// Stand-in for hc.mhis.paic.com.essclibrary.listener.ESSCCallBack (electronic social-security card SDK).
package hc.mhis.paic.com.essclibrary.listener;

/**
 * Receives the SDK's result, a JSON text.
 */
public interface ESSCCallBack {

    void onESSCResult(String msg);
}
