/*
 * Keeps push listeners in a copy-on-write list and hands each dispatched message to them on the
 * main thread. dispatch only posts, and the list is read when the post runs. A listener added or
 * removed between dispatch and delivery is therefore seen as of delivery time.
 */
package cn.com.solvovex.mhsc.socket.client.impl;

import android.os.Handler;
import android.os.Looper;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.transport.message.MessageListener;
import cn.com.solvovex.mhsc.transport.message.MessageRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送在读报文的线程上到达，这里转到主线程再交给接收者，接收者可以直接更新界面。
 * 转交时还登记着的接收者才会收到。
 */
public class MessageRegistryImpl implements MessageRegistry {
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void register(MessageListener listener) {
        // Duplicates are ignored, so a listener registered twice is still called once per message.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregister(MessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatch(final SocketConnection connection, final MessageBase message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onMessageReceived(connection, message);
                }
            }
        });
    }
}
