/*
 * Scales a bitmap by one factor so it fits inside the given width and height while keeping its
 * aspect ratio.
 */
package ua.jaltalix.widget.serviceupdatewidgetandten;

import android.graphics.Bitmap;

/**
 * Scales the downloaded ad picture to the wallpaper size.
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		/** The whole bitmap fits inside the destination, keeping its aspect ratio. */
		FIT
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		// The smaller ratio wins so neither side overflows. For example, 400x200 into 300x300
		// gives min(0.75, 1.5) = 0.75 and a 300x150 result.
		float scale = Math.min(dstWidth / (float) unscaledBitmap.getWidth(),
				dstHeight / (float) unscaledBitmap.getHeight());
		int width = Math.round(unscaledBitmap.getWidth() * scale);
		int height = Math.round(unscaledBitmap.getHeight() * scale);
		return Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
	}
}
