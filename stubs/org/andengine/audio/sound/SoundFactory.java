/* Stand-in for AndEngine's SoundFactory: makes sounds from assets under a shared base path; a missing asset throws IOException. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() > 0) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
        }
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        // Only checks that the asset can be opened, unlike AndEngine, which loads the sound into
        // the SoundManager's pool.
        final InputStream in = pContext.getAssets().open(path);
        in.close();
        return new Sound(pSoundManager, path);
    }
}
