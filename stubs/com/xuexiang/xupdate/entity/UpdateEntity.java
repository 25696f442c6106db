/* Small replacement of XUpdate (com.xuexiang.xupdate): only what this app calls. */
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean mHasUpdate;
    /**
     * This flag and mSize are stored but never read in this stub, whereas real XUpdate's prompt
     * uses them for an ignore-this-version button and the download size.
     */
    private boolean mIsIgnorable;
    private boolean mIsForce;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private long mSize;

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        mIsIgnorable = isIgnorable;
        return this;
    }

    public boolean isForce() {
        return mIsForce;
    }

    public UpdateEntity setForce(boolean force) {
        mIsForce = force;
        return this;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    /** The size of the download, in KB. */
    public UpdateEntity setSize(long size) {
        mSize = size;
        return this;
    }
}
