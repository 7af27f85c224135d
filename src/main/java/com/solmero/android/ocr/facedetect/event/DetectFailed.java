/*
 * Event for a failed liveness detection as a whole. It carries the lists of failed, passed and
 * requested action codes, plus the minimum number of actions that must pass. The constructor keeps
 * the caller's lists as given, and the getters return those same list objects, so a change made on
 * either side shows in the event. It is written to and rebuilt from an Android Parcel in a fixed
 * field order.
 */
package com.solmero.android.ocr.facedetect.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Detect failed event.
 */
public final class DetectFailed implements IEvent {

    private ArrayList<Integer> failedActions;
    private int minSuccessActionCount;
    private ArrayList<Integer> successActions;
    private ArrayList<Integer> totalActions;

    public DetectFailed(ArrayList<Integer> failedActions, int minSuccessActionCount, ArrayList<Integer> successActions,
                        ArrayList<Integer> totalActions) {
        this.failedActions = failedActions;
        this.minSuccessActionCount = minSuccessActionCount;
        this.successActions = successActions;
        this.totalActions = totalActions;
    }

    public ArrayList<Integer> getFailedActions() {
        return failedActions;
    }

    public int getMinSuccessActionCount() {
        return minSuccessActionCount;
    }

    public ArrayList<Integer> getSuccessActions() {
        return successActions;
    }

    public ArrayList<Integer> getTotalActions() {
        return totalActions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is minimum count, requested list, passed list, failed list. The Parcel constructor
        // reads in the same order, so both must change together.
        dest.writeInt(this.minSuccessActionCount);
        dest.writeList(this.totalActions);
        dest.writeList(this.successActions);
        dest.writeList(this.failedActions);
    }

    protected DetectFailed(Parcel in) {
        this.minSuccessActionCount = in.readInt();
        // Each list is created empty just before readList, because readList adds into an existing
        // list. Integer's class loader is passed so the boxed elements can be unmarshalled.
        this.totalActions = new ArrayList<Integer>();
        in.readList(this.totalActions, Integer.class.getClassLoader());
        this.successActions = new ArrayList<Integer>();
        in.readList(this.successActions, Integer.class.getClassLoader());
        this.failedActions = new ArrayList<Integer>();
        in.readList(this.failedActions, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetectFailed> CREATOR = new Parcelable.Creator<DetectFailed>() {
        @Override
        public DetectFailed createFromParcel(Parcel source) {
            return new DetectFailed(source);
        }

        @Override
        public DetectFailed[] newArray(int size) {
            return new DetectFailed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
