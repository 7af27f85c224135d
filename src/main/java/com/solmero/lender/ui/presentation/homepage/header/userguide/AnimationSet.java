/*
 * Combines Animation2 objects into one, either starting them all at once or chaining them so each
 * starts when the one before reports its end. In together mode the set's end comes from a delayed
 * post to MainHandler, timed to the longest child duration, and not from child callbacks. In
 * sequential mode each child except the last gets a listener that starts the next one, and the
 * last child gets endListener. Children must be added with add before start, and start overwrites
 * the listener field of every child.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import com.solmero.lender.util.MainHandler;

import java.util.ArrayList;

/**
 * Plays its animations either together or one after another.
 */
public final class AnimationSet extends Animation2 {
    /**
     * Children in the order they are chained when sequential.
     */
    private ArrayList<Animation2> animations = new ArrayList<>();

    /**
     * Passes a child's end on to this set's own listener and reports the set rather than the
     * child. It serves the last child in sequential mode and also ends an empty set directly.
     */
    private Animation2.AnimationListener endListener = new AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation2 animation) {
            if (listener != null) {
                listener.onAnimationEnd(AnimationSet.this);
            }
        }
    };
    boolean playTogether;

    public AnimationSet(boolean playTogether) {
        this.playTogether = playTogether;
    }

    @Override
    public final void start() {
        // An empty set reports its end at once and synchronously, so a caller waiting on the
        // listener still hears back.
        if (animations.size() == 0) {
            endListener.onAnimationEnd(this);
            return;
        }
        if (playTogether) {
            // In this mode children get no listener, so their own ends are ignored and only the
            // timer below ends the set.
            clearListeners();
            long maxDuration = 0;
            for (Animation2 animation : animations) {
                long duration = animation.getDuration();
                maxDuration = Math.max(maxDuration, duration);
            }
            for (Animation2 animation : animations) {
                animation.start();
            }
            // Example: children of 500 and 1000 ms start together, and the set reports its end
            // 1000 ms later.
            MainHandler.handler.postDelayed(() -> notifyEnd(), maxDuration);
        } else {
            clearListeners();
            // temp end listeners
            Animation2 last = animations.size() == 0 ? null : animations.get(animations.size() - 1);
            if (last != null) {
                last.listener = endListener;
            }

            int size = animations.size();
            for (int i = 0; i < size; i++) {
                Animation2 animation = animations.get(i);

                // Every child except the last starts its successor when it ends. Example with
                // three children: child 0 ends and starts child 1, child 1 ends and starts child
                // 2, and child 2 ends the set through endListener.
                if (i < size - 1) {
                    final int index = i;
                    animation.listener = finished -> playNext(index, finished);
                }

                // Only the first child is started here; each later child is started by its
                // predecessor's listener.
                if (i == 0) {
                    animation.start();
                }
            }
        }
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onAnimationEnd(AnimationSet.this);
        }
    }

    /**
     * Runs from the listener of the child at index, which is never the last child, so index + 1 is
     * always in range.
     */
    private void playNext(int index, Animation2 last) {
        final Animation2 next = animations.get(index + 1);
        next.start();
    }

    /**
     * Returns the running time as start plays it: the longest child when together, the sum when
     * sequential. Example: children of 500 and 1000 ms give 1000 together and 1500 sequential, and
     * an empty set gives 0.
     */
    @Override
    public final long getDuration() {
        long duration = 0;
        if (playTogether) {
            for (Animation2 animation : animations) {
                duration = Math.max(duration, animation.getDuration());
            }
        } else {
            for (Animation2 animation : animations) {
                duration += animation.getDuration();
            }
        }
        return duration;
    }

    public final void add(Animation2 animation) {
        animations.add(animation);
    }

    @Override
    public final String toString() {
        return "AnimationSet{" +
                "mAnimations=" + animations +
                ", isPlayTogether=" + playTogether +
                '}';
    }

    /**
     * Detaches every child from its earlier listener, including listeners left by a previous start
     * of this set.
     */
    private void clearListeners() {
        for (Animation2 animation : animations) {
            animation.listener = null;
        }
    }
}
