/*
 * Thin logging wrappers; e always logs under the LanreVan tag.
 */
package com.lanrevan.sdk.log;

import android.util.Log;

public class Trace {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e("LanreVan", msg);
    }
}
