/*
 * Follows the same flow as the info screen: it starts an ad configuration download on every
 * creation and styles the text with the lexo font. It also shows two thank-you toasts.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import ua.cysatix.adslibrary.R;

public class Reklama extends Activity{

	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reklama);
    StartActivity myAdsActivity = new StartActivity();
	Context context = getApplicationContext();
    new DownloadAdsActivity(myAdsActivity , context).execute();   
    Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/lexo.ttf");
    TextView customText1 = (TextView) findViewById(R.id.textViewInfo);
    customText1.setTypeface(font1);
    // The system queues toasts, so the second one appears after the first finishes rather than
    // replacing it.
    Toast.makeText(getApplicationContext(), "You are Helping us to develop, watching this banners!", Toast.LENGTH_SHORT).show();
	Toast.makeText(getApplicationContext(), "Thank You!!!", Toast.LENGTH_SHORT).show();

	}
}
