package unnamed;

import com.solmero.android.widgets.Pull2RefreshHead;

/**
 * A refresh head's owner: it hears the pull and the end of the finishing animation (the head's
 * action).
 */
public interface ActionListener2 extends Pull2RefreshHead.OnActionListener {
    void onActionFinished(Pull2RefreshHead head);

    void onPullProgress(int delta);

    @Override
    default void onAction() {
        onActionFinished(null);
    }
}
