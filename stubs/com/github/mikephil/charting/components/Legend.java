/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.components;

/** The chart legend; every caller switches it off, so the stand-in draws none. */
public class Legend extends ComponentBase {
}
