/*
 * Animates RecyclerView item changes for the product plan list by sliding rows vertically.
 * animateAdd, animateRemove and animateMove only queue holders. runPendingAnimations then starts
 * adds and removes as 300 ms decelerating translationY animations, tracked in addAnimations and
 * removeAnimations. Queued moves get an offset but no animation of their own; clearPendingMoves
 * snaps them back when an add ends, when a remove starts, or from endAnimations. dispatchIfIdle
 * reports the whole batch finished once all five lists are empty.
 */
package com.solmero.lender.ui.presentation.product;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps adds, removes and moves in pending lists until runPendingAnimations() starts them. Only translationY is
 * animated; changes are not animated at all.
 */
final class PlanItemAnimator extends SimpleItemAnimator {
    /**
     * Queues filled by animateAdd, animateRemove and animateMove. They are drained by
     * runPendingAnimations, endAnimation, endAnimations or clearPendingMoves.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();

    /**
     * Holders with running animations. Their end and cancel listeners empty these lists, and isRunning()
     * counts them as busy.
     */
    final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    PlanItemAnimator() {
        // With this off, SimpleItemAnimator lets an updated holder be reused in place.
        // animateChange below also finishes any change at once.
        setSupportsChangeAnimations(false);
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first resets the view and drops the holder from the queues,
        // so a holder sits in each queue at most once.
        endAnimation(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Kept at alpha 0 until runPendingAnimations() starts its slide, so the view is not drawn at its final spot
        // beforehand.
        endAnimation(holder);
        pendingRemoves.add(holder);
        holder.itemView.setAlpha(0f);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Read before endAnimation, which resets translationY to 0, so the start point includes
        // any offset still applied. Example: layout fromY 100 with translationY -20 gives 80; with
        // toY 150, deltaY is 70 and the view is shifted to -70, drawn back at its old spot.
        fromY = (int) (fromY + holder.itemView.getTranslationY());
        endAnimation(holder);
        // Only vertical movement is handled; with zero delta, dispatchAnimationFinished runs at once and false is
        // returned.
        int deltaY = toY - fromY;
        if (deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        holder.itemView.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                       int fromX, int fromY, int toX, int toY) {
        // Both holders are reported finished at once, and returning false tells RecyclerView that
        // no pending animation was scheduled.
        dispatchAnimationFinished(oldHolder);
        dispatchAnimationFinished(newHolder);
        return false;
    }

    @Override
    public final void runPendingAnimations() {
        if (!pendingAdds.isEmpty()) {
            // sort them in asc order (from top to bottom)
            Collections.sort(pendingAdds, (holder1, holder2) -> Integer.compare(holder1.itemView.getTop(), holder2.itemView.getTop()));
            // Offsets add up from the top row down. Example: rows of height 40 and 60 slide to -40
            // and -100, then the end listener snaps each back to 0.
            int offset = 0;
            for (RecyclerView.ViewHolder holder : pendingAdds) {
                offset -= holder.itemView.getHeight();
                addAnimations.add(holder);
                ViewCompat.animate(holder.itemView)
                        .translationY(offset)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                ViewResetter.reset(view);
                                dispatchAnimationFinished(holder);
                                addAnimations.remove(holder);

                                // An add finishing also releases every queued move, which until
                                // now kept the offset set in animateMove.
                                clearPendingMoves();

                                dispatchIfIdle();
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                                // The cancel path neither clears moves nor calls dispatchIfIdle;
                                // endAnimations() clears moves itself.
                                ViewResetter.reset(view);
                                dispatchAnimationFinished(holder);
                                addAnimations.remove(holder);
                            }
                        })
                        .start();
            }

            // The holders now live in addAnimations, and the queue is emptied after the loop
            // rather than inside it.
            pendingAdds.clear();
        }

