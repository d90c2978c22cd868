/*
 * A home-screen widget whose only behaviour is a click target. On each update it rebuilds the
 * wifi_widget layout for every instance of this provider and attaches a PendingIntent that opens
 * StarSettings. It asks the manager for all of this provider's ids instead of using the
 * appWidgetIds passed in, so every placed widget is refreshed.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

public class WifiWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
        ComponentName thisWidget = new ComponentName(context, WifiWidgetProvider.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

				for (int id : allWidgetIds){	
				 		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wifi_widget);
				 		
				 		// a click on the widget opens the settings screen
				 		final Intent settingsIntent = new Intent(context, StarSettings.class);
				 		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
				 		// context that is not an activity.
				 		settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    // With request code 0 and no flags, every widget shares one PendingIntent
	                    // that opens the same screen.
	                    PendingIntent pendingIntent =  PendingIntent.getActivity(context, 0, settingsIntent, 0);
	                    views.setOnClickPendingIntent(R.id.WifiStatus, pendingIntent);
				 		appWidgetManager.updateAppWidget(id, views);

			}
		}
	
}
