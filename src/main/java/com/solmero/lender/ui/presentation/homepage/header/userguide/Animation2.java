package com.solmero.lender.ui.presentation.homepage.header.userguide;

/**
 * Animation that can be started, reports its duration and notifies
 * its {@link AnimationListener} when it ends.
 */
public abstract class Animation2 {
    AnimationListener listener;

    public abstract void start();

    public abstract long getDuration();

    public interface AnimationListener {
        void onAnimationEnd(Animation2 animation);
    }
}
