/*
 * JUnit rule that, around each test, starts an AdServer on a folder and sends AsyncTask work to a
 * PausedExecutorService. Helpers write configs and PNGs into that folder under host-and-path
 * names. settle() alternates between the background executor and the main looper until both are
 * empty. root is set only in before(), so helpers work only while a test is running.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.ExternalResource;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Serves a folder through the ad-server stand-in for one test, and runs the app's AsyncTasks on
 * an executor that settle() drains.
 */
public class AdServerRule extends ExternalResource {
    /**
     * Package name written into every config, which tests treat as the promoted app.
     */
    public static final String PACKAGE = "com.example.house";
    private final Path given;
    private Path root;
    private AdServer server;
    private PausedExecutorService background;

    /** Serves the given folder, or with null a new folder that the test fills. */
    public AdServerRule(Path folder) {
        given = folder;
    }

    @Override
    protected void before() throws IOException {
        // A null folder means a fresh temporary directory for each test.
        root = given != null ? given : Files.createTempDirectory("adserver");
        background = new PausedExecutorService();
        // AsyncTasks now queue on this executor instead of running, until settle() drains them.
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = AdServer.start(root);
    }

    @Override
    protected void after() {
        server.stop();
        background.shutdownNow();
    }

    /**
     * The file lands at root/hostAndPath, so the first segment acts as the host.
     */
    public void put(String hostAndPath, byte[] content) throws IOException {
        Path file = root.resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
    }

    /** A config answering {@code answer}, with pictures NAME_pic.png under downloads.example/pic. */
    public void config(String hostAndPath, String answer) throws IOException {
        String picture = "http://downloads.example/pic/";
        // Eleven comma-separated fields in a fixed order: answer, package, default picture,
        // default text, two numbers, uk and ru texts, uk and ru pictures, and a final yes.
        put(hostAndPath, String.join(",", answer, PACKAGE, picture + "default_pic.png", "Default text",
                "5000", "3600000", "Uk text", "Ru text", picture + "uk_pic.png", picture + "ru_pic.png", "yes")
                .getBytes(StandardCharsets.UTF_8));
    }

    public void picture(String hostAndPath, int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF8E24AA);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        put(hostAndPath, png.toByteArray());
    }

    /** Runs the background work and the main looper until neither has anything left. */
    public void settle() {
        // The main looper runs first so work posted there can queue its tasks. Each background
        // pass can post results back to main, which may start more tasks, so the loop stops only
        // when a pass finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        while (background.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
