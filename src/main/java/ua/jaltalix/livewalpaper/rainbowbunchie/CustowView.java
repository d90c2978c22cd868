/*
 * A preference whose row is the custom_view layout inflated on its own, in place of the standard
 * title and summary row.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

public class CustowView extends Preference {

	public CustowView(Context context) {
		super(context, null);
	}

	public CustowView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view is not attached here and the root's XML layout
		// parameters are not applied against a parent.
		return li.inflate(R.layout.custom_view, null);
	}

}
