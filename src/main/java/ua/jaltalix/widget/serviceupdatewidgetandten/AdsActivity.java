/*
 * Full-screen ad that the picture task opens once a promotion is configured and the advertised app
 * is absent. It reads static fields filled by that task: the picture name, the in-memory bitmap,
 * the promotion text and the market package. Those fields must already be set when this screen
 * starts. Tapping the text area opens the market page, tapping the info area opens the about
 * screen, and either close control finishes the activity.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import ua.cysatix.adslibrary.R;

public class AdsActivity extends Activity {
	@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.ads);
				String path = Environment.getExternalStorageDirectory().toString();
				Bitmap bm;
				// Picture source order: first the PNG saved in the animations folder on external
				// storage, then the bitmap the download task still holds in memory, then the
				// bundled download drawable below. Because the file comes first, a picture saved
				// on an earlier run is shown even when this run downloaded nothing.
				if(new File(path + "/CreateYourLWP/animations/"
						+ DownloadAdsActivity.pictureName + ".png").exists())
					{
						bm = BitmapFactory.decodeFile(path + "/CreateYourLWP/animations/" + DownloadAdsActivity.pictureName + ".png");
					} else {bm = DownloadAdsActivity.bmImg ;}
				TextView tv = (TextView)findViewById(R.id.adsText);
				LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

				tv.setPadding(10, 0, 0, 0);

				// Shows the text chosen by language in the download task, or its built-in default
				// when no config has been parsed yet.
				tv.setText(DownloadAdsActivity.promotion_text);
				tv.setLayoutParams(params);
			        // This covers two cases: no file and no in-memory bitmap, and a file that
			        // could not be decoded, since decodeFile returns null then.
			        if (bm == null) {
			            bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.download);
			        }
			        Drawable d = new BitmapDrawable(getResources(),bm);
			        ImageView imgView = (ImageView) findViewById(R.id.adsImage);
		            imgView.setBackgroundDrawable(d);
		   

		    LinearLayout adsStart = (LinearLayout) findViewById(R.id.textLayout);    
		    adsStart.setOnClickListener(new View.OnClickListener() {					//open the advertised app in the market
		        public void onClick(View v) {
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
			        // The link is built from the same package name that the picture task checked
			        // as not installed.
			        intent.setData(Uri.parse("market://details?id=" + DownloadAdsActivity.market_url));
			       if (intent != null) {						
		            startActivity(intent);
			       }
		        }
		    });
		    
		    LinearLayout infoStart = (LinearLayout) findViewById(R.id.infoStart);    
		    infoStart.setOnClickListener(new View.OnClickListener() {					//open the screen about ads
		        public void onClick(View v) {
					 Intent intent=new Intent();
			         intent.setClass(getApplicationContext(), AboutAdsActivity.class);
			        if (intent != null) {						
			            startActivity(intent);
			        }
		        }
		    });
		    
		    ImageView close =(ImageView) findViewById(R.id.closeicon);
		    // The close icon and the close text both just finish the activity, giving two tap
		    // targets.
		    close.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		         try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
		        }	
		      });
		    
		    TextView closeText =(TextView) findViewById(R.id.closetextView);
		    closeText.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		         try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
		        }	
		      });
		    
		    }
}
