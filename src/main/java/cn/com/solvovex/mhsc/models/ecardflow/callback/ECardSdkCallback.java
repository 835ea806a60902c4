/*
 * Handles the result reported by EsscSDK. When the result asks for a database update, it uploads
 * the result, sets the user's local e-card flag to "1", and then may open the long connection. A
 * connection is opened only when the config enables long connections and the shared
 * EcardConnectionManager is neither connected nor connecting. The server's card result then
 * decides whether to connect, and with which ticket.
 */
package cn.com.solvovex.mhsc.models.ecardflow.callback;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.CardResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models.ecardflow.connection.EcardConnectionManager;
import cn.com.solvovex.mhsc.socket.client.ConnectionStatus;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class ECardSdkCallback implements ESSCCallBack {

    private BaseActivity activity;

    public ECardSdkCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Queries the card result from the server and connects only when needLongConnect is true.
     * setTicket runs before connect because the connector is created from the stored ticket.
     */
    private void connectIfNeeded() {
        BusinessRequests.queryCardResult(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                activity.dialogAlert(error);
            }

            @Override
            public void onSuccess(String msg) {
                CardResultBean resultBean = JsonUtils.fromJson(msg, CardResultBean.class);
                // need to make a long connection
                if (resultBean.needLongConnect()) {
                    EcardConnectionManager.getInstance(activity).setTicket(resultBean.getTicket()).connect();
                }
            }
        });
    }


    @Override
    public void onESSCResult(String msg) {
        Logger.info("ecard", "onResult has been called.");
        Logger.info("ecard", "onResult data>>>>>>>" + msg);
        ESSCCallBackResultBean callBack = JsonUtils.fromJson(msg, ESSCCallBackResultBean.class);
        // Results that need no database update are only logged, so nothing is uploaded and no
        // connection is attempted.
        if (callBack.needUpdateDatabase()) {
            BusinessRequests.saveSbkqfjgResult(activity, callBack, false, new SimpleDealListener() {
                @Override
                public void onError(String error) {
                    ToastUtils.show(activity, "上传社保卡签发结果出错");
                }

                @Override
                public void onSuccess(String msg) {
                    Logger.info("ecard", "Update ecard info success.");
                    // update the locally kept e-card flag
                    UserManager.getInstance().setDzsbkbz("1");
                    // A null config counts as long connection disabled, so no connection is
                    // attempted.
                    boolean needConnection = ECardConfig.currentConfig() != null && ECardConfig.currentConfig().isLongConnectEnabled();
                    ConnectionStatus status = EcardConnectionManager.getInstance(activity).getConnectionStatus();
                    // The status check avoids replacing a live or pending connection, because
                    // connectWithListener stops any existing connector. For example, a status of
                    // Connecting skips the query entirely.
                    if (needConnection && (status != ConnectionStatus.Connected && status != ConnectionStatus.Connecting)) {
                        // need to make a long connection
                        connectIfNeeded();
                    }
                }
            });
        }
    }


}
