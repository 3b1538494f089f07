/* Stand-in for AndEngine's Debug: logging helpers, written to android.util.Log. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    public static final String TAG = "AndEngine";

    private Debug() {
    }

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
    }
}