        if (!pendingRemoves.isEmpty()) {
            int translation = 0;
            // Sorted ascending by getLayoutPosition(). With heights 50 and 80, rows start at -50 and -130 and both
            // end at 0.
            Collections.sort(pendingRemoves, (holder1, holder2) -> Integer.compare(holder1.getLayoutPosition(), holder2.getLayoutPosition()));
            for (RecyclerView.ViewHolder holder : pendingRemoves) {
                translation = translation - holder.itemView.getHeight();
                // Undoes the alpha 0 set in animateRemove(holder) just before the slide begins.
                holder.itemView.setAlpha(1f);
                holder.itemView.setTranslationY(translation);
                removeAnimations.add(holder);
                ViewCompat.animate(holder.itemView)
                        .translationY(0)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                // Moves are released as soon as a remove slide starts, not when it
                                // ends.
                                clearPendingMoves();
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                ViewResetter.reset(view);
                                dispatchAnimationFinished(holder);
                                removeAnimations.remove(holder);
                                dispatchIfIdle();
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                                ViewResetter.reset(view);
                                dispatchAnimationFinished(holder);
                                removeAnimations.remove(holder);
                            }
                        })
                        .start();
            }

            pendingRemoves.clear();
        }
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        // The cancel listeners reset the view and drop it from the running lists. The holder is
        // then taken out of each pending list it is in, with dispatchAnimationFinished called once per list.
        ViewCompat.animate(holder.itemView).cancel();

        if (pendingAdds.remove(holder)) {
            ViewResetter.reset(holder.itemView);
            dispatchAnimationFinished(holder);
        }

        if (pendingRemoves.remove(holder)) {
            ViewResetter.reset(holder.itemView);
            dispatchAnimationFinished(holder);
        }

        if (pendingMoves.remove(holder)) {
            ViewResetter.reset(holder.itemView);
            dispatchAnimationFinished(holder);
        }
    }

    @Override
    public final void endAnimations() {
        // Queued holders were never started, so they are reset and reported here directly. Running
        // ones are only cancelled, and their cancel listeners do the reset and reporting.
        if (!pendingAdds.isEmpty()) {
            for (RecyclerView.ViewHolder holder : pendingAdds) {
                ViewResetter.reset(holder.itemView);
                dispatchAnimationFinished(holder);
            }
            pendingAdds.clear();
        }

        if (!addAnimations.isEmpty()) {
            // Walking from the last index keeps the remaining indexes valid if a cancel listener
            // removes its holder while the loop runs.
            for (int i = addAnimations.size() - 1; i >= 0; i--) {
                ViewCompat.animate(addAnimations.get(i).itemView).cancel();
            }
        }

        if (!pendingRemoves.isEmpty()) {
            for (RecyclerView.ViewHolder holder : pendingRemoves) {
                ViewResetter.reset(holder.itemView);
                dispatchAnimationFinished(holder);
            }
            pendingRemoves.clear();
        }

        if (!removeAnimations.isEmpty()) {
            for (int i = removeAnimations.size() - 1; i >= 0; i--) {
                ViewCompat.animate(removeAnimations.get(i).itemView).cancel();
            }
        }

        clearPendingMoves();
        // Called without checking isRunning, unlike dispatchIfIdle.
        dispatchAnimationsFinished();
    }

    @Override
    public final boolean isRunning() {
        // Moves count as running until clearPendingMoves empties them, even though no animator
        // runs for them.
        return !pendingRemoves.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !pendingAdds.isEmpty() ||
                !addAnimations.isEmpty() ||
                !pendingMoves.isEmpty();
    }

    /**
     * Resets every queued move to translationY 0 without animation and reports each one finished.
     */
    final void clearPendingMoves() {
        if (!pendingMoves.isEmpty()) {
            for (RecyclerView.ViewHolder holder : pendingMoves) {
                ViewResetter.reset(holder.itemView);
                dispatchAnimationFinished(holder);
            }
            pendingMoves.clear();
        }
    }

    final void dispatchIfIdle() {
        // dispatchAnimationsFinished() runs only once all five lists are empty.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    static final class ViewResetter {
        static void reset(View view) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            view.setRotationX(0);
            // Integer division puts the pivot at the centre, rounded down; for example, a measured
            // height of 101 gives a pivot of 50.
            view.setPivotY(view.getMeasuredHeight() / 2);
            view.setPivotX(view.getMeasuredWidth() / 2);
            // Clears the interpolator and start delay on the view's animator so the next
            // ViewCompat.animate call on it starts from defaults.
            ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
        }
    }
}
