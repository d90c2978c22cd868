/*
 * Fetches a comma-separated ad configuration on a background thread, trying a second address when
 * the first gives no yes or no switch. The fields go into static variables shared with the ad
 * screen. When the switch is yes, onPostExecute starts the inner picture task and, unless the
 * widget update service already runs, puts it on a repeating alarm and also starts it at once. The
 * picture task downloads and scales the image only when no saved copy exists, saves it as PNG, and
 * then opens the ad screen if the advertised package is missing.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ua.jaltalix.livewalpaper.rainbowbunchie.WifiWidgetProvider;

/**
 * Asynchronous download xml from the server
 * Store received information in vars (like ads, market)
 * Begin download PictureAds from url if file not exist 
 * and run UpdateWidgetService on a repeating alarm
 */

public class DownloadAdsActivity extends AsyncTask<String, String, String> {
	private static final String YES ="yes";
	private static final String NO ="no";
	static final boolean debugMode = false;
	public  static final String xmlUrlAdress = "http://ads-config.example/yes.xml";
	static final String xmlUrlAdressAlternative = "http://ads-config-backup.example/yes.xml";
	
	private static URL on_or_off_url = null, market_url_url = null, picture_url_url = null,  promotion_text_url = null;	
	private static BufferedReader on_or_off_buffer = null, market_url_buffer = null, picture_url_buffer = null,  promotion_text_buffer = null;

	public static String on_or_off = null;
	static String market_url = null;
	private static String picture_url = null;
	/**
	 * This default shows until a config is parsed; after that the parsed value stays for the rest
	 * of the process.
	 */
	static String promotion_text = "Download our new great App!!!";
	/**
	 * Both values are milliseconds held as text, one minute and one hour. Config fields 4 and 5
	 * replace them, and they are then parsed into intentStartDelay and repeatTime.
	 */
	static String repeat_time="3600000", delay_intent="60000";
	
	public static String 	StringUrl[] = {"http://files.example/docs/yes.xml",
				"http://ads-server.example/server/market_url.html",
				"http://ads-server.example/server/picture_url.html",
				"http://ads-server.example/server/promotion_text.html"};
	public static URL	Url[] = {on_or_off_url, market_url_url, picture_url_url, promotion_text_url};
	public static BufferedReader in[] = {on_or_off_buffer, market_url_buffer, picture_url_buffer, promotion_text_buffer};
	public static String receivedString[] = {on_or_off, market_url, picture_url, promotion_text};
	Context con;
	
	public static final long threeDays = 1000 * 60 * 60 * 24 * 3; //three days interval
	/**
	 * Base file name of the ad picture; this default is used only until a config supplies a
	 * picture address.
	 */
	static String pictureName = "no_picture_find";
	/**
	 * Holds the last downloaded and scaled picture in memory, so the ad screen can still show it
	 * when saving to storage failed.
	 */
	static Bitmap bmImg;
	Runnable intentStart, oneHourUpdate ,threeDaysUpdater;
	String text = "Choose 'Create Your Live Wallpaper!' in the list to start the Live Wallpaper ";
	long intentStartDelay = 1000*60;
	long repeatTime = 1000*60*60;
	Handler handlerintentStart = new Handler();
	Handler handlerthreeDaysUpdater = new Handler();
	Handler handleroneHourUpdate = new Handler();
	static String start_market = "yes";
	boolean showBanner = true;
	boolean downloadNewImage = true;
	StartActivity myStartActivity = new StartActivity();
	static boolean runService = true;
	
	public DownloadAdsActivity(StartActivity startActivity, Context context) {
		this.con = context;
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		// Resetting the switch means that a run failing before the switch is read leaves it null,
		// and onPostExecute then does nothing.
		on_or_off = null;
		Log.d("DownloadAdsActivity", "onPreExecute");
	}

