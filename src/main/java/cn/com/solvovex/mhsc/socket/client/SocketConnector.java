/*
 * Opens one TLS socket to the host and port in a Ticket, authenticates over it, and retries after
 * a drop until a retry limit is reached. connect() wraps the caller's listener in
 * MainThreadListener, resets the retry count and hands a connection task to the cached pool. That
 * task builds a SocketConnection that shares this connector's listener registry and executor.
 * handleDisconnect() and failed authentications feed back into reconnect(). The field lock guards
 * connection, status and the retry count. connect() must run before any path that calls notifier,
 * which stays null until then.
 */
package cn.com.solvovex.mhsc.socket.client;

import android.os.Handler;
import android.os.Looper;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.models.ecard.bean.Ticket;
import cn.com.solvovex.mhsc.transport.message.MessageListener;
import cn.com.solvovex.mhsc.transport.message.MessageRegistry;
import cn.com.solvovex.mhsc.transport.call.CallResultListener;
import cn.com.solvovex.mhsc.transport.ssl.SslSocketFactoryBuilder;
import cn.com.solvovex.mhsc.socket.authentic.AuthWrapper;
import cn.com.solvovex.mhsc.socket.call.SocketCall;
import cn.com.solvovex.mhsc.socket.client.impl.MessageRegistryImpl;
import cn.com.solvovex.mhsc.socket.message.MessageBase;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

public class SocketConnector {
    /**
     * Volatile so readers outside lock see the latest value; it is replaced under lock and set to
     * null while no connection is held.
     */
    private volatile SocketConnection connection;
    private final Object lock = new Object();
    /**
     * Written only through setStatus, from MainThreadListener callbacks; the connection task reads
     * it to choose between retrying and reporting a failure.
     */
    private ConnectionStatus status = ConnectionStatus.NotConnected;

    /**
     * Counts reconnect attempts since the last reset by connect() or a successful authentication;
     * a nonzero value marks the reconnect path in authenticate().
     */
    private int retryCount = 0;

    private MessageRegistry listenerRegistry;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private int maxRetries = 10;
    private SSLSocketFactory sslFactory;
    private Ticket ticket;
    private MainThreadListener notifier;
    /**
     * Set by stop() and never cleared in this class, so this connector cannot reconnect once
     * stopped.
     */
    private volatile boolean stopped = false;

    /**
     * Any failure building the SSL factory propagates out of create().
     */
    private SocketConnector(Ticket ticket) throws Exception {
        this.ticket = ticket;
        sslFactory = new SslSocketFactoryBuilder(BaseApplication.getInstance()).createSocketFactory();
        listenerRegistry = new MessageRegistryImpl();
    }


