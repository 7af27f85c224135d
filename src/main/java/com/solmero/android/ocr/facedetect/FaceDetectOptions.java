/*
 * Carries liveness detection settings: the required number of actions, the number of failed
 * actions tolerated and the timeout in milliseconds. The fields cannot change once an instance is
 * built. Instances travel inside an Intent as a Parcelable, which is how FaceDetectHelper hands
 * them to the detection activity.
 */
package com.solmero.android.ocr.facedetect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活体检测配置
 */
public class FaceDetectOptions implements Parcelable {

    public static final String MIN_ACTIONS = "min_actions";
    public static final String MAX_FAIL = "max_fail";
    public static final String TOTAL_ACTIONS = "total_actions";
    public static final String FIXED_ACTIONS = "fixed_actions";
    public static final String CANDIDATE_ACTION_LIST = "candidate_action_list";
    public static final String TIMEOUTS_MILLISECOND = "timeouts_ms";

    /**
     * Holds only default values and has no setters, so fastBuild always produces 3, 0 and 10000.
     */
    public static final class Builder {
        // default
        int minActions = 3;
        int maxFailedActions = 0;
        /**
         * 10 * 1000 = 10000 milliseconds, that is, ten seconds.
         */
        int timeoutsMs = 10 * 1000;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static FaceDetectOptions fastBuild() {
        Builder builder = builder();
        return new FaceDetectOptions(builder.minActions, builder.maxFailedActions, builder.timeoutsMs);
    }

    private int minActions;
    private int maxFailedActions;
    private int timeoutsMs;

    private FaceDetectOptions(int minActions, int maxFailedActions, int timeoutsMs) {
        this.minActions = minActions;
        this.maxFailedActions = maxFailedActions;
        this.timeoutsMs = timeoutsMs;
    }

    /** minimum actions(head left shaking, head right shaking, mouse open, eye close etc), default 3 */
    @SuppressWarnings("unused")
    public int getMinActions() {
        return minActions;
    }

    /** millis, default 10s */
    @SuppressWarnings("unused")
    public int getTimeoutsMs() {
        return timeoutsMs;
    }

    @SuppressWarnings("unused")
    public int getMaxFailedActions() {
        return maxFailedActions;
    }

    @Override
    public String toString() {
        return "options : { minActions: " + minActions
                + ", timeoutMs: " + timeoutsMs + ", maxFailedActions: " + maxFailedActions + " }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is maxFailedActions, minActions, timeoutsMs, which is not the
        // constructor's argument order. The Parcel constructor reads in this same order, so both
        // must change together.
        dest.writeInt(maxFailedActions);
        dest.writeInt(minActions);
        dest.writeInt(timeoutsMs);
    }

    public static final Creator<FaceDetectOptions> CREATOR = new Creator() {
        public FaceDetectOptions createFromParcel(Parcel in) {
            return new FaceDetectOptions(in);
        }

        public FaceDetectOptions[] newArray(int size) {
            return new FaceDetectOptions[size];
        }
    };

    /**
     * Reading out of order would silently swap values; for example, minActions would receive the
     * default failure limit of 0.
     */
    protected FaceDetectOptions(Parcel in) {
        this.maxFailedActions = in.readInt();
        this.minActions = in.readInt();
        this.timeoutsMs = in.readInt();
    }

}
