/*
 * A launcher screen with a banner ad and buttons that open store pages, the live wallpaper
 * chooser, a share sheet and the StarSettings screen. onCreate adds the banner to mainLayout,
 * starts a separate ads task and wires up the buttons; onPause, onResume and onDestroy pass the
 * lifecycle on to the banner. While showDialog is true, back opens a rate dialog whose buttons
 * call rateMe or appsBy; once it is false, back finishes the activity. Returning from the
 * wallpaper chooser also finishes the activity.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ua.cysatix.livewalpaper.blackandwhitegif.R;
import ua.jaltalix.widget.serviceupdatewidgetandten.DownloadAdsActivity;

public class StartActivity extends Activity
{
	ProgressDialog pd;
	/**
	 * Request code for the wallpaper chooser. onActivityResult finishes the activity when this
	 * code comes back, whatever the result code is.
	 */
	private int REQUEST_CODE = 1;
	String text = "Choose 'Rainbow Bunchie Live Wallpaper!'";
	/**
	 * True while back should show the rate dialog. The Later button and rateMe clear it, and
	 * appsBy sets it again.
	 */
	boolean showDialog = true;
	final Context context = this;

	private AdView adView;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	protected static final String AppWidgetID = "0";
	protected static final int KEY_CODE = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.start);
    	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	
    	adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The start layout must contain a LinearLayout with id mainLayout, because the banner is
		// added to it in code rather than declared in the XML.
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
		
		ua.jaltalix.widget.serviceupdatewidgetandten.StartActivity myAdsActivity = new ua.jaltalix.widget.serviceupdatewidgetandten.StartActivity();
	   	Context context = getApplicationContext();  	// use my own AsyncTask
	   	new DownloadAdsActivity(myAdsActivity, context).execute();
    	
		// These button ids come from ua.cysatix.adslibrary.R, not from this app's R.
		Button appsBypipodesignbutton = (Button) findViewById(ua.cysatix.adslibrary.R.id.more);
		appsBypipodesignbutton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Intent.ACTION_VIEW);
    			i1.setData(Uri.parse("market://search?q=pub:\"Sample Studio\""));
    			startActivity(i1);
			}
		});
		
		Button getFullbutton = (Button) findViewById(ua.cysatix.adslibrary.R.id.get_full);
		getFullbutton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Intent.ACTION_VIEW);
    			i1.setData(Uri.parse("market://details?id=ua.cysatix.livewalpaper.blackandwhitegif"));
    			startActivity(i1);
			}
		});
		
		Button setWPbutton = (Button) findViewById(ua.cysatix.adslibrary.R.id.set_wp);
		setWPbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The instruction toast is shown just before the chooser opens, so it appears over
				// the chooser. The chooser's result returns through onActivityResult with
				// REQUEST_CODE.
				showToast();
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivityForResult(intent, REQUEST_CODE);
				
			}
		});
		
		Button sharebutton = (Button) findViewById(ua.cysatix.adslibrary.R.id.share);
		sharebutton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A plain-text share intent whose subject and body both come from string
				// resources.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    		shareIntent.setType("text/plain");
	    		shareIntent.putExtra(Intent.EXTRA_SUBJECT, 
	    		StartActivity.this.getResources().getString(R.string.recommendation_subject));
	    		shareIntent.putExtra(Intent.EXTRA_TEXT, 
	    		StartActivity.this.getResources().getString(R.string.recommendation_body));
	    	
	    		startActivity(shareIntent);
			}
		});
		
		Button aboutbutton = (Button) findViewById(ua.cysatix.adslibrary.R.id.about);
		aboutbutton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
	    		// Opens the StarSettings preference screen, with the intent targeted through the
	    		// application context.
	    		intent.setClass(getApplicationContext(), StarSettings.class);
	    		startActivity(intent);
			}
		});
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
       super.onActivityResult(requestCode, resultCode, intent);
       if(requestCode == REQUEST_CODE){
           finish();
       }    
   }	
   
   /**
    * Overwrites text with the choose_text resource before building the toast, so the field's
    * initial value is never the one shown.
    */
   void showToast() {
		
		text = this.getResources().getString(R.string.choose_text);
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
    	toast.show();
	}
   
   /**
    * Shows a spinner and dismisses it itself after 2000 ms, unlike the StarSettings version, which
    * leaves dismissal to its callers. The null check and the catch cover a missing or detached
    * dialog.
    */
   public void onCreateDialogView() {
	     
	     pd = new ProgressDialog(this);
	     // set progressbar style
	     pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     // setting message for progress dialog
	     pd.setMessage(this.getResources().getString(R.string.waite));
	     // show progress dialog
	     pd.show();
	     Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		    	public void run() { 
		    		if (pd!=null){
		    		try {
		    			pd.dismiss();
						} catch (IllegalArgumentException e) {
						}
		       }
		    } 
		       }, 2000); 
	    }
   
   /**
    * Builds a new title-less dialog from the custom layout each time back is pressed while
    * showDialog is true. Later dismisses it and clears showDialog. More calls appsBy and OK calls
    * rateMe, and neither of those two closes the dialog.
    */
   void createRateDialog(){
	    final Dialog dialog = new Dialog(context);
	      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      dialog.setContentView(R.layout.custom);
	      
	      Button dialogButtonLater = (Button) dialog.findViewById(R.id.dialogButtonCancel);
	      dialogButtonLater.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {
	             try {
		            dialog.dismiss();	            
		            showDialog = false;
	             }catch (IllegalArgumentException   e) {                       
	   	          }
	             }
	          });

	          Button dialogButtonMore = (Button) dialog.findViewById(R.id.dialogButtonMore);
	          dialogButtonMore.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {
	 				appsBy();
	             }
	          });
	          
	          Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
	          dialogButtonOk.setOnClickListener(new View.OnClickListener() {
		             @Override
		             public void onClick(View v) {
			        rateMe();			            
		             }
		          });
	             
	          dialog.show();
   }
   
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // While showDialog is true, back shows the rate dialog; otherwise it finishes. Every key,
	  // back included, returns false.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  if(showDialog) createRateDialog();
		  else finish();
	  }
		return false;
	  }	

   /**
    * Shows the spinner, then after 100 ms clears showDialog and opens the store page, so the next
    * back press closes the activity instead of asking again.
    */
   public void rateMe() {
	   onCreateDialogView();
		Handler handlerM = new Handler(); 
		handlerM.postDelayed(new Runnable() { 
		     public void run() { 
		     try {
		    	showDialog = false;
		        Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=ua.cysatix.livewalpaper.blackandwhitegif"));
				startActivity(i);
				
	         } catch (IllegalArgumentException | ActivityNotFoundException e) {
	         }
		     
		     } 
		}, 100); 
	}
   
   /**
    * Finishes the activity 2000 ms after being called, through a Handler on the calling thread.
    */
   public void finishStartActivity() {
		
		Handler handlerM = new Handler(); 
		handlerM.postDelayed(new Runnable() { 
		     public void run() { 
		     try {
		    	finish(); 
	         } catch (IllegalArgumentException e) {                       
	         }
		     
		     } 
		}, 2000);
	}
   
   /**
    * Like rateMe, but it opens a store search by publisher and sets showDialog back to true, so
    * back shows the rate dialog again.
    */
   public void appsBy() {
		onCreateDialogView();
		
		Handler handlerM = new Handler(); 
		handlerM.postDelayed(new Runnable() { 
		     public void run() { 
		     try {
		    	 showDialog = true;
				Intent i1 = new Intent(Intent.ACTION_VIEW);
				i1.setData(Uri.parse("market://search?q=pub:\"Sample Studio\""));
				startActivity(i1);
		         } catch (IllegalArgumentException | ActivityNotFoundException e) {
		         }
		     
		     } 
		}, 100); 
	}
   
   /**
    * The banner is paused before the super call here, resumed after it in onResume and destroyed
    * in onDestroy, so its work follows the activity lifecycle.
    */
   @Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
