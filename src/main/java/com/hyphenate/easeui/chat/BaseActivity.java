package com.hyphenate.easeui.chat;

/**
 * Base of the chat helper screens; the app's own base screen does the work (loadViewLayout, then
 * init, on create).
 */
public abstract class BaseActivity extends dy.job.BaseActivity {
}
