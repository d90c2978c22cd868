/*
 * Stand-in for a part of the device that Robolectric lacks here: its own WallpaperManager shadow
 * names a class of a newer SDK (android.app.wallpaper.WallpaperDescription) and fails to load on
 * SDK 35. This shadow takes its place and answers the desired wallpaper size as the display's size.
 * Registered in src/test/resources/robolectric.properties.
 */
package hostshadows;

import android.app.WallpaperManager;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    @Implementation
    protected int getDesiredMinimumWidth() {
        // Always the display's size; the real manager answers what suggestDesiredDimensions last
        // set.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