	protected String doInBackground(String... args) {	
		//Catch all errors
		try {
			//retrieve data from xml, fall back to the alternative address when the first one
			//fails or answers neither yes nor no
			String[] strarray = {""};
			// If this throws IOException, the array keeps its single empty field. That field is
			// neither yes nor no, so the alternative address is tried. An IOException from the
			// alternative address goes to the outer catch.
			try {
				strarray = getXmlFromUrl(xmlUrlAdress);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A null result, meaning no response or no body, makes this line throw, and the run
			// ends with the switch still null.
			on_or_off = strarray[0];
			if (on_or_off.equals(YES) || on_or_off.equals(NO)){} else 
			{strarray = getXmlFromUrl(xmlUrlAdressAlternative);on_or_off = strarray[0];}
			// Field layout after the split: 0 switch, 1 market package, 2 and 3 default picture
			// address and text, 4 delay, 5 repeat time, 6 and 8 Ukrainian text and picture, 7 and
			// 9 Russian, 10 start_market. A config shorter than eleven fields throws at the first
			// missing index. With six fields, for example, market_url, delay_intent and
			// repeat_time update, but reading field 10 throws, so the text, picture name and
			// parsed timings keep their old values.
			market_url = strarray[1];
			delay_intent = strarray[4];		repeat_time = strarray [5];
			start_market = strarray [10];
			String language = Locale.getDefault().getLanguage();
			if		( language.equals("uk") )
			{	  promotion_text = strarray[6]; picture_url = (strarray[8]); }
			else if ( language.equals("ru") )
			{	  promotion_text = strarray[7]; picture_url = (strarray[9]); }
			else 	  {promotion_text = strarray[3]; picture_url = (strarray[2]); }
			// The picture task checks for a saved file by this name, so two addresses ending in
			// the same file name share one saved file and download only once.
			pictureName = getPictureNameFromUrl(picture_url);	//get PictureName from final of url
			Log.d("language", language);
			Log.d("DownloadAdsActivity"," strarray [0]:"+strarray[0]+":"+
			" strarray [1]:"+strarray[1]+":"+
			" strarray [2]:"+strarray[2]+":"+
			" strarray [3]:"+strarray[3]+":"+
			" strarray [4]:"+strarray[4]+":"+
			" strarray [5]:"+strarray[5]+":");
			try {
				// If the delay parses but the repeat time does not, intentStartDelay takes the new
				// value while repeatTime keeps its previous one.
				intentStartDelay = Long.parseLong(delay_intent);
				repeatTime = Long.parseLong(repeat_time);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}	
		} catch (Exception e) {
				e.printStackTrace();
		}
	  return null;
	}

			@Override
	protected void onPostExecute(String file_url) {
				//check if ads are switched on
		if (on_or_off != null)								
		{				
			if (on_or_off.equals(YES))
			{	
				// The picture task starts whether or not the service is started below, and it
				// reads the statics this run has just set.
				loadSingleView loadSingle = new loadSingleView();
				loadSingle.execute();
				//when xml loaded begin repeating service, if not running yet
						
							if (!isMyServiceRunning())
							{
								// This runs only when no UpdateWidgetService is running, so a new
								// run does not restart a running service. The extras carry every
								// id of the WifiWidgetProvider widgets. Request code 0 with
								// FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
								// extras.
								Intent i = new Intent(con.getApplicationContext(), UpdateWidgetService.class);
								i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(con)
										.getAppWidgetIds(new ComponentName(con, WifiWidgetProvider.class)));
								PendingIntent pendingIntent = PendingIntent.getService( con.getApplicationContext(), 0 , i, PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
								Calendar cal = Calendar.getInstance();
								cal.setTimeInMillis(System.currentTimeMillis());
								cal.add(Calendar.SECOND, 1);
								// The first alarm fires at the current elapsed time, then every
								// repeatTime milliseconds, one hour by default. ELAPSED_REALTIME
								// does not wake a sleeping device, so an alarm that falls due
								// during sleep is delivered on wake.
								alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), repeatTime, pendingIntent);
								try{
								con.startService(i);
								}catch (Exception e){e.printStackTrace();}
								Log.d("Starting service","Starteing");
								} else Log.d("Starting service","Alredy Started");
						
				Log.d("DownloadAdsActivity", "onPostExecute on_or_off.equals(yes) -> new loadSingleView");
			}
			else {
				Log.d("DownloadAdsActivity", "onPostExecute on_or_off.equals(No) ->repeat in 1 min");		
			}
		}
	}
	
	/**
	 * Picture stage in three steps: onPreExecute decides on the main thread whether a download is
	 * needed, doInBackground fetches and scales, and onPostExecute saves the picture and may open
	 * the ad screen. The decision is kept in the outer downloadNewImage flag, which the later
	 * steps read.
	 */
	public class loadSingleView extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			String path = Environment.getExternalStorageDirectory().toString();
			Log.d("path", path);
			// A saved file with this name skips the download entirely, even if the picture at the
			// address has changed since it was saved.
			if(new File(path + "/CreateYourLWP/animations/"
			+ pictureName + ".png").exists())
			{
				Log.d("DownloadAdsActivity", " File exists");
				downloadNewImage = false;
			}
			else {downloadNewImage = true;}
		}

		@Override
		protected String doInBackground(String... args) {
			if (downloadNewImage)
			{
			// A failed download leaves no picture from an earlier one.
			bmImg = null;
			try {
				URL url = new URL(picture_url);
				HttpURLConnection conn = 
				    (HttpURLConnection)url.openConnection();
				try {
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bmImg = BitmapFactory.decodeStream(is);
				} finally {
					// Releases the connection and its input stream.
					conn.disconnect();
				}
				  Log.d("DownloadAdsActivity", "BitmapFactory.decodeStream"); 

				  // The target size is 75% of the wallpaper's desired minimum size, scaled with
				  // FIT logic.
				  bmImg = ScalingUtilities.createScaledBitmap(bmImg, displayWidth(), displayHeight(),
						  ScalingUtilities.ScalingLogic.FIT);
				  

			} catch (Exception e) {
				e.printStackTrace();
			}
}
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			File file;
			if (downloadNewImage)
			{
			try {
				String path = Environment.getExternalStorageDirectory()
						.toString();
					// mkdirs creates the whole folder chain and simply returns false when it
					// already exists.
					new File(path + "/CreateYourLWP/animations/")
							.mkdirs();
				// A file already present under this name is left as it is and is not overwritten.
				if (new File(path + "/CreateYourLWP/animations/"
						+ pictureName + ".png").exists()) {
					Log.i("File saved", "File saved");
				} else {

					if (bmImg != null) {
						file = new File(path + "/CreateYourLWP/animations/"
								+ pictureName + ".png");
						int quality = 100;
						FileOutputStream out = new FileOutputStream(file);
						try {
							// PNG is lossless, so the quality value has no effect on the output.
							bmImg.compress(Bitmap.CompressFormat.PNG, quality, out);
							out.flush();
							out.close();
							// The media store entry uses the file name as both its title and its
							// description.
							String strurl = file.getAbsolutePath();
							String strfile = file.getName();

							/**
							 * Add the saved image to the media store
							 */
							MediaStore.Images.Media.insertImage(con
									.getContentResolver(), strurl, strfile,
									strfile);
						} catch (Exception e) {
							quality = quality - 10;
						}
					} else
						Log.i("File Error", "Download error");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			} 

			// This runs even when no download happened, so a picture saved on an earlier run still
			// leads to the ad screen.
			if (DownloadAdsActivity.market_url != null)
			// check if you have some market_url in program
			{
				// show the ad only if the advertised app is not installed
				boolean installed = false;
				try {
					// The market value serves as a package name here; the ad is shown only when
					// that package is not installed.
					installed = appInstalledOrNot(DownloadAdsActivity.market_url);
				} catch (NullPointerException e) {
				}
				if (installed)
				{
					Log.d("AppIsInstalled", "True");
				} else {

					{
						Intent adsIntent = new Intent(con, AdsActivity.class);
						// The task holds a plain Context rather than an Activity, and starting an
						// activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
						adsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						con.startActivity(adsIntent);
						Log.d("DownloadAdsActivity", "Start AdsActivity");
					}
				}
			}
					
			
		}
		}
	

	/**
	 * Reads the body with a blocking GET, joins its lines with no separator and splits on commas.
	 * A line break between fields merges them, and a comma inside a text field shifts every later
	 * index. Java's split also drops trailing empty fields, so yes,pkg,,, yields two elements.
	 * Returns null when there is no response or no body.
	 */
	public static String[] getXmlFromUrl(String head) throws IOException {		//get data from xml
		
		String[] strarray = null;
		InputStream is = null;
		HttpGet httpGet = new HttpGet(head);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse getResponse = httpClient.execute(httpGet);
		if (getResponse != null) {
			HttpEntity entity = getResponse.getEntity();
			StringBuilder sb = null;
			if (entity != null) {
				try {
					is = entity.getContent();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(is, "UTF-8"));
					sb = new StringBuilder(); // Read response to
															// string
					String line;
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}

					is.close();
				} finally {
					// Also closes the stream when reading fails; the error reaches the caller.
					httpClient.getConnectionManager().shutdown();
				}
				strarray = sb.toString().split(",");
			}
		}		return strarray;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
	 * only path to false.
	 */
	private boolean appInstalledOrNot(String uri) {							//check is app installed yet
		PackageManager pm = con.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Worked example: a desired minimum width of 1440 gives 1080. The cast truncates, so 1001
	 * gives 750.
	 */
	public int displayWidth() 															// desired wallpaper size scaled to 75%
	{
		WallpaperManager mWM=WallpaperManager.getInstance(con);
		return (int) (mWM.getDesiredMinimumWidth()*0.75);}
		public int displayHeight(){
		WallpaperManager mWM=WallpaperManager.getInstance(con);
		return (int) (mWM.getDesiredMinimumHeight()*0.75);}

	/**
	 * Takes the text between the last slash and the last dot, so an address ending in
	 * /img/banner.png gives banner. When the last dot comes before the last slash, as with a
	 * dotted host and no extension, substring throws and the default download is returned. A null
	 * address also returns the default.
	 */
	public static String getPictureNameFromUrl(final String url) {
		String picturename = "download";
		try {
			int pos = url.lastIndexOf(".");
			int pos2 = url.lastIndexOf("/");
			picturename = url.substring(pos2 + 1, pos);
		} catch (Exception e) {
		}
		return picturename;
	}
	
	/**
	 * Scans every running service, since the MAX_VALUE limit cuts none off, and matches
	 * UpdateWidgetService by class name.
	 */
	private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (UpdateWidgetService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}						
	
}
