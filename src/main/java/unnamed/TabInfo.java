package unnamed;

/**
 * The tag of a tab view: the index of its page.
 */
public final class TabInfo {
    public int index;

    public TabInfo(Object unused) {
    }
}
