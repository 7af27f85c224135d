/*
 * Builds its whole layout in code: a vertical root holding a hidden title, a frame for the body,
 * and a row of two hidden buttons. Setting a title or a button makes it visible. setMessage and
 * setContentView both replace whatever the body frame holds. The negative and secondary names map
 * to the left button, and the positive and primary names map to the right one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message or a view of the screen's own, and up to two buttons whose
 * listeners the screen gives (they get the dialog themselves, to dismiss it). The left button is
 * the secondary (negative) one, the right the primary (positive) one.
 */
public class ConfirmDialog extends Dialog {

    private final TextView title;
    private final FrameLayout content;
    private final Button left;
    private final Button right;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px of padding on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setVisibility(View.GONE);
        content = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        left = new Button(context);
        right = new Button(context);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // A width of 0 with weight 1 gives each button half the row. The right button gets its own
        // copy of these params.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(left, half);
        buttons.addView(right, new LinearLayout.LayoutParams(half));
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        // Calls super because this class's own setContentView is redirected into the body frame.
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setMessage(CharSequence text) {
        TextView message = new TextView(getContext());
        message.setText(text);
        setCustomView(message);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getText(resId));
    }

    /** The screen's own view in place of a message. */
    public void setCustomView(View view) {
        // Only one body view is kept: each call removes the previous message or view.
        content.removeAllViews();
        content.addView(view);
    }

    @Override
    public void setContentView(View view) {
        // A screen that calls setContentView gets its view placed in the body, and the title and
        // buttons stay.
        setCustomView(view);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        set(left, text, listener);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        set(right, text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setLeftButton(text, listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    /** The positive button with its own background. */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener, int backgroundRes) {
        setRightButton(text, listener);
        // The background is applied after setRightButton, so it replaces the button's default
        // background.
        right.setBackgroundResource(backgroundRes);
    }

    /** A close control at the top of the dialog. */
    public void setOnCloseListener(View.OnClickListener listener) {
        // The close button is inserted at index 0 of the root, above the title.
        Button close = new Button(getContext());
        close.setText("\u00d7");
        close.setOnClickListener(listener);
        ((ViewGroup) title.getParent()).addView(close, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setSecondaryButton(CharSequence text, View.OnClickListener listener) {
        setLeftButton(text, listener);
    }

    public void setPrimaryButton(CharSequence text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    /**
     * Setting a button again replaces both its text and its listener.
     */
    private void set(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    // Without a listener, the button only dismisses the dialog.
                    dismiss();
                }
            }
        });
    }
}
