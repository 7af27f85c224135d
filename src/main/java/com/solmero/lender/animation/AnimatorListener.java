package com.solmero.lender.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that overrides only the events it needs.
 */
public abstract class AnimatorListener extends AnimatorListenerAdapter {
}
