/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.widget;

/** Same contract as skin.support.helper.SkinCompatSupportable, under the widget package. */
public interface SkinCompatSupportable extends skin.support.helper.SkinCompatSupportable {
}