    private void connectSocket() {
        synchronized (lock) {
            // The outer lock covers only the hand-off; the task takes lock itself, so opening the
            // socket and checking status exclude other lock holders on the pool thread.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        Socket socket;
                        try {

                            socket = sslFactory.createSocket(ticket.getIp(), ticket.getPort());
                            if (socket.isConnected()) {
                                connection = new SocketConnection(socket, SocketConnector.this, listenerRegistry, executor);
                                // stop() may already have run while the socket was opening;
                                // shutting the new connection down here keeps it from outliving
                                // stop().
                                if (stopped) {
                                    connection.shutdown();
                                }

                            } else {
                                // Disconnected means an earlier connection dropped, so this
                                // failure counts as a retry; on a first connect it is reported
                                // once with code 1.
                                if (status == ConnectionStatus.Disconnected) {
                                    reconnectOrFail();
                                } else {
                                    notifier.onConnectFailed(1, "connect fail");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (status == ConnectionStatus.Disconnected) {
                                reconnectOrFail();
                            } else {
                                notifier.onConnectFailed(1, "connect fail");
                            }
                        }

                    }
                }
            };
            executor.execute(runnable);
        }
    }


    public static SocketConnector create(Ticket ticket) throws Exception {
        return new SocketConnector(ticket);
    }

    /**
     * With maxRetries 10, the tenth reconnect leaves retryCount at 10, so the next failure gives
     * up instead of retrying.
     */
    private void reconnectOrFail() {
        if (retryCount >= maxRetries) {
            notifier.onGiveUp();
        } else {
            reconnect();
        }
    }

    private void reconnect() {
        if (stopped) {
            return;
        }
        int retryTime;
        synchronized (lock) {
            if (connection != null) {
                connection = null;
            }
            // The counter is bumped under lock before notifying; the first reconnect after a drop
            // reports 1.
            retryTime = ++retryCount;
        }
        notifier.onRetry(retryTime);
        connectSocket();
    }

    /**
     * A null listener makes MainThreadListener throw NullPointerException before any socket work
     * starts.
     */
    public void connect(ConnectionListener listener) {
        retryCount = 0;
        notifier = new MainThreadListener(listener);
        connectSocket();
    }

    public void stop() {
        // Runs on the executor and waits for lock, so a connection task that already holds lock
        // finishes first and then gets shut down.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    stopped = true;
                    if (connection != null) {
                        connection.shutdown();
                    }
                }
            }
        };
        executor.execute(runnable);

    }

    public ConnectionStatus getStatus() {
        synchronized (lock) {
            return status;
        }
    }

    public void handleDisconnect() {
        synchronized (lock) {
            if (connection != null) {
                connection = null;
            }
        }

        // onDisconnected sets status to Disconnected synchronously, so a failure of the reconnect
        // below goes through reconnectOrFail rather than onConnectFailed.
        notifier.onDisconnected();
        reconnect();


    }

    public void addListener(MessageListener listener) {
        listenerRegistry.register(listener);
    }

    /**
     * Needs a non-null connection, since the session id is read from it; the outcome is delivered
     * to the listener built below.
     */
    public void authenticate() {
        //认证报文
        MessageBase authMessage = MessageBase.builder()
                .request()
                .action("ACTION_AUTH_CLIENT")
                .body(new cn.com.solvovex.mhsc.socket.authentic.Ticket(ticket.getTicket()))
                .session(connection.getSessionId())
                .build();
        //认证报文监听者
        CallResultListener<AuthWrapper> callResultListener = new CallResultListener<AuthWrapper>() {
            @Override
            public void onFailure(SocketConnection connection, MessageBase raw, int errorCode, String errorMessage) {
                connection.close();
                // A failed reconnect counts toward the retry limit, while a failed first attempt
                // is reported once as a failure.
                if (retryCount > 0) {
                    reconnectOrFail();
                } else {
                    notifier.onConnectFailed(errorCode, "auth fail.");
                }
            }

            @Override
            public void onSuccess(SocketConnection connection, AuthWrapper response, MessageBase sent, MessageBase received) {
                // An error code of 0 means success; success clears retryCount so the next drop
                // starts counting from zero.
                if (response.resolve().getErrorcode() == 0) {
                    synchronized (lock) {
                        if (retryCount > 0) {
                            retryCount = 0;
                            notifier.onReconnected(connection);
                        } else {
                            notifier.onConnected(connection);
                        }
                    }
                } else {
                    connection.close();
                    if (retryCount > 0) {
                        reconnectOrFail();
                    } else {
                        notifier.onConnectFailed(response.resolve().getErrorcode(), response.resolve().getErrortext());
                    }
                }
            }
        };


        SocketCall.CallBuilder call = SocketCall.builder(new AuthWrapper())
                .request()
                .message(authMessage)
                .listener(callResultListener);
        call.setRetry(false);
        call.build().call(connection);
    }


    public void setStatus(ConnectionStatus status) {
        synchronized (lock) {
            this.status = status;
        }
    }

    public interface ConnectionListener {
        void onGiveUp();

        void onRetry(int retryTime);

        void onConnected(SocketConnection connection);

        void onConnectFailed(int errorCode, String error);

        void onDisconnected();

        void onReconnected(SocketConnection connection);
    }


    /**
     * Each callback first updates status on the calling thread under lock, then posts the delegate
     * call to the main looper, so getStatus() already reflects the event when the UI listener
     * runs. onRetry changes no status.
     */
    private class MainThreadListener implements ConnectionListener {
        private ConnectionListener listener;
        private Handler handler;

        MainThreadListener(ConnectionListener statusListener) {
            if (statusListener == null) {
                throw new NullPointerException("statusListener can't be null.");
            }
            listener = statusListener;
            // A handler bound to the main looper lets pool threads hand results to the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }


        @Override
        public void onGiveUp() {
            synchronized (lock) {
                // Java monitors are re-entrant, so the nested lock taken in setStatus does not
                // block here.
                setStatus(ConnectionStatus.Disconnected);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGiveUp();
                }
            });

        }

        @Override
        public void onRetry(final int retryTime) {


            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRetry(retryTime);
                }
            });
        }

        @Override
        public void onConnected(final SocketConnection connection) {
            synchronized (lock) {
                setStatus(ConnectionStatus.Connected);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected(connection);
                }
            });
        }

        @Override
        public void onConnectFailed(int errorCode, String error) {

            synchronized (lock) {
                // A failed first connect goes back to NotConnected, not Disconnected, so a later
                // failure is reported rather than retried.
                setStatus(ConnectionStatus.NotConnected);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectFailed(errorCode, error);
                }
            });
        }

        @Override
        public void onDisconnected() {
            synchronized (lock) {
                setStatus(ConnectionStatus.Disconnected);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }

        @Override
        public void onReconnected(final SocketConnection connection) {
            synchronized (lock) {
                setStatus(ConnectionStatus.Connected);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReconnected(connection);
                }
            });
        }
    }

    public void removeListener(MessageListener receiver) {
        listenerRegistry.unregister(receiver);
    }

}
