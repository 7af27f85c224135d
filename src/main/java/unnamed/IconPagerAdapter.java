package unnamed;

/**
 * A pager adapter whose pages also have icons for their tabs.
 */
public interface IconPagerAdapter {
    /** The icon resource of the page's tab; 0 for none. */
    int getPageIconResId(int index);

    int getCount();
}
