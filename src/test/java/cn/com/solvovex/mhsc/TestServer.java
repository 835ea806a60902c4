package cn.com.solvovex.mhsc;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.MhssStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in for the tests, on the address the build gives the app
 * (-Dmhsc.server in surefire's argLine), and waits for the app's answers.
 */
public final class TestServer {

    private static boolean started;

    private TestServer() {
    }

    /** Serves the records of the given JSON ({"path": [records...]}), with no accounts yet. */
    public static synchronized void serve(String json) throws IOException {
        Path file = Files.createTempFile("mhss", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        if (!started) {
            MhssStubServer.start(URI.create(System.getProperty("mhsc.server")).getPort(), file);
            started = true;
        } else {
            MhssStubServer.load(file);
        }
    }

    /** Starts the stand-in again after a test stopped it. */
    public static synchronized void restart() throws IOException {
        MhssStubServer.start(URI.create(System.getProperty("mhsc.server")).getPort(), null);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // the fake clock moves on with the real one, so the app's delayed messages run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
