/*
 * Stand-in for the Facebook SDK 3 Request: a "me" request reports the user its open session was
 * signed in as, or null, on the main thread as the SDK does.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Sends no network request, unlike the SDK's Graph API call.
     */
    public void executeAsync() {
        final GraphUser user = session.isOpened() ? Session.getSignedInUser() : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onCompleted(user, new Response());
            }
        });
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
