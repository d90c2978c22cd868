/*
 * Info screen that starts an ad configuration download with the application context each time it
 * is created, and applies the lexo font from assets to the info text.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import ua.cysatix.adslibrary.R;

public class Info extends Activity{

	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.info);
    StartActivity myAdsActivity = new StartActivity();
	Context context = getApplicationContext();
    new DownloadAdsActivity(myAdsActivity , context).execute();   
    Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/lexo.ttf");
    TextView customText1 = (TextView) findViewById(R.id.textViewInfo);
    customText1.setTypeface(font1);
	}
}
