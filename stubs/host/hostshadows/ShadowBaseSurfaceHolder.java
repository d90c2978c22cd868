/*
 * Stand-in for a part of the device that Robolectric lacks: a wallpaper engine's surface gives no
 * Canvas there. This shadow of the engine's SurfaceHolder gives a Canvas over a Bitmap of the
 * surface frame's size and keeps the frame that unlockCanvasAndPost posts, so a run can read what
 * the wallpaper shows. Registered in src/test/resources/robolectric.properties.
 */
package hostshadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class ShadowBaseSurfaceHolder {
    @RealObject
    private SurfaceHolder realHolder;
    private Bitmap locked;
    private Bitmap posted;
    private int postCount;

    @Implementation
    protected Canvas lockCanvas() {
        Rect frame = realHolder.getSurfaceFrame();
        locked = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        return new Canvas(locked);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        // The canvas argument is ignored: the frame kept is the bitmap made by the last
        // lockCanvas, where the real holder posts the canvas's contents to the surface.
        posted = locked;
        postCount++;
    }

    /** The last frame posted, or null. */
    public Bitmap getPostedFrame() {
        return posted;
    }

    public int getPostCount() {
        return postCount;
    }
}
