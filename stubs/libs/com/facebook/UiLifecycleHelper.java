/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper: onCreate makes a session for the activity
 * the active one when there is none; with no native Facebook app to return from, it has nothing
 * else to track.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Activity activity;

    /**
     * The callback is ignored; the SDK's helper calls it on session changes.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback facebookDialogCallback) {
    }
}
