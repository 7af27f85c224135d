/*
 * An attachment exposing one point as latitude and longitude doubles.
 */
package com.solmero.android.foxtalk.model;

import com.solmero.android.drevent.model.Attachment;

public interface Location extends Attachment {
    double getLatitude();
    double getLongitude();
}
