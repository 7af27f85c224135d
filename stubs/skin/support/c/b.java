/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.c;

/**
 * SkinObserver: a(observable, arg) is called when the skin changes. updateSkin and onSkinChanged
 * are the readable names some callers override; they do nothing unless overridden.
 */
public interface b {
    void a(a observable, Object arg);

    default void onSkinChanged(a observable, Object arg) {
        updateSkin(observable, arg);
    }

    default void updateSkin(a observable, Object arg) {
    }
}
