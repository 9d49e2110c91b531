/*
 * Stand-in for the Facebook SDK 3 GraphUser: the signed-in user a "me" request reports.
 */
package com.facebook.model;

/**
 * Has only getId and getProperty of the SDK's many getters.
 */
public interface GraphUser {
    String getId();

    Object getProperty(String propertyName);
}
