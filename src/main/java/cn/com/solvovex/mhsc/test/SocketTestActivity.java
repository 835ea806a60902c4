/*
 * Test screen that opens a chosen number of socket connectors against one fixed server and shows
 * how many are currently connected. connect() reads the count and builds the connectors on a pool
 * thread. Each connector's callbacks add it to or remove it from the list and refresh the count
 * shown. disconnect() stops every listed connector and empties the list.
 */
package cn.com.solvovex.mhsc.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.ecard.bean.Ticket;
import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.client.SocketConnector;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketTestActivity extends BaseActivity {
    @BindView(R.id.et_number)
    EditText numberEt;
    @BindView(R.id.tv_current_number)
    TextView currentNumberTv;
    /**
     * Connectors counted as connected; SocketConnector's MainThreadListener posts callbacks to the
     * main looper, so these updates and disconnect() both run on the UI thread.
     */
    private List<SocketConnector> connections = new ArrayList<>();
    /**
     * Runs the connect task so that creating many connectors happens off the UI thread.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private void updateCount() {
        currentNumberTv.setText("" + connections.size());
    }

    public void connect(View view) {
        Runnable connector = new Runnable() {
            @Override
            public void run() {
                // Empty or non-numeric input ends the task here, before any connector is
                // made.
                int number;
                try {
                    number = Integer.valueOf(numberEt.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Each iteration makes an independent connector; if creating one throws, only that
                // one is skipped.
                for (int i = 0; i < number; i++) {
                    try {
                        // The ticket string is the current time in milliseconds, so connectors
                        // created within the same millisecond share it.
                        final SocketConnector connector = SocketConnector.create(
                                new Ticket(System.currentTimeMillis() + "", "10.1.83.149", "8888", "")
                        );
                        connector.connect(new SocketConnector.ConnectionListener() {
                            @Override
                            public void onGiveUp() {
                                // Giving up, a failed connect and a drop all remove the connector,
                                // and removing one that is absent changes nothing; connected, then
                                // dropped, then reconnected leaves exactly one entry.
                                connections.remove(connector);
                                updateCount();
                            }

                            @Override
                            public void onRetry(int retryTime) {

                            }

                            @Override
                            public void onConnected(SocketConnection connection) {
                                connections.add(connector);
                                updateCount();
                            }

                            @Override
                            public void onConnectFailed(int errorCode, String error) {
                                connections.remove(connector);
                                updateCount();
                            }

                            @Override
                            public void onDisconnected() {
                                connections.remove(connector);
                                updateCount();
                            }

                            @Override
                            public void onReconnected(SocketConnection connection) {
                                connections.add(connector);
                                updateCount();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        executor.execute(connector);


    }

    public void disconnect(View view) {
        for (SocketConnector connector :
                connections) {
            // stop() only queues the shutdown, so the list is cleared before the connectors have
            // actually closed.
            connector.stop();
        }
        connections.clear();
        updateCount();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_socket);
        // Binds the annotated fields after setContentView, so they refer to the views of the
        // inflated layout.
        ButterKnife.bind(this);

    }
}
