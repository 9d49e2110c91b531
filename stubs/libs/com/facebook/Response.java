/*
 * Stand-in for the Facebook SDK 3 Response handed to request callbacks; it carries nothing.
 */
package com.facebook;

/**
 * Empty, unlike the SDK's, which carries the result and getError.
 */
public class Response {
}
