package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A plug-in that the host keys by getName(), drives with JSON commands and tells of the activity's
 * lifecycle.
 */
public interface ralnevo_plugin {
    /**
     * Key in ralnevo.plugins; a second plug-in with the same name replaces the first.
     */
    String getName();

    void init(Activity activity);

    /**
     * The answer is passed back to the runtime unchanged; values the runtime needs go into result.
     */
    boolean callCommand(String command, JSONObject params, JSONObject result);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onConncectionStatusChanged(boolean connected);
}
