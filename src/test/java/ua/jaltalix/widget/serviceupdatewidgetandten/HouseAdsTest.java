/*
 * Robolectric tests for the house-ad library. They cover the launch-time ad check, the saved
 * promotion picture, the ad and info screens, the library's own start screen with its store count,
 * and the widget update service. Each test writes configs and pictures into the AdServerRule's
 * empty folder and triggers the code. It then calls settle() before checking started activities,
 * services, alarms, saved files and static fields. Tests that change the default Locale or
 * TimeZone restore it in a finally block, since both are JVM-wide.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ua.cysatix.adslibrary.R;
import ua.jaltalix.livewalpaper.rainbowbunchie.WifiWidgetProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseAdsTest {
    @Rule
    public final AdServerRule ads = new AdServerRule(null);
    /**
     * The shared application, whose shadow records every started activity and service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app's launcher and lets its ad check finish; returns the screen it opened. */
    private Intent launchApp() {
        // Starts the app's launcher screen from the wallpaper package, not this package's
        // StartActivity.
        Robolectric.buildActivity(ua.jaltalix.livewalpaper.rainbowbunchie.StartActivity.class).setup();
        ads.settle();
        // Returns null when the check opened nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static File saved(String name) {
        // Where downloaded pictures are saved, named by the picture's file name without its
        // extension.
        return new File(Environment.getExternalStorageDirectory(), "CreateYourLWP/animations/" + name + ".png");
    }

    /** A1: "yes" saves the picture fitted to 3/4 of the wallpaper, schedules the service, opens the ad. */
    @Test
    public void yesSavesPictureSchedulesServiceAndOpensAd() throws Exception {
        // Only the primary config host answers, so no fallback is involved.
        ads.config("ads-config.example/yes.xml", "yes");
        ads.picture("downloads.example/pic/default_pic.png", 400, 200);

        assertEquals(AdsActivity.class.getName(), className(launchApp()));
        Bitmap picture = BitmapFactory.decodeFile(saved("default_pic").getPath());
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // The saved picture must fit in a box 0.75 of the wallpaper's desired size. For example, a
        // 1000x800 wallpaper gives 750x600, and the 400x200 picture scales by min(1.875, 3) to
        // 750x375.
        int width = (int) (wallpaper.getDesiredMinimumWidth() * 0.75);
        int height = (int) (wallpaper.getDesiredMinimumHeight() * 0.75);
        assertTrue(picture.getWidth() <= width && picture.getHeight() <= height);
        // The picture is fitted, not stretched: one side reaches the box and the 2:1 shape holds
        // within 0.05.
        assertTrue(picture.getWidth() == width || picture.getHeight() == height);
        assertEquals(2.0, picture.getWidth() / (double) picture.getHeight(), 0.05);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm's PendingIntent targets UpdateWidgetService.
        assertEquals(UpdateWidgetService.class.getName(), className(shadowOf(alarm.operation).getSavedIntent()));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), className(service));
        // The ad check also starts the service once directly, with an empty widget id list.
        assertEquals(0, service.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS).length);
    }

    /** A1: no ad for "no" or an installed app; a first server down or answering neither yes nor no falls back. */
    @Test
    public void noAnswerInstalledAppAndFallback() throws Exception {
        // Only the backup host answers and the primary has no file, so the check falls back.
        ads.config("ads-config-backup.example/yes.xml", "yes");
        assertEquals(AdsActivity.class.getName(), className(launchApp()));
        assertNotNull(shadowOf(app).getNextStartedService());

        // A primary no ends the check: no ad and no service, and the backup's yes is not used.
        ads.config("ads-config.example/yes.xml", "no");
        assertNull(launchApp());
        assertNull(shadowOf(app).getNextStartedService());

        // An answer other than yes or no also sends the check to the backup.
        ads.config("ads-config.example/yes.xml", "maybe");
        ads.config("ads-config-backup.example/yes.xml", "yes");
        assertEquals(AdsActivity.class.getName(), className(launchApp()));

        PackageInfo installed = new PackageInfo();
        installed.packageName = AdServerRule.PACKAGE;
        // With the promoted package installed no ad opens, though the service is still started.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertNull(launchApp());
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    /** A1: the promotion text and picture follow the language: any other, uk, ru; a picture that fails is not saved. */
    @Test
    public void textsFollowLanguage() throws Exception {
        ads.config("ads-config.example/yes.xml", "yes");
        ads.picture("downloads.example/pic/default_pic.png", 40, 20);
        Locale saved = Locale.getDefault();
        try {
            // Each case holds a language, the expected text and the expected picture name. Only
            // default_pic is served, so the uk and ru pictures fail and are not saved.
            String[][] cases = {{"de", "Default text", "default_pic"}, {"uk", "Uk text", "uk_pic"}, {"ru", "Ru text", "ru_pic"}};
            for (String[] language : cases) {
                Locale.setDefault(new Locale(language[0]));
                launchApp();
                assertEquals(language[1], DownloadAdsActivity.promotion_text);
                assertEquals(language[2], DownloadAdsActivity.pictureName);
                assertEquals(language[0].equals("de"), saved(language[2]).exists());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** A2: the ad screen shows text and picture; its rows open the store and the about screen. */
    @Test
    public void adScreenShowsAdAndAnswersClicks() throws Exception {
        ads.config("ads-config.example/yes.xml", "yes");
        ads.picture("downloads.example/pic/default_pic.png", 400, 200);
        // Builds the ad screen from the intent the check started.
        AdsActivity screen = Robolectric.buildActivity(AdsActivity.class, launchApp()).setup().get();

        assertEquals("Default text", ((TextView) screen.findViewById(R.id.adsText)).getText().toString());
        Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.adsImage).getBackground()).getBitmap();
        // The screen shows the saved, fitted picture, so the widths match.
        assertEquals(BitmapFactory.decodeFile(saved("default_pic").getPath()).getWidth(), shown.getWidth());

        screen.findViewById(R.id.textLayout).performClick();
        assertEquals("market://details?id=" + AdServerRule.PACKAGE,
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.infoStart).performClick();
        assertEquals(AboutAdsActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
        screen.findViewById(R.id.closeicon).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A3 to A5: the about, info and thanks screens open with their texts, two in the lexo font. */
    @Test
    public void aboutInfoAndThanksScreensOpen() {
        AboutAdsActivity about = Robolectric.buildActivity(AboutAdsActivity.class).setup().get();
        // The about screen's text view is the first child of the content frame.
        TextView aboutText = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.aboutAdsText), aboutText.getText().toString());

        TextView info = Robolectric.buildActivity(Info.class).setup().get().findViewById(R.id.textViewInfo);
        assertEquals(app.getString(R.string.about_text), info.getText().toString());
        // A typeface other than the default shows that a custom font was applied.
        assertNotEquals(Typeface.DEFAULT, info.getTypeface());

        TextView thanks = Robolectric.buildActivity(Reklama.class).setup().get().findViewById(R.id.textViewInfo);
        assertEquals(app.getString(R.string.InstallOurApp), thanks.getText().toString());
        assertNotEquals(Typeface.DEFAULT, thanks.getTypeface());
        // The three screens show two toasts in all.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Thank You!!!", ShadowToast.getTextOfLatestToast());
    }

    /** A6: the library's start screen opens the store page after the delay, while its count is below 6; a first feed down falls back. */
    @Test
    public void storePageOpensAfterDelayUntilCountReachesSix() throws Exception {
        // Only the backup feed answers, so this run also checks the fallback.
        ads.config("backup-feed.example/yes.xml", "yes");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The inner task runs on the rule's executor, and the store launch follows on the main
        // looper.
        start.new downloadStringsInBackground(app).execute();
        ads.settle();
        // The store page opens 5000 ms after the task has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("market://details?id=" + AdServerRule.PACKAGE, shadowOf(app).getNextStartedActivity().getDataString());
        // Clears the stored counts so the next run starts from none.
        app.getSharedPreferences(StartActivity.PREFS_NAME, 0).edit().clear().commit();

        ads.config("primary-feed.example/yes.xml", "yes");
        start.new downloadStringsInBackground(app).execute();
        ads.settle();
        // Nothing opens before the delay has passed.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("market://details?id=" + AdServerRule.PACKAGE, shadowOf(app).getNextStartedActivity().getDataString());
        // The count is kept in PREFS_NAME under the promoted package name.
        assertEquals(2, app.getSharedPreferences(StartActivity.PREFS_NAME, 0).getInt(AdServerRule.PACKAGE, 0));

        // Once the count reaches 6, the page no longer opens.
        app.getSharedPreferences(StartActivity.PREFS_NAME, 0).edit().putInt(AdServerRule.PACKAGE, 6).commit();
        start.new downloadStringsInBackground(app).execute();
        ads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A7: at 13 h the service puts the start layout on each widget and runs the ad check once. */
    @Test
    public void updateServiceActsOnlyInThirteenHour() throws Exception {
        ads.config("ads-config.example/yes.xml", "yes");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(WifiWidgetProvider.class,
                ua.cysatix.livewalpaper.blackandwhitegif.R.layout.wifi_widget, 2);
        Intent intent = new Intent(app, UpdateWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // The current UTC hour; the zones below are offset from it to reach a chosen local hour.
        int hourNow = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone saved = TimeZone.getDefault();
        try {
            // Offsets the zone so local time is 14 h. For example, at 9 UTC, (14 - 9 + 24) % 24 =
            // 5 hours ahead gives 14.
            TimeZone.setDefault(new SimpleTimeZone((14 - hourNow + 24) % 24 * 3600000, "fourteen"));
            // At 14 h a start with the widget ids must change nothing.
            Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
            // Restarted with no intent, or started with no widget ids, it does nothing.
            Robolectric.buildService(UpdateWidgetService.class).create().get().onStartCommand(null, 0, 1);
            // A start intent that carries no widget ids extra.
            Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
            ads.settle();
            assertNull(shadowOf(app).getNextStartedActivity());
            for (int id : ids) {
                // set_wp belongs to the start layout, so its absence means the widgets were left
                // unchanged.
                assertNull(widgets.getViewFor(id).findViewById(R.id.set_wp));
            }

            // Local time is now 13 h, the only hour in which the service acts.
            TimeZone.setDefault(new SimpleTimeZone((13 - hourNow + 24) % 24 * 3600000, "thirteen"));
            Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
            ads.settle();
            assertEquals(AdsActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
            // The check opened exactly one ad.
            assertNull(shadowOf(app).getNextStartedActivity());
            for (int id : ids) {
                // Each widget now shows the start layout.
                assertTrue(widgets.getViewFor(id).findViewById(R.id.set_wp) != null);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
