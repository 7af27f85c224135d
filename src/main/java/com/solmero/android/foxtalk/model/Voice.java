/*
 * An attachment giving a voice recording's Uri and its duration.
 */
package com.solmero.android.foxtalk.model;

import android.net.Uri;

import com.solmero.android.drevent.model.Attachment;

public interface Voice extends Attachment {
    Uri getVoiceUri();
    long getDuration();
}
