/*
 * An attachment exposing its content as a CharSequence, implemented by the message classes.
 */
package com.solmero.android.foxtalk.model;

import com.solmero.android.drevent.model.Attachment;

public interface Text extends Attachment {
    CharSequence getContent();
}
