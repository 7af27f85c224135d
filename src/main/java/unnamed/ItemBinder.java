package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Fills a row (or page) view of an older list from one data item.
 */
public interface ItemBinder<T> {
    void bindView(Context context, View view, T item, int position);

    /** The older binders' name for bindView; a binder implements either. */
    default void bindItemView(Context context, View view, T item, int position) {
        bindView(context, view, item, position);
    }
}
