/* Stand-in for the Google Mobile Ads SDK's AdSize (a service, not rebuilt): a banner's size in dp. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int mWidth;
    private final int mHeight;

    public AdSize(final int pWidth, final int pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public String toString() {
        return this.mWidth + "x" + this.mHeight;
    }
}
