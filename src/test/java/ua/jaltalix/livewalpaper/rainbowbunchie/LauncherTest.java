/*
 * Robolectric tests for the wallpaper app's launcher screen. Each test builds StartActivity,
 * clicks its buttons or sends back presses, then checks the intents it starts, the dialogs and
 * toasts it shows, and whether it finishes. Clicks are read from the activity's shadow. The house
 * ad is started through the application, so it is read from the application's shadow once the
 * rule's settle() has run the background check. SettingsTest also uses the store constants and
 * afterSpinner, so changing them affects both classes.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ua.cysatix.livewalpaper.blackandwhitegif.R;
import ua.jaltalix.widget.serviceupdatewidgetandten.AdServerRule;
import ua.jaltalix.widget.serviceupdatewidgetandten.AdsActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Expected data string of the intent that opens the app's own store page.
     */
    static final String STORE_PAGE = "market://details?id=ua.cysatix.livewalpaper.blackandwhitegif";
    /**
     * Expected data string of the store search for the publisher's apps.
     */
    static final String STORE_SEARCH = "market://search?q=pub:\"Sample Studio\"";

    /** The ad-server stand-in with its default folder, as a run of the app has it. */
    @Rule
    public final AdServerRule ads = new AdServerRule(Paths.get("stubs/adserver-root"));
    /**
     * A fresh, fully set-up screen built before each test. The launcher test builds its own from
     * the launch intent instead.
     */
    private StartActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Clicks the view with this id and pops the next activity the screen started, or null if it
     * started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sends a back key-down straight to onKeyDown, where the screen chooses between showing the
     * rate dialog and finishing.
     */
    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * First checks that a progress dialog is showing. Then advances the main looper 100 ms so the
     * launch queued behind it runs, and returns the started intent.
     */
    static Intent afterSpinner(Activity activity) {
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** L1: the manifest's launcher opens the start layout with its buttons and the banner; the house ad follows. */
    @Test
    public void launcherOpensStartScreenWithBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher entry rather than naming StartActivity, so the test
        // fails if the manifest points at another screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Builds the screen from the launch intent, the way the home screen starts it.
        Activity launched = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(StartActivity.class, launched.getClass());
        for (int id : new int[] {R.id.more, R.id.get_full, R.id.set_wp, R.id.share, R.id.about}) {
            View button = launched.findViewById(id);
            assertTrue(button instanceof Button);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        ViewGroup mainLayout = launched.findViewById(R.id.mainLayout);
        // The banner must be the last child of mainLayout.
        assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);

        // The ad check runs as an AsyncTask on the rule's paused executor, so nothing starts until
        // settle() drains it.
        ads.settle();
        Intent houseAd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), houseAd.getComponent().getClassName());
    }

    /** L2: set wallpaper shows the hint, opens the chooser for a result, and the result closes. */
    @Test
    public void setWallpaperOpensChooserAndResultCloses() {
        activity.findViewById(R.id.set_wp).performClick();
        assertEquals(activity.getString(R.string.choose_text), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.intent.getAction());
        assertFalse(activity.isFinishing());

        // Even a cancelled result from the chooser finishes the screen.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /** L3: share sends the recommendation as plain text. */
    @Test
    public void shareSendsRecommendation() {
        Intent sent = click(R.id.share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getString(R.string.recommendation_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.recommendation_body), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** L4 and L5: more, get full and about. */
    @Test
    public void storeAndSettingsButtons() {
        assertEquals(STORE_SEARCH, click(R.id.more).getDataString());
        assertEquals(STORE_PAGE, click(R.id.get_full).getDataString());
        assertEquals(StarSettings.class.getName(), click(R.id.about).getComponent().getClassName());
    }

    /** L6: back asks for a rating; Later lets the next back close the screen. */
    @Test
    public void backShowsRateDialogAndLaterLetsBackClose() {
        back();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        back();
        assertTrue(activity.isFinishing());
    }

    /** L6: OK and More in the rate dialog show the spinner, then open the store. */
    @Test
    public void rateDialogOpensStore() {
        back();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(STORE_PAGE, afterSpinner(activity).getDataString());

        dialog.findViewById(R.id.dialogButtonMore).performClick();
        assertEquals(STORE_SEARCH, afterSpinner(activity).getDataString());
        // Each rate-dialog button started exactly one activity, so nothing else is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no store on the device, nothing opens and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. The screen has to absorb that and stay open.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        dialog.findViewById(R.id.dialogButtonMore).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
    }
}
