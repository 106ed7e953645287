/*
 * Writes the URLs and PayController.versionTime to the same preference file and keys that
 * PayController.loadConfig reads, committing on the UI thread.
 */
package com.lanrevan.payflow;

import android.app.Activity;
import android.content.SharedPreferences;

class SaveConfigRunnable implements Runnable {
    private final Activity activity;

    private final String statUrl;

    private final String apiUrl;

    SaveConfigRunnable(Activity activity, String statUrl, String apiUrl) {
        this.activity = activity;
        this.statUrl = statUrl;
        this.apiUrl = apiUrl;
    }

    @Override
    public void run() {
        SharedPreferences settings = activity.getSharedPreferences("LanreVan", Activity.MODE_PRIVATE);
        // When settings already exist, a null URL skips the whole write and the stored values are
        // kept; on the first save, both values are written as given.
        if (settings.contains("LanreVan_statUrl")) {
            if (statUrl != null && apiUrl != null) {
                SharedPreferences.Editor editor = settings.edit();

                // The version number is stored under "version", a key that loadConfig does not
                // read.
                editor.putInt("version", 100020600);
                editor.putString("LanreVan_statUrl", statUrl);
                editor.putString("LanreVan_apiUrl", apiUrl);

                // The time is taken from the static field when this runs, not when the runnable
                // was built.
                editor.putInt("LanreVan_verionTime", PayController.versionTime);

                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
            }
        } else {
            SharedPreferences.Editor settingsEditor = settings.edit();
            settingsEditor.putInt("version", 100020600);
            settingsEditor.putString("LanreVan_statUrl", statUrl);
            settingsEditor.putString("LanreVan_apiUrl", apiUrl);
            settingsEditor.putInt("LanreVan_verionTime", PayController.versionTime);
            settingsEditor.commit();
        }
    }
}
