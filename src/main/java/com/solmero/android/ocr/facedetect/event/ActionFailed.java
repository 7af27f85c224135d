/*
 * Event for one failed liveness action. It holds the action type, an error message and the total
 * number of actions, all read through getters. It can be written to an Android Parcel and rebuilt
 * from one.
 */
package com.solmero.android.ocr.facedetect.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Action failed event.
 */
public final class ActionFailed implements IEvent {

    private int totalActionCount;
    private int actionType;
    private String error;

    public ActionFailed(int actionType, String error, int totalActionCount) {
        this.actionType = actionType;
        this.error = error;
        this.totalActionCount = totalActionCount;
    }

    public int getActionType() {
        return actionType;
    }

    public String getError() {
        return error;
    }

    public int getTotalActionCount() {
        return totalActionCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes count, then type, then message. The Parcel constructor must read them in exactly
        // this order, so adding or moving a field means changing both methods together.
        dest.writeInt(this.totalActionCount);
        dest.writeInt(this.actionType);
        dest.writeString(this.error);
    }

    protected ActionFailed(Parcel in) {
        this.totalActionCount = in.readInt();
        this.actionType = in.readInt();
        this.error = in.readString();
    }

    /**
     * Static creator that the Android Parcel framework looks up to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ActionFailed> CREATOR = new Parcelable.Creator<ActionFailed>() {
        @Override
        public ActionFailed createFromParcel(Parcel source) {
            return new ActionFailed(source);
        }

        @Override
        public ActionFailed[] newArray(int size) {
            return new ActionFailed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
