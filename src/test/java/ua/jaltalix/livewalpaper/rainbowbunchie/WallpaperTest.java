/*
 * Robolectric tests for the NyanNyanService wallpaper engine, drawn with native graphics so that
 * frames hold real pixels. Each test writes the style, sound and touch keys to the service's
 * settings file. It then starts an engine the way the host does: create it, size its surface, call
 * onCreate, then onSurfaceChanged. Frames and post counts are read back from the surface holder's
 * shadow. Visibility goes through a framework field plus onVisibilityChanged, and the main looper
 * clock is advanced to drive the 20 ms redraw loop.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;

import hostshadows.ShadowBaseSurfaceHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    // The colours of the placeholder GIFs in res/raw.
    private static final int WHITE_GIF = 0xFFFFFFFF, BLACK_GIF = 0xFF9E9E9E, BALS_GIF = 0xFFE53935,
            BLOB_GIF = 0xFF1E88E5, BOW_GIF = 0xFF43A047;

    private NyanNyanService service;
    private SharedPreferences prefs;
    private int width, height;

    @Before
    public void setUp() {
        // Only create() is called, because the tests make engines themselves.
        service = Robolectric.buildService(NyanNyanService.class).create().get();
        prefs = service.getSharedPreferences(NyanNyanService.SHARED_PREFS_NAME, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        // The display size is what startEngine uses for a normal portrait surface.
        service.getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /** Creates the engine as the host does and hands it a surface of the display's size. */
    private WallpaperService.Engine startEngine() {
        return startEngine(width, height);
    }

    private WallpaperService.Engine startEngine(int surfaceWidth, int surfaceHeight) {
        WallpaperService.Engine engine = service.onCreateEngine();
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        // Sets the holder's frame size, then calls onCreate, then onSurfaceChanged with the same
        // size. The first frame is read right after this sequence.
        holder.setSurfaceFrameSize(surfaceWidth, surfaceHeight);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, surfaceWidth, surfaceHeight);
        return engine;
    }

    private static ShadowBaseSurfaceHolder surface(WallpaperService.Engine engine) {
        // Returns the ShadowBaseSurfaceHolder attached to this holder, where posted frames are
        // read.
        return Shadow.extract(engine.getSurfaceHolder());
    }

    /** The host reports the engine visible or hidden, as the framework does on a device. */
    private static void setVisible(WallpaperService.Engine engine, boolean visible) {
        // The engine's isVisible() reads mReportedVisible, so the field is set first to make the
        // engine's own checks agree with the callback.
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    private static void idle(int millis) {
        // Advances the paused main looper's clock and runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** W1, W2: a surface of another size than the display (rotated) is filled and centred on, also after a change. */
    @Test
    public void drawsToTheSurfaceSize() {
        prefs.edit().putString("trolKey", "anim").commit();
        // Width and height are swapped to make a landscape surface. The movie is scaled to the
        // shorter side, width, and centred across.
        WallpaperService.Engine engine = startEngine(height, width);
        Bitmap frame = surface(engine).getPostedFrame();
        // The right edge at mid-height lies outside the movie, so it shows the background.
        assertEquals(Color.BLACK, frame.getPixel(height - 1, width / 2));
        // The movie spans height/2 - width/2 to height/2 + width/2 across, so points a quarter
        // width either side of centre lie inside it.
        assertEquals(WHITE_GIF, frame.getPixel(height / 2 - width / 4, width / 2));
        assertEquals(WHITE_GIF, frame.getPixel(height / 2 + width / 4, width / 2));

        prefs.edit().putString("trolKey", "colored").commit();
        // An offsets change makes the engine draw a frame, which picks up the new style.
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        frame = surface(engine).getPostedFrame();
        assertEquals(Color.WHITE, frame.getPixel(height - 1, width / 2));
        assertEquals(BOW_GIF, frame.getPixel(height / 2 + width / 4, width / 2));
    }

    /** W1: each style's GIF, scaled to the shorter side and centred, on the style's background. */
    @Test
    public void drawsChosenStyleCentredOnItsBackground() {
        // Each row holds the style key, its GIF colour and its background colour. An unknown key
        // draws the same as anim.
        Object[][] styles = {{"anim", WHITE_GIF, Color.BLACK}, {"nyao", BLACK_GIF, Color.BLACK},
                {"rainbow", BALS_GIF, Color.BLACK}, {"bunchie", BLOB_GIF, Color.WHITE},
                {"colored", BOW_GIF, Color.WHITE}, {"unknown", WHITE_GIF, Color.BLACK}};
        for (Object[] style : styles) {
            prefs.edit().putString("trolKey", (String) style[0]).commit();
            Bitmap frame = surface(startEngine()).getPostedFrame();
            String name = (String) style[0];
            assertEquals(name, (int) style[2], frame.getPixel(0, 0));
            // On a portrait surface the movie starts (height - width)/2 from the top, so 5 pixels
            // above that is still background.
            assertEquals(name, (int) style[2], frame.getPixel(width / 2, (height - width) / 2 - 5));
            assertEquals(name, (int) style[1], frame.getPixel(width / 2, height / 2));
            assertEquals(name, (int) style[1], frame.getPixel(width / 2, height / 2 - width / 4));
        }
    }

    /** W1: while visible the frames follow the clock every 20 ms; hidden, no frame is posted. */
    @Test
    public void redrawsWhileVisibleAndStopsWhenHidden() {
        WallpaperService.Engine engine = startEngine();
        // Only the GIF's second frame covers this point (its shape moves right).
        int x = width * 92 / 100, y = height / 2;
        // The frame posted at start shows the GIF's first frame, so this point is still
        // background.
        assertEquals(Color.BLACK, surface(engine).getPostedFrame().getPixel(x, y));

        setVisible(engine, true);
        int posted = surface(engine).getPostCount();
        idle(300);
        // 300 ms at one frame per 20 ms is 15 posts, so requiring at least 10 leaves room for
        // timing.
        assertTrue(surface(engine).getPostCount() >= posted + 10);
        // By now the GIF has moved on to a frame that covers the point.
        assertEquals(WHITE_GIF, surface(engine).getPostedFrame().getPixel(x, y));

        setVisible(engine, false);
        posted = surface(engine).getPostCount();
        idle(200);
        // Once the engine is hidden, the redraw loop posts nothing more.
        assertEquals(posted, surface(engine).getPostCount());
    }

    /** W2: a new style in the settings shows in the next frame. */
    @Test
    public void followsSettingsChange() {
        prefs.edit().putString("trolKey", "anim").commit();
        WallpaperService.Engine engine = startEngine();
        setVisible(engine, true);
        prefs.edit().putString("trolKey", "colored").commit();
        // One 20 ms tick is enough for the next frame to read the new style.
        idle(20);
        Bitmap frame = surface(engine).getPostedFrame();
        assertEquals(Color.WHITE, frame.getPixel(0, 0));
        assertEquals(BOW_GIF, frame.getPixel(width / 2, height / 2));
    }

    /** W3: a down plays the chosen sound only with sound on; a move draws a ring at the finger. */
    @Test
    public void touchPlaysSoundAndDrawsRipple() {
        // Every media source reports a 200 ms duration, so the shadow players can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        prefs.edit().putString("sound", "soundTwo").putBoolean("useSound", false).commit();
        WallpaperService.Engine engine = startEngine();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // With useSound off, no player is created at all.
        assertNull(service.slapPlayer);

        prefs.edit().putBoolean("useSound", true).commit();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(service.slapPlayer.isPlaying());
        // The chosen sound soundTwo uses slapPlayer only, so bloopPlayer stays null.
        assertNull(service.bloopPlayer);
        // The next tap's player takes the place of the last one, which is released.
        MediaPlayer first = service.slapPlayer;
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // END is the shadow state after release(), so the earlier player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(service.slapPlayer.isPlaying());

        // A finger above the movie, on the plain background.
        int x = width / 2, y = (height - width) / 4;
        // (height - width)/4 is halfway down from the top edge to the movie's top.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        // An offsets change forces a frame that includes the ring.
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        Bitmap frame = surface(engine).getPostedFrame();
        assertEquals(Color.BLACK, frame.getPixel(x, y));
        // The finger point stays background while a point width/24 + 4 pixels to its right does
        // not. So the ring surrounds the finger and reaches that far out.
        assertNotEquals(Color.BLACK, frame.getPixel(x + width / 24 + 4, y));
    }
}
