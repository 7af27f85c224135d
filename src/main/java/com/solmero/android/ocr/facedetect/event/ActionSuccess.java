/*
 * Event for one passed liveness action. It carries the action type, the index of the current step,
 * the minimum number of actions that must pass and the total action count. Values are set once in
 * the constructor and read through getters, and the event can be written to and restored from an
 * Android Parcel. Unlike the other events it is not declared final.
 */
package com.solmero.android.ocr.facedetect.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Action success event.
 */
public class ActionSuccess implements IEvent {

    private int actionType;
    private int currentStepIndex;
    private int minSuccessActionCount;
    private int totalActionCount;

    public ActionSuccess(int actionType, int currentStepIndex, int minSuccessActionCount, int totalActionCount) {
        this.actionType = actionType;
        this.currentStepIndex = currentStepIndex;
        this.minSuccessActionCount = minSuccessActionCount;
        this.totalActionCount = totalActionCount;
    }

    public int getActionType() {
        return actionType;
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    public int getMinSuccessActionCount() {
        return minSuccessActionCount;
    }

    public int getTotalActionCount() {
        return totalActionCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is step index, total, minimum, type, which is not the constructor's
        // argument order. The Parcel constructor below mirrors this order, so both must change
        // together.
        dest.writeInt(this.currentStepIndex);
        dest.writeInt(this.totalActionCount);
        dest.writeInt(this.minSuccessActionCount);
        dest.writeInt(this.actionType);
    }

    protected ActionSuccess(Parcel in) {
        this.currentStepIndex = in.readInt();
        this.totalActionCount = in.readInt();
        this.minSuccessActionCount = in.readInt();
        this.actionType = in.readInt();
    }

    public static final Parcelable.Creator<ActionSuccess> CREATOR = new Parcelable.Creator<ActionSuccess>() {
        @Override
        public ActionSuccess createFromParcel(Parcel source) {
            return new ActionSuccess(source);
        }

        @Override
        public ActionSuccess[] newArray(int size) {
            return new ActionSuccess[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
