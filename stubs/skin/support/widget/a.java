/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

/** SkinCompatSupportable (obfuscated form): a() applySkin, z_() isSkinEnabled. */
public interface a {
    void a();

    boolean z_();
}
