/*
 * Stand-in for the Facebook SDK 3 class of the same name: what a session open ends in when the
 * person backs out of signing in.
 */
package com.facebook;

/**
 * Extends RuntimeException directly, not FacebookException as in the SDK.
 */
public class FacebookOperationCanceledException extends RuntimeException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
