/*
 * Reads two resource settings that decide whether the music stream volume is changed and to what
 * level. The caller stores the current level in originalVolume and later uses it to restore the
 * volume.
 */
package com.solmero.android.ocr.facedetect.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import com.solmero.android.ocr.facedetect.R;

/**
 * Audio volume helper.
 */
public final class AudioHelper {

    private Context context;
    public AudioManager audioManager;
    public int originalVolume;

    public AudioHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final boolean isAdjustEnabled() {
        boolean enable = false;
        try {
            // If the resource is missing, adjustment stays disabled.
            enable = context.getResources().getBoolean(R.bool.drface_enable_adjust_audio_volume);
        } catch (Resources.NotFoundException ignored) {
        }
        return enable;
    }

    public final int getAdjustedVolume() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = 0;
        try {
            int volumePercent = context.getResources().getInteger(R.integer.drface_adjust_audio_volume_rate);
            // The percentage is clamped to 0..100 and the result truncated. With a maximum of 15,
            // 60 gives 9, and 33 gives 4.95, stored as 4. A missing resource gives 0.
            if (volumePercent < 0) {
                volume = 0;
            } else if (volumePercent > 100) {
                volume = maxVolume;
            } else {
                volume = (int) (volumePercent / 100.0f * maxVolume);
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return volume;
    }

}
