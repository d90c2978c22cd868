/*
 * Handles each start command that carries widget IDs. During the 13 o'clock hour it sets each
 * widget to the start layout and starts one download task. Any other hour re-arms the instance's
 * showBanner flag, so the task runs at most once per 13 o'clock window while the service stays
 * alive.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

import ua.cysatix.adslibrary.R;

public class UpdateWidgetService extends Service {
	private static final String TAG = "Service";
	static String strWidgetText = "";
	/**
	 * "HH" gives the local hour from 00 to 23, which the loop parses to an int.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat ("HH");
	
	boolean showBanner = true;

	@Override
	public void onStart (Intent intent, int startId) {
		// A restarted service gets no intent.
		int widgetsIds[] = intent == null ? null : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
		if (widgetsIds != null && widgetsIds.length > 0) {
			// The hour is read again for each widget; with two widgets at 13:xx only the first
			// starts the task, because the flag is then false.
			for (int appWidgetId : widgetsIds) {
				String localTime = formatter.format(new Date());
				int hour = Integer.parseInt(localTime);
				// show the banner once during the 13 o'clock hour
				if (hour == 13) {
					RemoteViews view = new RemoteViews(getPackageName(), R.layout.start);
					mgr.updateAppWidget(appWidgetId, view);
					Log.i(TAG, "Monday Dinner");
					if (showBanner) {
						StartActivity myAdsActivity = new StartActivity();
						Context applicationContext = getApplicationContext();
						new DownloadAdsActivity(myAdsActivity, applicationContext).execute();
						showBanner = false;
					}
				} else {
					// Any hour other than 13 resets the flag so that the next 13 o'clock start
					// fires again.
					showBanner = true;
				}
				Log.i(TAG, "Called before Alarm Manager " + appWidgetId + " appWidgetIds " + widgetsIds);
			}
		}
		super.onStart (intent, startId);
	}
	

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "Binding");
		return null;
	}
}
