package com.hyphenate.exceptions;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's HyphenateException: only what this app calls.
 */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
