/*
 * Small replacement of XUpdate (com.xuexiang.xupdate): only what this app calls.
 * update() asks the update URL (GET, through OkHttp, off the main thread), has the parser read the answer
 * and, when it describes a newer version code than the app's, shows a prompt whose "升级" opens the
 * download URL; a forced update cannot be dismissed. A failed request or no update shows nothing.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import dy.api.interceptor.LocalServerInterceptor;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {
    private static final String TAG = "XUpdate";

    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mParser;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParser = builder.updateParser;
    }

    public void update() {
        if (TextUtils.isEmpty(mUpdateUrl) || mParser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, TAG).start();
    }

    private void check() {
        String json;
        try {
            // The request goes straight through OkHttp, whereas real XUpdate sends it through the
            // IUpdateHttpService given when it is initialised.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).addInterceptor(new LocalServerInterceptor()).build();
            try (Response response = client.newCall(new Request.Builder().url(mUpdateUrl).get().build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, "update check failed: HTTP " + response.code());
                    return;
                }
                json = response.body().string();
            }
        } catch (Exception e) {
            Log.e(TAG, "update check failed: " + e);
            return;
        }
        try {
            if (mParser.isAsyncParser()) {
                mParser.parseJson(json, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        found(updateEntity);
                    }
                });
            } else {
                found(mParser.parseJson(json));
            }
        } catch (Exception e) {
            Log.e(TAG, "update answer not understood: " + e);
        }
    }

    private void found(final UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate() || entity.getVersionCode() <= appVersionCode()) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                prompt(entity);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int appVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only a plain AlertDialog is shown; unlike real XUpdate's own prompt, it offers no button to
     * ignore this version and does not show the download size.
     */
    private void prompt(final UpdateEntity entity) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        String title = "是否升级到" + (entity.getVersionName() == null ? "" : entity.getVersionName()) + "版本？";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(entity.getDownloadUrl());
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    /**
     * The URL is only handed to an app that can view it, whereas real XUpdate downloads the
     * package itself and then offers to install it.
     */
    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + url + ": " + e);
        }
    }

    public static class Builder {
        final Context context;
        String updateUrl;
        IUpdateParser updateParser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
