package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Fills a list row's view with its record.
 */
public interface ViewBinder<T> {

    void bindRecord(Context context, View view, T record, int position);
}
