/*
 * Shows the explanatory screen about the ads, built entirely from the about_ads layout, with no
 * logic of its own.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.app.Activity;
import android.os.Bundle;

import ua.cysatix.adslibrary.R;

public class AboutAdsActivity extends Activity{
 
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_ads);


	}

}
