/* Stand-in for the GrowingIO analytics SDK (not served): only the members the app calls. */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Documented;

/** Marks a class or method that calls the analytics hooks; it has no effect at run time. */
@Documented
public @interface Instrumented {
}
