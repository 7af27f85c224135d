package unnamed;

import android.widget.BaseAdapter;

/**
 * The adapter of an older list fragment's rows (BaseListFragment): the rows it was handed, each
 * bound by the fragment.
 */
public abstract class DataListAdapter extends BaseAdapter {
}
