/* Stand-in for lottie-react-native's package (not served): the React Native host here runs no JavaScript; only the members the app calls. */
package com.airbnb.android.react.lottie;

import com.facebook.react.shell.MainReactPackage;

/** The animation view for scripts; with no script engine there is nothing to add (as MainReactPackage). */
public class LottiePackage extends MainReactPackage {
}
