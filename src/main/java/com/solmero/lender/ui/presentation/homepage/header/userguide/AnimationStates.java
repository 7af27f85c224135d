/*
 * Holds the states and transitions of a stateable Lottie view and builds them from an XML
 * resource. parse expects the parser to sit on an animation-states start tag and walks only that
 * tag's direct children. A states element yields State objects from its state children, and a
 * transitions element yields Transition objects. Each State and Transition reads its attributes
 * from the shared AttributeSet, which follows the parser's current tag. findTransition looks up a
 * transition between two state ids in either direction.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AnimationStates {
    /**
     * Both lists start empty, so a view without an XML resource can still query them.
     */
    List<State> states = new ArrayList<>();
    List<Transition> transitions = new ArrayList<>();

    /**
     * Returns null when the current tag is not animation-states; otherwise it consumes events up
     * to that tag's matching end tag.
     */
    static AnimationStates parse(Context context, XmlPullParser parser, AttributeSet attr)
            throws IOException, XmlPullParserException {
        String name = parser.getName();
        if ("animation-states".equals(name)) {
            AnimationStates sm = new AnimationStates();

            // The loop stops at the first end tag shallower than outerDepth, which is the root's
            // own end tag. Checking depth on start tags keeps deeper elements from being
            // dispatched. Example: a root at depth 1 gives outerDepth 2, so only depth-2 children
            // are read.
            int outerDepth = parser.getDepth() + 1;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() >= outerDepth)) {
                if (type == XmlPullParser.START_TAG && parser.getDepth() <= outerDepth) {
                    String n = parser.getName();
                    if (n.equals("states")) {
                        List<State> states = new ArrayList<>();
                        int sOuterDepth = parser.getDepth() + 1;
                        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                                && (type != XmlPullParser.END_TAG || parser.getDepth() >= sOuterDepth)) {
                            if (type == XmlPullParser.START_TAG && parser.getDepth() <= sOuterDepth) {
                                if (parser.getName().equals(State.TAG_STATE)) {
                                    states.add(State.parse(context, parser, attr));
                                }
                            }
                        }
                        // A later states element replaces an earlier one instead of adding to it,
                        // and the same holds for transitions.
                        sm.states = states;
                    } else if (n.equals("transitions")) {
                        sm.transitions = parseTransitions(context, parser, attr);
                    }
                }
            }

            return sm;
        }

        return null;
    }

    /**
     * Uses the same depth-bounded walk as parse and collects only the direct transition children
     * of the current element.
     */
    private static List<Transition> parseTransitions(Context context, XmlPullParser parser, AttributeSet attr)
            throws IOException, XmlPullParserException {
        int type;
        List<Transition> transitions = new ArrayList<>();
        int outerDepth = parser.getDepth() + 1;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= outerDepth)) {
            if (type == XmlPullParser.START_TAG && parser.getDepth() <= outerDepth) {
                if (parser.getName().equals("transition")) {
                    transitions.add(Transition.parse(context, parser, attr));
                }
            }
        }
        return transitions;
    }

    /**
     * Returns the first transition that links the two states, together with whether it must play
     * in reverse. The flag is true when the transition was declared from stateTo to stateFrom.
     * Example: a transition declared 1 to 2, asked for 2 to 1, comes back with true. Returns null
     * when neither direction matches.
     */
    public Pair<Transition, Boolean> findTransition(int stateFrom, int stateTo) {
        for (Transition transition : transitions) {
            if (transition.fromState == stateFrom && transition.toState == stateTo) {
                return Pair.create(transition, false);
            } else if (transition.fromState == stateTo && transition.toState == stateFrom) {
                return Pair.create(transition, true);
            }
        }
        return null;
    }
}
