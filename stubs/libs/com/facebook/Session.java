/*
 * Stand-in for the Facebook SDK 3 Session. Facebook sign-in is not rebuilt: opening a session
 * ends in a FacebookOperationCanceledException, as when the person backs out, unless a test has
 * called signIn to set the user the session then opens for, with the permissions asked for. As in
 * the SDK, a session opens only once: opening it again, or after it has closed, throws.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    private static Session activeSession;
    private static GraphUser signedInUser;

    private final List<String> permissions = new ArrayList<String>();
    private SessionState state = SessionState.CREATED;

    public Session(Context context) {
    }

    /** Sets the Facebook user that sessions open for; only a test calls this. */
    public static void signIn(final String id, final String email) {
        final Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("id", id);
        properties.put("email", email);
        signedInUser = id == null ? null : new GraphUser() {
            public String getId() {
                return id;
            }

            public Object getProperty(String propertyName) {
                return properties.get(propertyName);
            }
        };
    }

    static GraphUser getSignedInUser() {
        return signedInUser;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Calls back before returning, unlike the SDK, which opens only after its login activity
     * returns.
     */
    public void openForRead(OpenRequest openRequest) {
        if (state != SessionState.CREATED) {
            throw new UnsupportedOperationException("The session has been opened before.");
        }
        if (signedInUser == null) {
            state = SessionState.CLOSED_LOGIN_FAILED;
            openRequest.callback.call(this, state,
                    new FacebookOperationCanceledException("Log in attempt aborted."));
        } else {
            state = SessionState.OPENED;
            permissions.addAll(openRequest.permissions);
            openRequest.callback.call(this, state, null);
        }
    }

    /**
     * Grants at once, with no login screen or callback, unlike the SDK.
     */
    public void requestNewReadPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (isOpened()) {
            permissions.addAll(newPermissionsRequest.permissions);
        }
    }

    /**
     * Always false; the SDK's handles its own login result.
     */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        permissions.clear();
        close();
    }

    public void close() {
        state = SessionState.CLOSED;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        List<String> permissions = new ArrayList<String>();
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
