/*
 * Holds one voice attachment as a URL string and a duration, hands the URL out as a Uri and
 * carries both through a Parcel.
 */
package com.solmero.android.foxtalk.database.table;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solmero.android.foxtalk.model.Voice;

public class Voices implements Parcelable, Voice {

    private long mId;
    /**
     * Kept as a String so it can be written to the Parcel; getVoiceUri parses it again on each
     * call.
     */
    private String mUrl;
    private long mDuration;

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public Uri getVoiceUri() {
        // A null or empty string gives null rather than an empty Uri.
        return TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl);
    }

    @Override
    public String getType() {
        return "AUDIO";
    }

    @Override
    public String getSecondType() {
        return null;
    }

    public Voices() {
    }

    public static Voices createFromVoice(Voice voice) {
        final Voices voices = new Voices();
        voices.mDuration = voice.getDuration();
        // The null check avoids calling toString on a missing Uri and leaves mUrl null instead.
        voices.mUrl = voice.getVoiceUri() == null ? null : voice.getVoiceUri().toString();
        return voices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, URL, duration must match the read order in the Parcel
        // constructor.
        dest.writeLong(mId);
        dest.writeString(mUrl);
        dest.writeLong(mDuration);
    }

    protected Voices(Parcel in) {
        mId = in.readLong();
        mUrl = in.readString();
        mDuration = in.readLong();
    }

    public static final Creator<Voices> CREATOR = new Creator<Voices>() {
        @Override
        public Voices createFromParcel(Parcel source) {return new Voices(source);}

        @Override
        public Voices[] newArray(int size) {return new Voices[size];}
    };
}
