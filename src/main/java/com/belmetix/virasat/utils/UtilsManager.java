/*
 * Groups helpers around one Context: a connectivity check, a no-internet alert, a session-expired
 * dialog that logs the user out, an email check, and a reader for player state saved as JSON.
 * Logging out clears every preference and restarts the launch activity in a fresh task.
 * getCurrentPlayerLocalData parses two preference strings with Gson and never returns null lists.
 */
package com.belmetix.virasat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.belmetix.virasat.models.CurrentPlayListDataSaveModel;
import com.belmetix.virasat.models.PlaylistFiles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import kotlin.Pair;

/** Java, so that Kotlin callers may read isNetworkConnected both as a property and as a call. */
public class UtilsManager {
    private final Context context;

    public UtilsManager(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The context must be an Activity, because an AlertDialog cannot be shown from the application
     * context.
     */
    public void showAlertConnectionError() {
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The server no longer knows the saved token: the user logs in again from the app's start. */
    public void showInvalidTokenError(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Session expired")
                .setMessage("Please log in again.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Clearing the preferences first drops the saved token and player state, so
                    // the restarted app starts logged out.
                    new PreferenceManager(activity).clearPreferences();
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    if (intent != null) {
                        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back
                        // cannot return to the logged-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                    // Finishes this activity even when no launch intent exists.
                    activity.finish();
                })
                .show();
    }

    public boolean isValidEmailId(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The player's last book as MainActivity's saveLocalData wrote it: prefs CurrentData and CurrentPlayingList. */
    public Pair<ArrayList<CurrentPlayListDataSaveModel>, ArrayList<PlaylistFiles>> getCurrentPlayerLocalData() {
        PreferenceManager preferenceManager = new PreferenceManager(context);
        Gson gson = new Gson();
        // An unsaved key reads as an empty string, for which fromJson returns null, and the Pair
        // below replaces that null with an empty list; malformed JSON throws instead.
        ArrayList<CurrentPlayListDataSaveModel> currentData = gson.fromJson(preferenceManager.getString("CurrentData"),
                new TypeToken<ArrayList<CurrentPlayListDataSaveModel>>() {}.getType());
        ArrayList<PlaylistFiles> playList = gson.fromJson(preferenceManager.getString("CurrentPlayingList"),
                new TypeToken<ArrayList<PlaylistFiles>>() {}.getType());
        return new Pair<>(currentData != null ? currentData : new ArrayList<>(),
                playList != null ? playList : new ArrayList<>());
    }
}
