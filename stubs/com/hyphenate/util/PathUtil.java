package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's PathUtil: only what this app calls.
 * The folders sit under the app's files folder (the temp folder before EMClient.init).
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return new File(base(), "image");
    }

    public File getVoicePath() {
        return new File(base(), "voice");
    }

    private File base() {
        Context context = EMClient.getInstance().getContext();
        File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(root, "hyphenate");
    }
}
