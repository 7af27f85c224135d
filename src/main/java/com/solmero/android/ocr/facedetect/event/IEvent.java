package com.solmero.android.ocr.facedetect.event;

import android.os.Parcelable;

/**
 * An event of the face detect flow (an action or the whole detection succeeded or failed); it is
 * parcelable so that it can travel in a result intent.
 */
public interface IEvent extends Parcelable {
}
