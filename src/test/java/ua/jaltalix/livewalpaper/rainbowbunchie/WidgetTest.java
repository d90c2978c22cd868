/*
 * Places WifiWidgetProvider widgets and checks that each one's WifiStatus view, when clicked,
 * starts StarSettings.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** G1: every placed widget shows wifi_widget, and a click on it opens the settings screen. */
    @Test
    public void placedWidgetsOpenSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates two widget ids for the provider with the wifi_widget layout and records each
        // widget's views.
        int[] ids = widgets.createWidgets(WifiWidgetProvider.class, R.layout.wifi_widget, 2);

        assertEquals(2, ids.length);
        for (int id : ids) {
            View view = widgets.getViewFor(id);
            view.findViewById(R.id.WifiStatus).performClick();
            // The click's intent is read from the application's shadow, since no activity owns the
            // widget.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(StarSettings.class.getName(), opened.getComponent().getClassName());
        }
    }
}
