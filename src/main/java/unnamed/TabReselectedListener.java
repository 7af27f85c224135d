package unnamed;

/**
 * Hears a tap on the tab that is already selected.
 */
public interface TabReselectedListener {
    void onTabReselected(int position);
}
