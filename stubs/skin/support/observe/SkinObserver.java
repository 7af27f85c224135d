/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.observe;

/**
 * updateSkin(observable, arg) is called when the skin changes. onSkinChanged is the hook some
 * callers pass it on to; it does nothing unless overridden.
 */
public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object arg);

    default void onSkinChanged(SkinObservable observable, Object arg) {
    }
}
