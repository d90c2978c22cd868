/*
 * Robolectric tests for StarSettings, the preference screen that writes the settings file the
 * wallpaper engine reads. Each test opens the screen and drives a preference click, key press,
 * activity result or download task. It then reads the SharedPreferences named by
 * StarSettings.SHARED_PREFS_NAME. Background work runs on the AdServerRule's paused executor, so
 * download tests call settle() after execute() before checking files and keys. The nested media
 * provider lets an image-picker result resolve to a file path.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import ua.cysatix.livewalpaper.blackandwhitegif.R;
import ua.jaltalix.widget.serviceupdatewidgetandten.AdServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A null folder gives each test an empty temporary folder, so only what a test puts there is
     * served.
     */
    @Rule
    public final AdServerRule ads = new AdServerRule(null);

    private static StarSettings open() {
        // setup() runs create, start and resume, so the preferences and their listeners exist
        // before tests look them up.
        return Robolectric.buildActivity(StarSettings.class).setup().get();
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(StarSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Calls the row's click listener directly. A missing key or listener ends in a
     * NullPointerException.
     */
    private static void click(StarSettings activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /** S1: each style row stores its key under trolKey and closes the screen. */
    @Test
    public void styleRowStoresStyleAndCloses() {
        for (String style : new String[] {"anim", "bunchie", "colored", "nyao", "rainbow"}) {
            // A new screen is opened for each style because each click finishes the screen it was
            // made on.
            StarSettings activity = open();
            click(activity, style);
            assertEquals(style, settings(activity).getString("trolKey", null));
            assertTrue(style, activity.isFinishing());
        }
    }

    /** S2: full version and apps by open the store after the spinner. */
    @Test
    public void storeRowsOpenStoreAfterSpinner() {
        StarSettings activity = open();
        click(activity, "full_version");
        // Reuses LauncherTest's helpers, which assert the spinner is showing and then run the
        // queued store launch.
        assertEquals(LauncherTest.STORE_PAGE, LauncherTest.afterSpinner(activity).getDataString());
        click(activity, "apps_by");
        assertEquals(LauncherTest.STORE_SEARCH, LauncherTest.afterSpinner(activity).getDataString());

        // With no store on the device, the rows open nothing and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, intents that nothing resolves throw instead of being
        // recorded.
        click(activity, "full_version");
        click(activity, "apps_by");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
    }

    /** S3: the first back shows the loaded interstitial; the next back closes the screen. */
    @Test
    public void backShowsInterstitialThenCloses() {
        StarSettings activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the interstitial loaded during setup instead of finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        // Offline the interstitial never loads: the first back closes the screen.
        StarSettings offline = open();
        // Replaces the private field interstitial with a new InterstitialAd on which no load was
        // ever requested, so it never reports loaded.
        ReflectionHelpers.setField(offline, "interstitial", new InterstitialAd(offline));
        offline.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(offline.isFinishing());
    }

    /** S4: the switches write the settings file the engine reads; the custom row shows its text. */
    @Test
    public void switchesWriteEngineSettingsAndCustomRowShows() {
        StarSettings activity = open();
        ((CheckBoxPreference) activity.findPreference("useSound")).setChecked(false);
        ((CheckBoxPreference) activity.findPreference("touch")).setChecked(false);
        // setChecked persists its value at once, so both keys are read back without a commit.
        assertFalse(settings(activity).getBoolean("useSound", true));
        assertFalse(settings(activity).getBoolean("touch", true));

        PreferenceScreen screen = activity.getPreferenceScreen();
        // The custom row is expected to be the last preference on the screen.
        Preference row = screen.getPreference(screen.getPreferenceCount() - 1);
        assertTrue(row instanceof CustowView);
        // With no convertView and no parent, the preference inflates its own view.
        TextView view = (TextView) row.getView(null, null);
        assertEquals(activity.getString(R.string.coming_soon_text), view.getText().toString());
    }

    /** Serves the media provider's DATA column, the part of the device a picked image comes from. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI gets the same answer: one row with one DATA column. The other operations
            // change nothing.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // The path is built from the URI's last segment, so a URI ending in 7 gives
            // /sdcard/DCIM/7.jpg.
            cursor.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** S5: a picked image's path is stored under image_custom; another request stores nothing. */
    @Test
    public void pickedImagePathIsStored() {
        // Registers the provider under the media authority, so the screen's query on the picked
        // URI reaches it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        StarSettings activity = open();
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));

        // With request code 2 nothing is stored. Only request code 1 makes the screen look up the
        // path and save it.
        activity.onActivityResult(2, Activity.RESULT_OK, picked);
        assertNull(settings(activity).getString("image_custom", null));
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
        assertEquals("/sdcard/DCIM/7.jpg", settings(activity).getString("image_custom", null));
    }

    /** S5: an animation PNG is downloaded, saved and activated; a failed download saves and stores nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedAnimationIsSavedAndActivated() throws Exception {
        // Serves a 64x32 PNG under the name stars. Nothing is served for missing, so that download
        // fails.
        ads.picture("downloads.example/stars.png", 64, 32);
        StarSettings activity = open();
        // A successful download copies coloms and rows into the settings, as the checks on
        // COLOM_KEY and ROW_KEY show.
        activity.coloms = 4;
        activity.rows = 2;
        activity.animValue = "missing";
        activity.new loadSingleView().execute();
        ads.settle();
        // The failed download leaves animKey unset.
        assertNull(settings(activity).getString(activity.animKey, null));

        activity.animValue = "stars";
        activity.new loadSingleView().execute();
        ads.settle();
        // The PNG is saved in the animations folder on external storage, named after animValue.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CreateYourLWP/animations/stars.png").exists());
        SharedPreferences stored = settings(activity);
        assertEquals("stars", stored.getString(activity.animKey, null));
        assertEquals(4, stored.getInt(activity.COLOM_KEY, 0));
        assertEquals(2, stored.getInt(activity.ROW_KEY, 0));
        assertTrue(stored.getBoolean(activity.newAnim_KEY, false));

        // After one already on disk, an animation that fails to download is not saved.
        activity.new loadSingleView().execute();
        ads.settle();
        activity.animValue = "missing";
        activity.new loadSingleView().execute();
        ads.settle();
        // No missing.png is written even though the animations folder already exists.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CreateYourLWP/animations/missing.png").exists());
    }
}
