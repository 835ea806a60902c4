/*
 * Keeps one shared socket connection to the e-card service and answers password-check requests
 * that arrive over it. connect and connectWithListener replace any existing connector with one
 * built from the stored ticket and register CheckPasswordHandler. The handler runs on each
 * ACTION_CHECK_ECARD_PASSWORD message. It requests a signature with the message's fields and opens
 * the SDK password page. On action type "009" it replies through sendCheckPasswd and then launches
 * the main SDK flow. activity, connection and lastMessageId are shared between the handler, the
 * SDK callbacks and sendCheckPasswd. setTicket must come before connect, and sendCheckPasswd
 * relies on connection having been set by a connect callback.
 */
package cn.com.solvovex.mhsc.models.ecardflow.connection;

import android.support.v4.content.ContextCompat;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.message.handler.MessageHandler;
import cn.com.solvovex.mhsc.models.ecard.bean.Ticket;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardCheckPasswdReceivedWrapper;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardCheckPasswdSendBody;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackSceneResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models.ecardflow.callback.ECardSdkCallback;
import cn.com.solvovex.mhsc.socket.call.SocketCall;
import cn.com.solvovex.mhsc.socket.client.ConnectionStatus;
import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.client.SocketConnector;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;

public class EcardConnectionManager {
    /**
     * Used for requests, dialogs, toasts and SDK launches. It is replaced whenever getInstance is
     * called with a non-null activity.
     */
    private BaseActivity activity;
    private static EcardConnectionManager instance;

    /**
     * The activity from the latest call with a non-null activity is kept, so the shared instance
     * uses the most recent one. There is no synchronization.
     */
    public static EcardConnectionManager getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new EcardConnectionManager(activity);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Read only when connectWithListener creates a connector, so a new ticket takes effect on the
     * next connect.
     */
    private Ticket ticket;
    /**
     * Set in onConnected and onReconnected and used by sendCheckPasswd for its session id and
     * transport. It stays null until the first successful connection.
     */
    private SocketConnection connection;
    private SocketConnector socketClient;
    /**
     * One handler object is kept, so disconnect removes the same listener instance that
     * connectWithListener added.
     */
    private CheckPasswordHandler messageHandler = new CheckPasswordHandler();
    /**
     * Id of the latest password-check message, sent back as replyTo. Each incoming message
     * overwrites it, so a reply answers the most recent request.
     */
    private long lastMessageId;

    /**
     * An inner, non-static class, so it reads and writes the manager's activity and lastMessageId.
     */
    public class CheckPasswordHandler extends MessageHandler {
        @Override
        public String getActionName() {
            // Messages are routed to this handler by action name. The same string is used as the
            // action of the reply in sendCheckPasswd.
            return "ACTION_CHECK_ECARD_PASSWORD";
        }

        @Override
        public void handleMessage(SocketConnection connection, MessageBase message) {
            Logger.debug("ecard", "ACTION_CHECK_ECARD_PASSWORD has been called.");
            ECardCheckPasswdReceivedWrapper wrapper = new ECardCheckPasswdReceivedWrapper(message);
            ECardCheckPasswdReceivedWrapper.ECardCheckPasswdReceivedBody body = wrapper.resolve();
            HashMap<String, String> signParams = new HashMap<>();
            String aac002 = UserManager.getInstance().getIdcard();
            String aac003 = UserManager.getInstance().getName();
            String aac067 = UserManager.getInstance().getCellphone();
            signParams.put("channelno", ECardConfig.appId);
            signParams.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
            signParams.put("aac002", aac002);
            signParams.put("aac003", aac003);
            // Beyond the fields also sent by launchSignSdk, this adds the request's region, sign
            // number and business sequence from the message body, plus isIndep "1".
            signParams.put("aac301", body.getAab301());
            signParams.put("signNo", body.getSignno());
            signParams.put("busiSeq", body.getBusiSeq());
            signParams.put("isIndep", "1");
            signParams.put("aac067", aac067);
            BusinessRequests.getEcardSign(activity, signParams, new SimpleDealListener() {
                @Override
                public void onError(String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(activity, error);
                        }
                    });
                }

