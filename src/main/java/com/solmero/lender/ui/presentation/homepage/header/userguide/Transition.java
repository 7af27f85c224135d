/*
 * A declared animation between two state ids. AnimationStates.findTransition chooses to play it
 * forward from fromState to toState or reversed the other way. Like State, the XML constructor
 * reads its styleable attributes and starts loading the animation so it can be cached before use.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import solmero.com.R;

import java.io.IOException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Transition {
    int fromState;
    int toState;

    String animationName;

    public Transition(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.Transition);
        // Missing from or to attributes default to -1.
        fromState = ta.getInteger(1, -1);
        toState = ta.getInteger(2, -1);
        animationName = ta.getString(0);
        ta.recycle();

        // preload animation if it provided
        if (!TextUtils.isEmpty(animationName)) {
            // A name the URL constructor accepts goes through load's HTTP fetch; any other name
            // goes to preload.
            try {
                new URL(animationName);
                CompositionCache.getInstance(context).load(animationName, null);
            } catch (Exception e) {
                CompositionCache.getInstance(context).preload(animationName);
            }
        }
    }

    public Transition(int from, int to, String name) {
        this.fromState = from;
        this.toState = to;
        this.animationName = name;
    }

    /**
     * Returns null for any tag other than transition.
     */
    static Transition parse(Context context, XmlPullParser parser, AttributeSet attr)
            throws IOException, XmlPullParserException {
        String name = parser.getName();
        if ("transition".equals(name)) {
            return new Transition(context, attr);
        }
        return null;
    }
}
