/*
 * Shows the start layout and hands a new StartActivity and the application context to a
 * DownloadAdsActivity task. The inner downloadStringsInBackground task fetches a string array,
 * reads a yes/no switch from index 0 (trying a second feed if it is neither), a package name from
 * 1, delays from 4 and 5 and a gate from 10, all into static fields. onPostExecute then posts a
 * delayed Runnable that opens that package's Play Store page when the package is not installed. A
 * per-package counter in SharedPreferences limits how many times this happens.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;

import ua.cysatix.adslibrary.R;

public class StartActivity extends Activity {

	public static final String PREFS_NAME = "AdsPrefsFile";
	/**
	 * 3 days × 86,400,000 ms per day gives 259200000.
	 */
	public static final long threeDays = 259200000; //3 days in milliseconds
	private static final String YES = "yes";
	private static final String NO = "no";

	private int REQUEST_CODE = 1;
	
	String text = "Choose \'Create Your Live Wallpaper!\' in the list to start the Live Wallpaper ";
	
	private static URL on_or_off_url = null;
	private static URL market_url_url = null;
	private static URL repeat_time_url = null;
	private static URL delay_intent_time_url = null;
	
	private static BufferedReader on_or_off_buffer = null;
	private static BufferedReader market_url_buffer = null;
	private static BufferedReader repeat_time_buffer = null;
	private static BufferedReader delay_intent_buffer = null;
	
	public static String on_or_off = null;
	static String market_url = null;
	/**
	 * These string defaults are one hour (3600000 ms) and one minute (60000 ms); doInBackground
	 * overwrites them with the downloaded values.
	 */
	private static String repeat_time = "3600000";
	private static String delay_intent = "60000";
	
	/**
	 * Stays at 10 s until delay_intent parses, and is the postDelayed delay used in onPostExecute.
	 */
	long intentStartDelay = 10000; //default
	long repeatTime = 3600000; //default
	
	static String start_market = "yes"; //whether the market page may be opened
	
	Handler handlerintentStart = new Handler();
	Handler handlerthreeDaysUpdater = new Handler();
	Handler handleroneHourUpdate = new Handler();
	
	Runnable intentStart;
	Runnable threeDaysUpdater;
	Runnable oneHourUpdate;
	
	public static String [] StringUrl = new String [] {
		"http://config-host.example/server/on_or_off.html",
		"http://config-host.example/server/market_url.html",
		"http://config-host.example/server/repeat_time.htm",
		"http://config-host.example/server/delay_intent_time.html"
	};
	
	/**
	 * Array initializers copy the static fields' values at class load, so this array and the next
	 * two hold nulls or the default strings; later assignments to those fields do not reach the
	 * arrays.
	 */
	public static URL [] Url = new URL [] {
		on_or_off_url,
		market_url_url,
		repeat_time_url,
		delay_intent_time_url
	};
	
	public static BufferedReader [] in = new BufferedReader [] {
		on_or_off_buffer,
		market_url_buffer,
		repeat_time_buffer,
		delay_intent_buffer
	};
	
	public static String [] receivedString = new String [] {
		on_or_off,
		market_url,
		repeat_time,
		delay_intent
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start);		
		
		// The task gets this separately constructed instance, not the running activity.
		StartActivity myAdsActivity = new StartActivity();
		Context applicationContext = getApplicationContext();
		new DownloadAdsActivity(myAdsActivity, applicationContext).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//Close this activity once the requested activity returns
		if (requestCode == REQUEST_CODE) {
			finish();
		}
	}
	
	void showToast() {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public int getPreference(Context context) {

		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Keyed by the current package name with a default of 1, so an unseen package starts at 1;
		// a value of 1 through 5 allows an opening, which gives five openings per package before
		// the count reaches 6.
		int adsCount = settings.getInt(market_url, 1);

		return adsCount;
	}

	public void savePreference(int adsCount, Context context) {

		// Save user preferences. We need an Editor object to
		// make changes. All objects are from android.context.Context
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(market_url, adsCount);
		// commit() writes synchronously; its boolean result is ignored.
		editor.commit();
	}
	
	public boolean isInternetEnable() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);             		   
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so this returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
	public boolean appInstalledOrNot(String uri, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
        	// This throws NameNotFoundException when the package is absent, so reaching the next
        	// line means the package is installed.
        	packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException  e) {
            app_installed = false;
        }
        return app_installed ;
    }  
	
	public class downloadStringsInBackground extends AsyncTask <String, String,  String> {
		
		Context con;
		
		public downloadStringsInBackground (Context con) {
			this.con = con;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared so that onPostExecute schedules nothing unless the download sets a new
			// value.
			on_or_off = null;
		}
		
		@Override
		protected String doInBackground (String... Args) {
			try {
				// The one-element default makes index 0 "" if the first fetch throws, which fails
				// the yes/no test and triggers the second feed.
				String [] receivedStrings = {""};
				try {
					receivedStrings = DownloadAdsActivity.getXmlFromUrl("http://primary-feed.example/yes.xml");
				} catch (IOException e) {
					e.printStackTrace();
				}
				on_or_off = receivedStrings[0];
				// fall back to the second source if the first one failed or gave no valid answer
				if (!on_or_off.equals("yes") && !on_or_off.equals("no")) {
					// This fetch has no inner catch, so an IOException here goes to the outer
					// handler and leaves the fields below unchanged.
					receivedStrings = DownloadAdsActivity.getXmlFromUrl("http://backup-feed.example/yes.xml");
					on_or_off = receivedStrings[0];
				}
				// Reading index 10 needs at least 11 elements; a shorter array throws into the
				// outer catch after on_or_off is already set.
				market_url = receivedStrings[1];
				delay_intent = receivedStrings[4];
				repeat_time = receivedStrings[5];
				start_market = receivedStrings[10];
				try {
					// If this parse fails, repeatTime is not parsed either, and both keep their
					// earlier values.
					intentStartDelay = Long.parseLong(delay_intent);
					repeatTime = Long.parseLong (repeat_time);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
			e.printStackTrace();
			}
			return null;
		}
		
		protected void onPostExecute (String Args) {
			/*
			 * Opens the market page after a delay while the stored counter
			 * for this package is below 6.
			 */
			if (on_or_off != null && on_or_off.equals ("yes")) {
				
				// Installation is checked here and again inside run, because the package may be
				// installed during the delay.
				if (market_url != null && !appInstalledOrNot(market_url, con)) {
				//Start market section				
				handlerintentStart.postDelayed (intentStart = new Runnable() {
					@Override
					public void run() {
						try {
							int adsCount;
							if (getPreference(con) < 6) {
								//Adding adsCount
								adsCount = getPreference(con) + 1;
								// The count rises before the start_market gate, so a run that
								// opens nothing still uses up one of the five slots.
								savePreference(adsCount, con);
								if (!appInstalledOrNot(market_url, con)
										&& start_market.equals("yes")) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									// NEW_TASK is required because con is the application context,
									// not an Activity.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri
											.parse("market://details?id="
													+ market_url));
									con.startActivity(intent);
								}
							}
							
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}, intentStartDelay);
				}				
			}
		}
	}
}
