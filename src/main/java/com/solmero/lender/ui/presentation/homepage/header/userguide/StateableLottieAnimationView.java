/*
 * A Lottie view that moves between numbered states described by AnimationStates. It either jumps
 * to a state's animation at a fixed progress or plays a transition animation between two states,
 * forward or reversed. Compositions come only from CompositionCache, and when a load completes
 * while the view is attached, the current state is applied again. Each path of a state change
 * reports to the single OnTransitionListener, either at once or when the transition animation
 * ends; LottieAnimation depends on this to continue. The view registers itself as its own animator
 * listener and refuses outside listeners.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Xml;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import solmero.com.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StateableLottieAnimationView extends LottieAnimationView
        implements Animator.AnimatorListener, CompositionCache.LoadListener {
    private AnimationStates animationStates;
    private OnTransitionListener transitionListener;
    /**
     * The current state id, taken from the XML attribute or 0.
     */
    private int stateId = 0;
    /**
     * The composition last set on the view; setState compares against it to skip reapplying.
     */
    private LottieComposition composition;

    public StateableLottieAnimationView(Context context) {
        this(context, null);
    }

    public StateableLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateableLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateableLottieAnimationView);
        int state = 0;
        // Indices into R.styleable.StateableLottieAnimationView: 0 is the start state and 1 is the
        // XML resource of states. An unreadable resource is ignored.
        int resId = a.getResourceId(1, 0);
        stateId = a.getInt(0, 0);
        if (resId != 0) {
            try {
                Resources resources = context.getResources();
                XmlResourceParser parser = resources.getXml(resId);
                AttributeSet set = Xml.asAttributeSet(parser);
                // skip to the first start tag
                while ((state = parser.next()) != XmlPullParser.START_TAG && state != XmlPullParser.END_DOCUMENT) {
                }
                // AnimationStates.parse checks the tag name, so the parser must sit on the root
                // start tag first.
                if (state != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                animationStates = AnimationStates.parse(context, parser, set);
            } catch (IOException | XmlPullParserException ignore) {
            }
        } else {
            animationStates = new AnimationStates();
        }
        // force is true so the start state is applied even though it already equals stateId.
        setStateInternal(stateId, false, true);

        a.recycle();

        // Calls super directly because this class's own addAnimatorListener throws.
        super.addAnimatorListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view with states listens for loads, so it can apply its current state again once
        // a composition arrives.
        if (animationStates.states.size() > 0) {
            CompositionCache.getInstance(getContext()).loadListeners.add(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the process-wide cache no longer calls into a detached view.
        CompositionCache.getInstance(getContext()).loadListeners.remove(this);
    }

    public void setAnimationState(int state, boolean withTransition) {
        setStateInternal(state, withTransition, false);
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Flips the sign of the speed before playing, so an inverted transition runs from its end back
     * to its start.
     */
    private void playNow() {
        reverseAnimationSpeed();
        playAnimation();
    }

    /**
     * Without force, asking for the current state only reports the end. With withTransition set, a
     * declared transition between the old and new state is played, and if none is declared the
     * view jumps to the new state. Example: going from 1 to 2 when only a 2-to-1 transition exists
     * plays that transition reversed.
     */
    private void setStateInternal(int state, boolean withTransition, boolean force) {
        if (state == stateId && !force) {
            if (transitionListener != null) {
                transitionListener.onTransitionEnd();
            }
            return;
        }

        if (withTransition) {
            Pair<Transition, Boolean> transitionBooleanPair = animationStates.findTransition(stateId, state);
            if (transitionBooleanPair != null) {
                LottieComposition composition = CompositionCache.getInstance(getContext()).get(transitionBooleanPair.first.animationName);

                // stateId moves to the target before playback, so a repeated request for the same
                // state ends at once.
                stateId = state;
                if (composition != null) {
                    setComposition(composition);
                    // forward again after an inverted transition, which reverses it below
                    setSpeed(Math.abs(getSpeed()));

                    if (transitionBooleanPair.second) {//invert
                        // When called off the main thread, post runs playback on the view's UI
                        // thread.
                        if (isOnMainThread()) {
                            playNow();
                        } else {
                            post(() -> playNow());
                        }
                    } else {
                        if (isOnMainThread()) {
                            playAnimation();
                        } else {
                            post(this::playAnimation);
                        }
                    }

                } else {
                    // When the transition animation is not cached yet, the state id has already
                    // moved and nothing plays. The end is still reported, so a waiting sequence
                    // continues.
                    if (transitionListener != null) {
                        transitionListener.onTransitionEnd();
                    }
                }
            } else {//no transition found? just animate normally
                setState(state);
            }

        } else {
            setState(state);
        }
    }

    /**
     * Jumps to a state by showing its animation paused at its progress. An id with no matching
     * State, or one whose composition is not cached yet, still becomes stateId and still reports
     * the end.
     */
    public void setState(int state) {
        State s = null;
        for (State st : animationStates.states) {
            if (st.id == state) {
                s = st;
                break;
            }
        }
        if (s != null) {
            LottieComposition composition = CompositionCache.getInstance(getContext()).get(s.animationName);

            if (composition != null) {
                // Skips the reset only when the same state and composition are already playing, so
                // the running animation is not restarted.
                if (state == stateId && composition == this.composition && isAnimating()) {
                    // we are in same state and have same composition - skip
                } else {
                    setComposition(composition);
                    if (isOnMainThread()) {
                        pauseAnimation();
                    } else {
                        post(this::pauseAnimation);
                    }
                    // progress is a fraction from 0 to 1 of the composition, taken from the
                    // state's attribute.
                    setProgress(s.progress);
                }
            }
        }

        stateId = state;

        if (transitionListener != null) {
            transitionListener.onTransitionEnd();
        }
    }

    /**
     * Outside listeners are refused because this view's own AnimatorListener drives the transition
     * end.
     */
    @Override
    public final void addAnimatorListener(Animator.AnimatorListener lister) {
        throw new IllegalArgumentException("Should not call this method");
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (transitionListener != null) {
            transitionListener.onTransitionEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Replaces the states and applies the current state again without force, so a cached
     * composition for it shows.
     */
    public void setStates(List<State> states) {
        this.animationStates.states.clear();
        for (State state : states) {
            this.animationStates.states.add(state);
        }
        //reapply the current state
        setState(stateId);
    }

    public void setTransitions(List<Transition> transitions) {
        this.animationStates.transitions.clear();
        for (Transition transition : transitions) {
            this.animationStates.transitions.add(transition);
        }
        //reapply the current state
        setState(stateId);
    }

    @Override
    public void setComposition(LottieComposition composition) {
        super.setComposition(composition);
        this.composition = composition;
    }

    /**
     * Any completed load, for any name, forces the current state again; force skips the same-state
     * check, and false makes it a jump.
     */
    @Override
    public void onLottieCompositionLoadComplete(String url, LottieComposition composition) {
        setStateInternal(stateId, false, true);
    }

    public interface OnTransitionListener {
        void onTransitionEnd();
    }
}
