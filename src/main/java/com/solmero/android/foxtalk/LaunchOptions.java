/*
 * Carries the chat group, module, app, page and model identifiers on top of StartOptions, with a
 * getter and setter for each, and makes them Parcelable. Parceling writes the StartOptions part
 * first and then the five fields of this class; the Parcel constructor reads them back in the same
 * order.
 */
package com.solmero.android.foxtalk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.service.StartOptions;

public class LaunchOptions extends StartOptions {
    private long    mGroupId;
    private String  mModuleId;
    private String  mAppName;
    private String  mPageName;
    private String  mModelName;

    /**
     * On click menu item Listener.
     *
     */
    public interface OnMenuClickListener {
        /**
         * Called when a menu item has been clicked.
         *
         * @param context
         *        the current context.
         */
        public void onMenuClick(Context context);
    }

    /**
     * @param groupId Chat group ID.
     * @param moduleId Module ID.
     * @param appName App name.
     * @param pageName Page name.
     * @param modelName Model name.
     */
    public LaunchOptions(boolean autoDestory, long reserved,
                         long groupId, String moduleId, String appName, String pageName, String modelName) {
        // autoDestory and reserved are handed unchanged to StartOptions; the five chat fields are
        // stored as given, nulls included.
        super(autoDestory, reserved);
        mGroupId = groupId;
        mModuleId = moduleId;
        mAppName = appName;
        mPageName = pageName;
        mModelName = modelName;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPageName() {
        return mPageName;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public void setModuleId(String moduleId) {
        mModuleId = moduleId;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    /**
     * Supply the marshaling capabilities of {@link Parcelable} objects.
     */
    public static final Creator<LaunchOptions> CREATOR = new Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel in) {
            // Declaring CREATOR here makes unparceling build a LaunchOptions, with the subclass
            // fields, through the protected Parcel constructor.
            return new LaunchOptions(in);
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading these fields; changing the order or types of these writes without the matching
        // reads corrupts every later value.
        super.writeToParcel(dest, flags);
        dest.writeLong(mGroupId);
        dest.writeString(mModuleId);
        dest.writeString(mAppName);
        dest.writeString(mPageName);
        dest.writeString(mModelName);
    }

    protected LaunchOptions(Parcel in) {
        super(in);
        // readString gives back null for a string written as null, so unset fields survive the
        // round trip.
        this.mGroupId = in.readLong();
        this.mModuleId = in.readString();
        this.mAppName = in.readString();
        this.mPageName = in.readString();
        this.mModelName = in.readString();
    }
}
