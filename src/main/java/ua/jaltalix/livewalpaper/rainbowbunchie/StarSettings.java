/*
 * A preference screen that lets the user pick the wallpaper style stored under "trolKey" in the
 * StarFieldsSettings preferences, and then closes. onCreate loads the preference XML, starts
 * loading an interstitial ad and a separate ads task, and attaches click handlers. Five style
 * entries set the shared field value and call saveSettings. Two store entries show a spinner and
 * then open a store link. A back press goes through onKeyDown, which shows the interstitial once
 * it has loaded. The nested loadSingleView task downloads an animation PNG into external storage
 * and then calls activAnimation, which marks that animation active only if the file exists.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ua.cysatix.livewalpaper.blackandwhitegif.R;
import ua.jaltalix.widget.serviceupdatewidgetandten.DownloadAdsActivity;

public class StarSettings extends PreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener {
    
	/**
	 * Name of the preference file used by the preference manager in onCreate and by every
	 * getSharedPreferences call in this class. Because of this, values saved by the click
	 * handlers, onActivityResult and activAnimation go into the same store that this screen edits.
	 */
	public static final String SHARED_PREFS_NAME = "StarFieldsSettings";

	protected SharedPreferences pref;
	Handler handlerintentStart = new Handler();                      
	Handler h;
	int delay = 40;  
	
	String animValue, imageUrl, title, artist, big_image_url, path;
	ImageView view;
	ProgressDialog pd;
    
	int width, coloms, maxBarValue = 200, rows, typeBar;
	Runnable threeDaysUpdater;
	
	private int mColor = 0xFFFF0000;
	float textScale;
	double oneY;
    
	int yellow = 0xFFFFF800, 
			green = 0xFF2BFF00, 
			magenta = 0xFFFF00F2, 
			dateColor = 0xFFFF4EDD, 
			bright = 0xFF09FFE4, 
			black = 0, 
			red = 0xFFFF0000;
	
	/**
	 * Reference width in pixels; getDisplayParameters divides the shorter screen side by it to get
	 * textScale.
	 */
	int defaultwith = 240;                  
	static final String profilOne = "one";
	static final String profilTwo = "two";
	static final String profilThree = "three";
	static final String profilFour = "four";
	String profilName;
	String key;
	String counterBgColor;
	/**
	 * Starts true in onCreate, and displayInterstitial clears it after showing the ad. onKeyDown
	 * reads it to choose between showing the ad and finishing.
	 */
	boolean showDialog = true;
	private InterstitialAd interstitial;
	String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	SharedPreferences.Editor editor;
    SharedPreferences customSharedPreference;
    /**
     * Style name that saveSettings writes under "trolKey". Each style click handler sets it just
     * before saving; its initial value is "anim".
     */
    String value = "anim"; 
    private ProgressDialog pDialog;
    static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_BIG_URL = "big_url";
	static final String WAIT = "Please wait...";
	Bitmap bmImg;
	/**
	 * Set in onPreExecute when the animation PNG is already on disk, so that doInBackground skips
	 * the download.
	 */
	Boolean isAnim = false;
	/**
	 * The next four keys are written together by activAnimation: the animation name, its column
	 * count, its row count and a flag marking a newly activated animation.
	 */
	String animKey = "animKey";
	String COLOM_KEY = "COLOM_KEY";
	String ROW_KEY = "ROW_KEY";
	String newAnim_KEY = "newAnim_KEY";
	ShareActionProvider mShareActionProvider;
	URL url;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This must run before addPreferencesFromResource, so the XML preferences read and write
		// the StarFieldsSettings file rather than the default preference file.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.star_settings);
		
		showDialog = true;
		// Registered here and removed in onDestroy; the callback body is empty, so no preference
		// change triggers any work.
		getPreferenceManager().getSharedPreferences().
			registerOnSharedPreferenceChangeListener(this);
		
		// The interstitial is requested as soon as the screen opens, so it may have loaded by the
		// time back is pressed. displayInterstitial checks isLoaded before showing it.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(MY_AD_UNIT_ID);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
		
	    // The ads task is given a new StartActivity instance from the other package and the
	    // application context, not this activity.
	    ua.jaltalix.widget.serviceupdatewidgetandten.StartActivity myAdsActivity = new ua.jaltalix.widget.serviceupdatewidgetandten.StartActivity();
	   	Context context = getApplicationContext();
	   	// use my own AsyncTask
	   	new DownloadAdsActivity(myAdsActivity, context).execute();
        
		// For each of the five style entries, saveSettings stores the entry's name and then
		// finishes the activity, so one tap both saves and exits.
		getPreferenceManager().findPreference("anim").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	  	value = "anim";
                          saveSettings(); 
                          return true;
                          }
		   });
		
		getPreferenceManager().findPreference("bunchie").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	  	value = "bunchie";
                            saveSettings(); 
                          return true;
                          }
		   });
		
		getPreferenceManager().findPreference("colored").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	  value = "colored";
                          saveSettings(); 
                          return true;
                          }
		   });	
		
		getPreferenceManager().findPreference("nyao").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	  	value = "nyao";
                            saveSettings(); 
                          return true;
                          }
		   });	
		
		getPreferenceManager().findPreference("rainbow").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	  	value = "rainbow";
                            saveSettings(); 
                          return true;
                          }
		   });	
		
		getPreferenceManager().findPreference("full_version").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	// The store intent fires after 100 ms and the spinner is dismissed at 2000
                    	// ms. If no app handles the market URI, ActivityNotFoundException is
                    	// caught and nothing opens.
                    	onCreateDialogView();
                    	Handler handler = new Handler(); 
                    	handler.postDelayed(new Runnable() { 
                    	     public void run() { 
                    	    	  try { 	
                    	    	  	pd.dismiss();
                    	        }catch (NullPointerException  e) {                       
                    	        }
                    	     } 
                    	}, 2000); 
                    	
                      	Handler handlerM = new Handler(); 
                      	handlerM.postDelayed(new Runnable() { 
                      	     public void run() { 
                      	    	  try { 	
                              	  Intent i1 = new Intent(Intent.ACTION_VIEW);
                        		  i1.setData(Uri.parse("market://details?id=ua.cysatix.livewalpaper.blackandwhitegif"));
                        		  startActivity(i1);
                      	    	 } catch (IllegalArgumentException | ActivityNotFoundException e) {
                    	          }
                    	     } 
                    	}, 100);
                          return true;
                          }
		   });
		
		getPreferenceManager().findPreference("apps_by").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
                      public boolean onPreferenceClick(Preference preference) {
                    	// The same spinner-and-delay sequence as full_version, but this one opens
                    	// a store search by publisher instead of a details page.
                    	onCreateDialogView();
                    	Handler handler = new Handler(); 
                    	handler.postDelayed(new Runnable() { 
                    	     public void run() { 
                    	    	  try { 	
                    	    	  	pd.dismiss();
                    	        }catch (NullPointerException  e) {                       
                    	        }
                    	     } 
                    	}, 2000); 
                    	
                      	Handler handlerM = new Handler(); 
                      	handlerM.postDelayed(new Runnable() { 
                      	     public void run() { 
                      	    	  try { 	
                              	  Intent i1 = new Intent(Intent.ACTION_VIEW);
                        		  i1.setData(Uri.parse("market://search?q=pub:\"Sample Studio\""));
                        		  startActivity(i1);
                      	    	 } catch (IllegalArgumentException | ActivityNotFoundException e) {
                    	          }
                    	     } 
                    	}, 100);
                          return true;
                          }
		   });
	}//END onCreate

 	
 	/**
 	 * Writes value under "trolKey" with a synchronous commit, then finishes the activity. Callers
 	 * must set value first, as each style click handler does.
 	 */
 	void saveSettings() {
        /*
         * Get the settings preferences
         */
        customSharedPreference = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        /*
         * Set the editor for new preferences
         */
    	editor = customSharedPreference.edit();
    	/*
         * Store a string in preferences with the key "trolKey"
         */
    	editor.putString("trolKey", value);
    	/*
         * Commit the edits
         */
    	editor.commit();
         
        finish();
    }
 	
 	/**
 	 * Resolves a content URI to a file path by querying the MediaStore DATA column and reading the
 	 * first row of the cursor. The query is expected to return at least one row.
 	 */
 	public String getRealPathFromURI(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor
	            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 1 with RESULT_OK is handled. The picked image's path is stored under
      // "image_custom", then showWaitDialog schedules the dismissal of pd.
      if (requestCode == 1 && resultCode == RESULT_OK) {
        Uri selectedImage = data.getData();
        customSharedPreference = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        editor = customSharedPreference.edit();
        String realPath = getRealPathFromURI(selectedImage);
        editor.putString("image_custom", realPath);
        editor.commit();
        showWaitDialog();
      }
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}
    
    @Override
	protected void onResume() {
 		super.onResume();
 	}

    @Override
    protected void onDestroy() {
    	getPreferenceManager().getSharedPreferences().
    		unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();
    }
    
    /**
     * Creates and shows a new spinner dialog in pd, replacing any earlier reference. Callers
     * schedule its dismissal themselves.
     */
    public void onCreateDialogView() {
      
      pd = new ProgressDialog(this);
      // set progressbar style
      pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      // setting message for progress dialog
      pd.setMessage(WAIT);
      // show progress dialog
      pd.show();
     }
   
    /**
     * Shows nothing itself; it only dismisses pd after 900 ms. The NullPointerException that
     * occurs when no spinner has been created yet is caught and ignored.
     */
    void showWaitDialog() {
     Handler handler = new Handler(); 
        Runnable runnable = new Runnable() { 
        public void run() { 
        // remove progress dialog 
            try { 
            pd.dismiss();
            }catch (NullPointerException  e) { 
            } 
       }
    }; 
    handler.postDelayed(runnable, 900);
    
    }
    
    /**
     * Takes the shorter display side as width, so the result is the same in portrait and
     * landscape. textScale comes from integer division: width 480 gives 480 / 240 = 2, and width
     * 400 gives 1, not 1.67. oneY is also an integer division, e.g. a height of 1920 gives 1920 /
     * 96 = 20.
     */
    void getDisplayParameters(){
		Display display = getWindowManager().getDefaultDisplay();
		if(display.getWidth() < display.getHeight())
			width = display.getWidth();
		else 
			width = display.getHeight();
		textScale =  width / defaultwith;
		oneY = display.getHeight() / 96;
	}
    
    /**
     * Marks animValue as the active animation only when its PNG exists under
     * CreateYourLWP/animations in external storage. It then writes the name, coloms, rows and a
     * true newAnim_KEY in one commit; otherwise it only shows a toast asking the user to download
     * first.
     */
    public void activAnimation(){

		String path = Environment.getExternalStorageDirectory().toString();
		String filePath = 	path + "/" + "CreateYourLWP" + "/" + "animations" +  "/"+  animValue + ".png";
		File file = new File(filePath);
		if (file.exists()) {
	    	customSharedPreference = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		    /*
	         * Set the editor for new preferences
	         */
	    	editor = customSharedPreference.edit();
	    	editor.putString(animKey, animValue);
        	// putInt ( коломнов, рядов)
	    	editor.putInt(COLOM_KEY, coloms);
	    	editor.putInt(ROW_KEY, rows);
	    	editor.putBoolean(newAnim_KEY, true);
	    	editor.commit();
		
			Toast.makeText(getApplicationContext(), "Activated!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "You need to download this animation first!", Toast.LENGTH_SHORT).show();
		}
	}
    
    
    /**
     * Downloads the PNG named by animValue, saves it under CreateYourLWP/animations and then
     * activates it. onPreExecute sets isAnim from whether the file already exists and shows a
     * non-cancelable dialog. doInBackground fetches and decodes the image into bmImg only when
     * isAnim is false. onPostExecute writes bmImg if the file is still missing, dismisses the
     * dialog and calls activAnimation.
     */
    public class loadSingleView extends AsyncTask<String, String, String> {

        /*** Before starting background thread Show Progress Dialog*/
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            String path = Environment.getExternalStorageDirectory().toString();
    		String filePath = 	path + "/" + "CreateYourLWP" + "/" + "animations" +  "/"+  animValue  + ".png";
    		File file = new File(filePath);
    		if (file.exists() ) { //если файл существует
    				Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();
    			 		 isAnim = true;
    			 }
    		else isAnim = false;
            
            pDialog = new ProgressDialog(StarSettings.this);
            pDialog.setTitle("Downloading...");
    		pDialog.setMessage("This process can take a few seconds to a few minutes, depending on your Internet Connection.");
    		pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
               
        }

        /*** getting Image by making http request*/
        protected String doInBackground(String... args) {
        	// When the file already exists, nothing is fetched and bmImg keeps its previous value.
        	// Any exception from the request is printed and leaves bmImg null.
        	if(!isAnim){
        	bmImg = null;
            try {
                InputStream is = null;
                // The file name on the server is animValue plus ".png", the same as the local file
                // name that onPreExecute and onPostExecute check.
                big_image_url = "http://downloads.example/"+animValue+".png";
                
                url = new URL(big_image_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode; onPostExecute reports
                    // that case as a download error.
                    bmImg = BitmapFactory.decodeStream(is);
                } finally {
                    // Releases the connection and its input stream.
                    conn.disconnect();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
			return null;
			}

        /*** After the download, save the bitmap and activate the animation*/
        protected void onPostExecute(String args) {
        	try{
	        	String path = Environment.getExternalStorageDirectory().toString();
	            String dirPath = 	path + "/" + "CreateYourLWP" + "/" + "animations";
	            File dir = new File(dirPath);
	            // mkdirs creates the whole CreateYourLWP/animations path if it is missing, before
	            // the output stream is opened in that folder.
	            dir.mkdirs();
	            
	    		String filePath = 	path + "/" + "CreateYourLWP" + "/" + "animations" +  "/"+  animValue  + ".png";
	    		File file = new File(filePath);
	    		if (file.exists()) //если файл существует
	    		{Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();}
	    		else{
	    			if (bmImg == null) {Toast.makeText(getApplicationContext(), "Downloading error. Pleace, check the Internet connection!", Toast.LENGTH_SHORT).show();}
		    			else{
							File filename = new File(filePath);
							 FileOutputStream out = new FileOutputStream(filename);
					         int quality = 100;
						        // The loop repeats until the file exists on disk. An
						        // OutOfMemoryError during compress lowers quality by 10 before the
						        // next pass. After a successful write, the image is also added to
						        // the MediaStore images collection.
						        do {
						            try { 
						            	bmImg.compress(Bitmap.CompressFormat.PNG, quality, out);
						                out.flush();
						                out.close();
						                MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), filename.getName(), filename.getName());
	
						            } catch(OutOfMemoryError e){
						                quality -= 10;
						            } finally {
						            	out.close();
						            }
						        } while(!(new File(filePath).exists()));
						        Toast.makeText(getApplicationContext(), "File is Saved in  "+filename, Toast.LENGTH_SHORT).show();
					
						 }
	    	        }
	        } catch (Exception ex){
	        	ex.printStackTrace();
	        }
				// dismiss the dialog
	                
	            try{
	            // The dialog is dismissed whether or not the save worked. activAnimation runs
	            // afterwards and activates the animation only if the file now exists.
	            pDialog.dismiss();
            } catch (IllegalArgumentException e) {                       
            	e.printStackTrace();
           }
                 
            activAnimation();           
        }
    }
    
    /**
     * Shows the interstitial only if it has loaded, then clears showDialog so that the next back
     * press finishes the activity instead of showing the ad again.
     */
    public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	      showDialog =  false;
	    }
	  }
	  
/**
 * Returns false for every key, so the key is always reported as not handled. Without a loaded
 * interstitial, back closes the screen at once.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // On the first back press with a loaded ad, the ad is shown and finish is not called, so the
	  // settings screen stays open behind the ad.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  if(showDialog && interstitial.isLoaded()) displayInterstitial();
		  else finish();
	  }
		return false;
	  }
}