                @Override
                public void onSuccess(String msg) {
                    ECardSign eCardSign = JsonUtils.fromJson(msg, ECardSign.class);
                    EsscSDK ess = EsscSDK.getInstance();
                    ess.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary)));
                    // Opens the password-validation URL rather than the main URL, with an inline
                    // callback instead of ECardSdkCallback.
                    ess.startSdk(activity, Biap.getInstance().getPwdValidate() + "?" + eCardSign.getUrlparams(), new ESSCCallBack() {
                        @Override
                        public void onESSCResult(String msg) {
                            ESSCCallBackResultBean callBack = JsonUtils.fromJson(msg, ESSCCallBackResultBean.class);
                            // Comparing from the literal means a null action type is ignored
                            // rather than throwing. Any type other than "009" does nothing.
                            if ("009".equals(callBack.getActionType())) {
                                ToastUtils.showMessage("认证成功");
                                ESSCCallBackSceneResultBean callBackSceneResultBean = JsonUtils.fromJson(msg, ESSCCallBackSceneResultBean.class);
                                //数据上传后台
                                EcardConnectionManager.getInstance(activity).sendCheckPasswd(new ECardCheckPasswdSendBody(callBackSceneResultBean.getBusiSeq(), callBackSceneResultBean.getSceneType()));
                                launchSignSdk();
                            }
                        }
                    });
                }
            });
            // Runs synchronously after the request is started, so it is already set when the
            // asynchronous callbacks reply.
            lastMessageId = message.getMessageId();
        }

    }


    /**
     * Does nothing if no connector was ever created. The ticket and the last connection reference
     * are kept.
     */
    public void disconnect() {
        if (this.socketClient != null) {
            this.socketClient.removeListener(messageHandler);
            this.socketClient.stop();
            Logger.debug("ecard", "connect disconnect forwardly.");
        }
    }

    /**
     * NotConnected is reported only when no connector has been created yet; otherwise the
     * connector's own status is returned.
     */
    public ConnectionStatus getConnectionStatus() {
        if (this.socketClient != null) {
            return this.socketClient.getStatus();
        } else {
            return ConnectionStatus.NotConnected;
        }
    }

    /**
     * Builds the same signature request as ECardStartFlow.startEcardSdk but leaves the activity
     * open. Its results go to ECardSdkCallback, which connects again only when the status is
     * neither Connected nor Connecting.
     */
    private void launchSignSdk() {
        String aac002 = UserManager.getInstance().getIdcard();
        String aac003 = UserManager.getInstance().getName();
        String aac067 = UserManager.getInstance().getCellphone();

        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("channelno", ECardConfig.appId);
        signParams.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
        signParams.put("aac002", aac002);
        signParams.put("aac003", aac003);
        signParams.put("aac067", aac067);

        BusinessRequests.getEcardSign(activity, signParams, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, error);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                ECardSign eCardSign = JsonUtils.fromJson(msg, ECardSign.class);
                EsscSDK ess = EsscSDK.getInstance();
                ess.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary)));
                ess.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + eCardSign.getUrlparams(), new ECardSdkCallback(activity));
            }
        });
    }

    public void sendCheckPasswd(ECardCheckPasswdSendBody body) {
        // The session id comes from the current connection, and replyTo links this message to the
        // server's request.
        MessageBase.MessageBuilder builder = MessageBase.builder().newMessage().action("ACTION_CHECK_ECARD_PASSWORD").body(body).session(connection.getSessionId());
        builder.replyTo(lastMessageId);
        // One-way: no response is awaited.
        SocketCall.newOneWayCall(builder.build()).call(connection);
    }

    /**
     * Private, so instances exist only through getInstance.
     */
    private EcardConnectionManager(BaseActivity activity) {
        this.activity = activity;
    }

    public EcardConnectionManager setTicket(Ticket ticket) {
        this.ticket = ticket;
        // Returns the shared instance, which is this object when it was obtained through
        // getInstance. This allows getInstance(a).setTicket(t).connect().
        return instance;
    }


    public interface ConnectionListener {
        void onConnected();

        void onReconnectFailed();
    }

    public void connect() {
        connectWithListener(null);
    }

    public void connectWithListener(final ConnectionListener listener) {

        // The old connector is stopped first so only one runs at a time.
        if (socketClient != null) {
            socketClient.stop();
        }

        try {
            // If creation throws, an alert is shown and the method returns. socketClient then
            // still refers to the earlier, stopped connector, if there was one.
            socketClient = SocketConnector.create(ticket);
        } catch (Exception e) {
            activity.dialogAlert("连接失败");
            return;
        }
        socketClient.addListener(messageHandler);
        // Only onConnected and onConnectFailed notify the listener. onGiveUp, onRetry and
        // onDisconnected only log, and onReconnected only swaps the stored connection.
        socketClient.connect(new SocketConnector.ConnectionListener() {
            @Override
            public void onConnected(SocketConnection connection) {
                EcardConnectionManager.this.connection = connection;
                Logger.info("ecard", "服务器连接成功");
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onGiveUp() {
                Logger.info("ecard", "重新连接服务器失败");
            }

            @Override
            public void onRetry(int i) {
                Logger.info("ecard", "您的连接已断开，正在进行第" + i + "次重试");
            }

            @Override
            public void onConnectFailed(int i, String s) {
                if (listener != null) {
                    listener.onReconnectFailed();
                }
                ToastUtils.show(activity, "建立连接失败");
            }

            @Override
            public void onReconnected(SocketConnection connection) {
                // Later replies then use the new session id, and the listener is not notified.
                EcardConnectionManager.this.connection = connection;
                Logger.info("ecard", "服务器重连成功");
            }

            @Override
            public void onDisconnected() {
                Logger.info("ecard", "您的连接已断开");
            }
        });
    }

}
