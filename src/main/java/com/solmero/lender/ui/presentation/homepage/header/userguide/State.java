/*
 * One state of a stateable Lottie view: an id, the animation to show and the progress within it.
 * The XML constructor reads the State styleable attributes and starts loading the animation
 * through CompositionCache, so the composition can already be cached when the view switches to
 * this state.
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

public class State {
    public static String TAG_STATE = "state";

    String animationName;
    int id;
    float progress;

    public State(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.State);
        // Attributes are read by index from R.styleable.State; a missing id defaults to -1 and a
        // missing progress to 0.
        id = ta.getInt(2, -1);
        progress = ta.getFloat(1, 0);
        animationName = ta.getString(0);
        ta.recycle();

        // preload animation if it provided
        if (!TextUtils.isEmpty(animationName)) {
            // A name the URL constructor accepts is fetched over HTTP by load; any name it rejects
            // goes to preload.
            try {
                new URL(animationName);
                CompositionCache.getInstance(context).load(animationName, null);
            } catch (Exception e) {
                CompositionCache.getInstance(context).preload(animationName);
            }
        }
    }

    public State(int state, String name, float progress) {
        this.id = state;
        this.animationName = name;
        this.progress = progress;
    }

    /**
     * Builds a State only for a state tag, reading the attributes at the parser's current
     * position; returns null for any other tag.
     */
    static State parse(Context context, XmlPullParser parser, AttributeSet attr)
            throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (TAG_STATE.equals(name)) {
            return new State(context, attr);
        }
        return null;
    }
}
