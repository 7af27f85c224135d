/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.helper;

/** A view (or part of one) that re-applies its skinned resources in applySkin. */
public interface SkinCompatSupportable {
    void applySkin();

    boolean isSkinEnabled();
}
