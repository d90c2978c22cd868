// Stand-in for Google Mobile Ads (not served on Maven Central): the banner size constant.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no width or height, where the real AdSize has getWidth and getHeight.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
