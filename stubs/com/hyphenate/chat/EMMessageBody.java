package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMMessageBody: only what this app calls.
 */
public abstract class EMMessageBody {
}
