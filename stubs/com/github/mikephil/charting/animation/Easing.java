/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.animation;

/** Names of easing curves; the stand-in shows a chart's final state at once, so the curve is not applied. */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
