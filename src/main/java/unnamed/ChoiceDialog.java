/*
 * Wraps AlertDialog so that buttons are described first and built late. Callers record button ids,
 * texts and one shared listener, and show() turns these into real AlertDialog buttons just before
 * the dialog appears. The older-screen method names and the content/detail setters only delegate
 * to the same fields or to setMessage.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

/**
 * A message dialog with up to three buttons (positive, negative, neutral): the buttons are those
 * named by setButtonIds plus any given a text; all report to one click listener.
 */
public class ChoiceDialog extends AlertDialog {
    private final SparseArray<CharSequence> texts = new SparseArray<>();
    /**
     * Starts as an empty array rather than null, so show() can loop over it without a check.
     */
    private int[] buttonIds = new int[0];
    private DialogInterface.OnClickListener clickListener;

    public ChoiceDialog(Context context) {
        super(context);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setButtonIds(int[] ids) {
        // A null array means no listed buttons, but buttons that were given a text are still
        // shown.
        buttonIds = ids == null ? new int[0] : ids;
    }

    public void setButtonText(int which, CharSequence text) {
        texts.put(which, text);
    }

    public void setButtonClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void show() {
        // A slot gets a button when it is listed in buttonIds or has a text. For example, ids
        // {BUTTON_POSITIVE} plus a text for BUTTON_NEUTRAL gives two buttons, and the positive one
        // is labelled OK by default.
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            boolean listed = false;
            for (int id : buttonIds) {
                listed |= id == which;
            }
            CharSequence text = texts.get(which);
            if (listed || text != null) {
                if (text == null) {
                    // The default label is Cancel for the negative slot and OK for the positive
                    // and neutral slots.
                    text = getContext().getString(which == BUTTON_NEGATIVE ? android.R.string.cancel : android.R.string.ok);
                }
                setButton(which, text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        // Without a listener, every button only dismisses the dialog.
                        if (clickListener != null) {
                            clickListener.onClick(dialog, button);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
        super.show();
    }

    // The names the older plan screens use.

    public void setButton(int which, CharSequence text) {
        setButtonText(which, text);
    }

    /** The buttons to show (DialogInterface.BUTTON_ ids). */
    public void setButtons(int[] ids) {
        setButtonIds(ids);
    }

    public void setButtonOrder(int[] ids) {
        setButtonIds(ids);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        setButtonClickListener(listener);
    }

    // The withdrawal's confirmation: a content line and, below it, a detail line.

    private CharSequence content;
    private CharSequence detail;

    public void setContent(CharSequence content) {
        this.content = content;
        // Content and detail are joined with a blank line, whichever is set first. For example,
        // content "A" and then detail "B" gives "A\n\nB", while content alone gives just "A".
        setMessage(detail == null ? content : content + "\n\n" + detail);
    }

    public void setDetail(int resId) {
        this.detail = getContext().getString(resId);
        setMessage(content == null ? detail : content + "\n\n" + detail);
    }

    public void setButton(int which, int textResId) {
        setButtonText(which, getContext().getString(textResId));
    }
}
