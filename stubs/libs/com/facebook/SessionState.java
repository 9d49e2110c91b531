/*
 * Stand-in for the Facebook SDK 3 session states the stand-in Session moves through.
 */
package com.facebook;

/**
 * Lacks the SDK's OPENING, CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED states.
 */
public enum SessionState {
    CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
