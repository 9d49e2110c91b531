/*
 * Stand-in for the Facebook SDK 3 feed dialog. Nothing is posted to Facebook: the dialog keeps
 * the parameters it was built with, so a run can read what would be posted.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

public class WebDialog extends Dialog {
    private final Bundle parameters;

    WebDialog(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Bundle parameters;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.parameters = parameters;
        }

        /**
         * Shows no feed page, unlike the SDK's web dialog.
         */
        public WebDialog build() {
            return new WebDialog(context, parameters);
        }
    }
}
