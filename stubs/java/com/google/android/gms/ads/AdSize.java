// Stand-in for the Google Mobile Ads banner size (ad services are not rebuilt here): width and
// height in dp, a width below 0 meaning the full screen width.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * The height is fixed at 50 dp here; the library sizes it from the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
