/*
 * Owns one connected socket and the line-based JSON exchange over it. The constructor starts
 * readLoop on the executor. readLoop marks the connector Connecting, triggers authentication, then
 * sends replies to the SocketCall stored under their replyTo id and other messages to the
 * registry. A pending call's outcome goes only through whichever path removes it from
 * pendingCalls. When reading ends, waiting calls fail. Unless closed was set locally, the socket
 * is then closed and the connector is told of the disconnect.
 */
package cn.com.solvovex.mhsc.socket.client;

import cn.com.solvovex.mhsc.socket.call.SocketCall;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.transport.message.MessageRegistry;
import cn.com.solvovex.mhsc.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 一条已连上的长连接。报文按行收发（一行一条 JSON）。
 * 读报文在 executor 上进行：先把状态置为 Connecting 并让 connector 发认证报文，再逐条读入；
 * 回复交给等待它的 SocketCall，推送交给 registry。连接非主动关闭而中断时通知 connector 重连。
 */
public class SocketConnection {
    private static final String TAG = "socket";

    private final Socket socket;
    private final SocketConnector connector;
    private final MessageRegistry registry;
    private final ExecutorService executor;
    private final OutputStream output;
    private final BufferedReader reader;
    /**
     * Random for each connection, so a reconnection gets a new session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * 等待回复的请求，按所发报文的编号
     */
    private final Map<Long, SocketCall> pendingCalls = new ConcurrentHashMap<>();
    /**
     * volatile because close runs on a thread other than the read loop and send tasks.
     */
    private volatile boolean closed = false;

    public SocketConnection(Socket socket, SocketConnector connector, MessageRegistry registry, ExecutorService executor) throws IOException {
        this.socket = socket;
        this.connector = connector;
        this.registry = registry;
        this.executor = executor;
        this.output = socket.getOutputStream();
        this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // The streams are obtained before this point, so failing to get them throws from the
        // constructor and no reading starts.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        });
    }

    private void readLoop() {
        // setStatus waits for the connect attempt that created this connection to release the
        // connector's lock, so the connector already holds this connection when it authenticates.
        connector.setStatus(ConnectionStatus.Connecting);
        connector.authenticate();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped rather than parsed.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // A malformed line, or the JSON literal null, throws out of the loop and ends the
                // connection like a read error.
                MessageBase message = MessageBase.fromJson(line);
                Logger.debug(TAG, "received: " + line);
                if (message.getReplyTo() != 0) {
                    // A reply whose call already timed out or failed finds no entry and is
                    // dropped.
                    SocketCall call = pendingCalls.remove(message.getReplyTo());
                    if (call != null) {
                        call.onReply(this, message);
                    }
                } else {
                    registry.dispatch(this, message);
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "read stopped: " + e);
        }
        // Runs after end of stream, a read error or a local close, so every call still waiting
        // gets a failure; after shutdown the map is already empty.
        failPendingCalls();
        // Only a stream that ended on its own gets here. Setting closed makes later sends fail at
        // once.
        if (!closed) {
            closed = true;
            closeSocket();
            connector.handleDisconnect();
        }
    }

    /**
     * 由本端产生的会话标识，随每条报文发出
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 同 getSessionId
     */
    public String getSessionKey() {
        return sessionId;
    }

    /**
     * 在 executor 上写出一条报文。写失败时 call 不为空则通知它失败。
     */
    public void send(final MessageBase message, final SocketCall call) {
        if (call != null) {
            // Registered before the write is queued, so a reply that arrives quickly still finds
            // its call.
            pendingCalls.put(message.getMessageId(), call);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A closed connection fails the send through the same catch as a write error.
                    if (closed) {
                        throw new IOException("connection closed");
                    }
                    String line = message.toJson() + "\n";
                    // Locks the stream so that writes from several executor threads cannot
                    // interleave their lines.
                    synchronized (output) {
                        output.write(line.getBytes(StandardCharsets.UTF_8));
                        output.flush();
                    }
                    Logger.debug(TAG, "sent: " + line.trim());
                } catch (Exception e) {
                    // Only the path that removes the entry reports. If a timeout or the reader
                    // already took the call, the listener gets no second outcome.
                    if (call != null && pendingCalls.remove(message.getMessageId()) != null) {
                        call.onSendFailed(SocketConnection.this, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 不再等待某条报文的回复（超时）
     */
    public boolean cancel(long messageId) {
        // Returns true only if the call was still waiting; SocketCall uses this to decide whether
        // to resend or fail.
        return pendingCalls.remove(messageId) != null;
    }

    /**
     * 主动关闭，不触发重连；等待中的请求在读线程结束时以失败回调
     */
    public void close() {
        // Set before the socket closes, so readLoop, woken by the closed socket, skips
        // handleDisconnect.
        closed = true;
        closeSocket();
    }

    /**
     * connector 停止时调用：放弃等待中的请求（不再回调它们），关闭连接
     */
    public void shutdown() {
        // Cleared first, so failPendingCalls, which runs when the read loop ends, finds nothing to
        // report.
        pendingCalls.clear();
        close();
    }

    private void failPendingCalls() {
        // Removing while iterating a ConcurrentHashMap key set is allowed, and the null check
        // skips ids that another thread took first.
        for (Long id : pendingCalls.keySet()) {
            SocketCall call = pendingCalls.remove(id);
            if (call != null) {
                call.onSendFailed(this, "connection closed");
            }
        }
    }

    private void closeSocket() {
        try {
            // Closing the socket also unblocks readLine on the read thread.
            socket.close();
        } catch (IOException e) {
            Logger.debug(TAG, "close: " + e);
        }
    }
}
