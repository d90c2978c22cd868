package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

/**
 * Home screen widget whose only action is opening the settings screen.
 */
public class WifiWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
        ComponentName thisWidget = new ComponentName(context, WifiWidgetProvider.class);
		// Updates every instance of this widget, not only the ids passed in.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

				for (int id : allWidgetIds){	
				 		RemoteViews viewsclassicsmall = new RemoteViews(context.getPackageName(), R.layout.wifi_widget);
				 		
				 		// a click on the widget opens the settings screen
				 		final Intent AlarmClock = new Intent(context, StarSettings.class);
				 		AlarmClock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    // Request code 0 and an equal intent give all widgets the same
	                    // PendingIntent.
	                    PendingIntent pendingIntentclassicsmall =  PendingIntent.getActivity(context, 0, AlarmClock, 0);
	                    viewsclassicsmall.setOnClickPendingIntent(R.id.WifiStatus, pendingIntentclassicsmall);
				 		appWidgetManager.updateAppWidget(id, viewsclassicsmall);

			}
		}
	
}
